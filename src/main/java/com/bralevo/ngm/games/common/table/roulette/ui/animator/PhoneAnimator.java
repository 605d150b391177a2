/*
 * Drives the phone roulette layout, where the wheel, table and neighbors screens sit side by side
 * inside one content panel and only one is meant to be in view at a time. Each screen is a Screen
 * holding its pane and the ids of the screens beside it. showScreen moves between them either by
 * tweening the content panel to the target screen's offset or by jumping there at once. Both paths
 * end with only the current screen visible, the wheel unpaused, the button container enabled, and
 * the navigation buttons and shared controls matched to the new screen. currentId and previousId
 * are the state that every query and control update reads.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animator;

import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.IResultsHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.HashMap;
import java.util.Map;

public class PhoneAnimator<V extends RouletteView> extends RouletteAnimator<V> {

    /**
     * Screen ids; they are the keys of screensMap and the values held in currentId and previousId.
     */
    public static final String WHEEL = "wheel";
    public static final String TABLE = "table";
    public static final String NEIGHBORS = "neighbors";


    /**
     * Divisor that turns a percentage offset into a fraction of the stage width.
     */
    public static final int PERCENTS = 100;

    protected final Pane buttonsContainer;
    protected final AnchorPanel contentPanel;
    protected final INavigationButton leftNavButton;
    protected final INavigationButton rightNavButton;
    protected final IWheelWidget wheelWidget;

    protected final Map<String, Screen> screensMap;
    protected final IResultsHistoryWidget historyWidget;

    /**
     * The running screen slide, or null when none is running; showScreen refuses to switch while
     * it is animating.
     */
    protected Animation slidingAnimation;
    /**
     * Starts as TABLE, so a first showScreen(TABLE) is treated as already there and only runs its
     * end action.
     */
    protected String currentId = TABLE;
    /**
     * Null until the first real switch.
     */
    protected String previousId;

    protected static final String TRANSLATE_TWEEN = "screen.translate";


    /**
     * Describes one screen: its pane and the ids of its neighbors, where a null id means no
     * neighbor on that side.
     */
    public  static class Screen {

        protected final String id;
        protected final Pane container;

        protected final String top;
        protected final String right;
        protected final String bottom;
        protected final String left;

        /**
         * neighbors must hold at least four ids, in the order top, right, bottom, left.
         */
        public Screen(String id, Pane container, String[] neighbors) {
            this.id = id;
            this.container = container;

            this.top = neighbors[0];
            this.right = neighbors[1];
            this.bottom = neighbors[2];
            this.left = neighbors[3];
        }

        public String getId() {
            return id;
        }

        public Pane getContainer() {
            return container;
        }

        public String top() {
            return top;
        }

        public String right() {
            return right;
        }

        public String bottom() {
            return bottom;
        }

        public String left() {
            return left;
        }

        public boolean hasTop() {
            return top != null;
        }

        public boolean hasRight() {
            return right != null;
        }

        public boolean hasBottom() {
            return bottom != null;
        }

        public boolean hasLeft() {
            return left != null;
        }
    }


    public PhoneAnimator(V view) {
        super(view);
        buttonsContainer = view.buttonsContainer();
        contentPanel = view.contentPanel();
        leftNavButton = view.leftNavButton();
        rightNavButton = view.rightNavButton();
        wheelWidget = view.wheelWidget();
        screensMap = createScreensMap(view);
        historyWidget = view.historyWidget();
    }

    /**
     * Builds a fixed left-to-right chain of wheel, table and neighbors; no screen has a top or
     * bottom neighbor. The left and right links decide which navigation buttons updateControls
     * shows.
     */
    protected Map<String, Screen> createScreensMap(RouletteView view) {
        Map<String, Screen> map = new HashMap<>();
        map.put(WHEEL, new Screen(WHEEL, view.wheelScreen(), new String[] {null, TABLE, null, null}));
        map.put(TABLE, new Screen(TABLE, view.tableScreen(), new String[] {null, NEIGHBORS, null, WHEEL}));
        map.put(NEIGHBORS, new Screen(NEIGHBORS, view.neighborsScreen(), new String[] {null, null, null, TABLE}));
        return map;
    }

    public void showScreen(String screenId, Runnable endAction) {
        showScreen(screenId, endAction, true);
    }

    /**
     * screenId must be one of the three ids; an unknown id makes getScreen return null and
     * getContainer fail. A request for the current screen, or any request while a slide is
     * running, does not switch but still runs endAction at once.
     */
    public void showScreen(String screenId, Runnable endAction, boolean animated) {
        if (currentId.equals(screenId) || isAnimating(slidingAnimation)) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            previousId = currentId;
            currentId = screenId;
            // The target is made visible before moving so it can be seen sliding in; onEnd or
            // showScreenImmediately hides the others afterwards.
            getContainer(screenId).setVisible(true);
            if (!TABLE.equals(previousId) && !TABLE.equals(currentId)) {
                getContainer(TABLE).setVisible(true); //make table screen visible because it is under sliding panel
            }
            if (animated) {
                slideTo(getScreenOffset(currentId), endAction);
                // Controls are updated right after the slide starts, so their fades run alongside
                // it.
                updateControls();
            } else {
                showScreenImmediately(endAction);
                updateControlsNoAnimated();
            }
        }
        // Runs on every path and sets the message panel from the new current screen.
        tableMessagePanelSetVisible(isTableVisible());

    }

    /**
     * Jumps without a tween by hiding every screen but the current one and setting the panel's
     * pixel translation directly. For example, a left anchor of 100 gives an offset of -100, and
     * on a stage 800 wide the panel moves to -800. It also unpauses the wheel and enables the
     * buttons.
     */
    protected void showScreenImmediately(Runnable endAction) {
        for (Screen screen : screensMap.values()) {
            screen.container.setVisible(screen.id.equals(currentId));
        }
        contentPanel.transform().setTx(Stage.width() * (getScreenOffset(currentId) / PERCENTS));
        wheelWidget.setPaused(false);
        buttonsContainer.setDisabled(false);
        if (endAction != null) {
            endAction.run();
        }
    }

    protected Screen getScreen(String screenId) {
        return screensMap.get(screenId);
    }

    protected Pane getContainer(String screenId) {
        return getScreen(screenId).container;
    }

    /**
     * Offset, in percent of the stage width, that brings the screen to the left edge: the negative
     * of its left anchor, so a screen anchored at 0 gives 0.
     */
    protected float getScreenOffset(String screenId) {
        return - AnchorLayout.getLeftAnchor(getContainer(screenId)).getValue();
    }

    protected void slideTo(float percentageOffset, final Runnable endAction) {
        // Stops any running slide first, so two tweens never move the panel at once.
        stopAnimation(slidingAnimation);
        // The tween template comes from resources under TRANSLATE_TWEEN; only its target X is set
        // here.
        slidingAnimation = getTween(TRANSLATE_TWEEN, TweenTranslate.class)
                .setToX(new UnitValue(percentageOffset, Unit.PERCENT))
                .createAnimation(contentPanel);
        // The wheel stays paused for the whole slide and is unpaused in onEnd.
        wheelWidget.setPaused(true);
        slidingAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                PhoneAnimator.this.buttonsContainer.setDisabled(true);
                tableMessagePanelSetVisible(false);
            }

            @Override
            public void onEnd() {
                // Cleared first so isAnimating reports false and showScreen accepts new requests,
                // including ones made from endAction.
                slidingAnimation = null;
                wheelWidget.setPaused(false);
                // Hides the screens that were only needed during the slide, including a table made
                // visible beneath it.
                for (Screen screen : screensMap.values()) {
                    screen.container.setVisible(screen.id.equals(currentId));
                }
                PhoneAnimator.this.buttonsContainer.setDisabled(false);
                if (endAction != null) {
                    endAction.run();
                }
                tableMessagePanelSetVisible(isTableVisible());

            }
        });
        slidingAnimation.start();
    }

    /**
     * Used by the non-animated switch: after updateControls, every control gets a fade tween
     * started, whatever its current opacity.
     */
    protected void updateControlsNoAnimated() {
        updateControls();
        for (Widget widget : controls) {
            setControlVisibleHard(widget, !isWheelFullScreen(), null);
        }
    }

    /**
     * Unlike setControlVisible, starts the fade even when the control is already in the requested
     * state.
     */
    public void setControlVisibleHard(Widget control, boolean visible, Runnable endAction) {
        TweenAnimation tween = getTween(visible ? CONTROLS_FADE_IN_ANIM : CONTROLS_FADE_OUT_ANIM);
        startAnimation(tween.createAnimation(control), endAction);
    }

    /**
     * Navigation buttons follow the current screen's left and right links and show their back
     * state anywhere but the table. The shared controls are faded out and disabled only on the
     * full-screen wheel.
     */
    protected void updateControls() {
        leftNavButton.setVisible(isLeftButtonVisible());
        leftNavButton.setShowBack(!isTableVisible());
        rightNavButton.setVisible(isRightButtonVisible());
        rightNavButton.setShowBack(!isTableVisible());
        boolean wheelFullScreen = isWheelFullScreen();
        setControlsVisible(!wheelFullScreen);
        setControlsDisabled(wheelFullScreen);
    }

    public void setVisibleNavButtons(boolean visible) {
        leftNavButton.setVisible(visible);
        rightNavButton.setVisible(visible);
    }

    @Override
    public void onStageResize() {
        super.onStageResize();
        // super stops all animations, then the translation is recomputed in pixels because its
        // value depends on the stage width.
        contentPanel.transform().setTx(Stage.width() * (getScreenOffset(currentId) / PERCENTS));
    }

    @Override
    public void reset() {
    }

    @Override
    public void stopAllAnimations() {
        // The field is nulled as well, so a stopped slide no longer blocks showScreen.
        stopAnimation(slidingAnimation);
        slidingAnimation = null;
    }

    @Override
    public boolean isWheelFullScreen() {
        return WHEEL.equals(currentId);
    }

    @Override
    public boolean isNeighborsVisible() {
        return NEIGHBORS.equals(currentId);
    }

    @Override
    public boolean isTableVisible() {
        return TABLE.equals(currentId);
    }

    /**
     * True when the current screen has a left neighbor; with the chain from createScreensMap that
     * is the table and neighbors screens.
     */
    protected boolean isLeftButtonVisible() {
        return getScreen(currentId).hasLeft();
    }

    protected boolean isRightButtonVisible() {
        return getScreen(currentId).hasRight();
    }

    public String getCurrentScreenId() {
        return currentId;
    }

    public Screen getCurrentScreen() {
        return getScreen(currentId);
    }

    public String getPreviousScreenId() {
        return previousId;
    }

    /**
     * Returns null until a first switch sets previousId, since HashMap.get(null) finds no entry
     * here.
     */
    public Screen getPreviousScreen() {
        return getScreen(previousId);
    }

}
