/*
 * Keeps a row of side buttons in step with the bet's number of lines. The count property drives
 * the buttons: each change to it switches on every button whose line id is at most the count. When
 * lines are not fixed, a change in the bet's line count plays a short preview of those lines on
 * the lines region and updates the count. A bet-max event updates the count without a preview.
 * Stop-all-animations events cancel the preview, and game-reset events drop the handlers kept in
 * the list.
 */
package com.bralevo.ngm.games.common.slot.ui.controller;

import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideButtonsController {
    protected boolean disabled;
    protected List<HandlerRegistration> handlers = new ArrayList<>();
    /**
     * Starts as a no-op so stop() can be called before any preview has run.
     */
    protected Animation currentAnimation = new Animation.Noop();
    protected LinesController sc;

    protected List<AbstractSideButton> sideButtons;

    protected IntegerProperty count;

    public SideButtonsController(final LinesController sc, List<AbstractSideButton> sideButtons) {
        this.sc = sc;

        this.sideButtons = sideButtons;

        count = new IntegerProperty(-1) {
            @Override
            protected void invalidate() {
                super.invalidate();
                for (AbstractSideButton button : SideButtonsController.this.sideButtons) {
                    button.setOn(button.getLineId() <= getValue());
                }
            }
        };

        setSelectedNumber(SlotGame.engine().getBet().getLines());
        // With fixed lines, neither the line listener nor the bet-max handler is registered, so
        // the count keeps the value read above.
        if (!SlotGame.config().isFixedLines()){
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    final int lines = property.getValue();
                    // Skips values the count already holds, for example after a bet-max event has
                    // set it. A line count with no button of that id leaves both the count and the
                    // preview unchanged.
                    if (lines != count.getValue()) {
                        for (final AbstractSideButton button : SideButtonsController.this.sideButtons) {
                            if (button.getLineId() == lines) {
                                animateSelect(button);
                                setSelectedNumber(lines);
                            }
                        }
                    }
                }
            });
            if (SlotGame.config().isBetMaxSupported())
                handlers.add(Events.addHandler(BetMaxEvent.class, new Handler<BetMaxEvent>() {
                    @Override
                    public void handle(BetMaxEvent event) {
                        setSelectedNumber(event.getBet().getLines());
                    }
                }));

        }

        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                cancelAnimation();
            }
        }));

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {

            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));

    }

    protected void animateSelect(final AbstractSideButton widget) {
        // Stopping the running preview first means only one sequence drives the lines region at a
        // time.
        currentAnimation.stop();
        Animation anim = new Animation.Sequence (
                new Animation.Action(){
                    public void run(){
                        sc.hideLines();
                        // Clears all lines, then passes 1 and the selected button's line id to
                        // showLines, before the disappear animation runs on the same region.
                        sc.showLines(1, widget.getLineId());
                    }
                },
                Resources.getAnimation("winlines.disappear").createAnimation(sc.getLinesRegion())
        );
        anim.setAnimationHandler(new AnimationHandler(){
            @Override
            public void onEnd(){
                sc.hideLines();
                sc.getLinesRegion().setOpacity(1);
                widget.hideEffect();
            }
        });
        currentAnimation = anim;
        anim.start();
    }

    public void cancelAnimation(){
        currentAnimation.stop();
        for (AbstractSideButton button : sideButtons)
            button.hideEffect();
    }

    public void showWinState(Integer... numbers) {
        showWinState(Arrays.asList(numbers));
    }

    public void showWinState(List<Integer> numbers){
        // Cancels any preview first, then shows the win effect only on buttons whose line id is
        // listed. For [2, 5], buttons 2 and 5 show it and all others hide it.
        cancelAnimation();
        for (AbstractSideButton button : sideButtons)
            button.winEffect().setVisible(numbers.contains(button.getLineId()));
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        Widgets.setDisabled(disabled, sideButtons);
    }

    public boolean isDisabled() {
        return disabled;
    }

    public IntegerProperty getSelectedNumberProperty() {
        return count;
    }

    public void setSelectedNumber(Integer number) {
        count.setValue(number);
    }

    public Integer getSelectedNumber() {
        return count.getValue();
    }

    /**
     * Removes every registration in the list and empties it, so a second call finds nothing to
     * remove.
     */
    protected void reset(){
        for (HandlerRegistration reg : handlers)
            reg.removeHandler();
        handlers.clear();
    }
}
