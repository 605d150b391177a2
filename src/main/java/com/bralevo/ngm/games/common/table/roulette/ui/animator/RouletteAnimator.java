/*
 * Base for roulette animators: it collects widgets from the view, keeps the list of shared
 * controls, and fades them in and out with tweens loaded from resources. The constructor
 * subscribes to stage size and orientation changes. A resize stops all animations through the
 * subclass's stopAllAnimations, and an orientation change is passed to the neighbors widget when
 * that feature is enabled. Subclasses report which screen is showing and implement reset and
 * stopping, using startAnimation, stopAnimation and isAnimating to run their tweens.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animator;

import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

public abstract class RouletteAnimator<V extends BaseRouletteView> {

    protected static final float TRANSPARENT = 0f;
    protected static final float OPAQUE = 1f;
    protected static final String CONTROLS_FADE_IN_ANIM = "controls.fade_in";
    protected static final String CONTROLS_FADE_OUT_ANIM = "controls.fade_out";

    protected final Widget chipsPanel;
    protected final Widget gcButton;
    protected final ITableWidget tableWidget;
    /**
     * Null when the config does not support the neighbors feature, so every use must check for
     * null.
     */
    protected final INeighborsWidget neighborsWidget;
    protected final ITableMessagePanel tableMessagePanel;
    /**
     * Never empty after construction; the constructor throws otherwise.
     */
    protected final List<Widget> controls;


    /**
     * Throws a RuntimeException when the view has no controls. The two stage listeners call
     * overridable methods, so subclass overrides of onStageResize and onOrientationChange run on
     * every size or orientation change.
     */
    public RouletteAnimator(V view) {
        chipsPanel = (Widget) view.chipsPanel();
        gcButton = view.gcButton();
        tableWidget = view.tableWidget();
        if (RouletteGame.config().isFeatureSupported("neighbors")) {
            neighborsWidget = view.neighborsWidget();
        } else {
            neighborsWidget = null;
        }
        tableMessagePanel = view.tableMessagePanel();
        controls = view.controls();
        if (controls == null || controls.isEmpty()) {
            throw new RuntimeException("chips panel and gcButton should have 'group' == 'controls'");
        }
        Stage.sizeProperty().addListener(new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onStageResize();
            }
        });
        Stage.orientationProperty().addListener(new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                onOrientationChange();
            }
        });
    }

    protected Widget asWidget(Object widget) {
        return (Widget) widget;
    }

    /**
     * The default reaction to a resize is to stop all animations, as defined by the subclass.
     */
    protected void onStageResize() {
        stopAllAnimations();
    }

    protected void onOrientationChange() {
        if (neighborsWidget != null) {
            neighborsWidget.onOrientationChange();
        }
    }

    public void setControlVisible(Widget control, boolean visible) {
        setControlVisible(control, visible, null);
    }

    /**
     * Starts a fade only when the control is mid-fade or its fully-visible state differs from the
     * request. For example, a control at opacity 1 asked to show does nothing, while one at 0.5
     * gets a fade either way. If nothing starts, endAction is not run. A hidden but managed
     * control is made visible first so the fade-in can be seen.
     */
    public void setControlVisible(Widget control, boolean visible, Runnable endAction) {
        if (isPartlyVisible(control) || visible != isFullyVisible(control)) {
            if (visible && !control.isVisible() && control.isManaged()) {
                control.setVisible(true);
            }
            final TweenAnimation tween = getTween(visible ? CONTROLS_FADE_IN_ANIM : CONTROLS_FADE_OUT_ANIM);
            startAnimation(tween.createAnimation(control), endAction);
        }
    }

    public void setControlsVisible(boolean visible) {
        for (Widget control : controls) {
            setControlVisible(control, visible, null);
        }
    }

    public void setControlsDisabled(boolean disabled) {
        for (Widget control : controls) {
            control.setDisabled(disabled);
        }
    }

    /**
     * A visible widget at opacity 1 or above.
     */
    protected boolean isFullyVisible(Widget control) {
        return control.isVisible() && control.getOpacity() >= OPAQUE;
    }

    /**
     * Opacity strictly between transparent and opaque, such as a control left halfway by a fade.
     */
    protected boolean isPartlyVisible(Widget control) {
        return control.isVisible() && control.getOpacity() > TRANSPARENT && control.getOpacity() < OPAQUE;
    }

    public abstract boolean isNeighborsVisible();

    public abstract boolean isTableVisible();

    public abstract void reset();

    public abstract void stopAllAnimations();

    public abstract boolean isWheelFullScreen();

    /**
     * Unchecked cast of the resource animation; a wrong T fails only where the result is used.
     */
    protected <T extends TweenAnimation> T getTween(String id) {
        return (T) Resources.getAnimation(id);
    }

    /**
     * The class argument only fixes T for the caller and is never checked.
     */
    protected <T extends TweenAnimation> T getTween(String id, Class<T> clazz) {
        return (T) Resources.getAnimation(id);
    }

    protected UnitValue pxValue(float value) {
        return new UnitValue(value, Unit.PX);
    }

    protected Animation createAnimation(String tweenId, Widget target) {
        return Resources.getAnimation(tweenId).createAnimation(target);
    }
    /**
     * Requires the resource to be a TweenAnimation.Interped; the tween returned by setDuration is
     * the one that creates the animation.
     */
    protected Animation createAnimation(String tweenId, Widget target, int duration) {
        TweenAnimation anim = Resources.getAnimation(tweenId);
        anim = ((TweenAnimation.Interped) anim).setDuration(duration);
        return anim.createAnimation(target);
    }

    /**
     * The end handler is set only when endAction is given. The animation is returned so callers
     * can keep it for later stopAnimation or isAnimating calls.
     */
    protected Animation startAnimation(Animation animation, final Runnable endAction) {
        stopAnimation(animation);
        if (endAction != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
        }
        animation.start();
        return animation;
    }

    /**
     * Null-safe, so a field holding no animation counts as idle.
     */
    protected boolean isAnimating(Animation animation) {
        return animation != null && animation.isAnimating();
    }

    protected void stopAnimation(Animation animation) {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void update() {
    }

    /**
     * Used by PhoneAnimator to hide the panel during slides and restore it afterwards.
     */
    protected void tableMessagePanelSetVisible(boolean visible) {
        tableMessagePanel.setVisible(visible);
    }
}
