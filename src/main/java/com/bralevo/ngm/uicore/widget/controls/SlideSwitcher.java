/*
 * A two-state switch whose knob slides along the track, where knob offset 0 is off and 1 is on.
 * Every change to knobOffset re-lays out the knob and the StatePane, whose on and off panels slide
 * with the knob. The selected state lives in a ToggleGroup link, and a selection change snaps the
 * knob to its end unless an animation is moving it. Dragging the knob sets the offset directly.
 * When the interaction ends, the switcher picks the new state, by drag position or by a plain
 * toggle, and animates the knob there.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * Slide switcher control.
 */
public class SlideSwitcher extends Control
        implements Toggle {

    /**
     * Set by the Knob on each move and cleared by the Knob's interaction end if the total movement
     * stayed under the threshold. It is read and then reset by the switcher's onInteractionEnd to
     * choose between the drag result and a plain toggle.
     */
    private boolean knobDragged;
    /**
     * True from animateSwitch until the animation's onEnd. While it is true,
     * invalidateToggleSelect leaves knobOffset alone so the animation alone drives it.
     */
    private boolean animating;

    /**
     * Only the latest switch animation is kept, so a new switch can stop it before starting
     * another that writes knobOffset.
     */
    private Animation.One switchAnimation;

    /**
     * Holds the selected state and group membership. Overriding invalidateSelect routes every
     * selection change into invalidateToggleSelect so the knob follows it.
     */
    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {
        @Override
        public Toggle getOwner() {
            return SlideSwitcher.this;
        }

        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            invalidateToggleSelect();
        }
    };

    //knob offset as fraction (0..1) of the travel from start position
    private FloatProperty knobOffset = new FloatProperty() {
        // Each change, including every animation frame and drag move, runs invalidateKnobOffset
        // and so a full synchronous relayout.
        @Override
        protected void invalidate() {
            super.invalidate();
            invalidateKnobOffset();
        }
    };

    /**
     * LANDSCAPE moves the knob along x and PORTRAIT along y. setOrientation does not trigger a
     * relayout by itself.
     */
    private Orientation orientation = Orientation.LANDSCAPE;

    private Knob knob = new Knob();
    private StatePane statePane = new StatePane();

    /**
     * Clipping hides the parts of the state panels that StatePane places outside the switcher,
     * such as the on panel at a negative position when off.
     */
    public SlideSwitcher() {
        addChildren(statePane, knob);
        setClipped(true);
    }

    public SlideSwitcher(Orientation orientation) {
        this();
        setOrientation(orientation);
    }

    /**
     * Keys are applied in order: orientation, knob config, selected, then toggle group. The group
     * id is resolved through Resources.widgetBundle and cast, so a bundle of another type throws
     * ClassCastException.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.ORIENTATION))
            setOrientation(Orientation.parse(cfg.getString(CFG.ORIENTATION), Orientation.LANDSCAPE));

        if (cfg.contains(CFG.KNOB))
            getKnob().setup(JMM.toObject(cfg.get(CFG.KNOB)));

        if (cfg.contains(CFG.SELECTED))
            setSelected(cfg.getBoolean(CFG.SELECTED));

        if (cfg.contains(CFG.TOGGLE_GROUP)) {
            String groupId = cfg.getString(CFG.TOGGLE_GROUP);
            ToggleGroup group = (ToggleGroup) Resources.widgetBundle(groupId);
            setToggleGroup(group);
        }
    }

    /**
     * The toggle link is active only while the switcher is attached to a stage. On detach it is
     * unlinked before the superclass handles detachment.
     */
    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    public Knob getKnob() {
        return knob;
    }

    public StatePane getStatePane() {
        return statePane;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    /**
     * The knob fills the cross axis and keeps its own size on the travel axis. The offset is
     * clamped to 0..1 and scales the free travel; for example width 100, knob width 40 and offset
     * 0.5 put the knob at x 30.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        float w = width(), h = height();
        final boolean fillWidth = getOrientation() == Orientation.PORTRAIT,
                fillHeight = !fillWidth;
        Layout.resizeInArea(knob, isSnapToPixel(), w, h, Insets.EMPTY, fillWidth, fillHeight, false);

        float offset = Math.max(0, Math.min(1, knobOffset.getValue()));
        if (getOrientation() == Orientation.LANDSCAPE)
            knob.relocate((w - knob.width()) * offset, 0);
        else
            knob.relocate(0, (h - knob.height()) * offset);

        statePane.resize(w, h);
        statePane.layoutChildren();
    }

    protected void setKnobOffset(float offset) {
        knobOffset.setValue(offset);
    }

    public float getKnobOffset() {
        return knobOffset.getValue();
    }

    protected void invalidateKnobOffset() {
        layoutChildren();
    }

    /**
     * Fixed caps of 100 wide and 52 high, regardless of the given other dimension.
     */
    @Override
    protected float computeMaxWidth(float height) {
        return 100;
    }

    @Override
    protected float computeMaxHeight(float width) {
        return 52;
    }
    
    /**
     * The knob's position at drag start plus the pointer delta is clamped to 0..travel and divided
     * by travel. For example width 100 and knob 40 give travel 60, so a delta of 45 from 0 gives
     * offset 0.75, and a delta of 80 clamps to 1.
     */
    protected void onKnobDrag() {
        IPoint2D origin = knob.origin;
        IPoint2D ofs = knob.offset;
        float sizeDelta;
        switch (getOrientation()) {
            case PORTRAIT:
                sizeDelta = height() - knob.height();
                setKnobOffset(Math.min(sizeDelta, Math.max(0, origin.y() + ofs.y())) / sizeDelta);
                break;
            case LANDSCAPE:
                sizeDelta = width() - knob.width();
                setKnobOffset(Math.min(sizeDelta, Math.max(0, origin.x() + ofs.x())) / sizeDelta);
                break;
            default:
                break;
        }
    }

    /**
     * animating is raised before setSelected so the selection change does not snap the knob. init
     * reads the current offset as the start, so the knob continues from wherever a drag left it,
     * and heads to 1 or 0 by the new selection, via in(250) with EASE_OUT.
     */
    protected void animateSwitch(boolean select) {
        if (switchAnimation != null)
            switchAnimation.stop();

        animating = true;
        setSelected(select);
        switchAnimation = new Animation.One(new Animation.Value() {
            @Override
            public void init(Animation animation, float time) {
                super.init(animation, time);
                Animation.One me = (Animation.One) animation;
                float from = knobOffset.getValue();
                me.from(from);
                me.to(isSelected() ? 1 : 0);
            }

            @Override
            public void set(float value) {
                setKnobOffset(value);
            }
        }).in(250).using(Interpolator.EASE_OUT);
        switchAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                animating = false;
            }
        });
        switchAnimation.start();
    }


    /**
     * A tap flips the current state, while a drag selects only if the knob ended past the middle.
     * For example offset 0.6 gives on, and exactly 0.5 gives off.
     */
    @Override
    public void onInteractionEnd(InteractionEvent event) {
        boolean selected = !isSelected();
        if(knobDragged) {
            selected = knobOffset.getValue() > 0.5f;
        }
        knobDragged = false;
        animateSwitch(selected);
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    // Toggle implementation

    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    @Override
    public void setToggleGroup(Group toggleGroup) {
        toggle.setToggleGroup(toggleGroup);
    }

    @Override
    public Property<? extends Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();
    }

    /**
     * Selection changed from outside an animation, such as by setup or the group, jumps the knob
     * straight to 1 or 0. The cache is invalidated in both cases.
     */
    protected void invalidateToggleSelect() {
        if (!animating) {
            setKnobOffset(isSelected() ? 1 : 0);
        }
        invalidateCache();
    }

    /**
     * Content bias is the axis opposite to the switcher's orientation. At interaction start it
     * stores its own position in origin and the pointer in start. Each move stores the pointer
     * delta in offset, drives onKnobDrag and marks the switcher as dragged.
     */
    protected class Knob extends StackPanel {

        private static final float APPROXIMATE_AREA = 5F;

        Point2D origin = new Point2D();
        Point2D start = new Point2D();
        Point2D offset = new Point2D();

        @Override
        public Bias getContentBias() {
            return getOrientation() == Orientation.LANDSCAPE ? Bias.PORTRAIT : Bias.LANDSCAPE;
        }

        @Override
        protected boolean listenInteractions() {
            return isInteractiveAndVisible();
        }

        @Override
        public void onInteractionStart(InteractionEvent event) {
            origin.set(x(), y());
            start.set(event.point());
        }

        @Override
        public void onInteractionMove(InteractionEvent event) {
            offset.set(event.x() - start.x(), event.y() - start.y());
            onKnobDrag();
            knobDragged = true;
        }

        /**
         * A move smaller than the threshold on both axes is treated as a tap, not a drag.
         */
        @Override
        public void onInteractionEnd(InteractionEvent event) {
            super.onInteractionEnd(event);
            if(!isKnobDragged(offset))
                knobDragged = false;
        }

        private boolean isKnobDragged(IPoint2D pos) {
            float threshold = calculateThreshold();
            return knobDragged && (MathUtils.abs(pos.x()) > threshold || MathUtils.abs(pos.y()) > threshold);
        }

        /**
         * The threshold is 5 scaled by display density; for example density 2 gives 10, so a delta
         * of (8, 3) does not count as a drag.
         */
        private float calculateThreshold() {
            return APPROXIMATE_AREA * Device.getDisplay().getDeviceDensity();
        }

    }

    /**
     * Two panels, each as long as the track minus half the knob, lie end to end with their seam at
     * the knob's centre. In landscape with width 100 and knob 40, offset 0 puts off at 20..100 and
     * on at -60..20, while offset 1 puts on at 0..80 and off at 80..160.
     */
    protected class StatePane extends Region {

        Panel on = new Panel(new StackLayout()), off = new Panel(new StackLayout());

        public StatePane() {
            addChildren(on, off);
        }

        @Override
        public void setClipped(boolean clipped) {
            super.setClipped(clipped);
        }

        /**
         * Merges the combined extent of both panels, starting at the on panel's origin, into the
         * reported graphic bounds.
         */
        @Override
        public Bounds getGraphicBounds(GBType type) {
            Bounds bounds = super.getGraphicBounds(type);
            if (type.isApplicable(this))
                if (getOrientation() == Orientation.LANDSCAPE)
                    bounds.merge(on.x(), on.y(), on.width() + off.width(), Math.max(on.height(), off.height()));
                else
                    bounds.merge(on.x(), on.y(), Math.max(on.width(), off.width()), on.height() + off.height());
            return bounds;
        }

        @Override
        protected void layoutChildren() {
            // Sizes come from the parent, the switcher, rather than from this pane.
            final Widget parent = getParent();
            final float pw = parent.width(), ph = parent.height();
            float pos = getKnobOffset(),
                    cw = pw, ch = ph, onX = 0, onY = 0, offX = 0, offY = 0;
            if (getOrientation() == Orientation.LANDSCAPE) {
                final float kw = knob.width(),
                        kw2 = kw / 2;
                cw = pw - kw2;
                offX = kw2 + (pw - kw) * pos;
                onX = offX - cw;
            } else {
                final float kh = knob.height(),
                        kh2 = kh / 2;
                ch = ph - kh2;
                offY = kh2 + (ph - kh) * pos;
                onY = offY - ch;
            }
            on.resize(cw, ch);
            off.resize(cw, ch);
            on.relocate(onX, onY);
            off.relocate(offX, offY);

            invalidateCache();
        }

        public Panel getOnPanel() {
            return on;
        }

        public Panel getOffPanel() {
            return off;
        }
    }

    public interface CFG extends Region.CFG {
        String ORIENTATION = "orientation",
        KNOB = "knob",
        SELECTED = "selected",
        TOGGLE_GROUP = "toggle-group";
    }
}
