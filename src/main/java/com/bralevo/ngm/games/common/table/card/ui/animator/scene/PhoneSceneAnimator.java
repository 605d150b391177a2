/*
 * Keeps a phone layout's scroll panel on the screen that belongs to the current player, using the
 * config's map from player id to screen ids. initInternal builds the id-to-widget map and the
 * active screen list, then hooks stage size and orientation listeners and applies the current
 * orientation once. scrollToPlayer, getScrollToPlayerAnimation and setActivePlayers all choose a
 * screen through getNextScreen and the active screen list, and they take effect only in portrait.
 * Landscape stops any slide and disables scrolling.
 */
package com.bralevo.ngm.games.common.table.card.ui.animator.scene;

import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.PhoneConfig;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.ui.animator.BaseAnimator;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneSceneAnimator extends BaseAnimator implements ISceneAnimator {

    protected AnchorPanel contentPanel;
    protected ScrollPanel scrollPanel;

    protected Map<String, Widget> screensMap;
    /**
     * Player id to the screen ids that can show that player; a player with a single entry has a
     * dedicated screen.
     */
    protected Map<Integer, List<String>> playerScreensMap;
    /**
     * Screens currently in play, rebuilt by setActivePlayers; it may contain the initial screen
     * more than once.
     */
    protected List<String> activeScreens;

    protected String[] screensOrder;

    protected PhoneConfig sceneConfig;

    protected String currentScreen;
    protected int currentPlayer;
    /**
     * Set on the first portrait layout so that the full screen tour in scrollAllScreens happens
     * only once.
     */
    protected boolean portraitShownBefore;

    private InvalidationListener<Observable> resizeListener;
    private InvalidationListener<Observable> orientationListener;

    @Override
    protected void initInternal(final BjView view, final DynamicFactory<IAnimator> factory) {
        sceneConfig = (PhoneConfig) BjGame.configItem("phone");
        playerScreensMap = sceneConfig.getScreenMap();
        screensOrder = sceneConfig.getPlayingScreensOrder();
        currentScreen = sceneConfig.getInitialScreen();
        screensMap = createScreensMap(view.portraitScreens());
        // All configured players start as active, so activeScreens covers every player until
        // setActivePlayers narrows it.
        activeScreens = getActiveScreens(playerScreensMap.keySet());
        contentPanel = view.contentPanel();
        scrollPanel = view.scrollPanel().init(contentPanel);
        // Listeners are created before they are registered, and onOrientationChange runs once so
        // the starting orientation is applied without waiting for an event.
        createListeners();
        addListeners();
        onOrientationChange();
    }

    protected void addListeners() {
        Stage.sizeProperty().addListener(resizeListener);
        Stage.orientationProperty().addListener(orientationListener);
    }

    protected void createListeners() {
        resizeListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(final Observable property) {
                onStageResize();
            }
        };

        orientationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(final Observable property) {
                onOrientationChange();
            }
        };
    }

    protected Map<String, Widget> createScreensMap(final List<Widget> screens) {
        Map<String, Widget> result = new HashMap<String, Widget>();
        for (Widget portraitScreen : screens) {
            // A duplicate widget id keeps only the last widget with that id.
            result.put(portraitScreen.getId(), portraitScreen);
        }
        return result;
    }

    @Override
    public void enableScrolling(final boolean enable) {
        scrollPanel.setInteractive(enable);
    }

    @Override
    public void setActivePlayers(List<Player> players) {
        List<Integer> activePlayersIds = new ArrayList<Integer>();
        // An empty player list first slides to the rightmost screen of the previous active list
        // and then resets to every configured player.
        if(players.isEmpty()){
            showRightmostPlayer();
            activePlayersIds.addAll(playerScreensMap.keySet());
        } else{
            for (Player player : players) {
                activePlayersIds.add(player.getId());
            }
        }
        activeScreens.clear();
        activeScreens.addAll(getActiveScreens(activePlayersIds));
    }

    protected void showRightmostPlayer() {
        // The first entry of screensOrder that is active wins, and it only moves the view in
        // portrait.
        for (String screen : screensOrder) {
            if(activeScreens.contains(screen)){
                showScreen(screen);
                break;
            }
        }
    }

    @Override
    public void scrollToPlayer(final int playerId) {
        currentPlayer = playerId;
        // An id with no configured screens falls back to the rightmost active screen.
        if(playerScreensMap.containsKey(playerId)) {
            showScreen(getNextScreen(getCurrentScreen(), playerId));
        } else{
            showRightmostPlayer();
        }
    }

    @Override
    public Animation getScrollToPlayerAnimation(int playerId) {
        Animation animation = null;
        currentPlayer = playerId;
        // Yields null in landscape, for an unknown player, or when the player is already on
        // screen; otherwise currentScreen is updated before the slide runs.
        if(!Stage.orientation().isLandscape()) {
            if(playerScreensMap.containsKey(playerId)) {
                String current = getCurrentScreen();
                String nextScreen = getNextScreen(current, playerId);
                if(!nextScreen.equals(current)) {
                    currentScreen = nextScreen;
                    animation = scrollPanel.getSlideToAnimation(screensMap.get(currentScreen));
                }
            }
        }
        return animation;
    }

    protected String getNextScreen(String current, Integer targetPlayer) {
        // The current screen is kept if it already shows the player; otherwise a single active
        // screen is used as is, or the last active screen that shows the player. For example,
        // player screens [A, B] and active [A, B, X] give B. If none matches, current stays.
        if (!playerScreensMap.get(targetPlayer).contains(current)) {
            if (activeScreens.size() == 1) {
                current = activeScreens.get(0);
            } else {
                String nextScreen = current;
                for (String screen : activeScreens) {
                    if(playerScreensMap.get(targetPlayer).contains(screen))
                        nextScreen = screen;
                }
                current = nextScreen;
            }
        }
        return current;
    }

    // negative scroll position is the first screen, positive the last, zero the initial one
    protected String getCurrentScreen() {
        int pos = scrollPanel.getPosition();
        return pos < 0 ? screensOrder[0] : (pos > 0 ? screensOrder[screensOrder.length - 1] : sceneConfig.getInitialScreen());
    }

    /**
     * First pass adds each dedicated single-screen player's screen; second pass adds the initial
     * screen for every player not covered yet. E.g. 1→[L], 2→[L, M], 3→[M, R] gives [L, initial].
     */
    protected List<String> getActiveScreens(Collection<Integer> activePlayers) {
        List<String> screens = new ArrayList<String>();
        for (Integer player : activePlayers) {
            if (playerScreensMap.get(player).size() == 1) {
                screens.add(playerScreensMap.get(player).get(0));
            }
        }
        for (Integer player : activePlayers) {
            List<String> playerScreens = playerScreensMap.get(player);
            boolean isPlayerScreenAdded = false;
            for (String addedScreen : screens) {
                if (playerScreens.contains(addedScreen))
                    isPlayerScreenAdded = true;
            }
            if (!isPlayerScreenAdded) {
                screens.add(sceneConfig.getInitialScreen());
            }
        }
        return screens;
    }

    protected void showScreen(String screen) {
        if (Stage.orientation().isPortrait()) {
            currentScreen = screen;
            scrollPanel.slideTo(screensMap.get(screen));
        }
    }

    public void scrollAllScreens() {
        List<Widget> screens = new ArrayList<Widget>();
        // Slides through every screen in the configured scroll order; names missing from the map
        // add null.
        for (String screenName : sceneConfig.getScrollOrder()) {
            screens.add(screensMap.get(screenName));
        }
        scrollPanel.slideTo(screens);
    }

    protected void onStageResize() {
        // The screen's left anchor, negated, is used as a percentage of stage width: width 400 and
        // anchor 50 give tx = 400 * -50 / 100 = -200.
        float tx = Stage.width() * getScreenOffset(currentScreen) / 100;
        contentPanel.transform().setTx(tx);
    }

    protected void onOrientationChange() {
        if (Stage.orientation().isLandscape()) {
            scrollPanel.stopTweenAnimation();
            enableScrolling(false);
        } else {
            // Portrait handling is deferred with runLater; the first time it tours all screens,
            // and later it returns to the current player and re-enables scrolling.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    if (!portraitShownBefore) {
                        portraitShownBefore = true;
                        scrollAllScreens();
                    } else {
                        scrollToPlayer(currentPlayer);
                        enableScrolling(true);
                    }
                }
            });
        }
    }

    protected float getScreenOffset(final String screen) {
        return -AnchorLayout.getLeftAnchor(screensMap.get(screen)).getValue();
    }
}
