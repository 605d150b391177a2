/*
 * Draws a horizontal stacked bar: a background rectangle filling the view, then one rectangle per
 * section laid left to right, each as wide as its share of total times the view width, scaled by
 * that section's interpolator applied to openPosition. A one-shot global layout listener builds a
 * rounded-rectangle path from the laid-out size and corner radius, and onDraw clips everything to
 * that path. setSections gives each index that has no interpolator the shared default, and colors
 * is read by the same index, so it needs an entry for every section.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bralevo.unified.commons.AndroidUtils;

public class MultipleProgressView extends View {

    /**
     * One shared instance serves every section that was given no interpolator of its own.
     */
    private static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private long[] sections = new long[0];
    private int[] colors;
    private long total;
    /**
     * Keyed by section index; setSections only fills gaps, so an interpolator set for an index
     * stays attached to it across later setSections calls.
     */
    private SparseArray<Interpolator> interpolators = new SparseArray<>();
    /**
     * Fed to every section's interpolator; with the default one, 0 collapses all sections and 1
     * gives their full proportional widths.
     */
    private float openPosition;
    private Paint paint = new Paint();
    @ColorInt
    private int backgroundColor;
    private int cornerRadius;
    /**
     * Scales the section alpha: 0.5 gives (int) (255 * 0.5) = 127.
     */
    private float alphaCustom = 1F;

    public MultipleProgressView(final Context context) {
        super(context);
        init();
    }

    public MultipleProgressView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultipleProgressView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Outline that onDraw clips to; it is filled once, after the first layout.
     */
    Path path = new Path();

    private void init() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the shape is added once; addRoundRect appends, so
                // repeated runs would stack shapes on the path.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int w = getWidth();
                int h = getHeight();
                // cornerRadius is in dp and is read here, so a radius set after the first layout
                // does not change the outline.
                path.addRoundRect(new RectF(0, 0, w, h), AndroidUtils.dpToPx(getContext(),cornerRadius), AndroidUtils.dpToPx(getContext(),cornerRadius), Path.Direction.CW);
            }
        });

    }

    public void setTotal(final long total) {
        this.total = total;
    }

    public void setSections(long... sections) {
        this.sections = sections;
        // set default interpolators
        for (int i = 0; i < sections.length; ++i) {
            if (interpolators.get(i) == null) {
                interpolators.put(i, DEFAULT_INTERPOLATOR);
            }
        }
        invalidate();
    }

    /**
     * No invalidate, so new colors appear at the next redraw.
     */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setOpenPosition(final float openPosition) {
        this.openPosition = openPosition;
        invalidate();
    }

    public float getOpenPosition() {
        return openPosition;
    }

    /**
     * No invalidate; it takes effect on the next draw and may be called before setSections.
     */
    public void setInterpolator(final int section, final Interpolator interpolator) {
        interpolators.put(section, interpolator);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Does not call the View version, so the view's own background is left alone; the color is
        // only painted in onDraw, and only at the next redraw.
        this.backgroundColor = backgroundColor;
    }

    public void setAlphaCustom(float alphaCustom) {
        this.alphaCustom = alphaCustom;
    }

    public float getAlphaCustom() {
        return alphaCustom;
    }

    @Override
    protected void onDraw(final Canvas canvas) {


        paint.setAntiAlias(true);
        // Clip first so the background and every section share the rounded corners. The
        // path stays empty until the first layout has run.
        canvas.clipPath(path);
        super.onDraw(canvas);

        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        float currentOffset = 0.0F;
        for (int i = 0; i < sections.length; ++i) {
            final long amount = sections[i];
            final int color = colors[i];
            // Float cast avoids integer division: amount 30, total 120, width 400 gives 30 / 120 *
            // 400 = 100 px.
            final float flexibleWidth = (float) amount / total * getWidth();
            final float width = interpolators.get(i).getInterpolation(openPosition) * flexibleWidth;
            paint.setColor(color);
            // Set after setColor because setColor replaces alpha with the color's own; the
            // background keeps its own alpha.
            paint.setAlpha((int) (255 * alphaCustom));
            canvas.drawRect(currentOffset, 0, currentOffset + width, getHeight(), paint);
            // Sections pack against each other, so when interpolated widths shrink the background
            // shows on the right.
            currentOffset += width;
        }

    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

}
