/*
 * Single-image winline widget that holds the triangle mesh data (uv coordinates, per-image vertex
 * positions, indices) and the mask rectangles that DynamicWinlines reads to draw it. It exposes
 * its slice's image as its only sub-image, so its image index is always 0.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.WidgetTransformer;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

public class DynamicWinlineImageWidget extends ImageRegion implements IWinlineWidget {
    private float[] uv;
    private float[][] sxys;
    private int[] indices;
    private Image.Region[] images;
    private List<Rectangle> maskRectangleList = new ArrayList<>();

    @Override
    public boolean startTweenAnimation() {
        return super.startTweenAnimation();
    }

    @Override
    public int[] getIndices() {
        return indices;
    }

    @Override
    public float[] getUv() {
        return uv;
    }

    @Override
    public void setUv(float[] uv) {
        this.uv = uv;
    }

    @Override
    public float[][] getSxys() {
        return sxys;
    }

    @Override
    public void setSxys(float[][] sxys) {
        this.sxys = sxys;
    }

    @Override
    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    /**
     * Empty, because the mesh is drawn by DynamicWinlines.paint, not by this widget.
     */
    @Override
    public void paint(G2D g2d) {

    }

    @Override
    public WidgetTransformer getTransformer() {
        return super.getTransformer();
    }

    @Override
    public Image.Region[] getAllSubImages() {
        // Built on the first call; later calls return the same one-element array even if the slice
        // changes.
        if (images == null) {
            images = new Image.Region[]{getSubImage()};
        }
        return images;
    }

    @Override
    public Image.Region getSubImage() {
        return (Image.Region) getSlice().getImage();
    }

    @Override
    public int getCurrentImageIndex() {
        return 0;
    }

    @Override
    public List<Rectangle> getMaskRectangleList() {
        return maskRectangleList;
    }
}
