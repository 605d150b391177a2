/*
 * Holds shared text-resource keys and a formatter that looks a key up in Resources and replaces
 * the positional placeholders {0}, {1} and so on with the given params in order.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {

    //common keys
    public static final String BROKEN_GAME = "broken_game";
    public static final String BROKEN_GAME_INVALID_COIN = "broken_game_invalid_coin";

    public static final String BALANCE_REAL = "balance.real";
    public static final String BALANCE_GAME_BONUS = "balance.game_bonus";
    public static final String BALANCE_DEMO = "balance.demo";

    public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
    public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";

    public static final String EMPTY = "empty";
    public static final String EMPTY_BET = "empty_bet";
    public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";

    public static String format(String key, String... params) {
        int index = 0;
        String rawString = Resources.getText(key);
        // A key with no text yields null, and no substitution is attempted.
        if (rawString != null) {
            for (String param : params) {
                // Example: "Bet {0} of {1}" with params "5" and "10" becomes "Bet 5 of 10"; every
                // occurrence of a placeholder is replaced, and a param with no matching
                // placeholder changes nothing.
                rawString = rawString.replace("{" + (index++) + "}", param);
            }
        }
        return rawString;
    }
}
