/*
 * Extends the offline slot server so the dragon jackpot can run without a backend, driven by cheat
 * codes. After a spin, getJackpotNotification reads the cheat: the suffixes drgj_server_down and
 * drgj_server_up switch a simulated outage on and off, and a jp cheat builds a list of wheel stops
 * and reports start_jackpot_game. Each later DragonJackpotRequest not of type continue takes the
 * next stop, and the last one also carries the win amount of that stop's type from the game state.
 * The outage flag and the stop list persist between calls, so the order of requests matters.
 */
package com.bralevo.ngm.games.dragonjackpot.common4.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.common4.core.state.DragonJackpotGameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DragonJackpotOfflineConfigurator extends SlotCasinoOfflineConfigurator {

    /**
     * Source of stops for the plain jp cheat.
     */
    private Random random = new Random();
    /**
     * Stops of the current round and the cursor over them; a jp cheat sets both and the
     * DragonJackpotRequest creator reads the cursor.
     */
    private List<Integer> wheelStops = null;
    private Iterator<Integer> iterator = null;

    // Creates emulation of Server Down/up check
    private boolean isJackpotServerDown = false;

    public DragonJackpotOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        // Base responses are registered first, then the dragon jackpot request creator is added to
        // the same server.
        super.configureServer(offlineServer);
        addDragonJackpotResponseCreator(offlineServer);
        return offlineServer;
    }

    @Override
    protected ResponseMessage getJackpotNotification(SpinRequest request) {

        String cheat = getCheatCode();
        DragonJackpotStateInfo drgj = new DragonJackpotStateInfo();

        // The flag persists across spins: once drgj_server_down sets it, it stays until a
        // drgj_server_up cheat arrives.
        if (cheat != null && cheat.endsWith("drgj_server_up")) {
            isJackpotServerDown = false;
        }

        if (cheat != null && cheat.endsWith("drgj_server_down")) {
            isJackpotServerDown = true;
        }

        // An outage takes priority over any jp cheat, so no round starts while it is on.
        if (isJackpotServerDown) {
            drgj.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_server);
        } else if (config.isJackpotSupported() && cheat != null && isJackpotCheat(cheat)) {
            // Reached only when jackpots are supported and the cheat has a jp suffix; the cursor
            // restarts at the new list's first stop.
            wheelStops = generateWheelStops(cheat);
            iterator = wheelStops.iterator();
            drgj.setState(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game);
        } else {
            drgj.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_game);
        }

        return new DragonJackpotNotification(drgj);
    }

    private void addDragonJackpotResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(DragonJackpotRequest.class, new OfflineServer.SingleResponseCreator<DragonJackpotRequest, DragonJackpotNotification>() {
            @Override
            public DragonJackpotNotification createSingleResponse(DragonJackpotRequest request) {
                DragonJackpotNotification result = new DragonJackpotNotification();
                // A continue request gets a notification with no data; any other type advances one
                // stop.
                if (!request.getType().equals("continue")) {
                    DragonJackpotStateInfo data = new DragonJackpotStateInfo();

                    data.setState(DragonJackpotStateInfo.DragonJackpotState.spin);

                    // Stays null when every stop has already been handed out.
                    Integer reelStop = null;
                    if (iterator.hasNext()) {
                        reelStop = iterator.next();
                        data.setReelStop(reelStop);
                    }

                    // When no stop remains after this one, the response carries the win: e.g.
                    // stops 7, 8, 9 end on 9, which is GREEN, so the GREEN amount from the game
                    // state is sent.
                    if (!iterator.hasNext()) {
                        data.setWinAmount(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues().get(DragonJackpotType.getWheelStopType(reelStop)));
                        wheelStops = null;
                    }
                    result.setData(data);
                }
                return result;
            }
        });
    }

    /**
     * The plain jp cheat draws random stops 0 to 9, counts them per type and ends after the draw
     * whose type had already come up twice, so the last stop is the third of its type; e.g. 6, 1,
     * 8, 2, 9 ends at 9 as the third GREEN. jp1 to jp4 return three stops of GOLD, RED, BLUE and
     * GREEN respectively, and any other suffix returns null.
     */
    private List<Integer> generateWheelStops(String cheat) {
        List<Integer> result = null;
        if (cheat.endsWith("jp")) {
            result = new ArrayList<>();
            Map<DragonJackpotType, Integer> jackpots = new HashMap<>();
            for (int i = 0; i < DragonJackpotType.values().length; i++) {
                jackpots.put(DragonJackpotType.values()[i], 0);
            }
            boolean endFlag = false;
            while (!endFlag) {
                int randomNumber = random.nextInt(10);
                DragonJackpotType type = DragonJackpotType.getWheelStopType(randomNumber);
                if (jackpots.get(type) == 2) {
                    endFlag = true;
                }
                jackpots.put(type, jackpots.get(type) + 1);
                result.add(randomNumber);
            }
        } else if (cheat.endsWith("jp1")) {
            result = new ArrayList<>(Arrays.asList(0, 0, 0));
        } else if (cheat.endsWith("jp2")) {
            result = new ArrayList<>(Arrays.asList(1, 2, 1));
        } else if (cheat.endsWith("jp3")) {
            result = new ArrayList<>(Arrays.asList(3, 4, 5));
        } else if (cheat.endsWith("jp4")) {
            result = new ArrayList<>(Arrays.asList(7, 8, 9));
        }
        return result;
    }

    private boolean isJackpotCheat(String cheat) {
        // Accepts exactly the suffixes generateWheelStops handles, so a cheat that passes always
        // yields a non-null list.
        return cheat.endsWith("jp") || cheat.endsWith("jp1") || cheat.endsWith("jp2") || cheat.endsWith("jp3") || cheat.endsWith("jp4");
    }
}
