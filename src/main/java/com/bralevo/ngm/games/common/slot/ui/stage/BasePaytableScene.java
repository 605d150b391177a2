/*
 * Paytable scene whose panel scrolls by swiping, with the swipe motion driven by a tick handler
 * that runs only while the scene is shown. Loading blocks the UI until onShow releases it. Showing
 * also pauses the game and tells the platform the paytable is active, and hiding resumes the game.
 * A close-scene or close-button event hides the close button, shows the main scene and re-enables
 * the platform's UI elements on a later run.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.games.common.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.SwipeController;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePaytableScene<T extends BasePayTableView> extends Scene<T> {
    private SwipeController swipeController;
    private AnimatedTickHandler tickHandler;
    protected Scene<? extends View> mainScene;

    private List<HandlerRegistration> handlers;

    /**
     * Must be set before any close event arrives, since quitPaytable calls loadAndShow on it.
     */
    public void setMainScene(SlotMainScene<? extends View> mainScene) {
        this.mainScene = mainScene;
    }

    @Override
    public void init() {
        tickHandler = new AnimatedTickHandler();
        swipeController = new SwipeController(view().payTablePanel().getParent(), view().payTablePanel(), Orientation.PORTRAIT) {
            @Override
            public int getPriority() {
                // Reports the priority of the panel's parent, read at each call rather than fixed
                // when the controller is created.
                return BasePaytableScene.this.view().payTablePanel().getParent().getPriority();
            }
        };
        // The swipe animates through the tick handler's animator, which only advances while onShow
        // has added the handler to the project.
        swipeController.setAnimator(tickHandler.getAnimator());

        handlers = new ArrayList<>();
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

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    protected void quitPaytable() {
        GameContext.cp().showCloseButton(false);
        mainScene.loadAndShow();
        // Deferred with runLater so the request goes out after the current run, which has just
        // started showing the main scene.
        Project.runLater(new Runnable() {
            public void run() {
                GameContext.cp().sendSetUiElementsStateRequest(true, true);
            }
        });
    }

    public void load(SceneLoadHandler handler) {
        GameContext.blockUI();
        super.load(handler);
    }

    @Override
    public void onShow() {
        super.onShow();
        GameContext.releaseUI();
        GameContext.pause();

        // Re-enables interactions, then attaches the swipe and starts ticking. onHide undoes those
        // last two steps in reverse order and resumes the game paused above.
        Events.setInteractionsDisabled(false);
        swipeController.register();
        Project.addTickHandler(tickHandler);

        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        GameContext.cp().showCloseButton(true);
    }

    @Override
    public void onHide() {
        super.onHide();
        Project.removeTickHandler(tickHandler);
        swipeController.unregister();
        GameContext.resume();
    }

    private void reset() {
        // Removes the close and reset handlers, so once a reset has run, close events no longer
        // quit the paytable until init runs again.
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
    }
}
