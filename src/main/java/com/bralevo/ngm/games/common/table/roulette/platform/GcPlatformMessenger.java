/*
 * Adds two things to the platform messenger: an insufficient-balance request sent to the "parent"
 * target, and a parser for golden chip bonus data. The request is sent as a JSON string through
 * sendRequest. Its reply, or null when no messenger was given, reaches the caller's handler later
 * through Project.runLater. The one-argument form turns the reply into an
 * InsufficientBalanceResponseEvent. parseGoldenChipsV2 turns colon-separated entries into lists of
 * three longs, placed at the positions given by the index constants.
 */
package com.bralevo.ngm.games.common.table.roulette.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.roulette.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GcPlatformMessenger extends PlatformMessenger {

    /**
     * These are the positions of the fields within one colon-separated bonus entry. Each parsed
     * list uses the same positions.
     */
    protected static final int GC_VALUE_INDEX = 0;
    protected static final int GC_AMOUNT_INDEX = 1;
    protected static final int GC_BONUS_ID_INDEX = 2;

    /**
     * Held here for the null check in sendInsufficientBalanceRequest; the superclass receives the
     * same reference.
     */
    private final IRemoteMessenger<String> messenger;

    public GcPlatformMessenger(IRemoteMessenger<String> messenger) {
        super(messenger);
        this.messenger = messenger;
    }

    @Override
    public void sendInsufficientBalanceRequest(long bet) {
        sendInsufficientBalanceRequest(bet, new Handler<String>() {
            @Override
            public void handle(String response) {
                Events.fire(new InsufficientBalanceResponseEvent(response));
            }
        });
    }

    /**
     * With a null messenger the handler is still called, with a null response, so callers get an
     * answer on both paths.
     */
    public void sendInsufficientBalanceRequest(long bet, final Handler<String> callback) {
        if (messenger != null) {
            sendRequest("parent",
                    "{\"classifier\":\"IInsufficientBalanceRequest\", " +
                            "\"bet\": " + bet + "}",
                    new IMessageCallback<String>() {
                        @Override
                        public void done(String response) {
                            handleCallback(callback, response);
                        }
                    }
            );
        } else {
            handleCallback(callback, null);
        }
    }

    /**
     * The handler call is deferred through Project.runLater instead of running inside the
     * messenger callback. A null handler means the result is dropped.
     */
    protected <T> void handleCallback(final Handler<T> callback, final T result) {
        if (callback != null) {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    callback.handle(result);
                }
            });
        }
    }

    public List<List<Long>> parseGoldenChipsV2(JMObject<JMNode> cfg) {
        List<List<Long>> result = new ArrayList<List<Long>>();
        try {
            String[] gcBonusArray = JMM.stringArray(cfg.get("bonusData"));
            // Entries are processed in order, and an entry is added only after all three of its
            // fields have parsed.
            for (String s : gcBonusArray) {
                String[] values = s.split(":");
                List<Long> bonusResult = new ArrayList<Long>(3);
                // The value is read as a decimal and shifted two places right, so "1.5" becomes
                // 150. BigDecimal.valueOf uses the double's shortest string form, so "0.1" gives
                // 10. Digits past the second decimal place are cut off by longValue, so "1.555"
                // gives 155.
                Long value = BigDecimal.valueOf(Double.parseDouble(values[GC_VALUE_INDEX])).movePointRight(2).longValue();
                Long amount = Long.parseLong(values[GC_AMOUNT_INDEX]);
                Long bonusId = Long.parseLong(values[GC_BONUS_ID_INDEX]);
                bonusResult.add(value);
                bonusResult.add(amount);
                bonusResult.add(bonusId);
                result.add(bonusResult);
            }
        } catch (Throwable e) {
            // Any exception, such as an entry with fewer than three fields or a non-numeric field,
            // ends parsing here. The entries completed before it are still returned.
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
        }
        return result;
    }
}
