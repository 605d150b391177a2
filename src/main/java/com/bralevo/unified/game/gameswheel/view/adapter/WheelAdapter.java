/*
 * Interface that supplies an item count and a Drawable for each position index.
 */
package com.bralevo.unified.game.gameswheel.view.adapter;

import android.graphics.drawable.Drawable;

public interface WheelAdapter {

    int getCount();

    Drawable getDrawable(int position);
}
