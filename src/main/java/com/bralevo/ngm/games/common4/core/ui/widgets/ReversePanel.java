/*
 * Builds a horizontal panel that can be mirrored left-to-right and can slide in from or out to its
 * side. The reverse property triggers updateDirection, which flips the panel and its "@static"
 * descendants with a negative x scale, and then updatePosition, which moves them back by
 * translation. Orientation changes and, when auto-align is on, reversing also swap the left and
 * right anchors and reset the stack alignment. setup must run before anything else, because it is
 * where the listeners are added, and destroy removes the stage listener again.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class ReversePanel extends Panel {

    /**
     * dir is the configured side; getDir reports the side that is in effect once reverse is
     * applied.
     */
    protected Dir dir = Dir.LEFT();
    private BooleanProperty reverse = new BooleanProperty();
    /**
     * Holds the descendants flipped by updateDirection, not the panel itself; updatePosition
     * shifts each of them by its own width.
     */
    protected List<Widget> inverted = new ArrayList<>();
    protected boolean autoAlign = true;

    protected InvalidationListener<Observable> orientationListener;
    protected boolean initialized;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("dir")) {
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        // Vertical directions are rejected, because mirroring and the landscape hide offset work
        // only along x.
        if (!dir.isHorizontal()) {
            throw new IllegalArgumentException("ExpandingPanel supports only horizontal direction");
        }
        if (cfg.contains("auto-align")) {
            setAutoAlign(cfg.getBoolean("auto-align"));
        }

        // The guard makes sure repeated setup calls add the listeners only once.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                updateDirection();
                updatePosition();
            }
        });

        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                updateOrientation();
            }
        };
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected void updateOrientation() {
        if (isAutoAlign()) {
            // When the panel is reversed, the anchors are swapped again before the alignment is
            // recomputed for the new orientation.
            if (isReverse()) {
                reverseAnchors();
            }
            updateAlignment();
            updatePosition();
        }
    }

    public Dir getDir() {
        // Reversing swaps the side, for example LEFT becomes RIGHT; when the panel is not
        // reversed, dir is returned unchanged.
        return isReverse() ? dir.isLeft() ? Dir.RIGHT() : Dir.LEFT() : dir;
    }

    public BooleanProperty reverseProperty() {
        return reverse;
    }

    public boolean isReverse() {
        return reverseProperty().getValue();
    }

    public void reverse() {
        reverseProperty().setValue(!isReverse());
    }

    public boolean isAutoAlign() {
        return autoAlign;
    }

    public void setAutoAlign(boolean autoAlign) {
        this.autoAlign = autoAlign;
    }

    protected void updateDirection() {
        if (isAutoAlign()) {
            // Auto-align swaps the anchors on every reverse toggle, so toggling twice restores
            // them.
            reverseAnchors();
            updateAlignment();
        }

        updateDirection(this);

        // The panel is flipped first, and then every widget matched by "@static" is flipped too; a
        // flipped widget inside a flipped panel appears the right way round again.
        List<? extends Widget> statics = lookupAll("@static");
        for (int i = 0; i < statics.size(); i++) {
            updateDirection(statics.get(i));
        }
    }

    protected void reverseAnchors() {
        UnitValue left = AnchorLayout.getLeftAnchor(this);
        AnchorLayout.setLeftAnchor(this, AnchorLayout.getRightAnchor(this));
        AnchorLayout.setRightAnchor(this, left);
    }

    protected void updateAlignment() {
        // In landscape the alignment follows the effective side (CENTER_LEFT or CENTER_RIGHT); in
        // portrait it is always CENTER.
        StackLayout.setAlignment(this, Stage.orientation() == Orientation.LANDSCAPE ? getDir().isLeft() ? Pos.CENTER_LEFT : Pos.CENTER_RIGHT : Pos.CENTER);
    }

    protected void updateDirection(Widget widget) {
        if (widget != null) {
            if (isReverse()) {
                widget.transform().setScaleX(-1);
                if (widget != this && !inverted.contains(widget)) {
                    inverted.add(widget);
                }
            } else {
                // Unflipping resets scale and x translation to the identity but keeps the current
                // ty, so vertical offsets such as a slide animation survive.
                widget.transform().setTransform(1, 0, 0, 1, 0, widget.transform().ty());
                inverted.remove(widget);
            }
        }
    }

    protected void updatePosition() {
        IPoint2D pos = getCurrentPos();
        transform().setTranslation(pos.x(), pos.y());
        // A widget scaled by -1 around its origin is drawn over negative x; setting tx to its
        // width puts it back in its slot, for example width 80 gives a span of -80..0 and then
        // 0..80.
        for (int i = 0; i < inverted.size(); i++) {
            Widget widget = inverted.get(i);
            widget.transform().setTx(widget.width());
        }
    }

    protected IPoint2D getCurrentPos() {
        // For the same reason, a reversed panel sits at x = width, for example width 300 moves the
        // mirrored span -300..0 back to 0..300.
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    public void show(int duration, final Runnable callback) {
        animateVisible(true, duration, callback);
    }

    public void hide(int duration, final Runnable callback) {
        animateVisible(false, duration, callback);
    }

    protected void animateVisible(final boolean visible, int duration, final Runnable callback) {
        // Any running animation is stopped first, so a show and a hide never translate the panel
        // at the same time.
        stopAnimation();
        IPoint2D hid = getHiddenPos();
        IPoint2D vis = getVisiblePos();
        IPoint2D from = visible ? hid : vis;
        IPoint2D d = visible ? vis : hid;

        final IAnimation animation = new SFX.Translate(this).from(from).to(d).in(duration).linear();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                setContentInteractive(false);
            }

            @Override
            public void onEnd() {
                // If another animateVisible has replaced this animation, the stale end does
                // nothing: it does not reposition, hide, re-enable input or run the callback.
                animation.setAnimationHandler(null);
                if (animation == getAnimation()) {
                    updatePosition();

                    if (!visible) {
                        setVisible(false);
                    }
                    setContentInteractive(true);
                    if (callback != null) {
                        callback.run();
                    }
                }
            }
        });

        // The start position is applied before the panel is made visible, so showing it does not
        // briefly draw it at its resting place.
        transform().setTranslation(from.x(), from.y());
        if (visible) {
            setVisible(true);
        }

        setAnimation(animation);
        startAnimation();
    }

    protected IPoint2D getVisiblePos() {
        return getCurrentPos();
    }

    protected IPoint2D getHiddenPos() {
        IPoint2D pos = getCurrentPos();
        // In landscape the hidden position is one width toward the effective side, for example
        // LEFT, width 300 and rest position (0,0) gives (-300,0). In portrait only y changes,
        // taken from the stage's bottom edge in local coordinates, adjusted by the current ty and
        // the top of the actual graphic bounds.
        return Stage.orientation() == Orientation.LANDSCAPE ?
                pos.add((getDir().isLeft() ? -1 : 1) * width(), 0) :
                pos.setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
    }

    public void setContentInteractive(boolean interactive) {
        setInteractiveDeep(this, interactive);
    }

    /**
     * Recurses through every nested ParentWidget; the interactive flag of the parent passed in is
     * left unchanged.
     */
    protected void setInteractiveDeep(ParentWidget parent, boolean interactive) {
        List<? extends Widget> children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            child.setInteractive(interactive);
            if (child instanceof ParentWidget) {
                setInteractiveDeep((ParentWidget) child, interactive);
            }
        }
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        // Layout can change the width, and the reversed translation depends on the width, so the
        // position is applied again afterwards.
        updatePosition();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        updatePosition();
    }

    @Override
    public void setPosition(IPoint2D point) {
        super.setPosition(point);
        updatePosition();
    }

    @Override
    public void destroy() {
        // The listener is null when setup, and therefore init, never ran.
        if (orientationListener != null) {
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }

}
