/*
 * A base popup panel that hides when its close button is clicked, unregisters its handlers on game
 * reset, and hides on scene close when visible. show and hide change visibility together with
 * requests sent through GameContext.cp(), and hide also asks the platform to make the game scene
 * active. Every registration goes into handlers so reset can remove them; subclasses add theirs to
 * the same list.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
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

        // bind widgets
        closeButton = (Widget) lookup("close_button");

        // add listeners
        handlers.add(closeButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // A game reset removes every registration, including this one, so afterwards the popup no
        // longer reacts to its close button, scene closes or further resets unless setup runs
        // again.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                if (isVisible()) {
                    hide();
                }
            }
        }));
    }

    public void show() {
        // show and hide send the same UI-state request; the second flag is false here and true in
        // hide.
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    /**
     * The list is cleared after removal, so a second call does nothing.
     */
    protected void reset() {
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
