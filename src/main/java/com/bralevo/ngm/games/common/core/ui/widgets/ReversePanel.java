/*
 * A horizontally anchored panel that can be mirrored and slid on and off the screen. setup reads
 * "dir", which must be horizontal, and runs init once; init listens to the reverse flag and to
 * stage orientation. Reversing swaps the left and right anchors, mirrors this panel and each
 * "@static" widget with scaleX -1, and shifts the mirrored children by their width. getCurrentPos
 * and getHiddenPos give the resting and off-screen translations that updatePosition and the show
 * and hide animations use. destroy removes the orientation listener.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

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
     * Makes sure init, and the listeners it registers, run only on the first setup.
     */
    protected boolean initialized;

    /**
     * Base direction before reversal; getDir applies the reverse flag to it.
     */
    protected Dir dir = Dir.LEFT();

    /**
     * Flipping this value triggers the direction and position update registered in init.
     */
    private BooleanProperty reverse = new BooleanProperty();

    /**
     * Mirrored widgets other than this panel; updatePosition shifts each one by its own width.
     */
    protected List<Widget> inverted = new ArrayList<Widget>();

    protected InvalidationListener<Observable> orientationListener;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("dir")) {
            dir = Dir.parse(cfg.getString("dir"), dir);
        }
        // Only left or right is accepted, since mirroring and hidden positions work along x only.
        if (!dir.isHorizontal()) {
            throw new IllegalArgumentException("ExpandingPanel supports only horizontal direction");
        }
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        reverse.addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                // The direction is updated before the position because getCurrentPos and the
                // inverted list depend on it.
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
        if (isReverse()) {
            reverseAnchors();
        }

        updateAlignment();

        updatePosition();
    }

    public Dir getDir() {
        // Effective direction: for example, dir LEFT with reverse set gives RIGHT.
        return isReverse() ? (dir.isLeft() ? Dir.RIGHT() : Dir.LEFT()) : dir;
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

    protected void updateDirection() {
        reverseAnchors();
        updateAlignment();

        updateDirection(this);

        // Widgets tagged "@static" are mirrored together with the panel.
        List<? extends Widget> statics = lookupAll("@static");
        for (int i = 0; i < statics.size(); i++) {
            updateDirection(statics.get(i));
        }
    }

    protected void reverseAnchors() {
        UnitValue leftAnchor = AnchorLayout.getLeftAnchor(this);
        AnchorLayout.setLeftAnchor(this, AnchorLayout.getRightAnchor(this));
        AnchorLayout.setRightAnchor(this, leftAnchor);
    }

    protected void updateAlignment() {
        // In landscape the panel aligns to the side of its effective direction; in portrait it is
        // centered.
        StackLayout.setAlignment(this, Stage.orientation() == Orientation.LANDSCAPE ? getDir().isLeft() ? Pos.CENTER_LEFT : Pos.CENTER_RIGHT : Pos.CENTER);
    }

    protected void updateDirection(Widget widget) {
        if (widget != null) {
            if (isReverse()) {
                // Mirrors horizontally; updatePosition then corrects the horizontal translation.
                widget.transform().setScaleX(-1);

                // The panel itself is left out because its translation comes from getCurrentPos.
                // The contains check keeps the list free of duplicates.
                if (widget != this && !inverted.contains(widget)) {
                    inverted.add(widget);
                }
            } else {
                // Resets scale and x translation but keeps the vertical translation.
                widget.transform().setTransform(1, 0, 0, 1, 0, widget.transform().ty());

                inverted.remove(widget);
            }
        }
    }

    protected void updatePosition() {
        IPoint2D pos = getCurrentPos();
        transform().setTranslation(pos.x(), pos.y());

        for (int i = 0; i < inverted.size(); i++) {
            Widget widget = inverted.get(i);
            // Mirroring about x = 0 moves content from [0, w] to [-w, 0]; a translation by the
            // width puts it back. Example: width 120 gives tx 120.
            widget.transform().setTx(widget.width());
        }
    }

    protected IPoint2D getCurrentPos() {
        // The same width offset makes up for mirroring when the panel is reversed.
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    public void show(int duration, Runnable callback) {
        animateVisible(true, duration, callback);
    }

    public void hide(int duration, Runnable callback) {
        animateVisible(false, duration, callback);
    }

    protected void animateVisible(final boolean visible, int duration, final Runnable callback) {
        stopAnimation();

        final IPoint2D hid = getHiddenPos();
        final IPoint2D vis = getVisiblePos();
        final IPoint2D from = visible ? hid : vis;
        final IPoint2D to = visible ? vis : hid;

        final IAnimation animation = new SFX.Translate(this)
                .from(from)
                .to(to)
                .in(duration)
                .linear();
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                setContentInteractive(false);
            }

            @Override
            public void onEnd() {
                animation.setAnimationHandler(null);
                // Only the latest show or hide finishes the job; an animation replaced by a later
                // call skips the position, visibility and callback steps.
                if (animation == getAnimation()) {
                    updatePosition();
                    // Visibility is turned off only at the end so that the slide-out can be seen.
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

        // The panel jumps to the start point before it becomes visible, so it never shows a frame
        // at its old position.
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

        // Landscape: one width past the resting point on the direction side, for example -200 for
        // a left panel of width 200 resting at 0. Portrait: x is kept, and y is taken from the
        // stage bottom in local coordinates plus the current translation, minus the top of the
        // actual graphic bounds, which places the content below the visible area.
        return Stage.orientation() == Orientation.LANDSCAPE
                ? pos.add((getDir().isLeft() ? -1 : 1) * width(), 0)
                : pos.setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(Widget.GBType.ACTUAL).minY());
    }

    public void setContentInteractive(boolean interactive) {
        // Applies only to descendants; the panel's own interactive flag is not changed.
        setInteractiveDeep(this, interactive);
    }

    /**
     * Walks every descendant depth first, recursing into each ParentWidget.
     */
    protected void setInteractiveDeep(ParentWidget parent, boolean interactive) {
        List<? extends Widget> children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Widget widget = children.get(i);
            widget.setInteractive(interactive);
            if (widget instanceof ParentWidget) {
                setInteractiveDeep(((ParentWidget) widget), interactive);
            }
        }
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();

        // Layout can change the width, which the position and the mirrored offsets depend on, so
        // they are applied again.
        updatePosition();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Reapplies the computed translation after a position change.
        updatePosition();
    }

    @Override
    public void setPosition(IPoint2D point) {
        super.setPosition(point);
        updatePosition();
    }

    @Override
    public void destroy() {
        if (orientationListener != null) {
            // The stage keeps the listener, which refers to this panel, until it is removed here.
            Stage.orientationProperty().removeListener(orientationListener);
        }
        super.destroy();
    }
}
