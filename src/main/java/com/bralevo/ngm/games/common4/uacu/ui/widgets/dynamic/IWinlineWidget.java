package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.widget.WidgetTransformer;
import playn.core.Image;

import java.util.List;

/**
 * A winline drawn as an image bent along the line: the lines controller computes the mesh
 * (vertex positions per frame, texture coordinates and triangle indices) and the cells whose
 * frames mask the line; the winlines region draws it with the widget's transform and opacity.
 */
public interface IWinlineWidget {

    Image.Region[] getAllSubImages();

    Image.Region getSubImage();

    int getCurrentImageIndex();

    /**
     * Vertex positions per frame, one float array per frame.
     */
    float[][] getSxys();

    void setSxys(float[][] sxys);

    float[] getUv();

    void setUv(float[] uv);

    /**
     * Triangle indices into the vertex arrays, three per triangle.
     */
    int[] getIndices();

    void setIndices(int[] indices);

    /**
     * Cells whose frames mask the line.
     */
    List<Rectangle> getMaskRectangleList();

    WidgetTransformer getTransformer();

    float getOpacity();

    float height();
}
