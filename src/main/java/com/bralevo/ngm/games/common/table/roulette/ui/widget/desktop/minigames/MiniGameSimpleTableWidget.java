/*
 * Desktop roulette mini-game table that maps the pointer to a bet place by reading a colour from a
 * mask image, shows strokes on that place while hovering, and on release adds a bet or, for mouse
 * button 2, subtracts one through the listener. A press records the scene position, and tracking
 * compares later positions against it. A move of 5 or more scene units on either axis while
 * pressed drops the selection, so the release places nothing. Chip display is synced from the
 * engine's bet place map, keyed by the same integer ids as the widgets collected in setup, which
 * also reads the scroll limits.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.minigames;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BaseTableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.PocketPlaceWidget;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniGameSimpleTableWidget extends BaseTableWidget implements ITableWidget, IScrollableTable {

    /**
     * Threshold in scene units, on either axis, for a pressed pointer to count as a drag rather
     * than a click; the comparison is inclusive, so a shift of exactly 5 already counts.
     */
    private static final float CURSOR_POSITION_MAX_DELTA = 5;

    /**
     * Lookup from mask pixel colour to the bet place that colour marks; findBetPlace consults it
     * for every non-zero colour.
     */
    protected final Map<Integer, BetPlaceConfig> betPlaceColorsMap = config.getTableConfig().getBetPlaceColorsMap();

    /**
     * Bet place widgets keyed by the integer parsed from their id; rebuilt on each setup and
     * shared by the stroke, chip and bet lookups.
     */
    protected final Map<Integer, BetPlaceWidget> betPlaceWidgetsMap = new HashMap<>();

    //Fields to synchronize bet places with game engine
    protected final Map<Integer, BetPlace> betPlacesMap = RouletteGame.engine().getBetPlacesMap();

    /**
     * Receives bet add and subtract requests; set in init and needed before any release or
     * autoTestAddBet call.
     */
    protected Listener listener;
    protected List<PocketPlaceWidget> pocketPlacesList;
    protected int winPocketNumber;
    /**
     * Bet place under the pointer, set by tracking and cleared on hover exit, on cancel or by a
     * drag while pressed; a release only bets while it is non-null.
     */
    protected BetPlaceConfig currentPlace;

    /**
     * True from press until release or interaction end; while set, tracking no longer switches
     * places and only checks for a drag.
     */
    private boolean pressed;
    /**
     * Scene coordinates of the last press, used as the origin by checkForMove.
     */
    private float cursorX;
    private float cursorY;
    /**
     * Read from the config in setup and returned by the IScrollableTable getters, so setup must
     * run before those getters are called.
     */
    private Float leftBorderLimit;
    private Float rightBorderLimit;
    private Boolean isScrollable;

    /**
     * Stores the listener and swipe recognizer, wires the press, release and hover handlers, and
     * returns this so the call can be chained.
     */
    @Override
    public ITableWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer) {
        this.listener = listener;
        this.swipeRecognizer = swipeRecognizer;
        setOnPress(new Handler<PressEvent>() {
            @Override
            public void handle(PressEvent pressEvent) {
                // Stored in scene space because checkForMove converts tracking points the same
                // way, so both sides of the comparison use one coordinate system.
                IPoint2D sceneCoordinates = localToScene(pressEvent.x(), pressEvent.y());
                cursorX = sceneCoordinates.x();
                cursorY = sceneCoordinates.y();
                onPress();
            }
        });
        // The release handler comes from an overridable factory, so subclasses can change what a
        // release does.
        setOnRelease(releaseHandler());
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent hoverEvent) {
                // Any hover type other than ENTER is treated as the end of hovering.
                if (hoverEvent.getType() == HoverEvent.Type.ENTER) {
                    hoverStart(hoverEvent);
                } else {
                    hoverEnd(hoverEvent);
                }
            }
        });
        return this;
    }

    protected void onPress() {
        pressed = true;
    }

    /**
     * Bets only when a place is still selected; a press followed by a drag has already cleared
     * currentPlace, so that release only resets pressed. The turret is hidden before the bet call.
     */
    protected Handler<ReleaseEvent> releaseHandler() {
        return new Handler<ReleaseEvent>() {
            @Override
            public void handle(ReleaseEvent releaseEvent) {
                if (currentPlace != null) {
                    hideTurret();
                    onBetPlaceClick(releaseEvent);
                }
                pressed = false;
            }
        };
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Cleared first so a repeated setup does not keep widgets from an earlier configuration.
        betPlaceWidgetsMap.clear();
        //List of all ordinary bet places.
        List<BetPlaceWidget> betPlaceWidgets = lookupAll("@bet_places");
        for (BetPlaceWidget placeWidget : betPlaceWidgets) {
            // Widget ids must be integer strings; parsing throws otherwise, and the parsed values
            // are matched against engine bet place ids and stroke ids.
            betPlaceWidgetsMap.put(Integer.parseInt(placeWidget.getId()), placeWidget);
        }
        //List of pocket bet places.
        pocketPlacesList = lookupAll("@pocket_places");

        leftBorderLimit = cfg.getFloat("left_border_limit");
        rightBorderLimit = cfg.getFloat("right_border_limit");
        isScrollable = cfg.getBoolean("is_scrollable");
    }

    protected void hoverStart(HoverEvent hoverEvent) {
        showSelectedPlace();
    }

    protected void hoverEnd(HoverEvent hoverEvent) {
        hideSelectedPlace();
        // Cleared after hiding; the next tracking event picks a place again.
        currentPlace = null;
    }

    @Override
    public void showSelectedPlace() {
        // With nothing under the pointer there is nothing to show.
        if (currentPlace != null) {
            //Highlights pockets.
            showHighlights();
            //Strokes adjacent places
            showStrokes();
        }
    }

    /**
     * Empty hook for subclasses that highlight pockets; hidePocketsHighlights is its counterpart.
     */
    protected void showHighlights() {

    }

    /**
     * Strokes every place listed as adjacent in the config; only when that list is null or empty
     * does the current place's own widget get the stroke. Example: stroke ids [3, 4] stroke
     * widgets 3 and 4, and the current place only if it is one of them.
     */
    protected void showStrokes() {
        List<Integer> strokeIds = currentPlace.getStrokePlaceIds();
        if (strokeIds != null && !strokeIds.isEmpty()) {
            for (Integer id : strokeIds) {
                betPlaceWidgetsMap.get(id).setStrokeVisible(true);
            }
        } else {
            currentBetPlaceWidget().setStrokeVisible(true);
        }
    }

    protected BetPlaceWidget currentBetPlaceWidget() {
        return betPlaceWidgetsMap.get(currentPlace.getId());
    }

    /**
     * Turns strokes off on every widget, not just the ones shown, so it needs no record of which
     * place was selected before.
     */
    @Override
    public void hideSelectedPlace() {
        //Hides pockets highlights
        hidePocketsHighlights();
        //Hides strokes
        for (BetPlaceWidget widget : betPlaceWidgetsMap.values()) {
            widget.setStrokeVisible(false);
        }
    }

    @Override
    public void showPlaceLimits(List<BetPlace> invalidBetPlaces) {
        //not supported in this widget
    }

    protected void hidePocketsHighlights() {

    }

    /**
     * Resets the press so hovering can select places again even when no release event arrives.
     */
    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        pressed = false;
    }

    protected void onBetPlaceClick(PointerActionEvent event) {
        // Button 2 subtracts one bet from the current place and any other button adds one; callers
        // must have checked currentPlace for null.
        if (event.mouseButton() == 2) {
            listener.subtractBet(currentPlace.getId());
        } else {
            listener.addBet(currentPlace.getId());
        }
    }

    /**
     * While pressed, tracking only watches for a drag: once the pointer strays from the press
     * point, the selection is dropped and not restored until the press ends. Otherwise, a non-null
     * place that differs from the current one replaces it, and passing over colour 0 keeps the
     * last place selected.
     */
    @Override
    public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        super.onInteractionTrack(pointer, time, x, y, interactionStarted);
        BetPlaceConfig newBetPlace = findBetPlace(x, y);
        if (pressed) {
            if (checkForMove(x, y)) {
                currentPlace = null;
                hideSelectedPlace();
            }
        } else if (newBetPlace != null && (currentPlace == null || !currentPlace.equals(newBetPlace))) {
            hideSelectedPlace();
            currentPlace = newBetPlace;
            showSelectedPlace();
        }

    }

    /**
     * Example: a press at scene (100, 100) and a track at (103, 105) give dx 3 and dy 5; dy
     * reaching 5 makes it a move.
     */
    @Override
    public boolean checkForMove(float x, float y) {
        IPoint2D sceneCoordinates = localToScene(x, y);
        float sceneX = sceneCoordinates.x();
        float sceneY = sceneCoordinates.y();
        float dx = Math.abs(cursorX - sceneX);
        float dy = Math.abs(cursorY - sceneY);
        return dx >= CURSOR_POSITION_MAX_DELTA || dy >= CURSOR_POSITION_MAX_DELTA;
    }

    protected BetPlaceConfig findBetPlace(float x, float y) {
        // Colour 0 means no bet place; any other colour missing from the map also yields null
        // through the map lookup.
        int color = maskImage.getPointColor(x, y);
        return color != 0 ? betPlaceColorsMap.get(color) : null;
    }

    /**
     * No animation here: the end action runs at once, and a null action is allowed.
     */
    @Override
    public void animateDealResult(Runnable endAction) {
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void showDealResult(int winningNumber) {
        // Only records the number; no visual change happens in this method.
        this.winPocketNumber = winningNumber;
    }

    /**
     * Empty hook that the release handler calls before each bet.
     */
    @Override
    public void hideTurret() {

    }

    @Override
    public List<Integer> getPlacedBetIds() {
        List<Integer> placedBetPlaceIds;
        // A disabled table reports no placed bets, as an immutable empty list.
        if (isDisabled()) {
            placedBetPlaceIds = Collections.emptyList();
        } else {
            placedBetPlaceIds = new ArrayList<>();
            // Reads the engine's map at call time.
            for (Map.Entry<Integer, BetPlace> entry : RouletteGame.engine().getBetPlacesMap().entrySet()) {
                BetPlace betPlace = entry.getValue();
                BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(entry.getKey());
                // Keeps places with a bet within the maximum whose shown chip differs from the
                // engine's bet unit; engine places without a widget on this table are skipped.
                if (betPlaceWidget != null && !betPlace.getBetState().isExceedMax() && betPlace.hasBet() && betPlaceWidget.hasDifferentBet(betPlace.getBetUnit())) {
                    placedBetPlaceIds.add(entry.getKey());
                }
            }
        }
        return placedBetPlaceIds;
    }

    @Override
    protected void updateBetPlaces() {
        for (BetPlace betPlace : betPlacesMap.values()) {
            BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(betPlace.getId());
            if (betPlaceWidget != null) {
                betPlaceWidget.setBet(betPlace.getBetUnit());
            }
        }
    }

    @Override
    protected void hidePlaceLimits() {
        for (BetPlaceWidget widget : betPlaceWidgetsMap.values()) {
            widget.setLimitVisible(false);
        }
    }

    @Override
    public void clearChips() {
        // Clears only the chips shown on the widgets; engine bet state is not touched here.
        for (BetPlaceWidget betPlaceWidget : betPlaceWidgetsMap.values()) {
            betPlaceWidget.clearBet();
        }
    }

    @Override
    public float getLeftBorderLimit() {
        return leftBorderLimit;
    }

    @Override
    public float getRightBorderLimit() {
        return rightBorderLimit;
    }

    @Override
    public boolean isScrollable() {
        return isScrollable;
    }

    /**
     * Cancelling drops the selection the same way a hover exit does, hiding strokes before
     * clearing currentPlace.
     */
    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        hideSelectedPlace();
        currentPlace = null;
    }

    @Override
    public BetActionResult autoTestAddBet(int betPlaceId) {
        return listener.addBet(betPlaceId);
    }

    @Override
    public BetPlaceWidget getBetPlaceWidget(int betPlaceId) {
        // Null for an id that is not configured on this table.
        return betPlaceWidgetsMap.get(betPlaceId);
    }

}
