/*
 * Declares the two sides of the quick game switch screen: the View draws the previous and next
 * game targets, turns swiping on or off and shows or hides a tip, and the Presenter receives
 * window attach and detach, swipe actions and tip events and decides which View calls to make.
 */
package com.bralevo.unified.game.quickswitch;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.unified.commons.game.QuickGameSwitch;

public interface QuickGameSwitchContract {

    interface View {
        void showPreviousGameSwitch(@NonNull Uri imageUri, @Nullable String swipeText);

        void showNextGameSwitch(@NonNull Uri imageUri, @Nullable String swipeText);

        void disableSwipe();

        void enableSwipe();

        void hideSwitchViews();

        void showSwitchViews();

        void hideTip(@Nullable String swipeText);

        void showTip(@Nullable String descriptionText, @Nullable String tipText);
    }

    interface Presenter {
        void setDispatcher(@Nullable QuickGameSwitch.Dispatcher dispatcher);

        void setCallback(@Nullable QuickGameSwitch.Callback callback);

        /**
         * isLoggedIn selects which icon variant the presenter asks for when showing the
         * neighbouring games.
         */
        void onAttachedToWindow(@Nullable Activity activity, boolean isLoggedIn);

        void onDetachedFromWindow();

        void onPreviousGameSwitchAction();

        void onNextGameSwitchAction();

        void onHideSwitches();

        void onShowSwitches();

        void onNextGameSwitchInitialized();

        void onCloseTip();
    }
}
