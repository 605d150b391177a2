/*
 * Drives the multi-state action-button panel: a state name, from the resolver or a caller, selects
 * which panel content is shown. A state change first hides buttons whose action will change, then
 * switches the panel and attaches click and hold handlers from the configured maps. Buttons with a
 * changed action fade in one after another and are enabled when their animation ends.
 * currentState, hideAnimation, showAnimations and buttonActionsMap carry the transition between
 * calls, and initInternal and configure must run before the first state change so that the panel
 * and action maps exist.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.buttons;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ButtonsController extends BaseDynamicController implements IButtonsController {

    public interface Action {
        String EMPTY = "empty";
        String DEAL = "deal";
        String UNDO = "undo";
        String CLEAR_BETS = "clear_bets";
        String REBET = "rebet";
        String REBET_AND_DEAL = "rebet_and_deal";
        String DOUBLE_BET = "double_bet";
        String DOUBLE_AND_DEAL = "double_and_deal";
        String DOUBLE_HAND = "double_hand";
        String ACCEPT = "accept";
        String SPLIT = "split";
        String HIT = "hit";
        String STAND = "stand";
        String DECLINE = "decline";
    }

    public interface State {
        String IDLE = "idle";
        String PLACING_BETS = "bet_placed";
        String PLACING_BETS_NO_DOUBLE = "bet_placed_no_double";
        String PLACING_BETS_NO_UNDO = "bet_placed_no_undo";
        String PLACING_BETS_NO_UNDO_DOUBLE = "bet_placed_no_undo_double";
        String PLAYING_HANDS = "hand";
        String PLAYING_HANDS_DOUBLE = "hand_double";
        String PLAYING_HANDS_DOUBLE_SPLIT = "hand_double_split";
        String INSURANCE = "insurance";
        String AFTER_ROUND_NO_DOUBLE_BET = "after_round_no_double_bet";
        String AFTER_ROUND_NO_BET = "after_round_no_bet";
    }

    protected RouletteMultiStatePanel buttonsPanel;

    protected String currentState;
    protected Animation hideAnimation;
    protected final BjGameState gameState = (BjGameState) GameContext.state();
    protected final EngineModel engineModel = BjGame.engine().getModel();

    /**
     * Calls setButtonsVisible(true) when run.
     */
    protected final Runnable updateAction = new Runnable() {
        @Override
        public void run() {
            setButtonsVisible(true);
        }
    };

    /**
     * Maps a button id to the action it showed in the last state set up; hidePrevButtons and
     * setupButton compare against it to decide what changes, and it is rebuilt at the end of each
     * setup.
     */
    protected final Map<String, String> buttonActionsMap = new HashMap<String, String>();
    protected final Map<String, Runnable> clickActionsMap = new HashMap<String, Runnable>();
    protected final Map<String, Runnable> holdActionsMap = new HashMap<String, Runnable>();

    protected final List<Animation> showAnimations = new ArrayList<Animation>();

    protected final int animationDelay;
    protected final int holdDelay;
    protected final int cardsForEachHand;

    protected final IButtonsStateResolver stateResolver;

    /**
     * Settings are read from the game config once; createStateResolver is called from this
     * constructor, so an override runs before a subclass's own field initialisers.
     */
    public ButtonsController() {
        GameFlowConfig gameFlowConfig = (GameFlowConfig) BjGame.config().getConfigItem("game_flow");
        animationDelay = gameFlowConfig.getButtonsAnimationDelay();
        holdDelay = gameFlowConfig.getButtonsHoldDuration();

        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        cardsForEachHand = cardsConfig.getCardsForEachHand();

        stateResolver = createStateResolver();
    }

    protected IButtonsStateResolver createStateResolver() {
        return new ButtonsStateResolver();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        buttonsPanel = view.buttonsContainer();
    }

    @Override
    public void configure(Map<String, Runnable> clicksMap, Map<String, Runnable> holdsMap) {
        clickActionsMap.clear();
        clickActionsMap.putAll(clicksMap);
        holdActionsMap.clear();
        holdActionsMap.putAll(holdsMap);
    }

    @Override
    public void showHandButtons(Hand hand) {
        setState(stateResolver.resolve(hand));
    }

    //state validation
    @Override
    public void update() {
        setState(stateResolver.resolve());
    }

    @Override
    public void setState(final String newState) {
        // Repeating the current state does not rebuild anything; it only re-enables the buttons,
        // and only when no hide animation is still running. newState must be non-null.
        if (newState.equals(currentState)) {
            if (hideAnimation == null) {
                setDisabled(false);
            }
            return;
        }

        // Running animations are stopped and the new state recorded before hiding starts, so a
        // repeat call with the same state during the hide takes the early-return path above.
        stopAnimations();
        currentState = newState;

        // A null result (no button changes action, turbo mode, or no hide animations) sets the new
        // state up at once.
        hideAnimation = hidePrevButtons(newState);

        if (hideAnimation != null) {
            hideAnimation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onEnd() {
                    setupNewState(newState);
                    hideAnimation = null;
                }
            });

            hideAnimation.start();
        } else {
            setupNewState(newState);
        }
    }

    protected void stopAnimations() {
        if (hideAnimation != null) {
            hideAnimation.stop();
            hideAnimation = null;
        }

        if (!showAnimations.isEmpty()) {
            for (Animation animation : showAnimations) {
                animation.stop();
            }

            showAnimations.clear();
        }
    }

    /**
     * For each button shown last, the next state's panel is searched for a button with the same
     * id. When that button has a different action, the current button is disabled and either
     * hidden at once (turbo) or its hide animation is added to a group. For example, if id "b1"
     * showed "deal" and the next state maps it to "hit", it is hidden. Buttons that keep their
     * action, and ids missing from the next panel, are left alone, and null is returned when
     * nothing was grouped.
     */
    protected Animation hidePrevButtons(String nextState) {
        Animation.Group group = null;

        // The cast assumes each state's content is a ParentWidget.
        ParentWidget nextStatePanel = (ParentWidget) buttonsPanel.getStateContent(nextState);

        for (Map.Entry<String, String> entry : buttonActionsMap.entrySet()) {
            String buttonId = entry.getKey();
            ActionButton actionButton = getActionButton(nextStatePanel, buttonId);

            if (actionButton != null && !actionButton.getAction().equals(entry.getValue())) {
                ActionButton hideButton = getActionButton(buttonId);
                disableButton(hideButton);

                if (isAnimationsDisabled()) {
                    hideButton.setOpacity(0);
                } else {
                    Animation animation = hideButton.hideAnimation();

                    if (animation != null) {
                        if (group == null) {
                            group = new Animation.Group();
                        }

                        group.add(animation);
                    }
                }
            }
        }

        return group;
    }

    protected void setupNewState(String newState) {
        // The registration list is emptied before this state's buttons add their click
        // registrations.
        registrations.clear();
        buttonsPanel.setState(newState);

        // Each animated button starts one animationDelay after the previous one; with a delay of
        // 100, three changed buttons start at 100, 200 and 300, and unchanged buttons do not add
        // to the delay.
        int currentDelay = animationDelay;

        for (ActionButton actionButton : getCurrentButtons()) {
            currentDelay = setupButton(actionButton, isAnimationsDisabled(), currentDelay);
        }

        // Rebuilt only after setup, so that setupButton compares each button against the previous
        // state's actions.
        updateActionsMap();
    }

    protected int setupButton(final ActionButton button, boolean skipAnimation, int currentDelay) {
        String action = button.getAction();
        String prevAction = buttonActionsMap.get(button.getId());

        Runnable clickAction = clickActionsMap.get(action);

        if (clickAction != null) {
            addRegistration(button.setOnClick(createClickHandler(button, clickAction)));
        }

        // The old hold handler is always removed, so a button whose new action has no hold
        // runnable loses the hold behaviour it had before.
        button.removeHoldHandler();
        Runnable holdAction = holdActionsMap.get(action);

        if (holdAction != null) {
            button.setHoldHandler(createHoldHandler(button, holdAction), holdDelay);
        }

        // Buttons that keep their action, or any button in turbo mode, appear at full opacity and
        // are enabled at once; the others stay disabled until their show sequence ends.
        if (skipAnimation || action.equals(prevAction)) {
            button.setOpacity(1);
            enableButton(button);
        } else {
            disableButton(button);

            Animation showAnimation = new Animation.Sequence(
                    new Animation.Delay(currentDelay),
                    button.showAnimation(),
                    new Animation.Action() {
                        @Override
                        public void run() {
                            enableButton(button);
                        }
                    }
            );

            showAnimations.add(showAnimation);
            showAnimation.start();
            currentDelay += animationDelay;
        }
        return currentDelay;
    }

    protected boolean isAnimationsDisabled() {
        return GameContext.settings().isTurbo();
    }

    /**
     * The handler looks the runnable up by the button's action when the click happens, so it
     * follows the latest configure call; an action with no runnable leaves the button disabled.
     */
    protected Handler<ClickEvent> createClickHandler(final ActionButton button, final Runnable clickAction) {
        return new Handler<ClickEvent>() {

            @Override
            public void handle(ClickEvent clickEvent) {
                // Disabling before the action runs makes further clicks on this button do nothing
                // until it is enabled again.
                disableButton(button);
                Runnable clickAction = clickActionsMap.get(button.getAction());
                if (clickAction != null) {
                    clickAction.run();
                }
            }
        };
    }

    /**
     * Unlike the click handler, the hold runnable is captured when the state is set up.
     */
    protected Handler<Void> createHoldHandler(final ActionButton button, final Runnable holdAction) {
        return new Handler<Void>() {

            @Override
            public void handle(Void aVoid) {
                holdAction.run();
            }
        };
    }

    protected void disableButton(ActionButton button) {
        button.setInteractive(false);
        button.setDisabled(true);
    }

    protected void enableButton(ActionButton button) {
        button.setInteractive(true);
        button.setDisabled(false);
    }

    protected void updateActionsMap() {
        buttonActionsMap.clear();

        for (ActionButton actionButton : getCurrentButtons()) {
            buttonActionsMap.put(actionButton.getId(), actionButton.getAction());
        }
    }

    protected ActionButton getActionButton(ParentWidget panel, String id) {
        return (ActionButton) panel.lookup(id);
    }

    protected ActionButton getActionButton(String id) {
        return (ActionButton) getCurrentPanel().lookup(id);
    }

    public ParentWidget getCurrentPanel() {
        return (ParentWidget) buttonsPanel.getCurrent();
    }

    protected List<ActionButton> getCurrentButtons() {
        return getCurrentPanel().lookupAll("@action_buttons");
    }

    @Override
    public void setDisabled(boolean disabled) {
        for (ActionButton actionButton : getCurrentButtons()) {
            if (disabled) {
                disableButton(actionButton);
            } else {
                enableButton(actionButton);
            }
        }
    }

    /**
     * Hiding disables the buttons and moves to the idle state. Showing enables them and then picks
     * a state from the current hand while a round is in play, or from the resolver's general rule
     * otherwise.
     */
    @Override
    public void setButtonsVisible(boolean visible) {
        setDisabled(!visible);

        if (visible) {
            Hand currentHand = engineModel.getCurrentActiveHand();

            if (gameState.isPlayingRound() && currentHand != null) {
                showHandButtons(currentHand);
            } else {
                update();
            }
        } else {
            setState(State.IDLE);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        buttonsPanel.setVisible(visible);
    }
}
