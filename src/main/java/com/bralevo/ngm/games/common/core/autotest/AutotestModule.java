/*
 * On init, registers four named autotest request handlers with AutotestApi and subscribes to
 * SceneShown events, so that the first scene shown posts a single gameLoadedNotification carrying
 * the scene name. A static helper posts messagebox notifications with dialog and button ids.
 * shutdown removes the event subscription, so init must have run before it, since shutdown
 * dereferences the registration that init creates.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.events.SceneShown;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public class AutotestModule extends UICoreModule {

    private HandlerRegistration handlerReg;
    /**
     * Latch that limits the notification to the first SceneShown; shutdown does not clear it, so
     * it stays true for the life of this module instance.
     */
    private boolean gameLoaded;

    @Override
    public void init() {
        // Each handler class is registered against the request type string that a test sends.
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
        AutotestApi.registerRequestHandler("getClientBalance", GetClientBalance.class);
        AutotestApi.registerRequestHandler("getNetworkTimeout", GetNetworkTimeout.class);
        AutotestApi.registerRequestHandler("setNetworkTimeout", SetNetworkTimeout.class);

        handlerReg = Events.addHandler(SceneShown.class, new Handler<SceneShown>() {
            @Override
            public void handle(SceneShown event) {
                if (!gameLoaded) {
                    gameLoaded = true;
                    final JMObject<JMNode> message = new JMBasicObject<>("type", new JMText("gameLoadedNotification"));
                    // The notification carries the scene name in "scene" next to "type".
                    message.put("scene", event.getSceneName());
                    AutotestApi.postNotification(message);
                }
            }
        });
    }

    /**
     * Builds {type: "messagebox", id: dialogId, buttonId: buttonId} and posts it; it needs no
     * module instance.
     */
    public static void sendMsgBoxInfo(String dialogId, String buttonId) {
        JMObject<JMNode> message = new JMBasicObject<>();
        message.put("type", new JMText("messagebox"));
        message.put("id", new JMText(dialogId));
        message.put("buttonId", new JMText(buttonId));
        AutotestApi.postNotification(message);
    }

    @Override
    public void shutdown() {
        // The handler is removed before the reference is dropped, so no SceneShown reaches this
        // module after shutdown.
        handlerReg.removeHandler();
        handlerReg = null;
        super.shutdown();
    }
}
