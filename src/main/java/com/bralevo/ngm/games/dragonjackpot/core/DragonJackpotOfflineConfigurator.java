/*
 * Simulates the dragon jackpot server offline, driven by cheat codes on spin requests.
 * getJackpotNotification answers each spin with one of three outcomes: the jackpot server is down,
 * a jackpot game starts, or there is no jackpot. When a game starts it builds a list of wheel
 * stops and keeps an iterator over it. The jackpot request creator added in configureServer then
 * pulls one stop per non-"continue" request, and the last stop carries the win amount. A jackpot
 * cheat must start a game before any jackpot request is served, since the iterator is only set
 * there.
 */
package com.bralevo.ngm.games.dragonjackpot.core;

import com.bralevo.casino.common.types.game.response.DragonJackpotStateInfo;
import com.bralevo.casino.gateway.game.messages.DragonJackpotNotification;
import com.bralevo.casino.gateway.game.messages.DragonJackpotRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SpinRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.dragonjackpot.core.state.DragonJackpotGameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DragonJackpotOfflineConfigurator extends SlotCasinoOfflineConfigurator {

    /**
     * Only used for the random "jp" cheat sequence.
     */
    private Random random = new Random();
    /**
     * State shared between getJackpotNotification, which fills it, and the jackpot request
     * creator, which consumes it.
     */
    private List<Integer> wheelStops = null;
    private Iterator<Integer> iterator = null;
    /**
     * Sticky across spins: it changes only when a later spin carries the up or down cheat.
     */
    private boolean isJackpotServerDown = false;

    public DragonJackpotOfflineConfigurator(SlotGameConfiguration config) {
        super(config);
    }

    @Override
    public OfflineServer configureServer(OfflineServer offlineServer) {
        super.configureServer(offlineServer);
        addDragonJackpotResponseCreator(offlineServer);
        return offlineServer;
    }

    @Override
    protected ResponseMessage getJackpotNotification(SpinRequest request) {
        String cheat = getCheatCode();
        DragonJackpotStateInfo info = new DragonJackpotStateInfo();
        // The up and down cheats are read before the jackpot cheats, so a down server overrides
        // any jackpot cheat on the same spin.
        if (cheat != null && cheat.endsWith("drgj_server_up")) isJackpotServerDown = false;
        if (cheat != null && cheat.endsWith("drgj_server_down")) isJackpotServerDown = true;
        if (isJackpotServerDown) {
            info.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_server);
        } else if (config.isJackpotSupported() && cheat != null && isJackpotCheat(cheat)) {
            wheelStops = generateWheelStops(cheat);
            iterator = wheelStops.iterator();
            info.setState(DragonJackpotStateInfo.DragonJackpotState.start_jackpot_game);
        } else {
            info.setState(DragonJackpotStateInfo.DragonJackpotState.no_jackpot_game);
        }
        return new DragonJackpotNotification(info);
    }

    /**
     * Each jackpot request advances the shared iterator by at most one stop, so the client gets
     * the stops one request at a time.
     */
    private void addDragonJackpotResponseCreator(OfflineServer offlineServer) {
        offlineServer.addResponseCreator(DragonJackpotRequest.class, new OfflineServer.SingleResponseCreator<DragonJackpotRequest, DragonJackpotNotification>() {

            @Override
            public DragonJackpotNotification createSingleResponse(DragonJackpotRequest request) {
                DragonJackpotNotification notification = new DragonJackpotNotification();
                // A "continue" request gets a notification with no data and does not advance the
                // iterator.
                if (!request.getType().equals("continue")) {
                    DragonJackpotStateInfo info = new DragonJackpotStateInfo();
                    info.setState(DragonJackpotStateInfo.DragonJackpotState.spin);
                    Integer wheelStop = null;
                    if (iterator.hasNext()) {
                        wheelStop = iterator.next();
                        info.setReelStop(wheelStop);
                    }
                    // Checked again after advancing, so the win is attached to the request that
                    // takes the final stop. For "jp2" (1, 2, 1) the third request takes 1, which
                    // maps to RED, and the win is the RED value from the game state.
                    if (!iterator.hasNext()) {
                        info.setWinAmount(((DragonJackpotGameState) SlotGame.state()).getJackpotWinningValues().get(DragonJackpotType.getWheelStopType(wheelStop)));
                        wheelStops = null;
                    }
                    notification.setData(info);
                }
                return notification;
            }
        });
    }

    private List<Integer> generateWheelStops(String cheat) {
        List<Integer> list = null;
        // "jp1" to "jp4" do not end with "jp", so this branch never catches them.
        if (cheat.endsWith("jp")) {
            list = new ArrayList<>();
            Map<DragonJackpotType, Integer> jackpots = new HashMap<>();
            for (int i = 0; i < DragonJackpotType.values().length; i++)
                jackpots.put(DragonJackpotType.values()[i], 0);
            boolean finished = false;
            // spin until one jackpot type is hit for the third time
            while (!finished) {
                // Stops 0 to 9 map to GOLD 1 in 10, RED 2 in 10, BLUE 3 in 10 and GREEN 4 in 10.
                int wheelStop = random.nextInt(10);
                DragonJackpotType type = DragonJackpotType.getWheelStopType(wheelStop);
                // A count of 2 means this stop is the third of its type. It is still added, so the
                // list always ends on that third hit and holds at most 9 stops (two of each type
                // plus one).
                if (jackpots.get(type) == 2) {
                    finished = true;
                }
                jackpots.put(type, jackpots.get(type) + 1);
                list.add(wheelStop);
            }
        } else if (cheat.endsWith("jp1")) {
            // Fixed sequences give three GOLD, three RED, three BLUE or three GREEN stops, in that
            // order for jp1 to jp4.
            list = new ArrayList<>(Arrays.asList(0, 0, 0));
        } else if (cheat.endsWith("jp2")) {
            list = new ArrayList<>(Arrays.asList(1, 2, 1));
        } else if (cheat.endsWith("jp3")) {
            list = new ArrayList<>(Arrays.asList(3, 4, 5));
        } else if (cheat.endsWith("jp4")) {
            list = new ArrayList<>(Arrays.asList(7, 8, 9));
        }
        return list;
    }

    /**
     * Accepts the same suffixes that generateWheelStops handles, so a list is always built when
     * this returns true.
     */
    private boolean isJackpotCheat(String cheat) {
        return cheat.endsWith("jp") || cheat.endsWith("jp1") || cheat.endsWith("jp2") || cheat.endsWith("jp3") || cheat.endsWith("jp4");
    }
}
