/*
 * Reveals the winning number by fading in the result widget, and adds the deal to the results
 * history once the fade ends. Fade-in and fade-out tweens are loaded from resources by name and
 * reused for each call. The history widget must be a PhoneHistoryWidgetNew, because the
 * constructor casts it to hand over the result widget.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.IResultsHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.PhoneHistoryWidgetNew;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;

public class ShowResultController extends BaseController {

    protected static final String CONTROLS_FADE_IN_ANIM = "controls.fade_in";
    protected static final String CONTROLS_FADE_OUT_ANIM = "controls.fade_out";

    protected TweenAnimation controlsFadeInAnim, controlsFadeOutAnim;

    protected IResultsHistoryWidget historyWidget;
    protected IWinningResultWidget resultWidget;

    public ShowResultController(IResultsHistoryWidget resultsHistoryWidget, IWinningResultWidget winningResultWidget) {
        this.historyWidget = resultsHistoryWidget;
        this.resultWidget = winningResultWidget;
        setResultWidget(winningResultWidget);
        initAnimations();
    }

    /**
     * Throws ClassCastException if historyWidget is not a PhoneHistoryWidgetNew.
     */
    protected void setResultWidget(IWinningResultWidget resultWidget) {
        ((PhoneHistoryWidgetNew) historyWidget).setResultWidget(resultWidget);
    }

    protected void initAnimations() {
        controlsFadeInAnim = Resources.getAnimation(CONTROLS_FADE_IN_ANIM);
        controlsFadeOutAnim = Resources.getAnimation(CONTROLS_FADE_OUT_ANIM);
    }

    /**
     * History is updated in the end action, so the new entry appears only after the fade-in
     * completes, or at once if no fade is needed.
     */
    public void showResult(final DealResult dealResult) {
        int winningNumber = dealResult.getPocketNumber();
        resultWidget.setWinningNumber(winningNumber);
        showResultWidget((Widget) resultWidget, true, createShowResultEndAction(dealResult));
        resultWidget.setVisible(true);
    }

    protected Runnable createShowResultEndAction(final DealResult dealResult) {
        return new Runnable() {
            @Override
            public void run() {
                historyWidget.addResult(dealResult);
            }
        };
    }

    /**
     * Animates when the widget is mid-fade or its full visibility differs from the request. For
     * example, a hidden widget with isShow true fades in. A widget at opacity 1 with isShow true
     * does not animate, and endAction runs immediately. A null endAction is allowed.
     */
    public void showResultWidget(Widget widget, boolean isShow, Runnable endAction) {
        if (isPartlyVisible(widget) || isShow != isFullyVisible(widget)) {
            TweenAnimation animation = isShow ? controlsFadeInAnim : controlsFadeOutAnim;
            startAnimation(animation.createAnimation(widget), endAction);
        } else if (endAction != null) {
            endAction.run();
        }
    }

    /**
     * The end handler is attached before start(), so the end of the animation is not missed.
     */
    protected Animation startAnimation(Animation animation, final Runnable endAction) {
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
     * Fully visible means visible with opacity of at least 1.
     */
    protected boolean isFullyVisible(Widget widget) {
        return widget.isVisible() && widget.getOpacity() >= 1;
    }

    /**
     * Partly visible means visible with opacity strictly between 0 and 1, which is treated as a
     * fade in progress.
     */
    protected boolean isPartlyVisible(Widget widget) {
        return widget.isVisible() && widget.getOpacity() > 0 && widget.getOpacity() < 1;
    }
}
