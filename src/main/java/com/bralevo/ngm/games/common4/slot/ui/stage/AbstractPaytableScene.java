/*
 * Base paytable scene that shows the paytable and later hands control back to the main scene. load
 * blocks the UI, and onShow releases it, reports the paytable as the active scene to the platform
 * and subscribes to the close events. onHide removes those subscriptions again. Every exit path
 * (the view's close button, CloseSceneEvent, CloseButtonEvent) goes through quitPaytable.
 * quitPaytable shows the scene passed to setMainScene, so that setter has to be called before the
 * paytable can be closed.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class AbstractPaytableScene<T extends BasePayTableView> extends Scene<T> {

    protected Scene<? extends View> mainScene;
    /**
     * Holds the registrations added in each onShow. onHide removes and clears them, so repeated
     * show/hide cycles never stack duplicate close handlers.
     */
    private List<HandlerRegistration> handlers = new ArrayList<>();

    public void setMainScene(SlotMainScene<? extends View> mainScene) {
        this.mainScene = mainScene;
    }

    protected void quitPaytable() {
        GameContext.cp().showCloseButton(false);
        ScenesHelper.show(mainScene);
        // The menu state is restored through Project.runLater, so it happens after show(mainScene)
        // has returned and not during it.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().setMenuState(true, true);
            }
        });
    }

    @Override
    public void load(SceneLoadHandler loadHandler) {
        // Blocks the UI for the whole load. It stays blocked until onShow calls releaseUI.
        GameContext.blockUI();
        super.load(loadHandler);
    }

    @Override
    public void init() {
        super.init();

        // A view may have no close button, and then only the platform close events can end the
        // paytable.
        if (view().closeButton() != null) {
            view().closeButton().addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    quitPaytable();
                }
            });
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        GameContext.releaseUI();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                quitPaytable();
            }
        }));

        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent event) {
                quitPaytable();
            }
        }));
    }

    @Override
    public void onHide() {
        super.onHide();
        // Each handler is removed here, and the list is then emptied so the next onShow starts
        // from an empty list.
        for (HandlerRegistration reg : handlers) {
            reg.removeHandler();
        }
        handlers.clear();
    }
}
