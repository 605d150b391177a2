/*
 * A dark translucent rounded box with a white progress bar along its bottom edge. setProgress
 * stores a clamped percentage and triggers a redraw, and onDraw paints the background and then a
 * bar whose width is that share of the view width. applyStyle can change the bar colour and the
 * corner radius later.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;

class DimmedProgressView extends View {
    private static final String LOG_TAG = "DimmedProgressView";

    private Paint paintBackground;
    private Paint paintProgress;

    private int progress = 0;
    private int progressHeight = 0;
    private RectF rectBackground;
    private RectF rectProgress;
    private float cornerRadius = 0;

    /**
     * All three constructors set the same defaults: a translucent black background, a white bar,
     * and the bar height from a dimension resource.
     */
    public DimmedProgressView(Context context) {
        super(context);
        paintBackground = new Paint(0);
        paintBackground.setColor(Color.parseColor("#AA000000"));
        paintProgress = new Paint(0);
        paintProgress.setColor(Color.parseColor("#FFFFFF"));
        progressHeight = (int)getResources().getDimension(R.dimen.phone_6dp_h);
    }

    public DimmedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintBackground = new Paint(0);
        paintBackground.setColor(Color.parseColor("#AA000000"));
        paintProgress = new Paint(0);
        paintProgress.setColor(Color.parseColor("#FFFFFF"));
        progressHeight = (int)getResources().getDimension(R.dimen.phone_6dp_h);
    }

    public DimmedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintBackground = new Paint(0);
        paintBackground.setColor(Color.parseColor("#AA000000"));
        paintProgress = new Paint(0);
        paintProgress.setColor(Color.parseColor("#FFFFFF"));
        progressHeight = (int)getResources().getDimension(R.dimen.phone_6dp_h);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a colour string it cannot read. The
     * corner radius is converted from dp to pixels. Nothing is invalidated here, so the changes
     * show on the next draw.
     */
    public void applyStyle(@NonNull Style style) {
        if (style != null) {
            paintProgress.setColor(Color.parseColor(style.getProgressColor()));
            cornerRadius = AndroidUtils.dpToPixels(getContext(), style.getViewCornerRadius());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectBackground == null || rectBackground.width() != getWidth() || rectBackground.height() != getHeight()) {
            // Rebuilt whenever the view size changes; it uses the view's local coordinates,
            // which match the canvas passed to onDraw.
            rectBackground= new RectF( 0, 0, getWidth(), getHeight() );
        }
        canvas.drawRoundRect(rectBackground, cornerRadius, cornerRadius, paintBackground);

        // The bar's right edge is width * progress / 100. Example: width 200 and progress 30 give
        // 200 - 200 * 70 / 100 = 60. The corner radius applies only to the background, so the bar
        // is drawn square.
        rectProgress = new RectF(0, getHeight() - progressHeight, getWidth() - getWidth() * (100 - progress)/100f, getHeight());
        canvas.drawRect(rectProgress, paintProgress);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values are clamped to 0–100, so -5 becomes 0 and 120 becomes 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 100) {
            progress = 100;
        }

        this.progress = progress;
        invalidate();
    }
}
