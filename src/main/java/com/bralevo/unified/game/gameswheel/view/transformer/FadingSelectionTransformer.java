/*
 * Fades an item's drawable by its distance from the selection, with alpha = 255 × (1 −
 * |relativePosition|^2.5), clamped to 0–255.
 */
package com.bralevo.unified.game.gameswheel.view.transformer;

import android.graphics.drawable.Drawable;

import com.bralevo.unified.game.gameswheel.view.WheelView;

public class FadingSelectionTransformer implements WheelSelectionTransformer {

    @Override
    public void transform(Drawable drawable, WheelView.ItemState itemState) {
        // For relative position 0.5, 0.5^2.5 ≈ 0.177, which gives (1 − 0.177) × 255 ≈ 209.9,
        // truncated to 209. At ±1 or beyond the result is 0 or below and is clamped to 0.
        int alpha = (int) ((1.0d - Math.pow(Math.abs(itemState.getRelativePosition()), 2.5d)) * 255);
        if (alpha > 255) {
            alpha = 255;
        } else if (alpha < 0) {
            alpha = 0;
        }
        drawable.setAlpha(alpha);
    }
}
