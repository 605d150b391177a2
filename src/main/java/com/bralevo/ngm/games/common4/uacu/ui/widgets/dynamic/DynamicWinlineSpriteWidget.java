/*
 * Animated winline widget: a Sprite whose frames each hold an image region. It exposes the same
 * mesh data and mask rectangles as the image variant, for DynamicWinlines to draw. The current
 * sprite frame doubles as the image index, so DynamicWinlines picks the matching row of sxys as
 * the animation advances. Its frames' paint is empty, so the drawing is left to DynamicWinlines.
 */
package com.bralevo.ngm.games.common4.uacu.ui.widgets.dynamic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

public class DynamicWinlineSpriteWidget extends Sprite implements IWinlineWidget {
    private float[] uv;
    private float[][] sxys;
    private int[] indices;
    private Image.Region[] images;
    private List<Rectangle> maskRectangleList = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("transformer")) {
            getTransformer().setScale(getTransformer().getScaleX(), getTransformer().getScaleY());
        }
    }

    @Override
    public Image.Region[] getAllSubImages() {
        // Filled from the frames present at the first call; frames added afterwards are not
        // included.
        if (images == null) {
            images = new Image.Region[frames.size()];
            for (int i = 0; i < images.length; i++) {
                // Each entry is the image of the slice most recently added to that frame.
                images[i] = ((DynamicWinlineSpriteWidget.WinlineSpriteFrame) frames.get(i)).getCurrentImage();
            }
        }
        return images;
    }

    @Override
    public Image.Region getSubImage() {
        // The cast holds for frames built by createFrame below.
        DynamicWinlineSpriteWidget.WinlineSpriteFrame curFrame = ((DynamicWinlineSpriteWidget.WinlineSpriteFrame) frames.get(getCurrentFrame()));
        return curFrame.getCurrentImage();
    }

    @Override
    public int getCurrentImageIndex() {
        // DynamicWinlines uses this value to index sxys, so sxys needs one row per frame; for
        // example, frame 2 draws with sxys[2].
        return getCurrentFrame();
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
    public int[] getIndices() {
        return indices;
    }

    @Override
    public void setIndices(int[] indices) {
        this.indices = indices;
    }

    @Override
    public List<Rectangle> getMaskRectangleList() {
        return maskRectangleList;
    }

    @Override
    public Frame createFrame(Slice slice, IPoint2D frameSize, IPoint2D offset, Insets border, Insets insets) {
        // Overridden so that each frame keeps its slice, which getSubImage and getAllSubImages
        // read.
        return new DynamicWinlineSpriteWidget.WinlineSpriteFrame(slice, frameSize, offset, border, insets);
    }

    public class WinlineSpriteFrame extends Sprite.Frame {
        protected Slice slice;

        public WinlineSpriteFrame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets) {
            super(slice, size, offset, border, insets);
            this.slice = slice;
        }

        @Override
        public void addSlice(Slice slice) {
            super.addSlice(slice);
            // Keeps only the latest slice, so a frame with several slices reports the last one as
            // its image.
            this.slice = slice;
        }

        protected Image.Region getCurrentImage() {
            return (Image.Region) slice.getImage();
        }

        @Override
        public void paint(G2D g2d, float x, float y, float w, float h, Repetition.XY repeat) {

        }
    }
}
