/*
 * Draws one PlayN Image stretched over the whole widget, taking its preferred size and auto aspect
 * ratio from the image's width and height. setImage requests layout when the image reports loading
 * success or failure, or at once when the image is cleared, so these sizes are recomputed.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.parents.Region;

import playn.core.Image;
import playn.core.util.Callback;

/**
 * Draws single image inside bounds.
 * Makes it easier to measure by inheriting
 * image aspect ratio.
 */
public class ImageView extends Region {

    private Image image;

    public ImageView() {
        setAspectRatio(-1f);
    }

    public ImageView(playn.core.Image image) {
        this();
        setImage(image);
    }

    /**
     * Resize to the given size
     */
    public void setFitSize(float x, float y) {
        setSize(x, y);
    }

    public playn.core.Image getImage() {
        return image;
    }

    public void setImage(playn.core.Image img) {
        image = img;
        if (image != null) {
            // A layout is requested on either outcome so the image-derived sizes are read again.
            image.addCallback(new Callback<Image>() {

                @Override
                public void onSuccess(Image result) {
                    requestLayout();
                }

                @Override
                public void onFailure(Throwable cause) {
                    requestLayout();
                }
            });
        } else {
            requestLayout();
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        g2d.drawImage(getImage(), 0, 0, width(), height());
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    // Layout

    @Override
    public Float computeAspectRatio() {
        playn.core.Image img = getImage();
        // Example: a 200x100 image gives 2, and no image gives null.
        return img == null ? null : img.width() / img.height();
    }

    @Override
    protected float computePrefWidth(float height) {
        // The preferred sizes read the image directly, so an image must be set.
        return getImage().width();
    }

    @Override
    protected float computePrefHeight(float width) {
        return getImage().height();
    }
}
