/*
 * Gets reel stops from the casino server. Each fetch registers one-shot handlers for the spin
 * response and spin error, starts the server timeout, and sends a spin request with the spin type,
 * total bet, a coins value and a per-line selection mask. Whichever reply arrives first stops the
 * timeout, clears the handlers for the other message type and completes the callback through
 * Project.runLater. Cheats go out as chat text, and a win-capping handler registered in the
 * constructor updates the win processor.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.common.types.game.response.SpinError;
import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinErrorResponse;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CasinoRoundProcessor extends AbstractRoundProcessor {

    /**
     * Network objects and both services are looked up once, when the processor is constructed.
     */
    protected INetworkManager networkManager = Network.getManager();
    protected ServerTimeout serverTimeout = Network.getTimeout();

    protected IPlatformMessenger platformMessenger = SlotGame.cp();

    protected ISlotgamesService slotGameService = networkManager.getServiceImplementation(ISlotgamesService.class);
    protected IGameService gameService = networkManager.getServiceImplementation(IGameService.class);

    public CasinoRoundProcessor() {
        // Runs during construction, so an override in a subclass executes before that subclass's
        // own field initializers.
        addMaxWinHandler();
    }

    @Override
    protected void sendCheatRequest(String cheat) {
    	// The cheat is sent as chat text prefixed with "test ".
    	gameService.chat(null,"test "+cheat);
	}

	@Override
    protected void fetchReelStops(final Callback<List<?>> callback) {

        IBet bet = slotEngine.getBet();

        // With the paylines pattern the mask spans every configured payline; otherwise its length
        // equals bet.getLines(), so it is all ones.
        List<Integer> selLines = getSelLines(bet.getLines(), SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES ? SlotGame.config().getPaylines().size() : bet.getLines());
        String spinType = getSpinType();

        // The handler for the other outcome is cleared, so only one reply completes the callback.
        networkManager.registerEventHandler(new IDisposableEventHandler<SpinResponse>() {
            @Override
            public void onEvent(final SpinResponse response) {
                serverTimeout.stop();
                networkManager.clearMessageHandlers(SpinErrorResponse.class);
                // The callback is deferred through Project.runLater instead of running inside the
                // network event.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response.getData().getResults());
                    }
                });
            }
        }, SpinResponse.class);

        networkManager.registerEventHandler(new IDisposableEventHandler<SpinErrorResponse>() {
            @Override
            public void onEvent(final SpinErrorResponse response) {
                serverTimeout.stop();
                networkManager.clearMessageHandlers(SpinResponse.class);
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                    	// The platform is notified before the callback fails, flagged fatal only
                    	// for a free auto-spin round.
                    	platformMessenger.sendGameErrorNotification(isFatalError());
                        callback.onFailure(new Exception(response.getData().getMessage()));
                    }
                });
            }
        }, SpinErrorResponse.class);

        // The timeout starts after both handlers exist and before the request is sent.
        serverTimeout.start(SpinRequest.class);

        // When the server supports coins per line they are sent as is; otherwise they are
        // multiplied by the lines, e.g. 2 coins on 10 lines sends 20.
        slotGameService.spin(
                null,
                spinType,
                bet.getTotalBet(),
                bet.getCoinsPerLine() * (SlotGame.config().isServerCoinsPerLineSupported() ? 1 : bet.getLines()),
                selLines
                );
    }

    /**
     * Free spins take precedence over an active "re-spin" feature; the enum name is sent in
     * lowercase, e.g. "free".
     */
    protected String getSpinType() {
        SpinType spinType;
        if (gameState.isFreeSpins()) {
            spinType = SpinType.FREE;
        } else if (gameState.isFeatureActive("re-spin")) {
            spinType = SpinType.RE;
        } else {
            spinType = SpinType.REGULAR;
        }
        return spinType.name().toLowerCase();
    }

    public enum SpinType {
        REGULAR,
        FREE,
        RE
    }

    /**
     * Marks the first selectedNumber of totalNumber lines: 3 of 5 gives [1,1,1,0,0], and a
     * selection larger than the total gives all ones.
     */
    protected List<Integer> getSelLines(int selectedNumber, int totalNumber) {
        List<Integer> selLines = new ArrayList<>(totalNumber);
        for (int i = 0; i < totalNumber; i++) {
            selLines.add(i < selectedNumber ? 1 : 0);
        }
        return selLines;
    }

    protected void addMaxWinHandler() {
        // The handler stays registered; each notification sets the cap and marks it reached.
        networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
            @Override
            public void onEvent(WinCappingNotification response) {
                SlotGame.winProcessor().setMaxWin(response.getData().getMaxWin());
                SlotGame.winProcessor().setMaxWinReached(true);
            }
        }, WinCappingNotification.class);
    }

}
