/*
 * Draws a labeled button from a slice and text format chosen per state. The state moves between
 * ENABLED, PRESSED and DISABLED as pointer interactions start, move, end or cancel and as the
 * disabled flag changes. Hover lives in a separate flag and is folded into ENABLED only when
 * slices and formats are looked up. Each real state change drops the cached slice, reapplies the
 * format and, for the ENABLED/PRESSED pair, starts a fade of the overlay painted over the button.
 * Clicks, gestures and hold repeats all go through fireAction, which fires a ClickEvent followed
 * by an ActionEvent.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageButton extends Labeled {

    /**
     * This class's own interaction handlers store only ENABLED, PRESSED or DISABLED. HOVERED
     * serves as a lookup key that getStateDependsOnHover produces from ENABLED.
     */
    public enum State {
        DISABLED,
        ENABLED,
        PRESSED,
        HOVERED
    }
    /**
     * It defaults to true, but setup turns it off whenever the config lacks an "animate" key.
     */
    protected boolean animated = true;
    /**
     * This holds the state before the last real change. animateStateChange compares it with the
     * new state to pick a fade direction.
     */
    protected State prevState;
    protected State state = State.ENABLED;
    protected final Map<State, Slice> stateSlices = new EnumMap<>(State.class);
    private final Map<State, TextFormat> stateTextFormats = new EnumMap<State, TextFormat>(State.class);
    private TextFormat defaultTextFormat = TextFormat.DEFAULT;
    private final ChangeStateAnimator changeStateAnimator;
    protected Slice overlaySlice;
    /**
     * This is the opacity applied to the overlay in paint. Only ChangeStateAnimator changes it,
     * between 0 and 1.
     */
    private float overlayAlpha;
    /**
     * It is set only when a HOVERED slice exists. resetHovered clears it whenever visibility or
     * disabled status changes.
     */
    private boolean hovered;
    // Caching
    protected Slice currentSlice;

    public ImageButton() {
        hovered = false;
        changeStateAnimator = new ChangeStateAnimator();
        setTextAlign(Pos.CENTER);
        setNowrap(true);
        // This gives getSlice an ENABLED fallback before setup supplies a real slice.
        setSlice(Slice.EMPTY);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // A missing slice id only produces a warning; the lookup result is still set. The
        // per-state ids come from the base id and the lower-cased state name, such as "pressed",
        // and only the ids that exist are registered.
        if (cfg.contains("slice")) {
            String sliceId = cfg.getString("slice", "");
            if (!Resources.hasSlice(sliceId)) {
                warn("Slice not found: " + sliceId);
            }
            Slice slice = Resources.slice(sliceId);
            setSlice(slice);
            setupStateSlice(sliceId, State.PRESSED, State.DISABLED, State.HOVERED);
        }

        if (cfg.contains("format")) {
            // The parsed format becomes both the default and the ENABLED format. Its string value
            // then serves as the base id for the state variants.
            defaultTextFormat = JMM.textFormat(cfg.get("format"));
            setTextFormat(defaultTextFormat);
            setupStateFormat(cfg.getString("format"), State.PRESSED, State.DISABLED, State.HOVERED);
        }

        if (cfg.contains("overlay")) {
            Slice overlaySlice = Resources.slice(cfg.getString("overlay"));
            setOverlaySlice(overlaySlice);
        }

        // The "animate" key only enables reading the two timing keys. Without it the button does
        // not animate.
        if (cfg.contains("animate")) {
            changeStateAnimator.setDelay(cfg.getInt("animation-delay"));
            changeStateAnimator.setDuration(cfg.getInt("animation-duration"));
        } else {
            setAnimated(false);
        }

        // Holding the button calls fireAction(null) repeatedly. The first two integers of the
        // array go unchanged to setHoldHandler.
        if (cfg.contains("repeat") && cfg.isArray("repeat")) {
            final JMArray repeat = cfg.get("repeat");
            setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    fireAction(null);
                }
            }, repeat.getInt(0), repeat.getInt(1));
        }
    }

    public void setupStateSlice(String sliceId, State... states) {
        for (State state : states) {
            String sid = Resources.stateId(sliceId, state.name().toLowerCase());
            if (Resources.hasSlice(sid)) {
                setSlice(state, Resources.slice(sid));
            }
        }
    }

    public void setupStateFormat(String textformatId, State... states) {
        for (State state : states) {
            String sid = Resources.stateId(textformatId, state.name().toLowerCase());
            if (Resources.hasTextFormat(sid)) {
                setTextFormat(state, Resources.textFormat(sid));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public JMObject<JMNode> getConfig() {
        return super.getConfig();
    }

    public State getState() {
        return state;
    }
    
    public TextFormat getStateFormat() {
        // Hover is resolved first, so a hovered ENABLED button looks up HOVERED. If that entry is
        // missing, the default format is used, not the ENABLED one.
        TextFormat stateFormat = stateTextFormats.get(getStateDependsOnHover(getState()));
        if (stateFormat == null) {
            stateFormat = defaultTextFormat;
        }
        return stateFormat;
    }

    public TextFormat getDefaultTextFormat() {
        return defaultTextFormat;
    }

    public void setDefaultTextFormat(TextFormat defaultTextFormat) {
        this.defaultTextFormat = defaultTextFormat;
    }

    /**
     * This returns the backing map itself. Writes made through it skip the refresh that
     * setTextFormat performs.
     */
    public Map<State, TextFormat> getStateFormatMap() {
        return stateTextFormats;
    }
    
    /**
     * This returns the backing map itself. Entries added through it do not clear currentSlice.
     */
    public Map<State, Slice> getStateSliceMap() {
        return stateSlices;
    }
    
    @Override
    public boolean isInteractionTrackable() {
        // A HOVERED slice alone is enough to make the button trackable.
        return super.isInteractionTrackable() || hasHoverSprite();
    }
    
    private boolean hasHoverSprite() {
        return stateSlices.containsKey(State.HOVERED);
    }
    
    @Override
    public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        // Without a HOVERED slice the hovered flag stays untouched, so hovering never changes the
        // look.
        if (hasHoverSprite()) {
            hovered = type == HoverEvent.Type.ENTER; // invalidate state on hover
            invalidateState();
        }
        super.onInteractionHover(type, pointer, time, x, y, interactionStarted);
    }

    /**
     * Simulate click (action handlers are called).
     */
    public void click(boolean emulate) {
        // Because of operator precedence, emulate false fires unconditionally. Emulate true fires
        // only when the button is interactive, not disabled and visible.
        if (!emulate || isInteractive() && !isDisabled(true) && isVisible(true)) {
            fireAction(null);
        }
    }

    protected void fireAction(ClickEvent event) {
        // A null event becomes a ClickEvent at a new Point2D. Hold repeats and programmatic clicks
        // therefore still deliver a click before the ActionEvent.
        fireEvent(event == null ? new ClickEvent(this, new Point2D()) : event);
        fireEvent(new ActionEvent(this));
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Only a press that hits the button shows PRESSED. The base handler runs either way.
        if (hitTest(event)) {
            setState(State.PRESSED);
        }
        super.onInteractionStart(event);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // Dragging off the button returns it to ENABLED unless it is disabled, and dragging back
        // shows PRESSED. Because setState ignores repeats, moves within the button cause no extra
        // invalidation.
        if (!hitTest(event)) {
            if (!isDisabled()) {
                setState(State.ENABLED);
            }
        } else {
            setState(State.PRESSED);
        }
        super.onInteractionMove(event);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // While the button is disabled, the state is left as it is.
        if (!isDisabled()) {
            setState(State.ENABLED);
        }
        super.onInteractionEnd(event);
    }

    @Override
    public void onInteractionCancel() {
        if (!isDisabled()) {
            setState(State.ENABLED);
        }
        super.onInteractionCancel();
    }
    
    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        // Only HitLastGestureRecognizer is consulted. A null result fires nothing.
        ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
        if (event != null) {
            fireAction(event);
        }
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public final void setOverlaySlice(Slice overlaySlice) {
        this.overlaySlice = overlaySlice;
    }

    public final void setSlice(State state, Slice sprite) {
        // Any slice change drops the cached slice, even when the state given is not the current
        // one.
        stateSlices.put(state, sprite);
        invalidateSlice();
    }

    public void setSlice(Slice slice) {
        setSlice(State.ENABLED, slice);
    }

    @Override
    public void setTextFormat(TextFormat format) {
        setTextFormat(State.ENABLED, format);
    }
    
    public void setTextFormat(State state, TextFormat format) {
        stateTextFormats.put(state, format);
        // The format is applied immediately only when the given state is the resolved current one.
        // For example, setting PRESSED while ENABLED just stores it until a later
        // invalidateFormat.
        if (getStateDependsOnHover(getState()) == state) {
            super.setTextFormat(format);
        }
    }

    private void setOverlayAlpha(float alpha) {
        this.overlayAlpha = alpha;
    }

    protected Slice getOverlaySlice() {
        // During a fade-in's delay phase the PRESSED slice serves as the overlay. The first alpha
        // update clears animating, which switches back to overlaySlice.
        return changeStateAnimator.animating ? stateSlices.get(State.PRESSED) : overlaySlice;
    }

    protected Slice getStateSlice(State state) {
        return stateSlices.get(getStateDependsOnHover(state));
    }

    protected State getStateDependsOnHover(State state) {
        // Only ENABLED is remapped: with hovered true it becomes HOVERED. PRESSED and DISABLED
        // pass through unchanged.
        return state == State.ENABLED ? (hovered ? State.HOVERED : State.ENABLED) : state;
    }

    protected Slice getSlice() {
        // The lookup falls back from the resolved current state to the resolved ENABLED state,
        // then to Slice.EMPTY with a warning. For example, a DISABLED button with no DISABLED
        // slice draws the ENABLED slice.
        if (currentSlice == null) {
            currentSlice = getStateSlice(getState());
            if (currentSlice == null) {
                currentSlice = getStateSlice(State.ENABLED);
                if (currentSlice == null) {
                    warn("Current slice does not found, an empty slice will be used instead!");
                    currentSlice = Slice.EMPTY;
                }
            }
        }
        return currentSlice;
    }

    protected void invalidateState() {
        // The format is applied first, then the slice cache is cleared, then the inherited cache
        // is invalidated, so the next paint sees the new look.
        invalidateFormat();
        invalidateSlice();
        invalidateCache();
    }

    protected void invalidateSlice() {
        currentSlice = null;
    }

    protected void invalidateFormat() {
        // This calls Labeled directly, because this class's setTextFormat would store the format
        // under ENABLED.
        super.setTextFormat(getStateFormat());
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();
        // invalidateState runs again after setState, so the look refreshes even when the mapped
        // state is already current.
        setState(isDisabled() ? State.DISABLED : State.ENABLED);
        invalidateState();
    }
    
    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The slice is drawn first, then the text, then the overlay, so the overlay fades over the
        // label.
        g2d.drawSlice(getSlice(), width(), height());
        paintText(g2d);
        Slice overlaySlice = getOverlaySlice();
        if (overlaySlice != null) {
            // Alpha is set on a saved graphics state and then restored, so only the overlay draw
            // is faded.
            G2DState state = g2d.save();
            state.alpha(overlayAlpha);
            g2d.drawSlice(overlaySlice, width(), height());
            g2d.restore();
        }
    }

    public void setState(State state) {
        // A call with the current state returns early: nothing is invalidated, and prevState keeps
        // its earlier value.
        if (getState() != state) {
            prevState = this.state;
            this.state = state;
            invalidateState();
            animateStateChange();
        }
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds gb = super.getGraphicBounds(type);
        if (type.isApplicable(this)) {
            // The slice's bounds are measured against the local box from 0,0 to width,height and
            // merged into the inherited bounds.
            Bounds lb = new Bounds(0, 0, width(), height());
            Slice slice = getSlice();
            if (slice != null) {
                gb.merge(slice.getGraphicBounds(lb));
            }
        }
        return gb;
    }

    private void animateStateChange() {
        // Only ENABLED to PRESSED fades in, and only PRESSED to ENABLED fades out. Other
        // transitions, such as into DISABLED, leave overlayAlpha as it is.
        if (animated) {
            if (prevState == State.ENABLED && getState() == State.PRESSED) {
                changeStateAnimator.fadeIn();
            } else if (prevState == State.PRESSED && getState() == State.ENABLED) {
                changeStateAnimator.fadeOut();
            }
        }
    }

    @Override
    public void destroy() {
        // Only the image of the slice resolved for the current state is released here.
        getSlice().releaseImage();
        super.destroy();
    }

    @Override
    protected float computePrefWidth(float height) {
        // A height of -1 makes the slice's own width the preferred width. Any other height defers
        // to Labeled.
        return height == -1
                ? getSlice().width()
                : super.computePrefWidth(height);
    }

    @Override
    protected float computePrefHeight(float width) {
        return width == -1
                ? getSlice().height()
                : super.computePrefHeight(width);
    }

    @Override
    protected float computeMinWidth(float height) {
        // The minimum size comes from the current slice alone, ignoring the text and the given
        // extent.
        return getSlice().getMinWidth();
    }

    @Override
    protected float computeMinHeight(float width) {
        return getSlice().getMinHeight();
    }
    
    @Override protected void onBranchVisible(boolean state) {
        // Work happens only on a real change. Interactions are cancelled when the branch becomes
        // hidden, before the base update runs, and hover is rechecked only when it becomes shown.
        if (state != isBranchVisible()) {
            cancelInteractions(!state);
            super.onBranchVisible(state);
            resetHovered(state);
        }
    }
    
    @Override
    public void setVisible(boolean v) {
        if (v != isVisible()) {
            cancelInteractions(!v);
            super.setVisible(v);
            resetHovered(v);
        }
    }

    @Override
    public void setDisabled(boolean v) {
        // The order matches setVisible: cancel when disabling, update the flag, then recheck hover
        // only when enabling.
        if (v != isDisabled(false)) {
            cancelInteractions(v);
            super.setDisabled(v);
            resetHovered(!v);
        }
    }
    
    @Override
    protected void onBranchDisabled(boolean state) { 
        if (state != isBranchDisabled()) {
            cancelInteractions(state);
            super.onBranchDisabled(state);
            resetHovered(!state);
        }
    }
    
    /**
     * This always clears hovered and the slice cache. With checkPos true on a non-mobile device it
     * replays a mouse track at the last event point, so hover can come back from where the pointer
     * actually is.
     */
    private void resetHovered(boolean checkPos) {
        hovered = false;
        if (checkPos && !Device.isMobile()) { // reset hovered according to actual mouse position
            IPoint2D p = Events.getLastEventPoint();
            onInteractionTrack(Pointer.MOUSE, Project.now(), p.x(), p.y(), false);
        }
        invalidateSlice();
    }
    
    private void cancelInteractions(boolean cancel) {
        if (cancel) {
            onInteractionCancel();
        }
    }

    /**
     * It moves overlayAlpha through Stage.animator. fadeIn waits for delay, then raises alpha from
     * 0 to 1 over duration. fadeOut lowers it from 1 to 0 over duration with no delay. Both values
     * default to 500.
     */
    class ChangeStateAnimator {

        protected Animation.One alphaAnimation;
        protected Animation.Delay delayAnimation;
        protected int duration = 500, delay = 500;
        private boolean animating = false;

        public void fadeIn() {
            setOverlayAlpha(0);
            // Earlier alpha and delay animations are cancelled so that a quick press and release
            // never leaves two animations writing overlayAlpha.
            cancelPrevious();
            // animating stays true through the delay. The first alpha callback clears it.
            startRoutine();
            Animator animator = Stage.animator();
            delayAnimation = new Animation.Delay(delay);
            animator = animator.add(delayAnimation).then();
            alphaAnimation = new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    setOverlayAlpha(value);
                    endRoutine();
                }
            });
            animator.add(alphaAnimation).from(0f).to(1f).in(duration).then();
        }

        public void fadeOut() {
            setOverlayAlpha(1);
            cancelPrevious();
            // Clearing animating at once makes getOverlaySlice return overlaySlice again, even if
            // a fade-in was still in its delay.
            endRoutine();
            Animator animator = Stage.animator();
            alphaAnimation = new Animation.One(new Animation.Value() {
                @Override
                public void set(float value) {
                    setOverlayAlpha(value);
                }
            });
            animator.add(alphaAnimation).from(1f).to(0f).in(duration).then();
        }

        protected void startRoutine() {
            animating = true;
        }

        protected void endRoutine() {
            animating = false;
        }

        private void cancelPrevious() {
            if (alphaAnimation != null) {
                alphaAnimation.handle().cancel();
            }

            if (delayAnimation != null) {
                delayAnimation.handle().cancel();
            }
        }

        private void setDuration(int duration) {
            this.duration = duration;
        }

        private void setDelay(int delay) {
            this.delay = delay;
        }
    }
}
