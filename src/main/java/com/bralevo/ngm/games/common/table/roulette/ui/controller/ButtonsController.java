/*
 * Manages the action-button panel, switching it among named states computed from the game state:
 * autoplay, deal state, wheel full screen and whether a bet is placed. On a state change, buttons
 * whose id is missing from the next state, or bound there to a different action, are disabled and
 * hidden with animation. The panel then switches, and each new button gets click and hold handlers
 * looked up by action name. Changed buttons reappear one after another with staggered delays.
 * Insufficient-balance events disable the panel until the response event re-enables it.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonsController extends BaseController implements IButtonsController {

    protected final RouletteMultiStatePanel buttonsPanel;
    protected final RouletteGameState gameState;
    /**
     * Maps each button id to its action for the last state that was set up. Comparing the next
     * state against it lets unchanged buttons stay without animation.
     */
    protected final Map<String, String> buttonActionsMap = new HashMap<>();
    /**
     * Updated as soon as setState is called, before the hide animation ends. A repeat request for
     * the same state during the animation is therefore ignored.
     */
    protected String currentState;
    /**
     * Keyed by action name. A button whose action has no entry is logged and left without a click
     * handler.
     */
    protected final Map<String, Handler<ClickEvent>> clickHandlersMap;
    protected final Map<String, Handler<Void>> holdHandlersMap;
    protected final Listener listener;
    /**
     * Passed with the hold handler to each button as its hold threshold.
     */
    protected final int holdDelay;
    /**
     * Used both as the first button's appearance delay and as the step added for each following
     * changed button.
     */
    protected final int animationDelay;

    /**
     * Kept apart from the inherited registrations because setupNewState clears those on every
     * state change. These global event handlers must survive until destroy.
     */
    protected final Registrations eventRegistrations = new Registrations();

    public ButtonsController (
            RouletteMultiStatePanel buttonsPanel,
            Map<String, Handler<ClickEvent>> clickHandlersMap,
            Map<String, Handler<Void>> holdHandlersMap,
            Listener listener) {
        this.gameState = RouletteGame.state();
        this.buttonsPanel = buttonsPanel;
        this.clickHandlersMap = clickHandlersMap;
        this.holdHandlersMap = holdHandlersMap;
        this.listener = listener;

        GameFlowConfig flowConfig = RouletteGame.config().getGameFlowConfig();
        holdDelay = flowConfig.getButtonHoldDelay();
        animationDelay = flowConfig.getButtonsAnimationDelay();

        addHandlers();
        // The first state is computed as if the wheel were not full screen.
        update(false);
    }

    protected void addHandlers() {
        eventRegistrations.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                setDisabled(true);
            }
        }));

        eventRegistrations.add(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
            @Override
            public void handle(InsufficientBalanceResponseEvent insufficientBalanceResponseEvent) {
                setDisabled(false);
            }
        }));
    }

    @Override
    public void update() {
        // Asks the listener's scene animator whether the wheel is full screen, then recomputes the
        // state.
        update(listener.sceneAnimator().isWheelFullScreen());
    }

    protected void update(boolean isWheelFullscreen) {
        setState(computeState(isWheelFullscreen));
    }

    @Override
    public void setState(final String state) {
        // Requesting the current state again does nothing, so the existing buttons keep their
        // handlers and look.
        if (!state.equals(currentState)) {
            currentState = state;
            hideMissingButtons(state, new Runnable() {
                @Override
                public void run() {
                    setupNewState(state);
                }
            });
        }
    }

    /**
     * Runs endAction after every hide animation has ended, or at once if none was started. On the
     * first call the actions map is empty, so it runs immediately. Buttons are looked up by id in
     * the next state's content, which must exist for every state id.
     */
    protected void hideMissingButtons(String nextState, final Runnable endAction) {
        Animation.Group group = null;
        ParentWidget nextStatePanel = (ParentWidget) buttonsPanel.getStateContent(nextState);

        for(Map.Entry<String, String> entry : buttonActionsMap.entrySet()) {
            String buttonId = entry.getKey();
            ActionButton actionButton = getButtonById(nextStatePanel, buttonId);

            // Only buttons that would disappear or change action are hidden. Those without a hide
            // animation are just disabled.
            if(actionButton == null || !actionButton.getAction().equals(entry.getValue())) {
                // Looks the button up in the panel still on screen, not in the next state's
                // content.
                ActionButton hideButton = getButtonById(buttonId);
                hideButton.setDisabled(true);
                Animation hideAnimation = hideButton.hideAnimation();

                if(hideAnimation != null){
                    if (group == null){
                        group = new Animation.Group();
                    }
                    group.add(hideAnimation);
                }
            }
        }

        if(group != null){
            group.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    endAction.run();
                }
            });
            group.start();
        } else {
            endAction.run();
        }
    }

    protected void setupNewState(String newState) {
        // Drops the click registrations of the previous state's buttons before binding the new
        // ones.
        registrations.clear();
        buttonsPanel.setState(currentState);

        // For example, with animationDelay 100 and three changed buttons, they appear after 100,
        // 200 and 300 ms. Unchanged buttons do not advance the delay.
        int currentDelay = animationDelay;
        for (final ActionButton button: getCurrentButtons()) {
            currentDelay = setupButton(button, currentDelay);
        }
        // Must come after the setup loop, because setupButton compares each button against the
        // previous state's action stored here.
        updateActionsMap();
        onNewState(currentState);
    }

    protected void onNewState(String newState) {
        // Enables the panel in every state except dealing. This also lifts a disable set by an
        // insufficient-balance event.
        setDisabled(States.DEALING.equals(newState));
        if(States.AUTOPLAY.equals(newState)) {
            updateAutoplayButton();
        }
    }

    /**
     * Binds the handlers, then returns the delay for the next changed button. A button with the
     * same id and action as before is shown at once, fully opaque and enabled. Any other button is
     * disabled, waits currentDelay, plays its show animation if it has one, and only then is
     * enabled.
     */
    protected int setupButton(final ActionButton button, int currentDelay) {
        String action = button.getAction();
        button.setHoldHandler(holdHandlersMap.get(action), holdDelay);
        String previousAction = buttonActionsMap.get(button.getId());

        if (clickHandlersMap.containsKey(action)) {
            addRegistration(button.setOnClick(clickHandlersMap.get(action)));
        } else {
            Logger.error("[ButtonsController] there is no click handler for action " + action);
        }

        if (previousAction != null && previousAction.equals(action)) {
            button.setOpacity(1.0f);
            button.setDisabled(false);
        } else {
            button.setDisabled(true);

            Animation.Sequence animation = new Animation.Sequence(new Animation.Delay(currentDelay));
            Animation showAnimation = button.showAnimation();
            if(showAnimation != null) {
                animation.add(showAnimation);
            }

            animation.add(new Animation.Action() {
                @Override
                public void run() {
                    button.setDisabled(false);
                }
            });
            currentDelay += animationDelay;

            animation.start();
        }
        return currentDelay;
    }

    protected void updateActionsMap() {
        buttonActionsMap.clear();
        for (final ActionButton button: getCurrentButtons()) {
            buttonActionsMap.put(button.getId(), button.getAction());
        }
    }

    /**
     * Autoplay wins over any deal state and yields "autoplay", the same value as States.AUTOPLAY.
     * Outside autoplay, DEALING ignores the wheel and the bet. AFTER_ROUND picks the wheel variant
     * before looking at the bet. Any other deal state combines wheel and bet; for example, wheel
     * full screen with no bet gives wheel_no_bet.
     */
    protected String computeState(boolean wheelFullScreen) {
        String s;
        if (gameState.isAutoplay()) {
            s = "autoplay";
        } else {
            switch (gameState.getDealState()) {
                case DEALING:
                    s = States.DEALING;
                    break;
                case AFTER_ROUND:
                    s = wheelFullScreen ? States.AFTER_ROUND_WHEEL : isBetPlaced() ? States.AFTER_ROUND_BET_PLACED : States.AFTER_ROUND_NO_BET;
                    break;
                default:
                    s = wheelFullScreen ? (isBetPlaced() ? States.WHEEL_BET_PLACED : States.WHEEL_NO_BET) : isBetPlaced() ? States.BET_PLACED : States.IDLE;
                    break;
            }
        }
        return s;
    }

    protected boolean isBetPlaced() {
        return RouletteGame.engine().isBetPlaced();
    }

    protected ActionButton getButtonById(String id) {
        // Looks in the panel currently shown, not in the next state's content.
        return (ActionButton) getCurrentPanel().lookup(id);
    }

    protected ActionButton getButtonById(ParentWidget panel, String id) {
        return (ActionButton) panel.lookup(id);
    }

    protected ActionButton getButtonByAction(String action) {
        // Returns the first current button bound to the action, or null if none is.
        for (ActionButton actionButton : getCurrentButtons()) {
            if (action.equals(actionButton.getAction())) {
                return actionButton;
            }
        }
        return null;
    }

    protected List<ActionButton> getCurrentButtons() {
        // The buttons matched by the "@action_buttons" lookup in the state panel currently shown.
        return getCurrentPanel().lookupAll("@action_buttons");
    }

    public ParentWidget getCurrentPanel() {
        return (ParentWidget) buttonsPanel.getCurrent();
    }

    @Override
    public void updateAutoplayButton() {
        // Until-feature autoplay shows an empty label instead of a count. Nothing changes when the
        // current panel has no spins-left label.
        if (gameState.isAutoplay()) {
            Labeled spinsLeftLabel = getSpinsLeftLabel();
            if (spinsLeftLabel != null) {
                AutoplayGameMode mode = (AutoplayGameMode) gameState.getGameMode();
                if (mode.isAutoplayUntilFeature()) {
                    spinsLeftLabel.setText("");
                } else {
                    spinsLeftLabel.setText(String.valueOf(mode.getSpinsLeft()));
                }
            }
        }
    }

    protected Labeled getSpinsLeftLabel() {
        return (Labeled) getCurrentPanel().lookup("autoplay.spins_left");
    }

    @Override
    public void setDisabled(boolean disabled) {
        // Affects only the panel currently shown. A later state switch calls setDisabled again
        // through onNewState.
        getCurrentPanel().setDisabled(disabled);
    }

    @Override
    public void setVisible(boolean visible) {
        getCurrentPanel().setVisible(visible);
    }

    @Override
    public void destroy() {
        // The global event handlers are removed first, then the base class clears the click
        // registrations.
        eventRegistrations.clear();
        super.destroy();
    }

    /**
     * Each id must name content known to buttonsPanel, since hideMissingButtons casts and searches
     * that content.
     */
    public interface States {
        String IDLE = "idle";
        String BET_PLACED = "bet_placed";
        String DEALING = "dealing";
        String AFTER_ROUND_BET_PLACED = "after_round_bet_placed";
        String AFTER_ROUND_NO_BET = "after_round_no_bet";
        String AFTER_ROUND_WHEEL = "after_round_wheel";
        String WHEEL_NO_BET = "wheel_no_bet";
        String WHEEL_BET_PLACED = "wheel_bet_placed";
        String AUTOPLAY = "autoplay";
    }

    /**
     * Action names used as keys into the click and hold handler maps.
     */
    public interface Actions {
        String UNDO = "undo";
        String CLEAR = "clear";
        String DOUBLE = "double";
        String REBET = "rebet";
        String DOUBLE_AND_SPIN = "double_and_spin";
        String REBET_AND_SPIN = "rebet_and_spin";
        String SPIN = "spin";
        String SPIN_AUTOPLAY = "spin_autoplay";
        String STOP_AUTOPLAY = "stop_autoplay";
    }

}
