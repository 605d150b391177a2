/*
 * Shows one frame of a sprite-sheet slice at a time, stretched to the widget's size, and steps
 * through frames with timed animations. The frame index maps to a grid cell, in row or column
 * order by orientation, optionally narrowed by a clip. That cell becomes a cached image region
 * that paint scales into the bounds. Frame order and timing come from a script string of
 * semicolon-separated actions, or from a default script that loops over every frame. Each step is
 * a delay that sets the current frame when it begins.
 */
package com.bralevo.ngm.uicore.widget.animation;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

@Deprecated
public class SpriteAnimation extends Region {

    private Slice sprite;
    private Bounds frameClip;

    /**
     * Frame size in slice pixels; every grid cell is this size, and any slice remainder that does
     * not fill a whole cell is never shown.
     */
    protected int frameWidth, frameHeight;
    protected Insets frameInsets;
    protected int framesCount;
    /**
     * Index used by spriteOffset; it must lie between 0 and framesCount - 1 whenever a frame is
     * painted.
     */
    protected int currentFrame;
    int DEFAULT_DURATION = 1000;
    private int duration = DEFAULT_DURATION;
    private Animation animations;
    private Orientation animationOrientation = Orientation.LANDSCAPE;

    /**
     * Offset used for the cached spriteRegion, compared with the newly computed offset to skip
     * rebuilding the region when the frame has not moved.
     */
    private IPoint2D oldOffset;
    private Image.Region spriteRegion;

    public SpriteAnimation() {
        super();
    }

    /**
     * Checks run before any field is set, so a rejected slice leaves nothing half built. duration
     * already holds the default here, so the default script spans 1000 per loop.
     */
    public SpriteAnimation(Slice sprite, int frameWidth, int frameHeight) {
        super();
        if (sprite == null) {
            throw new IllegalArgumentException("Expected sprite slice, null given.");
        }
        if (sprite.width() < frameWidth || sprite.height() < frameHeight) {
            throw new IllegalArgumentException("Frame dimensions  ["+frameWidth+"x"+frameHeight+"] "
                    + "exceed the sprite slice dimensions [" + sprite.width() + "x" + sprite.height() + "]");
        }
        if ((int) sprite.width() % frameWidth != 0) {
            Logger.warn("Slice width (" + sprite + ") is not divisible by frame width (" + frameWidth + "). "
                    + "The reminder of animation image will be omitted and won't appear during animation");
        }
        if ((int) sprite.height() % frameHeight != 0) {
            Logger.warn("Slice height (" + sprite + ") is not divisible by frame height (" + frameHeight + "). "
                    + "The reminder of animation image will be omitted and won't appear during animation");
        }
        this.sprite = sprite;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        frameInsets = Insets.EMPTY;
        framesCount = getMaxFramesCount();
        animations = getDefaultScript();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Slice and frame size are read before setFramesCount, which checks against the grid they
        // define. Orientation falls back to PORTRAIT here, while the constructors keep LANDSCAPE.
        super.setup(cfg);
        sprite = Resources.slice(cfg.getString("slice"));
        IPoint2D frameSize = JMM.point2D(cfg.get("frame"));
        frameWidth = (int) frameSize.x();
        frameHeight = (int) frameSize.y();
        setFrameInsets(new Insets(cfg.get("frame-insets")));
        setFramesCount(cfg.getInt("length", getMaxFramesCount()));
        setDuration(cfg.getInt("duration", DEFAULT_DURATION));
        if (cfg.contains("bounds")) {
            frameClip = new Bounds(cfg.get("bounds"));
        }
        animationOrientation = Orientation.parse(cfg.getString("orientation"), Orientation.PORTRAIT);
        // setFramesCount already built a default script, but before setDuration ran. Rebuilding
        // here gives the default script the configured duration.
        if (cfg.contains("script")) {
            this.animations = parseScript(cfg.getString("script"));
        } else {
            animations = getDefaultScript();
        }
    }

