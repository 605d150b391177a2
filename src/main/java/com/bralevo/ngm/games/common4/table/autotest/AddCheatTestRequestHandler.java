package com.bralevo.ngm.games.common4.table.autotest;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.utils.log.Logger;

/**
 * Handler of the addCheat test request. The request carries the cheat in the "cheatString" field.
 * <br>The handler returns the result of cheat adding using json pattern:
 *<pre>
 *     {
 *        "result": "ok"
 *     }
 * </pre>
 * or in case of error:
 * <pre>
 *     {
 *         "result": "error"
 *     }
 * </pre>
 */
public class AddCheatTestRequestHandler implements TestRequestHandler {

    private static final String CHEAT_STRING_KEY = "cheatString";
    private static final String RESULT_KEY = "result";
    private static final String RESULT_OK = "ok";
    private static final String RESULT_ERROR = "error";

    private IGameService gameService;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> reply;

        String cheat = request.getString(CHEAT_STRING_KEY, null);
        if (cheat == null || cheat.isEmpty()) {
            Logger.error("[AddCheatTestRequestHandler] cheatString field not found");
            reply = new JMBasicObject<>(RESULT_KEY, new JMText(RESULT_ERROR));
        } else {
            // The cheat goes out as a chat message prefixed with "test ", e.g. "x" is sent as
            // "test x".
            getGameService().chat(null, "test " + cheat);
            reply = new JMBasicObject<>(RESULT_KEY, new JMText(RESULT_OK));
        }

        return reply;
    }

    /**
     * Looks up the service once, on first use, and caches it.
     */
    protected IGameService getGameService() {
        if (gameService == null) {
            gameService = Network.getServiceImplementation(IGameService.class);
        }
        return gameService;
    }
}
