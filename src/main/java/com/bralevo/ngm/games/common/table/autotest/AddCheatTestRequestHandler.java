/*
 * Answers the autotest "addCheat" request by sending the request's cheatString to the game service
 * as a chat message prefixed with "test ", then replying with a result of "ok" or "error".
 */
package com.bralevo.ngm.games.common.table.autotest;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.utils.log.Logger;

public class AddCheatTestRequestHandler implements TestRequestHandler {

    private IGameService gameService;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> response;
        String cheatString = request.getString("cheatString", null);
        // A missing field and an empty string are treated alike: nothing is sent and the reply is
        // "error". "ok" only means the chat call returned, not that anything was confirmed by the
        // server.
        if (cheatString != null && !cheatString.isEmpty()) {
            getGameService().chat(null, "test " + cheatString);
            response = new JMBasicObject<>("result", new JMText("ok"));
        } else {
            Logger.error("[AddCheatTestRequestHandler] cheatString field not found");
            response = new JMBasicObject<>("result", new JMText("error"));
        }
        return response;
    }

    protected IGameService getGameService() {
        // Looked up from Network on first use and reused on later requests.
        if (gameService == null) {
            gameService = Network.getServiceImplementation(IGameService.class);
        }
        return gameService;
    }
}
