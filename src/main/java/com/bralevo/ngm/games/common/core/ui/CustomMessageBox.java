/*
 * Runs a modal message box built on an IMessageBoxView. Every show overload ends in the
 * five-argument show, which first hides any open box, then shows the panels, the optional widget
 * group and the close control. It can also hide registered content widgets and schedule a timed
 * fade-out. Every close path (button click, panel click or timer) goes through closeHandler, which
 * calls hide and then runs the one-shot callback. hide restores content, clears click handlers and
 * cancels pending timers, and show and hide each announce themselves on a private EventBus.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.ui.view.IMessageBoxView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomMessageBox implements IMessageBox {

    /**
     * Registrations on the global Events bus, removed all at once by reset.
     */
    protected List<HandlerRegistration> handlers;
    protected IMessageBoxView view;
    /**
     * Set by show and cleared by hide. show reads it to close an open box before reusing the
     * instance.
     */
    protected boolean visible;
    /**
     * The fade-and-close sequence started by the hide-delay timer, kept here so cancelTimer can
     * stop it mid-run.
     */
    protected Animation animation;
    /**
     * Extra widgets made visible with the box and hidden again in hide. It can be null.
     */
    protected List<? extends Widget> group;
    /**
     * Run at most once, after hide, when the box is closed through closeHandler.
     */
    protected Runnable callback;

    /**
     * The callback is cleared before running, so it fires at most once per show even if the handler
     * is triggered again.
     */
    protected Handler<ClickEvent> closeHandler = new Handler<ClickEvent>() {
        @Override
        public void handle(ClickEvent event) {
            hide();
            if (callback != null) {
                Runnable callback = CustomMessageBox.this.callback;
                CustomMessageBox.this.callback = null;
                callback.run();
            }
        }
    };
    /**
     * A per-instance bus that carries only this box's ShowEvent and HideEvent, separate from the
     * global Events bus.
     */
    private EventBus eventBus;
    protected Timer.Handle timerHandle;

    /**
     * Widgets the caller wants hidden while content is hidden. Entries accumulate across calls.
     */
    protected List<Widget> widgetsToHide;
    /**
     * Only the widgets this box actually hid, so restoring never shows a widget that was already
     * hidden.
     */
    protected List<Widget> hiddenWidgets;

    public CustomMessageBox(IMessageBoxView view) {
        this.view = view;
        this.handlers = new ArrayList<>();
        widgetsToHide = new ArrayList<>();
        hiddenWidgets = new ArrayList<>();

        eventBus = new EventBus();
        // Once reset runs, this registration is removed, so later GameResetEvents no longer reach
        // the box.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));

        view.mbCloseButton().setAnimation(getButtonAnimation());

    }

    protected TweenAnimation getButtonAnimation(){
        return Resources.getAnimation("button.breath");
    }

    /**
     * If the box is already open, only the widgets passed in this call are hidden at once. A
     * duplicate entry is skipped on its second pass because it is already invisible.
     */
    public void addWidgetsToHide(List<? extends Widget> widgetsToHide) {
        this.widgetsToHide.addAll(widgetsToHide);
        if(isVisible()) hideWidget(widgetsToHide);
    }

    public void addWidgetsToHide(Widget... widgetsToHide) {
        addWidgetsToHide(Arrays.asList(widgetsToHide));
    }

    /**
     * Worked defaults: show(g) becomes (g, null, true, false, 0), with no close button. show(g,
     * cb) goes through the three-argument overload to (g, cb, true, true, 0).
     */
    @Override
    public void show(List<? extends Widget> group) {
        show(group, null, true, false);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback) {
        show(group, callback, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent) {
        show(group, callback, hideContent, true);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton) {
        show(group, callback, hideContent, closeButton, 0);
    }

    @Override
    public void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton, int hideDelay) {
        // The previous box is hidden without running its callback, and its HideEvent fires before
        // the new ShowEvent.
        if (visible) {
            hide();
        }
        this.group = group;
        this.callback = callback;
        this.visible = true;
        if (group != null) {
            Widgets.setVisible(true, this.group);
        }
        // Opacity is reset because a previous timed fade leaves the panel at 0.
        view.fullScreenPanel().setOpacity(1);
        view.fullScreenPanel().setVisible(true);
        view.messageBoxPanel().setVisible(true);
        if (hideContent) {
            setContentVisible(false);
        }
        // Without a close button, the panel only becomes clickable when there is a callback.
        // Otherwise the box closes only through hide or the delay timer.
        if (closeButton) {
            Widget btn = view.mbCloseButton();
            btn.setVisible(true);
            btn.startTweenAnimation();
            btn.setOnClick(closeHandler);
        } else {
            view.mbCloseButton().setVisible(false);
            if (callback != null) {
                view.messageBoxPanel().setOnClick(closeHandler);
            }
        }
        // After hideDelay, the 500-long opacity fade plays and then closes the box, so a delay of
        // 3000 closes it at about 3500.
        if (hideDelay > 0) {
            timerHandle = Project.runAfter(hideDelay, new Runnable() {
                @Override
                public void run() {
                    animation = new Animation.Sequence(
                            createHideAnimation(),
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    // The handler never reads its event argument, so null is
                                    // enough to trigger hide and the callback.
                                    closeHandler.handle(null);
                                }
                            }
                    );
                    animation.start();
                }
            });
        }
        eventBus.fireEvent(new ShowEvent());
        AutotestModule.sendMsgBoxInfo(
                view.messageBoxPanel().getId(),
                view.mbCloseButton() == null ?  view.messageBoxPanel().getId() : view.mbCloseButton().getId()
        );
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void hide() {
        // Cancelling first stops a pending timer or running fade from closing the box again later
        // and re-running the close path.
        cancelTimer();
        setContentVisible(true);
        view.fullScreenPanel().setVisible(false);
        view.messageBoxPanel().setVisible(false);
        Widgets.setVisible(false, group);
        Widget closeButton = view.mbCloseButton();
        // The tween is stopped only when the button is visible, matching show, which starts it
        // only on a visible button.
        if (closeButton.isVisible()) {
            closeButton.stopTweenAnimation();
        }
        // Both click handlers are detached so a hidden box cannot trigger closeHandler again.
        view.messageBoxPanel().setOnClick(null);
        view.mbCloseButton().setOnClick(null);
        visible = false;
        eventBus.fireEvent(new HideEvent());
    }

    protected void cancelTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }

    protected Animation createHideAnimation() {
        return new TweenOpacity()
                .setFrom(new UnitValue(1f, Unit.PX))
                .setTo(new UnitValue(0f, Unit.PX))
                .setDuration(500)
                .createAnimation(view.fullScreenPanel());
    }

    /**
     * For example, if A is visible and B is already hidden when content is hidden, only A is
     * recorded and later restored, and B stays hidden.
     */
    private void setContentVisible(boolean visible) {
        if (!visible) {
            hideWidget(widgetsToHide);
        } else {
            for(Widget w : this.hiddenWidgets){
                w.setVisible(true);
            }
            this.hiddenWidgets.clear();
        }
    }

    private void hideWidget(List<? extends Widget> widgetsToHide) {
        for (Widget widget : widgetsToHide) {
            hideWidget(widget);
        }
    }

    private void hideWidget(Widget widget) {
        if (widget != null && widget.isVisible()) {
            hiddenWidgets.add(widget);
            widget.setVisible(false);
        }
    }

    @Override
    public HandlerRegistration addShowHandler(Handler<ShowEvent> handler) {
        return eventBus.addHandler(ShowEvent.class, handler);
    }

    @Override
    public HandlerRegistration addHideHandler(Handler<HideEvent> handler) {
        return eventBus.addHandler(HideEvent.class, handler);
    }

    /**
     * Detaches global listeners and click handlers but leaves visibility unchanged and does not
     * run the callback.
     */
    protected void reset() {
        for (HandlerRegistration h : handlers) {
            h.removeHandler();
        }
        handlers.clear();
        view.messageBoxPanel().setOnClick(null);
        view.mbCloseButton().setOnClick(null);
    }

}
