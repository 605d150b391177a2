/*
 * Keeps a row of side buttons in step with the slot's selected line count. Depending on the
 * "side_buttons" project config, it also lets clicks change that count, highlights buttons and
 * paylines under the pointer, and plays a short line preview when the count changes. The count
 * lives in an IntegerProperty whose invalidation marks every button with a line number up to the
 * count as active. That property is fed both from the bet's lines property and from button clicks
 * that go through the engine. A StopAllAnimationsEvent clears hover state, the running preview and
 * win marks, while a GameResetEvent unregisters the pointer listener.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.ImpatientSequence;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons.AbstractSideButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Controls side buttons on game scene.
 */
public class SideButtonsController {

    /**
     * Mirrors the last setDisabled value; while it is true the hover listener reports itself as
     * not trackable.
     */
    protected boolean disabled;

    /**
     * Line preview started by animateSelect; starts as a no-op so stop() can be called before any
     * preview exists.
     */
    protected Animation currentAnimation = new Animation.Noop();

    protected ILinesController lines;
    /**
     * A null list from the caller becomes an empty list, so the loops and the isEmpty check below
     * need no null guard.
     */
    protected List<AbstractSideButton> sideButtons;

    protected SideButtonsConfiguration config;

    /**
     * Selected line count; holds -1 until the constructor sets it from the bet.
     */
    protected IntegerProperty count;
    /**
     * Stays null unless the constructor registers it, so every use checks for null.
     */
    protected SBHighlightListener highlightListener;

