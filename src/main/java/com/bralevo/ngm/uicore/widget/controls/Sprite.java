/*
 * Displays one frame at a time from a set of image slices and animates which frame is shown.
 * Frames come either from sprite sheets, where the inner Frame cuts each slice into a grid of
 * cells of frame size and numbers the cells across all slices, or from a list of single-slice
 * Frame objects built from the "frames" config. The current index lives in a plain int until
 * currentFrameProperty is first called, and from then on in an IntegerProperty. Each change of
 * index is clamped to the frame count and reselects the cell, shifted by startFrame. Text scripts
 * are parsed by SpriteScript into a serial TweenSet of sprite tweens, and startSpriteAnimation
 * runs one at a time.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.animation.tween.TweenSprite;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.fill.Repetition;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.ArrayList;
import java.util.List;

import playn.core.Image;

public class Sprite extends Region {

    /**
     * Default script: repeats forever, one pass per 1000 ms, running from frame 0 to 100% of the
     * frames.
     */
    protected static final String DEFAULT_SCRIPT = "[~:1000]*(0>100%)";
    /**
     * Per-frame Frame objects from the "frames" config. While this list is non-empty it takes
     * precedence over the sheet-based frame for painting, counting and aspect ratio.
     */
    protected final List<Frame> frames = new ArrayList<Frame>();
    /**
     * Sheet-based frame whose slices are split into cells. It also holds the shared frame size,
     * insets, border, clip and repeat settings that setupFrames and paintFrame read.
     */
    private final Frame frame = new Frame();
    private Orientation orientation = Orientation.PORTRAIT;
    /**
     * Offset added to the current index before a cell is selected; for example, current 3 with
     * startFrame 2 selects cell 5.
     */
    private int startFrame = 0;

    /**
     * Animation limit: when frameLimit is not -1 limits to frameLimit, else uses full length of slices;
     */
    private int frameLimit = -1;

    /**
     * Created lazily by currentFrameProperty. Once it exists it holds the current index, not
     * _curFrame.
     */
    private IntegerProperty curFrame;

    /**
     * Current index while curFrame is null; -1 means nothing is painted.
     */
    private int _curFrame = -1;

    /**
     * Angle given to the G2D rotation in Frame.paint for single-slice frames; 0 skips rotation.
     */
    protected float rotation = 0;

    /**
     * Point of the drawn image that rotateTransform rotates about.
     */
    protected Pos rotationPivotPos = Pos.TOP_LEFT;

    /**
     * Horizontal scale for single-slice frames; 0 leaves that axis unscaled, as 1 does.
     */
    protected float xScale = 0;

    protected float yScale = 0;

    /**
     * Tween built from the "script" setting; it is started only on demand by startSpriteAnimation.
     */
    private TweenAnimation spriteTween;

    /**
     * Animation currently running; it is cleared when it ends, is cancelled or is stopped.
     */
    private Animation activeAnimation;

    /**
     * Reused by getCurrentSlice, so every call overwrites the slice the previous call returned.
     */
    private Slice tempSlice = new Slice();

    public Sprite() {
        super();

        // Installs the default script as the sprite tween without starting it.
        setScript(DEFAULT_SCRIPT);

        /*
        sets aspect ratio to "computed" constant
         */
        setAspectRatio(-1f);
    }

    /**
     * Orientation is set before the slices because setSlices selects frame 0, and the cell
     * position of that selection depends on orientation.
     */
    public Sprite(Orientation orientation, Slice... slices) {
        this();

        setOrientation(orientation);
        setSlices(slices);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Frame settings are applied before frames or slices are read, since setupFrames copies
        // size, border and insets from this frame into every frame it creates.
        Frame frame = getFrame();

        if (cfg.contains(CFG.FRAME_SIZE))
            frame.setSize(JMM.point2D(cfg.get(CFG.FRAME_SIZE)));

        if (cfg.contains(CFG.FRAME_REPEAT))
            frame.setRepeat(Repetition.XY.parse(cfg.getString(CFG.FRAME_REPEAT), Repetition.XY.STRETCH));

        if (cfg.contains(CFG.FRAME_BORDER))
            frame.setBorder(new Insets(cfg.get(CFG.FRAME_BORDER)));

        if (cfg.contains(CFG.FRAME_INSETS))
            frame.setInsets(new Insets(cfg.get(CFG.FRAME_INSETS)));

        if (cfg.contains(CFG.FRAME_CLIP))
            frame.setClip(new Insets(cfg.get(CFG.FRAME_CLIP)));

        /*
        Get list of frames from JM Array
        supports for array elements such as Object { id: String, offset: Point2D }
         */
        if (cfg.contains(CFG.FRAMES)) // array of frames
            setupFrames(cfg.get(CFG.FRAMES), frame.getSize(), frame.getBorder(), frame.getInsets());
        else {
            // Orientation must be set before setupSlices, because its selection of frame 0
            // computes the cell offset from the orientation.
            if (cfg.contains(CFG.ORIENTATION))
                setOrientation(Orientation.parse(cfg.getString(CFG.ORIENTATION), Orientation.PORTRAIT));

            if (cfg.contains(CFG.SLICES))
                setupSlices(cfg.get(CFG.SLICES));
        }

        if (cfg.contains(CFG.FRAME_START))
            setStartFrame(cfg.getInt(CFG.FRAME_START));

        // Start and limit are set before the current index, whose clamp uses getFramesCount. The
        // index must also come after the frames: with no frames the count is 0, so any index would
        // clamp to -1.
        if (cfg.contains(CFG.FRAME_LIMIT))
            setFrameLimit(cfg.getInt(CFG.FRAME_LIMIT));

        /*
        NOTE: this call must be after set up frames
         */
        if (cfg.contains(CFG.FRAME_CURRENT))
            setCurrentFrame(cfg.getInt(CFG.FRAME_CURRENT));

        // These replace the default tween set in the constructor. "script" is stored for
        // startSpriteAnimation, while "script-tween" is passed to setAnimation.
        if (cfg.contains(CFG.SCRIPT))
            setScript(cfg.getString(CFG.SCRIPT));

        if (cfg.contains(CFG.SCRIPT_TWEEN))
            setScriptTween(cfg.getString(CFG.SCRIPT_TWEEN));

        // "rotate" is a unit value that setRotation converts to radians; "pivotPos" falls back to
        // TOP_LEFT.
        if (cfg.contains("rotate")) setRotation(
                UnitValue.parse(cfg.getString("rotate")),
                Pos.parse(cfg.getString("pivotPos"), Pos.TOP_LEFT));

        // Only the numeric value of the scale is kept; its unit is dropped.
        if (cfg.contains("xScale")) setXScale(UnitValue.parse(cfg.getString("xScale")).getValue());
        if (cfg.contains("yScale")) setYScale(UnitValue.parse(cfg.getString("yScale")).getValue());
        // The constructor's -1 marks the ratio as computed, so it is replaced here from the frame
        // size minus insets once the frames are known.
        if (isAspectRatioComputed()) {
            setAspectRatio(computeAspectRatio());
        }
    }

    /**
     * Builds one Frame per entry of the "frames" array. An entry may be a plain slice id, or an
     * object with "id" and an optional "offset" that shifts where that slice is painted. Unknown
     * ids are reported and skipped, so the list can be shorter than the array, and all frames
     * share the given size, border and insets.
     */
    private void setupFrames(JMNode cfg, IPoint2D frameSize, Insets border, Insets insets) {
        JMArray<JMNode> slices = JMHelper.asArray(cfg);
        for (int i = 0; i < slices.size(); i++) {

            String sliceId;
            // The offset stays (0, 0) for plain string entries and for objects without "offset".
            IPoint2D offset = new Point2D(0, 0);
            if (slices.isObject(i)) {

                JMObject<JMNode> sliceData = JMM.toObject(slices.get(i));
                offset = JMM.point2D(sliceData.get("offset"), offset);
                sliceId = sliceData.getString("id");
            } else {
                sliceId = slices.getString(i, null);
            }

            if (!Resources.hasSlice(sliceId)) {
                error("[Sprite] Undefined sliceId: " + sliceId, null);
                continue;
            }

            frames.add(createFrame(Resources.slice(sliceId), frameSize, offset, border, insets));
        }

        // With at least one frame the index is set to 0 so the first entry is shown; an empty list
        // leaves the current index unchanged.
        if (frames.isEmpty()) {
            error("Slice list is empty", null);
        } else {
            setCurrentFrame(0);
        }
    }

    /**
     * Overridable factory for entries of the frames list; the given offset becomes the paint
     * offset of the new frame.
     */
    public Frame createFrame(Slice slice, IPoint2D frameSize, IPoint2D offset, Insets border, Insets insets) {
        return new Frame(slice, frameSize, offset, border, insets);
    }

    @Override
    public Float computeAspectRatio() {
        // Uses the first entry of the frames list when there is one, otherwise the sheet frame;
        // for example, frame size 64x32 with empty insets gives 2.0.
        return (frames.isEmpty() ? getFrame() : frames.get(0)).getAspectRatio();
    }

    /**
     * Accepts an array of slice ids, or a single value taken as one id; any other node yields no
     * ids and so the empty-list error. Known slices replace the sheet frame's slices, and unknown
     * ids are reported and skipped.
     */
    private void setupSlices(JMNode cfg) {

        List<Slice> sliceList = new ArrayList<Slice>();

        String[] sliceIds = new String[0];

        if (JMHelper.isArray(cfg))
            sliceIds = JMM.stringArray(cfg);
        else if (JMHelper.isValue(cfg))
            sliceIds = new String[] {((JMValue)cfg).asText()};

        for (String sliceId : sliceIds) {

            if (!Resources.hasSlice(sliceId)) {
                error("Undefined sliceId: " + sliceId, null);
                continue;
            }

            sliceList.add(Resources.slice(sliceId));
        }

        if (sliceList.isEmpty()) {
            error("Slice list is empty", null);
        } else {
            setSlices(sliceList);
        }
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        // The frame's bounds are the local box (0, 0, width, height), merged into the region's
        // bounds only when the bounds type applies to this widget.
        Bounds bounds = super.getGraphicBounds(type);
        if (type.isApplicable(this)) {
            Bounds lb = new Bounds(0, 0, width(), height());
            bounds.merge(frame.getGraphicBounds(lb));
        }

        return bounds;
    }

    /**
     * Frame offset value.
     *
     * @return frame offset
     */
    public int getStartFrame() {
        return startFrame;
    }

    /**
     * Sets frame offset
     *
     * @param startFrame frame offset
     */
    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
        // Reselects the cell so the new offset takes effect at once with the same current index.
        invalidateCurrentFrame();
    }

    /**
     * Maximum number of frames to display. Default -1, meaning slices' length.
     *
     * @return frameLimit
     */
    public int getFrameLimit() {
        return frameLimit;
    }

    /**
     * Sets frame movie length from startFrame offset. By default is -1, meaning slices' length.
     *
     * @param frameLimit movie extent
     */
    public void setFrameLimit(int frameLimit) {
        // Unlike setStartFrame, this does not reselect; it only changes what getFramesCount
        // returns afterwards.
        this.frameLimit = frameLimit;
    }

    /**
     * Gets number of frames, limited by frame.limit.
     */
    public int getFramesCount() {
        if (frame == null) return 0;
        
        // With a frames list its size is returned, and both limit and startFrame are ignored.
        // Otherwise the count is the cells left after startFrame, capped by the limit: 12 cells,
        // startFrame 2 and limit -1 give min(12, 10) = 10, while limit 5 gives 5.
        if (frames.isEmpty() == false) return frames.size();

        int realLast = frame.getLast();
        int lim = getFrameLimit();
        if (lim == -1) lim = realLast;
        return Math.min(lim, realLast - getStartFrame());
    }

    /**
     * Sets slices source to get frames.
     *
     * @param slices slices
     */
    public void setSlices(Slice... slices) {
        // Drops all ranges and the single slice; cell numbering is rebuilt lazily on the next
        // select.
        frame.reset();
        for (Slice slice : slices) {
            frame.addSlice(slice);
        }
        // Reselection happens here only if the stored index differs from 0; see setCurrentFrame.
        setCurrentFrame(0);
    }

    /**
     * Sets slices source to get frames.
     *
     * @param slices list of slices
     */
    public void setSlices(List<Slice> slices) {
        frame.reset();
        int size = slices.size();
        for (int i = 0; i < size; i++) {
            frame.addSlice(slices.get(i));
        }
        setCurrentFrame(0);
    }

    /**
     * Frames orientation. Can be vertical or horizontal. By default is PORTRAIT
     *
     * @return Orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * Sets frames orientation
     *
     * @param orientation Orientation
     */
    public void setOrientation(Orientation orientation) {
        // Takes effect at the next selection, since cell offsets are computed in select.
        this.orientation = orientation;
    }

    public Frame getFrame() {
        return frame;
    }

    public IntegerProperty currentFrameProperty() {
        if (curFrame == null) {
            // Seeded with the current plain index; from now on setCurrentFrame writes through this
            // property.
            curFrame = new IntegerProperty(_curFrame) {
                @Override
                protected void updateValue(int newValue) {
                    // Same clamp as setCurrentFrame: with 10 frames, 15 becomes 9 and -5 becomes
                    // -1.
                    int norm = Math.max(-1, Math.min(newValue, getFramesCount() - 1));
                    super.updateValue(norm);
                }

                @Override
                protected void invalidate() {
                    // Each invalidation reselects the cell for the current value and invalidates
                    // the widget cache before the base handling runs.
                    invalidateCurrentFrame();
                    super.invalidate();
                }
            };
        }

        return curFrame;
    }

    /**
     * Gets current frame index
     */
    public int getCurrentFrame() {
        return curFrame == null ? _curFrame : curFrame.getValue();
    }

    public void setCurrentFrame(int frame) {
        // Without the property, the index is compared before it is clamped. With 10 frames and a
        // stored 9, a request for 20 passes the check, clamps to 9 and reselects; a request equal
        // to the stored value does nothing.
        if (curFrame == null) {
            if (_curFrame != frame) {
                _curFrame = Math.max(-1, Math.min(frame, getFramesCount() - 1));
                invalidateCurrentFrame();
            }
        } else {
            // The property clamps in updateValue and reselects in invalidate.
            curFrame.setValue(frame);
        }
    }

    protected void invalidateCurrentFrame() {
        // The sheet frame's cell number is the index plus startFrame. If no range contains it,
        // select returns false and the previous cell stays; the widget cache is invalidated either
        // way.
        frame.select(getCurrentFrame() + getStartFrame());
        invalidateCache();
    }

    /**
     * Sets movie script. Can override animation.
     * look at {@link #setScript(String)}
     *
     * @param script frame movie script
     */
    public void setScriptTween(String script) {
        // Parses the same way as setScript, but hands the result to setAnimation instead of
        // keeping it as the sprite tween.
        setAnimation(parseScript(script));
    }

    /**
     * Sets sprite movie script. Same as "script-tween" but can be controlled by stop or start functions
     * -----------
     * Scripts are presented by ranges of frames at properties lines, separated by ";".
     * In details script is <tt>"[repeat : duration in ms] * (frames range or list)"</tt>
     * where divider filed is marked with "*" symbol, time field marked by "[]" and frame list marked by "()".
     * <br><b>time field</b> describes count of repetition and duration of one animation iteration. If the repetition is infinitely, set "~" symbol
     * instead of exact amount.
     * <br><b>divider</b> splits time field and list of frames.
     * <br><b>frame list</b> describes animation frames. It is simple sequence of frames number starts from 0 and increased by one. List can set by 3 ways:
     * <ul>
     * <li>"a,b,c" - explicit list of frames</li>
     * <li>"start>finish" - list from <tt>start</tt> frame to <tt>finish</tt></li>
     * <li>"finish<start" - list from <tt>start</tt> frame to <tt>finish</tt></li>
     * </ul>
     * <br><b>Examples:</b>
     * <ul>
     * <li><tt>"[~:1000] * (0>100%)"</tt> Infinity repetition show frames from 0 to 100%. One circle last 1 seconds.</li>
     * <li><tt>"[10:200] * (10<20)"</tt>Show frames from 20 to 10 frame. Each repetition duration is 200 ms. Operation will continue 10 times and as result last 2 seconds.</li>
     * </ul>
     *
     * @param script frame movie script
     */
    public void setScript(String script) {
        // Only stores the tween; startSpriteAnimation or startAnimation runs it, and an animation
        // already running keeps going.
        setSpriteAnimation(parseScript(script));
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The frame is drawn after the region's own painting, so it lies on top.
        paintFrame(g2d);
    }

    protected void paintFrame(G2D g2d) {
        // -1 means no frame is chosen, for example after clamping with no frames.
        if (getCurrentFrame() == -1) return;

        // List entries are drawn at the current index without startFrame. The repeat mode always
        // comes from the sheet frame, including for list entries.
        if (frames != null && !frames.isEmpty())
            frames.get(getCurrentFrame()).paint(g2d, 0, 0, width(), height(), frame.getRepeat());
        else
            frame.paint(g2d, 0, 0, width(), height(), frame.getRepeat());
    }

    @Deprecated
    public Slice getCurrentSlice() {
        if (getCurrentFrame() < 0)
            return null;
        if (frames != null && !frames.isEmpty())
            return frames.get(getCurrentFrame()).slice;
        else {
            // select takes the index shifted by startFrame, as in invalidateCurrentFrame.
            frame.select(getCurrentFrame() + getStartFrame());
            // Builds a slice for the current cell: the same image, frame size as both size and
            // original size, and a position equal to the range slice position plus the cell
            // offset.
            Slice curSlice = frame.curSlice;
            tempSlice.setOriginalImage(curSlice.getOriginalImage());
            tempSlice.setOriginalSize(frame.getSize());
            tempSlice.setSize(frame.getSize());
            tempSlice.setPos(curSlice.x() + frame.offset.x() , curSlice.y() + frame.offset.y());
            return tempSlice;
        }
    }

    public boolean isReady() {
        // Returns false as soon as any frame-list slice or any sheet range is not ready; with no
        // slices at all it returns true.
        boolean ready = false;

        if (frames.isEmpty() == false) {
            for (int i = 0, framesSize = frames.size(); i < framesSize; i++) {
                Frame f = frames.get(i);
                if (f.slice.isReady() == false) return ready;
            }
        }

        List<Frame.RangeSlice> ranges = frame.ranges;
        for (int i = 0, rangesSize = ranges.size(); i < rangesSize; i++) {
            Slice range = ranges.get(i);
            if (range.isReady() == false) return ready;
        }

        ready = true;
        return ready;
    }

    public void setRotation(UnitValue rotationUnit, Pos pivotPos) {
        // The unit value is converted to Unit.RAD before it is stored.
        Float from = rotationUnit.value(0f, 1f, Unit.RAD);
        setRotation(from, pivotPos);
    }

    /**
     * Only stored; it takes effect on the next paint of a single-slice frame.
     */
    public void setRotation(Float rotation, Pos pivotPos) {
        this.rotationPivotPos = pivotPos;
        this.rotation = rotation;
    }

    /**
     * 0 means unscaled on that axis; see Frame.paint.
     */
    public void setXScale(float xScale) {
        this.xScale = xScale;
    }

    public void setYScale(float yScale) {
        this.yScale = yScale;
    }

    @Override
    public Property getPropertyAccessor(String property) {
        // "frame.current" in any letter case maps to the lazily created current-frame property;
        // other names go to Region.
        return property.equalsIgnoreCase(CFG.FRAME_CURRENT) ? currentFrameProperty() : super.getPropertyAccessor(property);
    }

    public TweenAnimation getSpriteAnimation() {
        return spriteTween;
    }

    public void setSpriteAnimation(TweenAnimation tween) {
        spriteTween = tween;
    }

    /**
     * Returns false when nothing is running; otherwise it stops the animation and clears the
     * reference.
     */
    public boolean stopSpriteAnimation() {
        if (activeAnimation == null) {
            return false;
        }
        activeAnimation.stop();
        activeAnimation = null;
        return true;
    }

    public boolean startSpriteAnimation() {
        return startSpriteAnimation((AnimationHandler) null);
    }

    /**
     * Uses the tween from setScript or setSpriteAnimation, and returns false only when that tween
     * is null.
     */
    public boolean startSpriteAnimation(AnimationHandler handler) {
        if (spriteTween == null) {
            return false;
        }
        startSpriteAnimation(spriteTween, handler);
        return true;
    }

    @Override
    public void startAnimation() {
        startSpriteAnimation();
    }

    @Override
    public void stopAnimation() {
        stopSpriteAnimation();
    }

    /**
     * Start the tween as sprite animation
     */
    public void startSpriteAnimation(TweenAnimation tween) {
        startSpriteAnimation(tween, null, null);
    }

    /**
     * Start the tween as sprite animation with limitation of repeats
     */
    public void startSpriteAnimation(TweenAnimation tween, Integer repeats) {
        startSpriteAnimation(tween, null, repeats);
    }

    /**
     * Start the tween as sprite animation with handler
     */
    public void startSpriteAnimation(TweenAnimation tween, AnimationHandler handler) {
        startSpriteAnimation(tween, handler, null);
    }

    /**
     * Start the tween as sprite animation with handler and limitation of repeats
     */
    public void startSpriteAnimation(TweenAnimation tween, final AnimationHandler handler, Integer repeats) {
        // Any running animation is stopped first, so a new start replaces it, and a null tween
        // still stops the previous one.
        stopSpriteAnimation();
        if (tween == null) {
            error(new RuntimeException("Try to start NULL tween animation"));
            return;
        }
        activeAnimation = tween.createAnimation(this, repeats);
        // The wrapping handler clears activeAnimation on end or cancel, so stopSpriteAnimation
        // returns false afterwards. It then forwards the event to the caller's handler if one was
        // given.
        activeAnimation.setAnimationHandler(new AnimationHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (handler != null) {
                    handler.onStart();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Cleared before the caller's handler runs, so an animation that handler starts is
                // not wiped out here.
                activeAnimation = null;
                if (handler != null) {
                    handler.onEnd();
                }
            }

            @Override
            public void onCancel() {
                super.onCancel();
                activeAnimation = null;
                if (handler != null) {
                    handler.onCancel();
                }
            }
        });
        activeAnimation.start();
    }

    protected TweenAnimation parseScript(String script) {
        // Chunks separated by ";" run one after another. "[1:500]*(0>3);[~:1000]*(4,6,8)" first
        // gives frames 0 to 3 with repeat 1 and 500 ms, then frames 4, 6, 8 with endless repeat
        // and 1000 ms.
        TweenSet result = new TweenSet(ExecMode.SERIAL);
        String[] chunks = script.split("\\;");
        for (String chunk : chunks) {
            result.addChildren(SpriteScript.parse(chunk).toTween());
        }
        return result;
    }

    /**
     * Sprite script parser.
     */
    protected static class SpriteScript {

        /**
         * Range bounds, used when frameList is null.
         */
        private UnitValue frameFrom;
        private UnitValue frameTo;
        /**
         * Explicit frame list; once it is non-null, toTween uses list mode instead of the range.
         */
        private List<UnitValue> frameList;
        /**
         * Repeat count; -1 when the time field holds "~".
         */
        private int repeat;
        /**
         * Duration of one pass, in ms according to the script description.
         */
        private int duration;

        public TweenAnimation toTween() {
            TweenSprite anim = new TweenSprite();
            // A range becomes from/to on the tween, a list becomes its values; duration and repeat
            // are set in both cases.
            if (isRange())
                anim.setFrom(frameFrom).setTo(frameTo);
            else
                anim.setValues(frameList);

            anim.setDuration(duration).setRepeat(repeat);
            return anim;
        }

        boolean isRange() {
            return frameList == null;
        }

        void addFrame(String frame) {
            if (frameList == null)
                frameList = new ArrayList<UnitValue>();

            frameList.add(UnitValue.parse(frame, Unit.PX));
        }

        void addRange(String from, String to) {
            frameFrom = UnitValue.parse(from, Unit.PX);
            frameTo = UnitValue.parse(to, Unit.PX);
        }

        /**
         * Splits on "*". A part without "(" is read as the time field between "[" and "]", and a
         * part with "(" as the frame list between "(" and ")", so their order does not matter.
         * "[~:1000]*(0>100%)" gives repeat -1, duration 1000 and the range 0 to 100%.
         */
        public static SpriteScript parse(String script) {
            SpriteScript res = new SpriteScript();
            if (!script.contains("*")) {
                throw new RuntimeException("Can't find spliter \"*\" for repeat");
            }
            String[] general = script.split("\\*");
            for (String part : general) {
                if (!part.contains("(")) {
                    String cleared = part.substring(part.indexOf("[") + 1, part.indexOf("]"));
                    parseDurationRepeat(cleared, res);
                } else {
                    String cleared = part.substring(part.indexOf("(") + 1, part.indexOf(")"));
                    parseSequence(cleared, res);
                }
            }
            return res;
        }

        private static void parseSequence(String series, SpriteScript bit) {
            // A comma makes a list and is checked before ">" and "<". "2>6" is a range from 2 to
            // 6, and "10<20" is a range from 20 to 10 because the bounds are swapped. "5>" splits
            // into one part, so no range is set.
            if (series.contains(",")) {
                String[] ss = series.split("\\,");
                for (String part : ss) {
                    bit.addFrame(part);
                }
            } else if (series.contains(">")) {
                String[] parts = series.split("\\>");
                if (parts.length > 1) {
                    bit.addRange(parts[0], parts[1]);
                }
            } else if (series.contains("<")) {
                String[] parts = series.split("\\<");
                if (parts.length > 1) {
                    bit.addRange(parts[1], parts[0]);
                }
            } else {
                throw new RuntimeException("Can't parse frame sequence: " + series);
            }
        }

        /**
         * "3:200" gives repeat 3 and duration 200, and "~" in the first part gives -1. Values that
         * are not integers make Integer.valueOf throw NumberFormatException.
         */
        private static void parseDurationRepeat(String data, SpriteScript bit) {
            if (!data.contains(":")) {
                throw new RuntimeException("Can't find \":\" symbol in: " + data);
            }
            String[] parts = data.split("\\:");
            if (parts.length > 0) {
                bit.repeat = parts[0].contains("~") ? -1 : Integer.valueOf(parts[0]);
                bit.duration = Integer.valueOf(parts[1]);
            }
        }
    }

    /**
     * Config keys read by setup. When "frames" is present, "orientation" and "slices" are ignored.
     */
    public interface CFG extends Region.CFG {

        String SLICES = "slices";
        String FRAMES = "frames";
        String FRAME_SIZE = "frame.size";
        String FRAME_REPEAT = "frame.repeat";
        String FRAME_BORDER = "frame.border";
        String FRAME_START = "frame.start";
        String FRAME_LIMIT = "frame.limit";
        String FRAME_CURRENT = "frame.current";
        String FRAME_INSETS = "frame.insets";
        String FRAME_CLIP = "frame.clip";
        String ORIENTATION = "orientation";
        String SCRIPT = "script";
        String SCRIPT_TWEEN = "script-tween";
    }

    /**
     * Either paints one whole slice scaled to the widget (slice set by the five-argument
     * constructor), or holds range slices cut into cells of size, numbered consecutively across
     * ranges. select picks the range and cell offset for a number, and paint draws that region.
     * Being an inner class, it reads the sprite's orientation, rotation and scale.
     */
    public class Frame {

        /**
         * Sheet ranges; cell numbers run through them in list order.
         */
        private List<RangeSlice> ranges = new ArrayList<RangeSlice>();
        /**
         * When non-null and ready, paint draws this whole slice instead of a cell.
         */
        private Slice slice;
        private Insets insets = Insets.EMPTY;
        private Insets border = Insets.EMPTY;
        private Insets clip = Insets.EMPTY;
        /**
         * Source position of the selected cell inside curSlice, set by calcOffset.
         */
        private Point2D offset = new Point2D();
        private Point2D size = new Point2D();
        /**
         * Where a single slice is painted relative to the frame box, before scaling; set only by
         * the five-argument constructor.
         */
        private IPoint2D paintOffset;
        private RangeSlice curSlice;
        /**
         * True after ranges or size change; getLast and select recompute the numbering first.
         */
        private boolean isRangesDirty;
        /**
         * Last number passed to select that matched a range; paint retries it when the ranges are
         * stale.
         */
        private int curFrame = 0;
        /**
         * Total number of cells across all ranges, as of the last recalcRanges.
         */
        private int lastFrame = 0;
        private Repetition.XY repeat = Repetition.XY.STRETCH;

        public Frame() {
        }

        public Frame(Slice slice, IPoint2D size, IPoint2D offset, Insets border, Insets insets) {
            this.slice = slice;
            this.paintOffset = offset;
            setSize(size);
            setBorder(border);
            setInsets(insets);
        }

        protected Bounds getGraphicBounds(Bounds parent) {
            return parent;
        }

        public void setRepeat(Repetition.XY repeat) {
            this.repeat = repeat;
            invalidateCache();
        }

        public Repetition.XY getRepeat() {
            return repeat;
        }

        public Insets getInsets() {
            return insets;
        }

        public Insets getBorder() {
            return border;
        }

        public Insets getClip() {
            return clip;
        }

        public IPoint2D getSize() {
            return size;
        }

        public void setSize(IPoint2D size) {
            setSize(size.x(), size.y());
        }

        public void setSize(float width, float height) {
            size.set(width, height);
            // Cell counts depend on the size, so the numbering is marked stale.
            invalidateRanges();
        }

        public void setBorder(Insets border) {
            this.border = border;
            invalidateCache();
        }

        public void setInsets(Insets insets) {
            this.insets = insets;
            invalidateCache();
        }

        public void setClip(Insets clip) {
            this.clip = clip;
            invalidateCache();
        }

        public void addImage(Image image, float width, float height) {
            addImage(image, 0, 0, width, height);
        }

        public void addImage(Image image, float x, float y, float width, float height) {
            // Coordinates are truncated to int; for example, 10.7 becomes 10.
            addRangeSlice(new RangeSlice(image, (int) x, (int) y, (int) width, (int) height));
        }

        public void addSlice(Slice slice) {
            addRangeSlice(new RangeSlice(slice));
        }

        private void addRangeSlice(RangeSlice slice) {
            ranges.add(slice);
            invalidateRanges();
        }

        public void reset() {
            curSlice = null;
            slice = null;
            ranges.clear();
            invalidateRanges();
        }

        public int getLast() {
            if (isRangesDirty) {
                recalcRanges();
            }
            return lastFrame;
        }

        protected Image getImage() {
            return curSlice.getImage();
        }

        protected void invalidateRanges() {
            isRangesDirty = true;
        }

        /**
         * Each range gets floor(width / size.x) columns and floor(height / size.y) rows, and its
         * first cell number follows the previous range's last. A 256x128 slice at size 64x64 gets
         * 4x2 = 8 cells numbered 0 to 7, and the next range starts at 8.
         */
        protected void recalcRanges() {
            lastFrame = 0;
            for (int i = 0, rangesSize = ranges.size(); i < rangesSize; i++) {
                RangeSlice slice = ranges.get(i);
                int cols = MathUtils.ifloor(slice.width() / size.x());
                int rows = MathUtils.ifloor(slice.height() / size.y());
                lastFrame = slice.setParams(lastFrame, cols, rows);
            }
            isRangesDirty = false;
        }

        /**
         * Takes the first range containing the number and computes the cell offset inside it. When
         * no range does, as for -1 or past the last cell, it returns false and leaves curSlice and
         * curFrame unchanged.
         */
        protected boolean select(int cur) {
            if (isRangesDirty) {
                recalcRanges();
            }

            for (int i = 0, rangesSize = ranges.size(); i < rangesSize; i++) {
                RangeSlice rs = ranges.get(i);
                if (!rs.hasFrame(cur)) continue;

                curSlice = rs;
                calcOffset(cur - curSlice.getStartFrame());
                curFrame = cur;
                return true;
            }
            return false;
        }

        /**
         * Horizontal orientation fills a row before moving down; otherwise it fills a column
         * before moving right. With 4 columns, 2 rows and size 64, cell 5 is column 1, row 1
         * (offset (64, 64)) horizontally, and column 2, row 1 (offset (128, 64)) otherwise.
         */
        protected void calcOffset(int frameInSlice) {
            int cols = curSlice.cols;
            int rows = curSlice.rows;
            int col, row;
            if (getOrientation().isHorizontal()) {
                col = frameInSlice % cols;
                row = frameInSlice / cols;
            } else {
                col = frameInSlice / rows;
                row = frameInSlice % rows;
            }
            offset.set(col * size.x(), row * size.y());
        }

        public Float getAspectRatio() {
            IPoint2D size = getSize();
            Insets insets = getInsets();
            // Ratio of the frame size with insets removed from each axis.
            return (size.x() - insets.width()) / (size.y() - insets.height());
        }

        public void paint(G2D g2d, float x, float y, float w, float h, Repetition.XY repeat) {
            if (slice != null && slice.isReady()) {

                IPoint2D size = getSize();
                Insets insets = getInsets();

                // Multipliers map frame units, less insets, to widget pixels. w = 100, size.x = 60
                // and insets width() 10 give 2, so a slice 40 wide is drawn 80 wide.
                float widthMultiplier = w / (size.x() - insets.width());
                float heightMultiplier = h / (size.y() - insets.height());
                float width = widthMultiplier * slice.size().x();
                float height = heightMultiplier * slice.size().y();
                // paintOffset is moved back by the left or top inset and scaled; with offset x 5
                // and left inset 5, posX equals x.
                float posX = x + (paintOffset.x() - insets.left()) * widthMultiplier;
                float posY = y + (paintOffset.y() - insets.top()) * heightMultiplier;

                if (rotation != 0) {
                    rotateTransform(g2d, width, height, w, h, posX, posY);
                }
                // Scale is applied around the image centre. An axis left at 0 keeps its size.
                if (xScale != 0 || yScale != 0) {
                    float xs = xScale != 0 ? xScale : 1;
                    float ys = yScale != 0 ? yScale : 1;
                    // With width 80 and xScale 0.5, posX moves right by 40 - 20 = 20 and the width
                    // becomes 40, so the centre stays in place.
                    posX += width / 2 - xs * width / 2;
                    posY += height / 2 - ys * height / 2;
                    width *= xs;
                    height *= ys;
                }
                // The whole original slice is the source; the border is applied, the insets are
                // not.
                g2d.drawSlice(slice, posX, posY, width, height, getBorder(), Insets.EMPTY, repeat, 0, 0, slice.getOriginalSize().x(), slice.getOriginalSize().y());
            } else if (curSlice != null && curSlice.isReady()) {
                // The source rectangle is the selected cell, and a non-empty clip trims it. Cell
                // offset (64, 0), size 64x64, clip left 2, top 1, width() 4 and height() 2 give
                // source (66, 1, 60, 62).
                float sx = offset.x();
                float sy = offset.y();
                float sw = size.x();
                float sh = size.y();
                if (!clip.isEmpty()) {
                    sx += clip.left();
                    sy += clip.top();
                    sw -= clip.width();
                    sh -= clip.height();
                }
                // Unlike the single-slice path, both border and insets go to drawImage, and
                // rotation and scale are not applied.
                g2d.drawImage(getImage(), x, y, w, h, border, insets, repeat, sx, sy, sw, sh);
            } else if (isRangesDirty) {
                // Nothing is drawable yet; if the numbering is stale, the last selected cell is
                // reselected so a later paint can draw it.
                select(curFrame);
            }
        }

        public void rotateTransform(G2D g2d, float width, float height, float originalWidth, float originalHeight, float posX, float posY) {

            // Insets are rescaled to the drawn width: left 10, right 10, original width 80 and
            // drawn width 200 give 10 / 100 * 200 = 20 on each side.
            float leftInset = getInsets().left() / (getInsets().left() + originalWidth + getInsets().right()) * width;
            float rightInset = getInsets().right() / (getInsets().left() + originalWidth + getInsets().right()) * width;
            float topInset = getInsets().top() / (getInsets().top() + originalHeight + getInsets().bottom()) * height;
            float bottomInset = getInsets().bottom() / (getInsets().top() + originalHeight + getInsets().bottom()) * height;

            float rotatePosX = posX + leftInset;
            float rotatePosY = posY + topInset;
            // The pivot starts at the top left inside the insets and moves by the inner size. With
            // the numbers above, CENTER adds (200 - 40) / 2 = 80, putting the pivot at posX + 100;
            // BASELINE is treated like BOTTOM.
            if (rotationPivotPos.getHpos() == HPos.CENTER) {
                rotatePosX += (width - (leftInset + rightInset)) / 2;
            } else if (rotationPivotPos.getHpos() == HPos.RIGHT) {
                rotatePosX += width - (leftInset + rightInset);
            }
            if (rotationPivotPos.getVpos() == VPos.CENTER) {
                rotatePosY += (height - (topInset + bottomInset)) / 2;
            } else if (rotationPivotPos.getVpos() == VPos.BOTTOM || rotationPivotPos.getVpos() == VPos.BASELINE) {
                rotatePosY += height - (topInset + bottomInset);
            }

            g2d.getTransform().rotateTo(rotation, rotatePosX, rotatePosY);
        }

        /**
         * Slice plus its cell numbering: cells from startFrame up to but not including endFrame,
         * laid out as cols by rows.
         */
        protected class RangeSlice extends Slice {

            int startFrame;
            int endFrame;
            int frames;
            int cols;
            int rows;

            public RangeSlice(Image image, int x, int y, int w, int h) {
                super(image, x, y, w, h);
            }

            public RangeSlice(Slice slice) {
                // Keeps the source resource when present, otherwise only its image; the slice size
                // is copied as both size and original size.
                final ImageResource source = slice.getResource();
                if (source != null) {
                    setResource(source);
                } else {
                    setOriginalImage(slice.getOriginalImage());
                }
                setPos(slice.pos());
                setSize(slice.size());
                setOriginalSize(slice.size());
            }

            /**
             * setParams(8, 3, 2) gives 6 cells and endFrame 14, so hasFrame is true for 8 through
             * 13; the returned end is the next range's start.
             */
            public int setParams(int startFrame, int cols, int rows) {
                this.startFrame = startFrame;
                this.cols = cols;
                this.rows = rows;
                this.frames = cols * rows;
                this.endFrame = frames + startFrame;
                return endFrame;
            }

            public int getStartFrame() {
                return startFrame;
            }

            public int getEndFrame() {
                return endFrame;
            }

            public int getFrames() {
                return frames;
            }

            public boolean hasFrame(int frameNum) {
                return frameNum >= getStartFrame() && frameNum < getEndFrame();
            }
        }
    }

}
