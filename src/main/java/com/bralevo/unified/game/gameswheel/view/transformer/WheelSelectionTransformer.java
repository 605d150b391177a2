/*
 * Interface that applies an item's ItemState to its Drawable; FadingSelectionTransformer sets the
 * Drawable's alpha.
 */
package com.bralevo.unified.game.gameswheel.view.transformer;

import android.graphics.drawable.Drawable;

import com.bralevo.unified.game.gameswheel.view.WheelView;

public interface WheelSelectionTransformer {

    void transform(Drawable drawable, WheelView.ItemState itemState);

}