    public SideButtonsController(ILinesController sc, List<AbstractSideButton> sb) {
        lines = sc;
        sideButtons = sb == null ? Collections.<AbstractSideButton>emptyList() : sb;

        config = new SideButtonsConfiguration();
        // A missing "side_buttons" entry leaves every default of SideButtonsConfiguration in
        // place, since parse ignores null.
        config.parse((JMObject) Project.config().get("side_buttons"));

        count = new IntegerProperty(-1) {
            @Override
            protected void invalidate() {
                super.invalidate();
                for (AbstractSideButton button : sideButtons) {
                    button.setActive(button.getLineNumber() <= getValue());
                }
            }
        };
        // Runs after the property is built, so the first invalidation already sets the active
        // flags from the current bet.
        setSelectedNumber(SlotGame.engine().getBet().getLines());

        // With fixed lines the count is set once above and follows neither the bet nor clicks
        // afterwards.
        if (!SlotGame.config().isFixedLines()) {
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty p) {
                    // Only a value that differs from the stored selection triggers the preview and
                    // the update, so a change to a count already stored is ignored.
                    if (p.getValue().intValue() != getSelectedNumber().intValue()) {
                        if (getConfig().isAnimateLines()) {
                            animateSelect(p.getValue());
                        }
                        setSelectedNumber(p.getValue());
                    }
                }
            });

            // Click selection is wired only when lines are not fixed and the config allows it.
            if (getConfig().isSelectLines()) {
                for (final AbstractSideButton button : sideButtons) {
                    button.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                        @Override
                        public void handle(ClickEvent event) {
                            onButtonClick(button);
                        }
                    });
                }
            }
        }
        // highlight buttons and lines on mouse over
        if (!sideButtons.isEmpty() && (getConfig().isHighlightButtons() || getConfig().isHighlightLines())) {
            // The listener is stored so that reset can unregister it and StopAllAnimationsEvent
            // can clear its hover state. It stays null when neither kind of highlighting is on,
            // or when there are no buttons.
            Events.registerListener(highlightListener = new SBHighlightListener());
        }

        // Clears pointer highlighting first, then stops the preview and removes win marks.
        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                if (highlightListener != null) {
                    highlightListener.clear();
                }
                clear();
            }
        });

        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent e) {
                reset();
            }
        });
    }

    /**
     * Change lines number
     *
     * @param button Side button assigned to selection
     */
    protected void onButtonClick(AbstractSideButton button) {
        // Fired before anything else, so the handler registered in the constructor clears hover
        // highlighting, win marks and the running preview, even when the click selects nothing
        // new.
        Events.fire(new StopAllAnimationsEvent());

        if (getSelectedNumber() != button.getLineNumber()) {
            // The count changes only when the engine accepts it. The stored value is then read
            // back from the bet rather than taken from the button, and that value is logged.
            if (SlotGame.engine().setLines(button.getLineNumber())) {
                setSelectedNumber(SlotGame.engine().getBet().getLines());
                Analytics.log("Lines", "Select", SlotGame.engine().getBet().getLines());
            }
        }
        // re-select already selected line to see animation
        else if (getConfig().isAnimateLines()) {
            animateSelect(getSelectedNumber());
        }
    }

    protected void onMouseEnter(AbstractSideButton button) {
        button.showState(AbstractSideButton.State.HOVER);
    }

    protected void onMouseLeave(AbstractSideButton button) {
        button.hideState(AbstractSideButton.State.HOVER);
    }

    /**
     * Clears all drawn lines first, so at most the hovered button's line stays visible; prev is
     * not used. Firing StopAllAnimationsEvent re-enters SBHighlightListener.clear(), which still
     * holds the earlier button as prev. That button therefore loses its hover state, lines are
     * cleared again and the preview is stopped before the current line is made visible.
     */
    protected void highlightLine(AbstractSideButton prev, AbstractSideButton current) {
        lines.clear();
        if (current != null) {
            Events.fire(new StopAllAnimationsEvent());
            lines.getLine(current.getLineNumber()).setVisible(true);
        }
    }

    protected void animateSelect(final int linesAmount) {
        currentAnimation.stop();
        Animation anim = new ImpatientSequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        lines.hideLines();
                        lines.showLines(1, linesAmount);
                    }
                },
                Resources.getAnimation("winlines.disappear").createAnimation(lines.getLinesRegion())
        );
        anim.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                lines.hideLines();
                lines.getLinesRegion().setOpacity(1f);
            }
        });

        currentAnimation = anim;
        anim.start();
    }

    /**
     * Removes win marks from every button, not only from the ones that were set.
     */
    public void clear() {
        currentAnimation.stop();
        for (AbstractSideButton button : sideButtons) {
            button.hideState(AbstractSideButton.State.WIN);
        }
    }

    /**
     * Marks the buttons whose line number is listed; unlisted buttons keep their current state.
     */
    public void showWinState(Integer... lines) {
        showWinState(Arrays.asList(lines));
    }

    public void showWinState(List<Integer> lines) {
        changeWinState(lines, true);
    }

    public void hideWinState(Integer... lines) {
        hideWinState(Arrays.asList(lines));
    }

    public void hideWinState(List<Integer> lines) {
        changeWinState(lines, false);
    }

    /**
     * Disables the button widgets and, through isInteractionTrackable, also stops hover tracking.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        Widgets.setDisabled(disabled, sideButtons);
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The constructor's override lives on this object, so setting the value from outside also
     * updates the buttons' active flags.
     */
    public IntegerProperty getSelectedNumberProperty() {
        return count;
    }

    public void setSelectedNumber(Integer n) {
        count.setValue(n);
    }

    public Integer getSelectedNumber() {
        return count.getValue();
    }

    /**
     * @return buttons behaviour configuration
     */
    public SideButtonsConfiguration getConfig() {
        return config;
    }

    /**
     * Every button whose line number is in the list changes, including several buttons that share
     * a number.
     */
    protected void changeWinState(List<Integer> lines, boolean isVisible) {
        for (AbstractSideButton button : sideButtons) {
            if (lines.contains(button.getLineNumber())) {
                if (isVisible) {
                    button.showState(AbstractSideButton.State.WIN);
                } else {
                    button.hideState(AbstractSideButton.State.WIN);
                }
            }
        }
    }

    public List<AbstractSideButton> getButtons() {
        return sideButtons;
    }

    /**
     * Only stops pointer tracking; the selection, win marks and config stay as they are.
     */
    protected void reset() {
        if (highlightListener != null)
            Events.unregisterListener(highlightListener);
    }

    /**
     * Configuration for buttons behaviour:
     * - Is line selected on click?
     * - Is button highlighted on hover?
     * - Is line highlighted on hover?
     * - Are lines animated on select?
     */
    public static class SideButtonsConfiguration {
        /**
         * All switches start off except animateLines, which defaults to true.
         */
        protected boolean selectLines;
        protected boolean highlightButtons;
        protected boolean highlightLines;
        protected boolean animateLines = true;

        /**
         * Each key falls back to the current field value, so a missing key keeps the default and a
         * null object changes nothing.
         */
        public void parse(JMObject<JMNode> cfg) {
            if (cfg != null) {
                setSelectLines(cfg.getBoolean("select_lines", selectLines));
                setHighlightButtons(cfg.getBoolean("highlight_buttons", highlightButtons));
                setHighlightLines(cfg.getBoolean("highlight_lines", highlightLines));
                setAnimateLines(cfg.getBoolean("animate_lines", animateLines));
            }
        }

        /* Getters Setters
         ***************************************************************/

        public boolean isSelectLines() {
            return selectLines;
        }

        public void setSelectLines(boolean selectLines) {
            this.selectLines = selectLines;
        }

        public boolean isHighlightButtons() {
            return highlightButtons;
        }

        public void setHighlightButtons(boolean highlightButtons) {
            this.highlightButtons = highlightButtons;
        }

        public boolean isHighlightLines() {
            return highlightLines;
        }

        public void setHighlightLines(boolean highlightLines) {
            this.highlightLines = highlightLines;
        }

        public boolean isAnimateLines() {
            return animateLines;
        }

        public void setAnimateLines(boolean animateLines) {
            this.animateLines = animateLines;
        }
    }

    /**
     * Tracks which side button is under the pointer and applies hover and line highlighting when
     * that button changes. The constructor registers it only when at least one button exists, and
     * getPriority relies on that.
     */
    public class SBHighlightListener extends InteractionListener.Stub {

        /**
         * Button under the pointer at the last tracked event, or null over empty space.
         */
        protected AbstractSideButton prev;

        protected SBHighlightListener() {
        }

        @Override
        public int getPriority() {
            // One above the priority of the last listed button; the list must not be empty.
            return sideButtons.get(sideButtons.size() - 1).getPriority() + 1;
        }

        @Override
        public boolean isInteractionTrackable() {
            return !isDisabled();
        }

        @Override
        public void onInteractionTrack(Pointer pointer, double timeStamp, float dx, float dy, boolean isStarted) {
            super.onInteractionTrack(pointer, timeStamp, dx, dy, isStarted);

            // The dx and dy values are used directly as the hit-test point.
            Point2D point = new Point2D(dx, dy);

            AbstractSideButton current = null;
            // When buttons overlap, the first one in list order that contains the point wins.
            for (AbstractSideButton button : sideButtons) {
                if (button.hitTest(point)) {
                    current = button;
                    break;
                }
            }

            // Highlighting runs only when the hovered button changes, not on every move. prev is
            // updated after processing, so nested calls made during processHighlight still see the
            // old button.
            if (current != prev) {
                processHighlight(prev, current);
                prev = current;
            }
        }

        /**
         * Hover state is removed from the old button before it is set on the new one. Line
         * highlighting runs whenever it is enabled, including a move onto empty space, which just
         * clears the lines.
         */
        protected void processHighlight(AbstractSideButton prev, AbstractSideButton current) {
            // button highlighting
            if (getConfig().isHighlightButtons() && prev != null) {
                onMouseLeave(prev);
            }

            if (getConfig().isHighlightButtons() && current != null) {
                onMouseEnter(current);
            }

            // line highlighting

            if (getConfig().isHighlightLines()) {
                highlightLine(prev, current);
            }
        }

        /**
         * Behaves as if the pointer left all buttons, then forgets the last one.
         */
        public void clear() {
            if (prev != null) {
                processHighlight(prev, null);
                prev = null;
            }
        }

        /**
         * Returns the button currently under the pointer, or null.
         */
        public AbstractSideButton getCurrent() {
            return prev;
        }
    }
}
