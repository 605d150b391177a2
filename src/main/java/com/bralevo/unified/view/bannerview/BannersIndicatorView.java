package com.bralevo.unified.view.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per banner page, the dot of the shown page drawn opaque.
 */
public class BannersIndicatorView extends View {

    private static final int DOT_RADIUS_DP = 3;
    private static final int DOT_SPACING_DP = 6;
    private static final int UNSELECTED_ALPHA = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int bannersCount;
    private int selected;

    public BannersIndicatorView(Context context) {
        this(context, null);
    }

    public BannersIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = DOT_RADIUS_DP * density;
        spacing = DOT_SPACING_DP * density;
        paint.setColor(Color.WHITE);
    }

    public void setBannersCount(int bannersCount) {
        this.bannersCount = bannersCount;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(bannersCount * 2 * radius + Math.max(0, bannersCount - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = bannersCount * 2 * radius + Math.max(0, bannersCount - 1) * spacing;
        float x = (getWidth() - contentWidth) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < bannersCount; i++) {
            paint.setAlpha(i == selected ? 255 : UNSELECTED_ALPHA);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
