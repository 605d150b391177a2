/*
 * Module that exposes the slot test handlers to the autotest API and pushes notifications about
 * play to it. Spin and round events drive the spinStarted flag, whose listener reports the end of
 * a round. Each finished spin that has a result is turned into a win summary. sendButtonsState
 * lets other code push a button state message the same way.
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.events.ui.RoundFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.uicore.UICoreModule;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.Arrays;
import java.util.List;

public class SlotAutotestModule extends UICoreModule {
    /**
     * Set to true by SpinStarted and to false by RoundFinished; only the listener registered in
     * init reads it.
     */
    private BooleanProperty spinStarted = new BooleanProperty();

    @Override
    public void init() {
        // Each request name is bound to a handler class, so an autotest request such as
        // "getReelsMatrix" is served by that class.
        AutotestApi.registerRequestHandler("addCheat", AddCheat.class);
        AutotestApi.registerRequestHandler("setAutoplayIndex", SetAutoplayIndex.class);
        AutotestApi.registerRequestHandler("getReelsMatrix", GetReelsMatrix.class);
        AutotestApi.registerRequestHandler("getGameState", GetGameState.class);
        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                spinStarted.setValue(true);
            }
        });
        GameContext.addDisposableHandler(RoundFinished.class, new Handler<RoundFinished>() {
            @Override
            public void handle(RoundFinished event) {
                spinStarted.setValue(false);
            }
        });
        GameContext.addDisposableHandler(SpinFinished.class, new Handler<SpinFinished>() {
            @Override
            public void handle(SpinFinished event) {
                // A spin that finishes without a result posts nothing.
                if (event.getSpinResult() != null) {
                    JMObject<JMNode> result = new JMBasicObject<>();
                    
                    result.put("type", "roundWin");

                    JMArray<JMNode> wins = new JMBasicArray<>();
                    for (RoundWin win : event.getSpinResult().getRoundWins()) {
                        JMArray<JMNode> slots = new JMBasicArray<>();
                        for (Slot slot : win.getWinningSlots()) {
                            // Each winning position is sent as a two-number array [x, y].
                            slots.add(new JMNumberArray(slot.getX(), slot.getY()));
                        }
                        
                        JMBasicObject<JMNode> winCfg = new JMBasicObject<>();
                        winCfg.put("line", win.getLineNumber() < 0 ? 0 : win.getLineNumber());
                        winCfg.put("positions", slots);
                        // A win without a payout gets a null winSymbol.
                        winCfg.put("winSymbol", win.getPayout() == null ? null : win.getPayout().getSymbolId());
                        winCfg.put("lineWinAmount", win.getWin());
                        wins.add(winCfg);
                    }
                    result.put("winAmount", event.getSpinResult().getTotalWin());
                    result.put("winLines", wins);
                    AutotestApi.postNotification(result);
                }
            }
        });

        spinStarted.addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                // Only a false value posts roundFinished, so the notification follows
                // RoundFinished clearing the flag and never SpinStarted setting it.
                if (Boolean.FALSE.equals(newVal)) {
                    AutotestApi.postNotification(new JMBasicObject<JMNode>("type", new JMText("roundFinished")));
                }
            }
        });
    }
    
    /**
     * Builds a message of type "buttons" that carries the given state text and posts it as an
     * autotest notification; being static, it needs no instance of the module.
     */
    public static void sendButtonsState(String state) {
        JMObject<JMNode> message = new JMBasicObject<>();
        message.put("type", new JMText("buttons"));
        message.put("state", new JMText(state));
        AutotestApi.postNotification(message);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // The handlers and notifications here go through AutotestApi, and this module names
        // AutotestModule as its one requirement.
        return Arrays.asList(AutotestModule.class);
    }
}
