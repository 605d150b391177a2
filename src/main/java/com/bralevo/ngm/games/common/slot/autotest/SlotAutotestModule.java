/*
 * Connects the slot game to the autotest API. init registers the four slot request handlers by
 * name and subscribes to spin events: a finished spin with a result is posted as a "roundWin"
 * notification, and spinStarted tracks whether a round is running so that a "roundFinished"
 * notification goes out when it changes to false. shutdown unsubscribes the event handlers
 * gathered in hRegs. sendButtonsState lets other code post button-state notifications directly.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlotAutotestModule extends UICoreModule {

    /**
     * Static, so registrations from every instance share one list, and any instance's shutdown
     * removes them all.
     */
    private static List<HandlerRegistration> hRegs = new ArrayList<>();
    /**
     * Set true by SpinStarted and false by RoundFinished; only the listener below reads it.
     */
    private BooleanProperty spinStarted = new BooleanProperty();


    @Override
    public void init() {
        // The names given here are the request names that test clients use to reach each handler
        // class.
        AutotestApi.registerRequestHandler("addCheat", AddCheat.class);
        AutotestApi.registerRequestHandler("setAutoplayIndex", SetAutoplayIndex.class);
        AutotestApi.registerRequestHandler("getReelsMatrix", GetReelsMatrix.class);
        AutotestApi.registerRequestHandler("getGameState", GetGameState.class);

        hRegs.add(Events.addHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinStarted.setValue(true);
            }
        }));

        hRegs.add(Events.addHandler(RoundFinished.class, new Handler<RoundFinished>() {
            @Override
            public void handle(RoundFinished event) {
                spinStarted.setValue(false);
            }
        }));

        hRegs.add(Events.addHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                // A SpinFinished event without a spin result posts no notification.
                if (event.getSpinResult() != null) {
                    JMObject<JMNode> result = new JMBasicObject<>();
                    result.put("type", "roundWin");

                    JMArray<JMNode> wins = new JMBasicArray<>();
                    for (RoundWin win : event.getSpinResult().getRoundWins()) {
                        JMArray<JMNode> slots = new JMBasicArray<>();
                        for (Slot slot : win.getWinningSlots()) {
                            // Each winning position is sent as an [x, y] pair.
                            slots.add(new JMNumberArray(slot.getX(), slot.getY()));
                        }

                        JMBasicObject<JMNode> winCfg = new JMBasicObject<>();
                        winCfg.put("line", win.getLineNumber() < 0 ? 0 : win.getLineNumber());
                        winCfg.put("positions", slots);
                        // Sends null as the symbol when the win has no payout attached.
                        winCfg.put("winSymbol", win.getPayout() == null ? null : win.getPayout().getSymbolId());
                        winCfg.put("lineWinAmount", win.getWin());
                        wins.add(winCfg);
                    }

                    result.put("winAmount", event.getSpinResult().getTotalWin());
                    result.put("winLines", wins);

                    AutotestApi.postNotification(result);
                }
            }
        }));

        spinStarted.addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                // Only a change to false posts a notification, so a SpinStarted event alone sends
                // nothing.
                if (Boolean.FALSE.equals(newVal)) {
                    AutotestApi.postNotification(new JMBasicObject<JMNode>("type", new JMText("roundFinished")));
                }
            }
        });
    }

    /**
     * Posts {"type":"buttons","state":state} with the caller's text unchanged.
     */
    public static void sendButtonsState(String state) {
        JMObject<JMNode> message = new JMBasicObject<>();
        message.put("type", new JMText("buttons"));
        message.put("state", new JMText(state));
        AutotestApi.postNotification(message);
    }

    @Override
    public void shutdown() {
        // Removes every registered event handler and then empties the list, so a later init starts
        // with an empty list.
        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
        super.shutdown();
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // Declares AutotestModule as a dependency; it is the module this class builds on for test
        // requests.
        return Arrays.asList(AutotestModule.class);
    }
}
