/*
 * Receives requests from the game and routes each to a handler chosen by its classifier field.
 * sendRequest parses the string, looks the classifier up in a map filled once by the constructor,
 * and runs the match; appId plays no part in routing. A missing or unknown classifier finds no
 * handler, so nothing happens. The handlers act on the shared CPContext from CPContext.get(), so a
 * context must be registered before requests arrive.
 */
package com.bralevo.ngm.games.common4.java.messenger;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.platform.IRequest;
import com.bralevo.ngm.games.common4.java.context.CPContext;
import com.bralevo.ngm.games.common4.java.messenger.events.InfoMessageEvent;
import com.bralevo.ngm.games.common4.java.stage.PlatformSceneFactory;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RemoteMessengerJava implements IRemoteMessenger<String> {

    private Map<String, IRequest> handlers = new HashMap<>();

    public RemoteMessengerJava() {
        init();
    }

    @Override
    public void sendRequest(String appId, String request, IMessageCallback<String> callback) {
        JMObject<JMNode> req = JMM.parse(request);
        IRequest handler = handlers.get(req.getString("classifier", ""));
        if (handler != null) {
            handler.execute(req, callback);
        }
    }

    private void init() {
        handlers.put("IInfoMessageRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                // The game's callback travels inside the event, so whichever listener shows the
                // message can answer the game.
                CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(request.getString("message"), callback));
            }
        });
        handlers.put("ChangeBalanceRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                // Always answers that the player can bet; no balance is consulted here.
                if (callback != null) {
                    JMBasicObject<JMNode> response = new JMBasicObject<>();
                    response.put("playerCanBet", true);
                    callback.done(
                            response.toString()
                    );
                }
            }
        });
        handlers.put("IGameBusyRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                // A request without isBusy clears the flag.
                CPContext.get().setBusy(request.getBoolean("isBusy", false));
            }
        });
        handlers.put("GameConfigRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                // The platform overlay is added only outside DEMO mode.
                if (!CPContext.get().isOfflineMode()) {
                    Stage.addOverlay(PlatformSceneFactory.createScene());
                }
            }
        });
        handlers.put("ISetBalanceRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                // A missing amount sets the balance to 0.
                CPContext.get().setBalance(request.getLong("amount", 0L));
            }
        });
        handlers.put("GameErrorNotification", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                log(request);
                boolean fatal = request.getBoolean("isFatal", false);
                String msg;
                // Fatal errors show fixed text; non-fatal ones show the second parameter (index 1)
                // of the error info stored in the context.
                if (fatal) {
                    msg = "Game error occurred! You will be redirected to lobby.";
                } else {
                    msg = CPContext.get().getErrorInfo().getErrorParams().get(1);
                }
                // Closeable is the inverse of fatal, so a fatal message cannot be dismissed by the
                // user.
                CPContext.get().getEventBus().fireEvent(new InfoMessageEvent(msg, callback, !fatal));
                // The event is fired before shutdown so the message is dispatched while the bus
                // and app are still alive.
                if (fatal) {
                    Network.destroy();
                    Project.exit();
                }
            }
        });
        handlers.put("IUserDataRequest", new RequestHandler() {
            @Override
            public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
                JMBasicObject<JMNode> res = new JMBasicObject<>();
                // A fresh 6-character id is generated for every request, so repeated requests get
                // different window ids.
                res.put("windowId", generateWindowId(6));
                res.put("userName", CPContext.get().getUserName());
                callback.done(res.toString());
            }
        });
    }

    /**
     * Dispatch goes through the classifier map, so isApplicable returning false never blocks a
     * handler.
     */
    private abstract class RequestHandler implements IRequest {
        @Override
        public boolean isApplicable(String s) {
            return false;
        }
    }

    /**
     * Each character is drawn uniformly from 62 digits and letters, so length 6 gives 62^6
     * possible ids. Any length below 1 returns null instead of an empty string.
     */
    public static String generateWindowId(int length) {
        Random rand = new Random();
        String ABC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        if (length < 1) {
            return null;
        }
        char[] buf = new char[length];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = ABC.charAt(rand.nextInt(ABC.length()));
        }
        return new String(buf);
    }

    private void log(JMObject<JMNode> request) {
        Logger.info("CP <-- Game: " + request.toString().replaceAll("\n", ""));
    }
}
