package com.bralevo.gameplatform.regulations.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevo.casino.common.types.game.response.UKRealityCheckResponsibleGamingInfo;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingRequest;
import com.bralevo.casino.gateway.game.messages.UKRealityCheckResponsibleGamingResponse;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.context.IGameMessengerProvider;
import com.bralevo.gameplatform.context.IPlatformRequestHandler;
import com.bralevo.gameplatform.context.ResponseCallback;
import com.bralevo.gameplatform.regulations.AbstractRegulation;
import com.bralevo.gameplatform.regulations.RegulationGame;
import com.bralevo.gameplatform.regulations.realitycheck.IRealityCheck;
import com.bralevo.gameplatform.regulations.realitycheck.RealityCheck;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.unified.commons.dialogs.realitycheck.RealityCheckDialogs;
import com.bralevo.unified.commons.model.RegulationType;
import com.bralevo.unified.network.NCJsonSocketConnector;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Denmark (and Finland, with the same record rule): the server's reality check reaches the player
 * during play. It waits for the running spin to end, pauses the game, and the player's answer goes
 * back to the server. Markets without it in their record ignore the server's check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DKRegulationTest {

    private IRealityCheck realityCheck;

    @After
    public void stop() {
        if (realityCheck != null) {
            realityCheck.deactivate(true);
        }
    }

    @Test
    public void theRealityCheckWaitsForTheSpinThenPausesTheGameAndSendsTheAnswer() throws Exception {
        RegulationGame game = new RegulationGame(RegulationType.DK, false);
        AbstractRegulation denmark = game.createRegulation();
        // Handlers the reality check registers; the test calls them as the game's spin-ended
        // events.
        List<ResponseCallback> spinStopped = Collections.synchronizedList(new ArrayList<ResponseCallback>());
        game.answers.put("IPlatformRequestHandler.addHandler", (RegulationGame.Answer) args -> spinStopped.add((ResponseCallback) args[1]));
        game.answers.put("IGameMessengerProvider.getMessenger", game.fake(IMessenger.class));
        game.answers.put("IGameMessengerProvider.getPlatformRequestHandler", game.fake(IPlatformRequestHandler.class));
        game.answers.put("GamesLobbyInterface.getRealityCheckDialogs", game.fake(RealityCheckDialogs.class));
        game.gameContext.init(game.fake(IGameMessengerProvider.class));
        // The game's connection to the casino server, never opened here: server messages are
        // handed to its event manager, sent requests are seen by its interceptor.
        NCJsonSocketConnector connector = new NCJsonSocketConnector("dk", InetAddress.getLoopbackAddress(), 0);
        List<RequestMessage> sent = Collections.synchronizedList(new ArrayList<RequestMessage>());
        // Every request the reality check sends is kept in order, so sent.get(1) is the second
        // answer.
        connector.setRequestInterceptor(sent::add);
        game.answers.put("NCNetworkManager.getConnector", connector);

        realityCheck = RealityCheck.Provider.getRealityCheck(game.components, game.network,
                NCGamePlatform.get().getLobby(), denmark.getRecord().isRealityCheckEnabled());
        realityCheck.activate();

        // An hour has passed: the server's check arrives in the middle of a spin.
        game.gameContext.getGameUiState().mainMenuVisiblity(true).mainMenuEnabled(false);
        UKRealityCheckResponsibleGamingInfo info = new UKRealityCheckResponsibleGamingInfo();
        info.setDialogId("rc-1");
        info.setMessage("You have played for 60 minutes.");
        connector.getEventManager().dispatchEvent(new UKRealityCheckResponsibleGamingResponse(info));
        assertTrue(game.calls("RealityCheckDialogs.").isEmpty());
        // One handler registered, and no dialog yet.
        assertEquals(1, spinStopped.size());

        // Spin animation over but the game still busy: it waits for the next one.
        spinStopped.get(0).onEvent();
        assertTrue(game.calls("RealityCheckDialogs.").isEmpty());
        // Only with the menu enabled again does the next spin-ended event show the dialog.
        game.gameContext.getGameUiState().mainMenuEnabled(true);
        spinStopped.get(0).onEvent();
        assertEquals(Arrays.asList("RealityCheckDialogs.showRealityCheckDialog(Activity, rc-1, You have played for 60 minutes.)"),
                game.calls("RealityCheckDialogs."));
        // The pause request is the first messenger call; resuming is the second.
        assertEquals(Arrays.asList("IMessenger.request({\"classifier\" : \"PauseGameRequest\" ,\"paused\":true}, null)"),
                game.calls("IMessenger."));

        // The player goes on playing: the server is told, the game resumes.
        realityCheck.realityCheckContinueClicked("rc-1");
        assertEquals(1, sent.size());
        UKRealityCheckResponsibleGamingRequest answer = (UKRealityCheckResponsibleGamingRequest) sent.get(0);
        assertEquals("rc-1", answer.getDialogId());
        assertEquals("reset", answer.getInput());
        assertEquals("IMessenger.request({\"classifier\" : \"PauseGameRequest\" ,\"paused\":false}, null)",
                game.calls("IMessenger.").get(1));

        // The next check comes between spins and shows at once; this time the player stops.
        info.setDialogId("rc-2");
        // Same info object with a new id. The menu is still enabled, so the dialog shows without
        // waiting.
        connector.getEventManager().dispatchEvent(new UKRealityCheckResponsibleGamingResponse(info));
        assertEquals(2, game.calls("RealityCheckDialogs.").size());
        realityCheck.realityCheckStopClicked("rc-2");
        assertEquals("stopgaming", ((UKRealityCheckResponsibleGamingRequest) sent.get(1)).getInput());

        // Spain's record has no reality check: the server's check is not shown there.
        game.type = RegulationType.ES;
        IRealityCheck none = RealityCheck.Provider.getRealityCheck(game.components, game.network,
                NCGamePlatform.get().getLobby(), game.createRegulation().getRecord().isRealityCheckEnabled());
        // Activated before the Denmark check is deactivated, so the dispatch below reaches only
        // the Spanish one.
        none.activate();
        realityCheck.deactivate(true);
        realityCheck = null;
        connector.getEventManager().dispatchEvent(new UKRealityCheckResponsibleGamingResponse(info));
        // Still two: neither check showed a dialog.
        assertEquals(2, game.calls("RealityCheckDialogs.").size());
    }
}
