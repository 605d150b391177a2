package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.ui.Color;

/**
 * Colours of skeleton data: "rrggbbaa" (or "rrggbb") hex text.
 */
public final class SkeletonColors {

    private SkeletonColors() {
    }

    /** The colour as ARGB. */
    public static int parse(String hex) {
        // Text that is not hex throws NumberFormatException.
        long v = Long.parseLong(hex, 16);
        // Six digits or fewer are rrggbb with full alpha: "ff8000" gives alpha 255, red 255, green
        // 128, blue 0.
        if (hex.length() <= 6) return Color.argb(255, (int) (v >> 16) & 0xff, (int) (v >> 8) & 0xff, (int) v & 0xff);
        // Otherwise the last byte is alpha: "ff800080" gives alpha 128.
        return Color.argb((int) v & 0xff, (int) (v >> 24) & 0xff, (int) (v >> 16) & 0xff, (int) (v >> 8) & 0xff);
    }
}
