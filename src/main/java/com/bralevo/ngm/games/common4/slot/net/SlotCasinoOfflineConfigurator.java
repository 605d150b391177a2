/*
 * Answers slot requests locally when the game runs without a server. Spin requests get an optional
 * jackpot notification followed by a spin response whose reel stops come from a one-shot cheat
 * code, or else a random stop per reel. Smart limits requests get the base limits response. The
 * cheat code belongs to the base class: this code reads it and clears it once it has been used.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class SlotCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

    /**
     * A cheat code that ends with this suffix asks for a jackpot notification when the
     * configuration supports jackpots.
     */
    public static final String MARVEL_CHEAT = "marvel_jackpot";

    protected SlotGameConfiguration config;

    public SlotCasinoOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
        this.config = config;
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        super.configureServer(offlineServer);
        addSpinResponseCreator(offlineServer);
        return offlineServer;
    }

    protected void addSpinResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(SpinRequest.class, new OfflineServer.ResponseCreator<SpinRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(SpinRequest request) {
                List<ResponseMessage> responses = new ArrayList<>();
                // The jackpot check must run before getReelStops, because that call clears the
                // cheat code and the check would then see null.
                ResponseMessage marvelJackpot = getJackpotNotification(request);
                if (marvelJackpot != null) {
                    responses.add(marvelJackpot);
                }
                SpinResponse spinResponse = new SpinResponse(new SpinInfo());
                spinResponse.getData().setResults(getReelStops(request));
                responses.add(spinResponse);
                return responses;
            }
        });
    }

    protected List<Integer> getReelStops(SpinRequest request) {
        List<Integer> reelStops = null;
        // A cheat code applies to a single spin only: it is cleared once its stops have been
        // taken.
        if (getCheatCode() != null) {
            reelStops = cheatCodeToReelStops(getCheatCode());
            setCheatCode(null);
        }
        // Random stops are used when there is no cheat code, or when it gives no numbers.
        if (reelStops == null || reelStops.isEmpty()) {
            List<Reel> reels = getReels(request);
            reelStops = generateReelStops(reels);
        }
        return reelStops;
    }

    protected boolean isJackpotCheat() {
        // This assumes the cheat code is not null; getJackpotNotification checks that before
        // calling here.
        return config.isJackpotSupported() && getCheatCode().endsWith(MARVEL_CHEAT);
    }

    protected ResponseMessage getJackpotNotification(SpinRequest request) {
        return getCheatCode() != null && isJackpotCheat() ? super.getJackpotNotification() : null;
    }

    protected List<Reel> getReels(SpinRequest request) {
        // The reels are chosen by the reel set currently set in the slot game state.
        return (List) config.getReels().get(SlotGame.state().getReelsSet());
    }

    protected List<Integer> cheatCodeToReelStops(String cheatCode) {
        List<Integer> reelStops = null;
        if (cheatCode != null && !cheatCode.isEmpty()) {
            String cheatStart = "test ";
            // Any text up to and including "test " is dropped, so "test 3 14 7" becomes "3 14 7".
            int n = cheatCode.indexOf(cheatStart);
            if (n >= 0) {
                cheatCode = cheatCode.substring(n + cheatStart.length());
            }
            // The split is on runs of non-digits, so "3 14 7" and "3,14,7" both give stops 3, 14
            // and 7, one per reel in order.
            String[] values = cheatCode.split("[^0-9]+\\s*");
            reelStops = new ArrayList<>(values.length);
            for (String num : values) {
                reelStops.add(Integer.parseInt(num));
            }
        }
        return reelStops;
    }

    protected List<Integer> generateReelStops(List<Reel> reels) {
        List<Integer> result = new ArrayList<>(reels.size());
        for (Reel reel : reels) {
            // Each stop is uniform in the range from zero up to the reel length minus one.
            result.add(random.nextInt(reel.length()));
        }
        return result;
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(SmartGameLimitsRequest.class, new OfflineServer.SingleResponseCreator<SmartGameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(SmartGameLimitsRequest request) {
                return createLimitsResponse();
            }
        });
    }

}
