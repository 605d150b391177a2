/*
 * A panel closed by its "close_button" child or by a global CloseSceneEvent while it is shown.
 * show and hide switch the platform menu state through GameContext, and hide also asks for the
 * game scene to become active again. Both handler registrations are kept, so destroy can remove
 * them.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class Popup extends Panel {

    protected Widget closeButton;
    protected List<HandlerRegistration> handlers = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setPropagative(false);
        // setup needs a "close_button" child that is a Widget.
        closeButton = (Widget) lookup("close_button");
        handlers.add(closeButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // This is a handler on the global event bus, so it must be removed in destroy or it would
        // keep reaching this popup.
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                // Only a visible popup reacts, so a hidden one does not send the scene request
                // again.
                if (isVisible())
                    hide();
            }
        }));
    }

    public void show() {
        GameContext.cp().setMenuState(true, false);
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
        GameContext.cp().setMenuState(true, true);
        // Hiding always asks the platform to make the game scene active.
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    @Override
    public void destroy() {
        // Every registration from setup is removed, and the list is cleared so that a second
        // destroy does not remove them twice.
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
        super.destroy();
    }
}
