/*
 * Panel that slides between expanded and minimized positions, driven by a Toggle child with id
 * "toggle". A click on the toggle's parent flips the selection, and the selection listener starts
 * a bounce translation from the current transform to getCurrentPos. In landscape the panel shifts
 * sideways by its width minus the toggle parent's width; in portrait it moves between the
 * superclass position and one derived from the stage bottom. Only the latest animation reports to
 * the external AnimationHandler and makes the content interactive again.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.games.common4.core.audio.SoundSet;
import com.bralevo.ngm.games.common4.core.ui.animation.BounceOnce;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class ExpandingPanel extends ReversePanel {
    protected Toggle toggle;
    /**
     * Length passed to the animation's in() for every slide started by a selection change.
     */
    protected int duration = 1000;
    /**
     * A no-op starting value, so stop and isAnimating work before the first toggle.
     */
    protected Animation animation = new Animation.Noop();
    protected AnimationHandler animHandler;
    /**
     * Set while hide collapses the panel, so the selection listener does not start a slide.
     */
    protected boolean localUpdate;

    @Override
    protected void init() {
        super.init();

        setPropagative(false);

        toggle = (Toggle) lookup("toggle");
        Widget toggleWidget = (Widget) toggle;
        // The click handler sits on the toggle's parent, so the whole container flips the
        // selection.
        toggleWidget.getParent().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                toggle.setSelected(!toggle.isSelected());
            }
        });
        toggleWidget.setPropagative(false);

        toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // expand, minimize and parent clicks all reach toggle through this listener, so
                // each one animates over getDuration.
                if (!localUpdate) {
                    toggle(property.getValue(), getDuration());
                }
            }
        });
    }

    public int getDuration() {
        return duration;
    }

    public BooleanProperty expandedProperty() {
        return toggle.selectedProperty();
    }

    public boolean isExpanded() {
        return toggle.isSelected();
    }

    public void expand() {
        toggle.setSelected(true);
    }

    public void minimize() {
        toggle.setSelected(false);
    }

    /**
     * Stops the running animation first and starts the new one from the current transform, so
     * toggling mid-slide reverses from wherever the panel is. Content stays non-interactive until
     * an animation that is still current ends.
     */
    protected void toggle(final boolean open, int duration) {
        animation.stop();

        final Animation toggleAnim = getToggleAnimation(open, duration);
        toggleAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Both slide sounds are stopped so that only one plays. The choice follows
                // isExpanded at start, not the open argument.
                Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
                ((isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut)).play();
                // The identity check drops callbacks from animations that a later toggle has
                // replaced.
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onStart();
                }
            }

            @Override
            public void onEnd() {
                // Even a replaced animation snaps the position to getCurrentPos when it ends. Only
                // the current one restores interactivity.
                toggleAnim.setAnimationHandler(null);
                updatePosition();
                if (toggleAnim == animation) {
                    setContentInteractive(true);
                    if (animHandler != null) {
                        animHandler.onEnd();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onCancel();
                }
            }
        });
        setContentInteractive(false);
        animation = toggleAnim;
        toggleAnim.start();
    }

    protected Animation getToggleAnimation(boolean open, int duration) {
        // Starts at the current translation (tx, ty) and ends at getCurrentPos with BounceOnce
        // easing.
        return new SFX.Translate(this).from(new Point2D(transform().tx(), transform().ty())).to(getCurrentPos()).in(duration).using(new BounceOnce());
    }

    @Override
    public void hide(int duration, Runnable callback) {
        super.hide(duration, callback);
        // If the panel is still visible after super.hide, it is minimized without going through
        // the listener's animation.
        if (isVisible()) {
            localUpdate = true;
            minimize();
            localUpdate = false;
        }

    }

    @Override
    protected IPoint2D getCurrentPos() {
        IPoint2D d;
        float reverseShift, offset;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            // Example: width 300, toggle parent width 40, direction not left and minimized give an
            // offset of 1 * (300 - 40) = 260. With reverse on, 300 is added, giving 560; when
            // expanded the offset is 0.
            offset = isExpanded() ? 0 : ((getDir().isLeft() ? -1 : 1)) * (width() - ((Widget)toggle).getParent().width());
            reverseShift = isReverse() ? width() : 0;
            d = new Point2D(offset + reverseShift, 0);
        } else {
            // In portrait, the minimized position is getHiddenPos.
            d = isExpanded() ? super.getCurrentPos() : getHiddenPos();
        }
        return d;
    }

    @Override
    protected IPoint2D getHiddenPos() {
        IPoint2D d;
        // In landscape, getCurrentPos is shifted by the full width when expanded, or by the toggle
        // parent's width when minimized, negated for a left direction. In portrait, the superclass
        // position gets the stage bottom in local coordinates plus ty minus the actual graphic
        // bounds' minY as its y.
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            IPoint2D currentPos = getCurrentPos();
            float sign = (getDir().isLeft() ? -1 : 1);
            d =  currentPos.add(sign * (isExpanded() ? width() : ((Widget)toggle).getParent().width()), 0);
        } else {
            //noinspection ConstantConditions
            d = super.getCurrentPos().setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(GBType.ACTUAL).minY());
        }
        return d;
    }

    @Override
    public boolean isAnimating() {
        // Reports only the latest toggle animation.
        return animation.isAnimating();
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        // The handler is stored here rather than passed to the superclass, and only the current
        // toggle animation calls it.
        animHandler = handler;
    }

}
