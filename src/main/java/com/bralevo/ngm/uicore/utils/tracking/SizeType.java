package com.bralevo.ngm.uicore.utils.tracking;

/**
 * Which size of a widget is computed: minimum, preferred or maximum width (W) or height (H).
 */
public enum SizeType {
    /**
     * Widths first, then heights, each in min, pref, max order.
     */
    WMIN, WPREF, WMAX,
    HMIN, HPREF, HMAX
}
