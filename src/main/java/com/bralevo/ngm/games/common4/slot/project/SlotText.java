/*
 * Adds slot-specific text keys to TextMap and formats a multiplier value through the MULTIPLIER
 * entry.
 */
package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.context.TextMap;

/**
 * <p>
 *     Extension of TextMap with slot-specific key names
 * </p>
 */
@SuppressWarnings("unused")
public class SlotText extends TextMap {

    public static final String AUTOPLAY_CONFIRM = "autoplay_confirm";
    public static final String AUTO_SPINS_LEFT = "auto_spins_left";
    public static final String AUTO_SPINS_SELECT = "auto_spins_select";
    public static final String AUTO_SPINS_UNTIL_FEATURE = "auto_spins_until_feature";
    public static final String MAX_WIN_REACHED = "max_win_reached";
    public static final String MULTIPLIER = "multiplier";
    public static final String TOTAL_WIN = "total_win_amount";
    public static final String TURBO_SUGGEST = "turbo_suggest";


    public static String formatMultiplier(float mlt) {
        // Whole values lose their decimal part: 3.0f gives "3", while 2.5f stays "2.5"; the string
        // is passed to the inherited format under the MULTIPLIER key.
        return format(MULTIPLIER, mlt == (int)mlt ? String.valueOf((int)mlt) : String.valueOf(mlt));
    }

}
