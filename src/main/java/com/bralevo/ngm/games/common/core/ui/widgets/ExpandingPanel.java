/*
 * A slide-in panel that moves between expanded and minimized by translating itself with a bounce
 * animation. The selected state of a child "toggle" is the expanded state. Clicking the toggle's
 * parent flips it, and a listener on that state starts the animation unless localUpdate is set.
 * Each toggle replaces the stored animation, and its handler first checks that it is still the
 * current one before it re-enables content or forwards to the external animHandler. Target
 * positions depend on orientation: in landscape the minimized panel leaves the toggle's container
 * on screen, and in portrait it moves below the stage.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.ui.animation.BounceOnce;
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

    /**
     * Looked up by the "toggle" id and also cast to Widget, so the object found must be both; its
     * parent receives the clicks that flip it.
     */
    protected Toggle toggle;

    /**
     * Length passed to toggle whenever the selection listener starts an animation.
     */
    protected int duration = 1000;

    /**
     * Starts as a no-op so that stop and isAnimating work before the first toggle.
     */
    protected Animation animation = new Animation.Noop();

    protected AnimationHandler animHandler;

    /**
     * While true, selection changes update the state without starting an animation.
     */
    protected boolean localUpdate;

    @Override
    protected void init() {
        super.init();

        setPropagative(false);

        toggle = (Toggle) lookup("toggle");

        Widget toggleWidget = (Widget) toggle;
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

    protected void toggle(boolean open, int duration) {
        // The running animation is stopped, and the new one starts from the current translation,
        // so reversing in the middle of a slide continues from where the panel is.
        animation.stop();

        final Animation toggleAnim = getToggleAnimation(open, duration);
        toggleAnim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                Audio.stop(SoundSet.SlideOut, SoundSet.SlideIn);
                (isExpanded() ? SoundSet.SlideIn : SoundSet.SlideOut).play();
                // Skipped once a later toggle has replaced animation, so the outer handler only
                // hears about the latest slide.
                if (animHandler != null && toggleAnim == animation) {
                    animHandler.onStart();
                }
            }

            @Override
            public void onEnd() {
                toggleAnim.setAnimationHandler(null);

                // Snaps to the exact computed position even for a superseded animation.
                updatePosition();
                if (toggleAnim == animation) {
                    // Only the current animation's onEnd makes the content interactive again.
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

        // Content stays non-interactive while the slide runs.
        setContentInteractive(false);

        animation = toggleAnim;
        toggleAnim.start();
    }

    protected Animation getToggleAnimation(boolean open, int duration) {
        // Moves from the current translation to getCurrentPos, which already reflects the new
        // expanded state.
        return new SFX.Translate(this)
                .from(new Point2D(transform().tx(), transform().ty()))
                .to(getCurrentPos())
                .in(duration)
                .using(new BounceOnce());
    }

    @Override
    public void hide(int duration, Runnable callback) {
        super.hide(duration, callback);

        // isVisible is still true here because the hide animation sets visibility to false only
        // when it ends. Wrapping minimize in localUpdate collapses the state without letting the
        // listener start a competing toggle slide.
        if (isVisible()) {
            localUpdate = true;
            minimize();
            localUpdate = false;
        }
    }

    @Override
    protected IPoint2D getCurrentPos() {
        IPoint2D d;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            IPoint2D p = Point2D.ZERO;

            // Example: landscape, minimized, left direction, width 300, toggle parent 40: x =
            // -(300 - 40) = -260, leaving 40 pixels on screen. When reversed, the width is added
            // to offset the mirroring.
            float x = isExpanded() ? 0 : (getDir().isLeft() ? -1 : 1) * (width() - ((Widget) toggle).getParent().width());
            float y = isReverse() ? width() : 0;

            d = new Point2D(x + y, 0);
        } else {
            d = isExpanded() ? super.getCurrentPos() : getHiddenPos();
        }
        return d;
    }

    @Override
    protected IPoint2D getHiddenPos() {
        IPoint2D d;
        if (Stage.orientation() == Orientation.LANDSCAPE) {
            IPoint2D p = getCurrentPos();
            // In landscape, an expanded panel moves its full width and a minimized one moves the
            // toggle container's width. Example: minimized at -260 with a 40-wide container gives
            // -300.
            d = p.add((getDir().isLeft() ? -1 : 1) * (isExpanded() ? width() : ((Widget) toggle).getParent().width()), 0);
        } else {
            // In portrait, the base resting position is used, so the hidden y does not depend on
            // the expanded state.
            d = super.getCurrentPos().setY(sceneToLocal(0, Stage.height()).y() + transform().ty() - getGraphicBounds(Widget.GBType.ACTUAL).minY());
        }
        return d;
    }

    @Override
    public boolean isAnimating() {
        // Reports only the toggle slide, not show or hide animations.
        return animation.isAnimating();
    }

    @Override
    public void setAnimationHandler(AnimationHandler handler) {
        // The handler receives callbacks only for the toggle animation that is current.
        this.animHandler = handler;
    }
}
