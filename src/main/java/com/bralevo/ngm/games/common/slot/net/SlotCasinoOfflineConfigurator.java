/*
 * Sets up the offline server for slot games, so spins and limits are answered locally. On top of
 * the base setup, each spin request is answered with reel stops taken from a pending cheat code,
 * or drawn at random on the reel set that matches the spin type. When a jackpot cheat is pending
 * and the configuration supports one of the jackpot types, a jackpot notification is put before
 * the spin response. The pending cheat code is shared state: the jackpot check reads it, then the
 * reel-stop step clears it, so that order matters. Smart limits requests get the base limits
 * response.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.common.types.game.response.SpinInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinResponse;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class SlotCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

    /**
     * Suffix a cheat code must end with to count as a jackpot cheat.
     */
    public static final String MARVEL_CHEAT = "marvel_jackpot";

    /**
     * Kept with its slot-specific type so reel sets and jackpot flags can be read without casting.
     */
    protected SlotGameConfiguration config;

    public SlotCasinoOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
        this.config = config;

    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        super.configureServer(offlineServer);
        // Added after the base setup, so spin handling sits on top of what the parent configured.
        addSpinResponseCreator(offlineServer);
        return offlineServer;
    }

    protected void addSpinResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(SpinRequest.class, new OfflineServer.ResponseCreator<SpinRequest, ResponseMessage>() {
            @Override
            public List<ResponseMessage> createResponse(SpinRequest request) {
                List<ResponseMessage> responses = new ArrayList<>();
                // This must run before getReelStops, which clears the cheat code; in the reverse
                // order the jackpot check would always see null. When a notification is present,
                // it goes into the list ahead of the spin response.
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

    // A pending cheat code is consumed once; otherwise reel stops are generated randomly
    protected List<Integer> getReelStops(SpinRequest request) {
        List<Integer> reelStops = null;
        if (getCheatCode() != null) {
            reelStops = cheatCodeToReelStops(getCheatCode());
            setCheatCode(null);
        }
        // Covers both the no-cheat case and a cheat code that parsed to null; both fall back to
        // random stops.
        if (reelStops == null) {
            List<Reel> reels = getReels(request);
            reelStops = generateReelStops(reels);
        }
        return reelStops;

    }

    protected boolean isJackpotCheat() {
        // Assumes a non-null cheat code; getJackpotNotification checks that first. Either
        // supported jackpot type accepts the same suffix.
        return (this.config.isMarvelJackpotSupported() || this.config.isAgeOfGodsJackpotSupported()) && getCheatCode().endsWith(MARVEL_CHEAT);
    }

    protected ResponseMessage getJackpotNotification(SpinRequest request) {
        return (getCheatCode() != null && isJackpotCheat())  ? super.getJackpotNotification() : null;
    }

    // - use reel type based on request data if available
    // - use general, re_spin or free_spin reels depending on context
    protected List<Reel> getReels(SpinRequest request) {
        CasinoRoundProcessor.SpinType spinType;
        try {
            // Matches the enum by the upper-cased name, so "free" gives FREE. Any failure,
            // including a null spin type, falls back to REGULAR.
            spinType = CasinoRoundProcessor.SpinType.valueOf(request.getSpinType().toUpperCase());
        } catch (Throwable e) {
            Logger.warn("[SlotCasinoOfflineConfigurator] Custom spin type detected, general reels set will be used");
            spinType = CasinoRoundProcessor.SpinType.REGULAR;
        }
        // A free spin or re-spin uses its own reel set only when the config defines that key.
        // Every other case, including a missing special set, uses general.
        return spinType == CasinoRoundProcessor.SpinType.FREE && config.getReels().containsKey("free_spin") ? config.getReels().get("free_spin")
                : spinType == CasinoRoundProcessor.SpinType.RE && config.getReels().containsKey("re_spin") ? config.getReels().get("re_spin")
                : config.getReels().get("general");
    }

    protected List<Integer> cheatCodeToReelStops(String cheatCode) {
        if (cheatCode == null || cheatCode.isEmpty()) {
            return null;
        }
        // Everything up to and including the first "test " is dropped; a code without that text is
        // parsed whole.
        String cheat = "test ";
        int n = cheatCode.indexOf(cheat);
        if (n >= 0) {
            cheatCode = cheatCode.substring(n + cheat.length());
        }
        // Splits on runs of non-digits. For example, "test 4, 12, 0" becomes "4, 12, 0" and then
        // the stops [4, 12, 0], one per reel in order.
        String[] values = cheatCode.split("[^0-9]+\\s*");
        List<Integer> reelStops = new ArrayList<>(values.length);
        for (String num: values) {
            reelStops.add(Integer.parseInt(num));
        }
        // An empty split returns null, so the caller draws random stops instead.
        return reelStops.isEmpty() ? null : reelStops;
    }

    protected List<Integer> generateReelStops(List<Reel> reels) {
        List<Integer> result = new ArrayList<>(reels.size());
        for (Reel reel : reels) {
            // Each stop is drawn with the inherited random over the reel's positions, from 0 to
            // length minus one. A reel of length 30 gives 0 to 29.
            result.add(random.nextInt(reel.length()));
        }
        return result;
    }

    @Override
    protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
        // Answers smart limits requests with the base limits response; the request's contents are
        // not read.
        offlineServer.addResponseCreator(SmartGameLimitsRequest.class, new OfflineServer.SingleResponseCreator<SmartGameLimitsRequest, GameLimitsResponse>() {
            @Override
            public GameLimitsResponse createSingleResponse(SmartGameLimitsRequest request) {
                return createLimitsResponse();
            }
        });
    }
}
