package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.uicore.widget.Widget;

/**
 * The message line of the slot: one persistent message (by key, with its text parameters) and a
 * temporary message shown over it for a while.
 */
public interface IInfoArea {

    /**
     * The slot's messages; the key (the name in lower case) names the panel and its text.
     */
    enum Message {
        WIN_BONUS,
        WIN_FREE_GAMES,
        WIN_MORE_FREE_GAMES,
        PLAYING_FOR_FUN,
        PRESS_SPIN,
        TOUCH_TO_STOP,
        GOOD_LUCK,
        AUTO_SPINS_LEFT,
        AUTO_SPINS_UNTIL_FEATURE,
        AUTOPLAY_STOPPED,
        AUTOPLAY_COMPLETED,
        TURBO_ENABLED,
        TURBO_DISABLED,
        FSB;

        /**
         * AUTO_SPINS_LEFT gives auto_spins_left; renaming a constant changes both its panel and
         * text key.
         */
        public String key() {
            return name().toLowerCase();
        }

        /**
         * Returns the key, so a Message prints as its key wherever it is turned into text.
         */
        @Override
        public String toString() {
            return key();
        }
    }

    void setMessage(String message);

    void setMessage(String message, String... params);

    void setMessage(Message message);

    void setMessage(Message message, String... params);

    /**
     * Shown over the persistent message until hideTemp().
     */
    void showTemp(String message);

    void hideTemp();

    String getTemp();

    Widget getCurrent();

    void setOpacity(float value);
}
