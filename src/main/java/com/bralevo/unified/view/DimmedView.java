/*
 * Fills the whole view with a dim colour, leaving out an optional rounded rectangle so the content
 * under that area shows through undimmed.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.bralevo.unified.R;

public class DimmedView extends View {
    /**
     * This field initializer runs after the View super constructor, so getResources already works
     * here.
     */
    private final float radius = getResources().getDimension(R.dimen.phone_4dp_w);
    private RectF rect;
    private int color;

    public DimmedView(Context context) {
        super(context);
        init();
    }

    public DimmedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DimmedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        color = getResources().getColor(R.color.dimmed_view_color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rect != null) {
            Path clipPath = new Path();
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // DIFFERENCE removes the rounded rectangle from the clip, so drawColor paints
            // everything except the hole.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(color);
    }

    /**
     * The rectangle uses view coordinates and is stored by reference. Nothing is invalidated, so
     * the hole changes on the next draw, and passing null removes it.
     */
    public void clipRect(RectF rect) {
        this.rect = rect;
    }
}
