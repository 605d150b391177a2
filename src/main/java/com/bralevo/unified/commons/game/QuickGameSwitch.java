package com.bralevo.unified.commons.game;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import rx.functions.Action0;

/**
 * This class is responsible for switches in special game mode
 *
 */

public interface QuickGameSwitch {
    interface Callback {

        /**
         * Called when game want to switch to other game
         *
         * @param slotId slot to switch
         */
        void onGameSwitch(int slotId);

        /**
         * Called after game switched
         *
         * @param slotId switched slot
         */
        void onGameSwitched(int slotId);
    }

    /**
     * Lets the host decide when a switch really happens.
     */
    interface Dispatcher {

        /**
         * Called before quick switch will switch
         *
         * @param action to execute. Must be executed in specific place.
         * @return true if implementation will execute action manually. In other cases quick switch will execute it.
         */
        boolean onDispatchGameSwitch(@NonNull Action0 action);
    }

    /**
     * Null removes the current callback.
     */
    void setCallback(@Nullable Callback callback);

    /**
     * Null removes the dispatcher, so switches run directly.
     */
    void setDispatcher(@Nullable Dispatcher dispatcher);

    void showSwitches();

    View getView();

    void hideSwitches();
}
