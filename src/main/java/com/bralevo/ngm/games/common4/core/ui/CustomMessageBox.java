/*
 * Panel shown as a message box with optional show and hide tweens; it closes through a close
 * button, a click on the box itself or a timer, and then runs a one-shot callback. setup() reads
 * the configuration and, on its first call, runs init() to find the "btn.close" child and add a
 * full-screen skip listener that can cut the show tween short. show() wires the handlers, starts
 * the tween and timer and hides registered outside widgets. close() tears this down through
 * clear(), plays the hide tween and only then makes the box invisible and runs the callback;
 * hide() is close() without the callback.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.core.utils.WidgetUtils;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomMessageBox extends Panel {

    /**
     * Child "btn.close" found in init(); when present, only it closes the box, and no click
     * handler is put on the box itself.
     */
    protected Widget closeButton;
    /**
     * SkipListener added in init(); it is visible only while a show tween runs with skipByClick
     * on.
     */
    protected Widget skipListener;
    protected TweenAnimation showTween;
    protected TweenAnimation hideTween;
    /**
     * The animation currently running, show or hide, kept so that clear() and skipAnimation() can
     * stop it.
     */
    protected Animation animation;
    /**
     * Pending auto-close scheduled from showDuration; clear() cancels it.
     */
    protected Timer.Handle timerHandle;
    /**
     * Run once after the box has fully closed; null after it has run or after hide().
     */
    protected Runnable callback;
    /**
     * When true, widgetsToHide are hidden while the box is visible.
     */
    protected boolean hideContent = true;
    /**
     * Lets a click on the box itself close it when there is no close button.
     */
    protected boolean clickable = true;
    protected boolean skipByClick;
    /**
     * Delay passed to Project.runAfter before auto-close; 0 or less means no timer.
     */
    protected int showDuration;
    /**
     * Widgets registered to be hidden while the box shows; hiddenWidgets records which of them
     * were visible and got hidden, so only those are shown again.
     */
    protected List<Widget> widgetsToHide = new ArrayList<>();
    protected List<Widget> hiddenWidgets = new ArrayList<>();

    /**
     * Guards init(), so repeated setup() calls do not add a second skip listener.
     */
    protected boolean initialized;

    /**
     * Kept as single instances so that the same handler objects are set on, and cleared from, the
     * close target.
     */
    protected Handler<Event> closeHandler = new Handler<Event>() {
        @Override
        public void handle(Event event) {
            close();
        }
    };

    protected Handler<ClickEvent> skipHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
            skipAnimation();
        }
    };

    public CustomMessageBox() {
        setPropagative(false);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each key is applied only when present, so a later setup() with a partial config keeps
        // earlier values; the getters only supply the default for the typed read.
        if (cfg.contains("clickable")) {
            setClickable(cfg.getBoolean("clickable", isClickable()));
        }
        if (cfg.contains("interactive")) {
            setInteractive(cfg.getBoolean("interactive", isInteractive()));
        }
        if (cfg.contains("skip-by-click")) {
            setSkipByClick(cfg.getBoolean("skip-by-click", isSkipByClick()));
        }
        if (cfg.contains("show-duration")) {
            setShowDuration(cfg.getInt("show-duration", getShowDuration()));
        }
        if (cfg.contains("hide-content")) {
            setHideContent(cfg.getBoolean("hide-content", isHideContent()));
        }
        if (cfg.contains("animation.show")) {
            showTween = ConfigurationParser.parseTween(cfg.get("animation.show"));
        }
        if (cfg.contains("animation.hide")) {
            hideTween = ConfigurationParser.parseTween(cfg.get("animation.hide"));
        }
        // init() runs after super.setup(cfg), and only on the first call.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        // Null when the panel has no such child, which makes show() fall back to the clickable
        // path.
        closeButton = (Widget) lookup("btn.close");
        skipListener = new SkipListener();
        skipListener.setOnClick(skipHandler);
        addChildren(skipListener);
    }

    public void show() {
        show(null);
    }

    public void show(Runnable callback) {
        // The box stays visible during its hide tween, so a show() in that window also lands here:
        // clear() detaches the hide's end step, the box stays visible and the earlier callback
        // never runs.
        if (isVisible()) {
            clear();
        }
        // A callback from an earlier show is replaced without being run.
        this.callback = callback;
        if (closeButton != null) {
            closeButton.startTweenAnimation();
            WidgetUtils.setClickHandler(closeButton, closeHandler);
        } else if (clickable) {
            WidgetUtils.setClickHandler(this, closeHandler);
        }
        animateShow();
        changeVisibility(true);
        // The timer calls close(), so the callback runs just as it does after a click.
        if (getShowDuration() > 0) {
            timerHandle = Project.runAfter(getShowDuration(), new Runnable() {
                @Override
                public void run() {
                    CustomMessageBox.this.close();
                }
            });
        }
        // Autotest receives the box id and the id of the element to click: the close button if
        // there is one, otherwise the box itself.
        AutotestModule.sendMsgBoxInfo(getId(), closeButton == null ? getId() : closeButton.getId());
    }

    public void hide() {
        // The callback is dropped first, so close() finds none to run.
        callback = null;
        close();
    }

    public void close() {
        // clear() stops any running animation with its handler detached, so an unfinished earlier
        // hide never reaches its end step; only this close's hide does.
        clear();
        animateHide(new Runnable() {
            @Override
            public void run() {
                // Visibility and the callback change only after the hide tween ends, so the box
                // stays visible while it animates out.
                changeVisibility(false);
                callback();
            }
        });
    }

    protected void animateShow() {
        // With no show tween the box simply appears.
        if (showTween != null) {
            animation = showTween.createAnimation(this);
            if (skipByClick) {
                // The skip listener is shown only for the tween; the handler hides it again at the
                // end.
                skipListener.setVisible(true);
                animation.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        skipListener.setVisible(false);
                    }
                });
            }
            animation.start();
            // applies the initial state of the animation right away instead of waiting for the next frame
            new Animation.Group(animation) {
                @Override
                public void start() {
                    float time = Project.clock().time();
                    init(time);
                    apply(time);
                }
            }.start();
        }
    }

    protected void skipAnimation() {
        // The handler is detached before stop, so an end callback, if stop triggers one, cannot
        // fire for a skipped animation.
        skipListener.setVisible(false);
        if (animation != null && animation.isActive()) {
            animation.setAnimationHandler(null);
            animation.stop();
        }
    }

    protected void animateHide(final Runnable endHandler) {
        // Without a hide tween the end step runs synchronously inside close().
        if (hideTween == null) {
            endHandler.run();
        } else {
            final Animation animation = hideTween.createAnimation(this);
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    // The handler is detached before the end step runs, so that step runs at most
                    // once.
                    animation.setAnimationHandler(null);
                    endHandler.run();
                }
            });
            // Stored so that clear() or skipAnimation() can stop it.
            this.animation = animation;
            animation.start();
        }
    }

    protected void changeVisibility(boolean visible) {
        // Example: widgetsToHide holds A (visible) and B (already hidden); showing the box hides A
        // and records it, and closing makes A visible again while B stays hidden.
        if (isHideContent()) {
            setContentVisible(!visible);
        }
        setVisible(visible);
    }

    protected void callback() {
        if (callback != null) {
            // The callback is cleared before running so it fires at most once per show.
            Runnable callback = this.callback;
            this.callback = null;
            callback.run();
        }
    }

    protected void clear() {
        // Each step checks for its part, so clear() can run before init() or when nothing is
        // pending.
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        if (closeButton != null) {
            closeButton.stopTweenAnimation();
            WidgetUtils.setClickHandler(closeButton, null);
        } else {
            WidgetUtils.setClickHandler(this, null);
        }
        if (animation != null) {
            animation.setAnimationHandler(null);
            animation.stop();
        }
        if (skipListener != null) {
            skipListener.setVisible(false);
        }
    }

    protected void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            for (Widget widget : hiddenWidgets) {
                widget.setVisible(true);
            }
            // Emptied so the next show records afresh.
            hiddenWidgets.clear();
        }
    }

    protected void hideWidget(List<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            hideWidget(widget);
        }
    }

    protected void hideWidget(Widget widget) {
        // Only visible widgets are recorded, so widgets hidden for other reasons are not revealed
        // later; a widget listed twice is recorded once, and null entries are skipped.
        if (widget != null && widget.isVisible()) {
            hiddenWidgets.add(widget);
            widget.setVisible(false);
        }
    }

    public void addWidgetsToHide(List<? extends Widget> widgets) {
        widgetsToHide.addAll(widgets);
        // Widgets added while the box is shown are hidden at once, regardless of hideContent.
        if (isVisible()) {
            hideWidget(widgets);
        }
    }

    public void addWidgetsToHide(Widget... widgets) {
        // addAll copies the elements of the Arrays.asList view into widgetsToHide.
        addWidgetsToHide(Arrays.asList(widgets));
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public boolean isHideContent() {
        return hideContent;
    }

    public void setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isSkipByClick() {
        return skipByClick;
    }

    public void setSkipByClick(boolean skipByClick) {
        this.skipByClick = skipByClick;
    }

    /**
     * Full-screen click catcher with a fixed id, hidden until a skippable show tween starts; its
     * interactivity check calls isDisabled and isVisible with false.
     */
    protected class SkipListener extends FullScreenListener {

        public SkipListener() {
            setId("message-box.skip-listener");
            setPropagative(false);
            setVisible(false);
        }

        @Override
        protected boolean isInteractiveAndVisible() {
            return isInteractive() && !isDisabled(false) && isVisible(false);
        }
    }

}