    public boolean isReady() {
        return sprite != null && sprite.getImage().isReady();
    }

    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }

    public void setScript(String script) {
        // The old script is stopped before it is replaced, so it cannot keep setting frames.
        animations.stop();
        this.animations = parseScript(script);
    }

    @Override
    public boolean isAnimating() {
        return animations.isActive();
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        animations.setAnimationHandler(handler);
    }

    private void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void stopAnimation() {
        animations.stop();
    }

    public void clipFrame(Bounds bounds) {
        // Clip bounds are in frame-local coordinates and must fit inside one frame; null removes
        // the clip.
        if (bounds != null && (bounds.maxX() > frameWidth || bounds.maxY() > frameHeight)) {
            throw new IllegalArgumentException("Can't make a a clipFrame with given arguments ("+bounds+"), as "
                    + "it is out of animation frame bounds ("+frameWidth+"x"+frameHeight+").");
        }
        frameClip = bounds;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // Insets are trimmed from the frame before scaling, and the image is drawn shifted by the
        // scaled left and top insets and enlarged by the scaled inset sizes, so only the inner
        // part fills the widget. Example: frame width 100, insets 10 and 10, widget width 160 give
        // scaleX 2, x -20 and drawn width 200.
        float scaleX = width() / (frameWidth - frameInsets.width());
        float scaleY = height() / (frameHeight - frameInsets.height());
        Image image = getSpriteRegion();
        g2d.drawImage(image,
                -frameInsets.left() * scaleX,
                -frameInsets.top() * scaleY,
                frameInsets.width() * scaleX + this.width(),
                frameInsets.height() * scaleY + this.height());
    }

    /**
     * One region is reused across frames. It is created on first use with the frame or clip size,
     * and later only rebounded when the offset differs from oldOffset.
     */
    protected Image getSpriteRegion() {
        IPoint2D offset = spriteOffset();
        if (!offset.equals(oldOffset) || spriteRegion == null) {
            if (frameClip == null) {
                if (spriteRegion == null) {
                    spriteRegion = sprite.getImage().subImage(offset.x() - sprite.x(), offset.y() - sprite.y(), frameWidth, frameHeight);
                } else {
                    spriteRegion.setBounds(offset.x(), offset.y(), frameWidth, frameHeight);
                }
            } else {
                if (spriteRegion == null) {
                    spriteRegion = sprite.getImage().subImage(offset.x() - sprite.x(), offset.y() - sprite.y(), frameClip.width(), frameClip.height());
                } else {
                    // spriteOffset already adds the clip origin, so the raw offset is used here too.
                    spriteRegion.setBounds(offset.x(), offset.y(), frameClip.width(), frameClip.height());
                }
            }
            oldOffset = offset;
        }
        return spriteRegion;
    }

    @Override
    public void destroy() {
        // The cached region is dropped and the slice image released before the parent teardown.
        spriteRegion = null;
        sprite.releaseImage();
        super.destroy();
    }

    public final void setFramesCount(int framesCount) {
        // 0 up to the number of whole cells in the slice is accepted; larger counts would point
        // past the grid.
        if (framesCount < 0 || framesCount > getMaxFramesCount()) {
            throw new IllegalArgumentException("Illegal count of frames");
        }
        this.framesCount = framesCount;
        // The default script is rebuilt for the new count, so it steps only through frames that
        // exist. As in setScript, the old one is stopped first.
        if (animations != null) {
            animations.stop();
        }
        animations = getDefaultScript();
    }

    private IPoint2D spriteOffset() {
        if (currentFrame < 0 || currentFrame >= framesCount) {
            throw new IllegalStateException(
                    "Current frame index [" + currentFrame + "] is out of bounds [0, " + (framesCount - 1) + "]");
        }
        // Integer division counts whole cells only. Horizontal orientation walks rows left to
        // right, vertical walks columns top to bottom. Example with 4 rows and 4 columns, frame 6:
        // horizontal gives column 2, row 1; vertical gives column 1, row 2.
        int rows = (int) sprite.height() / frameHeight;
        int columns = (int) sprite.width() / frameWidth;

        int column, row;

        if (animationOrientation.isHorizontal()) {
            column = currentFrame % columns;
            row = currentFrame / columns;
        } else {
            column = currentFrame / rows;
            row = currentFrame % rows;
        }

        // Cell offsets are added to the slice origin because the slice sits inside a larger image;
        // a clip origin is added on top.
        int hOffset = (int) sprite.x() + frameWidth * column;
        int vOffset = (int) sprite.y() + frameHeight * row;

        float x = hOffset + (frameClip == null ? 0 : frameClip.minX());
        float y = vOffset + (frameClip == null ? 0 : frameClip.minY());

        return new Point2D(x, y);
    }

    private int getMaxFramesCount() {
        // Example: a 400x200 slice with 100x50 frames gives 4 columns and 4 rows, 16 frames.
        int cols = (int) sprite.width() / frameWidth;
        int rows = (int) sprite.height() / frameHeight;
        return cols * rows;
    }

    @Override
    protected String toStringParams() {
        return "animating=" + isAnimating()
                + ", currentFrame=" + currentFrame
                + ", duration=" + duration
                + ", frameHeight=" + frameHeight
                + ", frameWidth=" + frameWidth
                + ", framesCount=" + framesCount
                + ", sprite=" + sprite;
    }

    public void setCurrentFrame(int frame) {
        // The cache is invalidated only on an actual change, so steps that repeat a frame cause no
        // redraw request.
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateCache();
        }
    }

    /**
     * One ascending pass over all frames, from 0 to framesCount - 1, lasting duration and repeated
     * without end; MAX_VALUE is the marker parseAction reads as endless.
     */
    protected Animation getDefaultScript() {
        SpriteScript spriteScript = new SpriteScript();

        spriteScript.duration = duration;
        spriteScript.multiplier = Integer.MAX_VALUE;
        spriteScript.from = 0;
        spriteScript.to = framesCount - 1;

        return parseAction(spriteScript);
    }

    protected Animation parseScript(String script) {
        // Each semicolon-separated action becomes its own repeat block, and the blocks play one
        // after another in the order written.
        String actionScript[] = script.split("\\;");
        Animation.Sequence sequence = null;

        if (actionScript.length > 0) {
            sequence = new Animation.Sequence();
            for (String action : actionScript) {
                SpriteScript spriteScript = SpriteScript.partFilmBit(action);
                sequence.add(parseAction(spriteScript));
            }
        }

        return sequence;
    }

    protected Animation parseAction(SpriteScript spriteScript) {
        List<Integer> listToSequence = new ArrayList<Integer>();
        // A range is expanded inclusively in either direction, so 5 to 2 yields 5, 4, 3, 2. An
        // explicit list is used as written, duplicates included.
        if (spriteScript.isIncrement()) {
            if (spriteScript.from < spriteScript.to) {
                for (int i = spriteScript.from; i <= spriteScript.to; i++) {
                    listToSequence.add(i);
                }
            } else {
                for (int i = spriteScript.from; i >= spriteScript.to; i--) {
                    listToSequence.add(i);
                }
            }
        } else {
            listToSequence.addAll(spriteScript.seq);
        }

        // Forming array of frames
        int oneDuration = spriteScript.duration / listToSequence.size();
        // The action's duration is split evenly with integer division, so any remainder is lost.
        // Example: 1000 over frames 0 to 5 gives 166 per frame and 996 per pass.
        Animation.Sequence actionAnimation = new Animation.Sequence();
        for (Integer frame : listToSequence) {
            actionAnimation.add(new OneFrame(oneDuration, frame));
        }

        // MAX_VALUE selects the endless repeat; any other multiplier is passed as the repeat
        // count.
        if (spriteScript.multiplier == Integer.MAX_VALUE) {
            return new Animation.Repeat(actionAnimation);
        } else {
            return new Animation.Repeat(actionAnimation, spriteScript.multiplier);
        }
    }

    @Override
    public void startAnimation() {
        animations.start();
    }
    
    public void setFrameInsets(Insets insets) {
        this.frameInsets = insets;
    }

    /**
     * A delay that shows its frame when init runs and then holds it for its duration.
     */
    class OneFrame extends Animation.Delay {

        private int frame;

        /**
         * Leaves frame at 0.
         */
        private OneFrame(float duration) {
            super(duration);
        }
        
        public OneFrame(float duration, int frame) {
            super(duration);
            this.frame = frame;
        }

        @Override
        protected void init(float time) {
            super.init(time);
            SpriteAnimation.this.setCurrentFrame(frame);
        }

    }

    /*
     * Script format, actions separated by ";":
     * [~:10] - always repeat, duration 10
     * [5:10] - multiplier 5, duration 10
     * 
     * (0>5) - series from 0 to 5
     * (5<0) - series from 0 to 5 (trick way)
     * (1,5,3) - series by listing of frames
     * 
     * [~:10]*(0>15);[~:10]*(15>0) - just an example
     * */
    static class SpriteScript {

        int duration;
        int multiplier;
        int from = -1;
        int to = -1;
        List<Integer> seq = new ArrayList<Integer>();

        /**
         * Range mode holds whenever no explicit list was parsed; from and to stay -1 until a range
         * sets them.
         */
        public boolean isIncrement() {
            return seq.isEmpty();
        }

        /**
         * Both parts must be joined by "*" and may come in either order. A part without "(" is
         * read as the bracketed multiplier and duration, and any other part as the frame series.
         * Example: "[3:600]*(0>5)" gives multiplier 3, duration 600, frames 0 to 5.
         */
        public static SpriteScript partFilmBit(String bit) {
            SpriteScript res = new SpriteScript();

            if (!bit.contains("*")) {
                throw new RuntimeException("Can't find spliter \"*\" for multiplier");
            }

            String bitArray[] = bit.split("\\*");
            for (String part : bitArray) {
                if (!part.contains("(")) {
                    part = part.substring(part.indexOf("[") + 1, part.indexOf("]"));
                    parseDurationRepeat(part, res);
                } else {
                    part = part.substring(part.indexOf("(") + 1, part.indexOf(")"));
                    parseSequence(part, res);
                }
            }

            return res;
        }

        public static void parseSequence(String part, SpriteScript bit) {
            // Commas are tested first, so a list wins over range signs. Values go straight to
            // Integer.parseInt, which throws on spaces such as "1, 5".
            if (part.contains(",")) {
                String parts[] = part.split("\\,");
                for (String partint : parts) {
                    bit.seq.add(Integer.parseInt(partint));
                }
            } else if (part.contains(">")) {
                String partsTo[] = part.split("\\>");
                if (partsTo.length > 0) {
                    bit.from = Integer.valueOf(partsTo[0]);
                    bit.to = Integer.valueOf(partsTo[1]);
                }
            } else if (part.contains("<")) {
                // With "<" the right-hand number is the start, so "5<0" gives from 0 and to 5.
                String partsFrom[] = part.split("\\<");
                if (partsFrom.length > 0) {
                    bit.to = Integer.valueOf(partsFrom[0]);
                    bit.from = Integer.valueOf(partsFrom[1]);
                }
            } else {
                throw new RuntimeException("Can't parse sequance of frame: "+part);
            }
        }

        public static void parseDurationRepeat(String part, SpriteScript bit) {
            if (!part.contains(":")) {
                throw new RuntimeException("Undefined symbol \":\" in: " + part);
            }
            String intParts[] = part.split("\\:");
            if (intParts.length > 0) {
                // A "~" anywhere in the first field means endless repeat; otherwise it must be an
                // integer. The field after ":" is the duration of one pass.
                if (intParts[0].contains("~")) {
                    bit.multiplier = Integer.MAX_VALUE;
                } else {
                    bit.multiplier = Integer.valueOf(intParts[0]);
                }
                bit.duration = Integer.valueOf(intParts[1]);
            }
        }
    }
}
