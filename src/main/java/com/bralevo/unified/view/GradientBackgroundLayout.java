/*
 * A RelativeLayout whose background comes from two integer array resources: colours and percentage
 * stops. One colour gives a solid background; otherwise a vertical linear gradient is built
 * through a ShaderFactory, so it is regenerated for each size the drawable receives. The
 * background is set once, in the constructor, by the private inflate method.
 */
package com.bralevo.unified.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bralevo.unified.R;

public class GradientBackgroundLayout extends RelativeLayout {
    public GradientBackgroundLayout(Context context) {
        super(context);
        inflate();
    }

    public GradientBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public GradientBackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate();
    }

    /**
     * More than one colour goes to LinearGradient, which needs at least two colours and, when
     * positions are given, the same number of stops. An empty colour array or a stop count that
     * does not match makes LinearGradient throw IllegalArgumentException.
     */
    private void inflate() {
        int[] colors = getColors();
        float[] positions = getPositions();

        if (colors.length == 1)
            setBackgroundColor(getColors()[0]);
        else
            setGradient(colors, positions);
    }

    /**
     * Each resize makes a new gradient from the top edge (0) to the current height, so the stops
     * stretch with the view.
     */
    private void setGradient(final int[] colors, final float[] positions) {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, 0, height,
                        colors,
                        positions, Shader.TileMode.REPEAT);
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);

        setBackground(paint);
    }

    /**
     * Converts percentages to fractions: 0, 50, 100 become 0, 0.5, 1.
     */
    private float[] getPositions() {
        int[] positionsPercents = getResources().getIntArray(R.array.loading_view_bg_positions);

        float[] positions = new float[positionsPercents.length];
        for (int i = 0; i < positions.length; i ++)
            positions[i] = positionsPercents[i] / 100f;
        return positions;
    }

    private int[] getColors() {
        return getResources().getIntArray(R.array.loading_view_bg_colors);
    }
}
