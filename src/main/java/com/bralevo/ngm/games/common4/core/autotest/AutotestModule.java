/*
 * Registers the four autotest request handlers and, when the game shows its first scene, posts one
 * gameLoadedNotification naming that scene. It also offers a static helper that reports which
 * message-box button was chosen over the same autotest notification channel.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.utils.concurrent.Handler;

public class AutotestModule extends UICoreModule {

    private boolean gameLoaded;


    @Override
    public void init() {
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
        AutotestApi.registerRequestHandler("getClientBalance", GetClientBalance.class);
        AutotestApi.registerRequestHandler("getNetworkTimeout", GetNetworkTimeout.class);
        AutotestApi.registerRequestHandler("setNetworkTimeout", SetNetworkTimeout.class);
        // Registered through GameContext, so GameContext.reset detaches this handler.
        GameContext.addDisposableHandler(SceneShown.class, new Handler<SceneShown>() {
            @Override
            public void handle(SceneShown event) {
                // The instance flag stops later SceneShown events from posting repeat
                // notifications.
                if (!gameLoaded) {
                    gameLoaded = true;
                    JMBasicObject<JMNode> message = new JMBasicObject<>("type", new JMText("gameLoadedNotification"));
                    message.put("scene", event.getSceneName());
                    AutotestApi.postNotification(message);
                }
            }
        });
    }


    /**
     * Posts a notification of type messagebox with the dialog id and the pressed button id. Being
     * static, it needs no module instance.
     */
    public static void sendMsgBoxInfo(String dialogId, String buttonId) {
        JMObject<JMNode> message = new JMBasicObject<>();
        message.put("type", new JMText("messagebox"));
        message.put("id", new JMText(dialogId));
        message.put("buttonId", new JMText(buttonId));
        AutotestApi.postNotification(message);
    }

}
