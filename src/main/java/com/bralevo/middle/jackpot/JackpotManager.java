/*
 * Contract for jackpot display. onStart starts feeding data, and getSimpleGameJackpotObservable
 * yields one game's formatted jackpot amount. JackpotInfo carries one game's parsed values
 * together with the time the object was created.
 */
package com.bralevo.middle.jackpot;

import android.util.SparseArray;

import com.bralevo.unified.commons.model.GameInfo;

import rx.Observable;

public interface JackpotManager {
    Observable<String> getSimpleGameJackpotObservable(GameInfo gameInfo);

    void onStart();

    class JackpotInfo {
        final long timeStamp;

        String gameId;

        /**
         * Keyed by coin size for server updates, or by the order of the amounts in the XML feed.
         */
        SparseArray<Long> values;

        int step;

        JackpotInfo() {
            timeStamp = System.currentTimeMillis();
        }

        public String getGameId() {
            return gameId;
        }

        public SparseArray<Long> getValues() {
            return values;
        }

        /**
         * For amount 1000, step 5 and an update 3.5 s ago, passedTime is 3 because of integer
         * division, so the result is 1015.
         */
        public static double calculateFakeJackpotIncrease(double amount, double step, long updatedTime) {
            long currentTimeMillis = System.currentTimeMillis();
            long passedTime = (currentTimeMillis - updatedTime) / 1000L;
            return passedTime * step + amount;
        }
    }
}
