/*
 * Holds text resource keys and fills numbered placeholders in the text looked up for a key. format
 * replaces each {i} with the i-th parameter in order. If the key has no text, format returns null
 * with nothing replaced.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {

    public static final String BALANCE_GAME_BONUS = "balance.game_bonus";
    public static final String BALANCE_REAL = "balance.real";
    public static final String BALANCE_DEMO = "balance.demo";
    public static final String CURRENCY_SIGN = "#currency.sign";
    public static final String CURRENCY_CODE = "#currency.code";
    public static final String EMPTY = "empty";
    public static final String EMPTY_BET = "empty_bet";
    public static final String BROKEN_GAME = "broken_game";
    public static final String BROKEN_GAME_INVALID_COIN = "broken_game_invalid_coin";
    public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";
    public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
    public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";


    public static String format(String key, String... params) {
        String rawString = Resources.getText(key);
        if (rawString != null) {
            int i = 0;
            for (String param: params) {
                // Example: the text "Bet {0} of {1}" with parameters "5" and "10" becomes "Bet 5
                // of 10". Every occurrence of a placeholder is replaced, and extra parameters with
                // no matching placeholder have no effect.
                rawString = rawString.replace("{" + i++ + "}", param);
            }
        }
        return rawString;
    }
}
