/*
 * A roulette betting table that maps the pointer position to bet places through a color mask and
 * copies the engine's bet state onto one widget per place. Setup indexes the bet place widgets by
 * numeric id and collects the pocket widgets in list order. init must have supplied the listener
 * and the swipe recognizer before the first interaction ends. While a touch or drag is in
 * progress, the place under the pointer is highlighted. On release, a pointer action that is not a
 * swipe becomes an add or subtract request to the listener, and the same pocket list also holds
 * the winning number's turret and blink.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.BetInfoWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.HoverTableLayer;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableWidget extends BaseTableWidget implements ITableWidget {

    /**
     * Keyed by mask pixel color; findBetPlace uses it to turn a sampled color into a place config.
     */
    protected final Map<Integer, BetPlaceConfig> betPlaceColorsMap;
    protected final Map<Integer, BetPlaceWidget> betPlaceWidgetsMap = new HashMap<>();
    protected final Map<Integer, BetPlace> betPlacesMap;
    protected ITableWidget.Listener listener;
    protected List<PocketPlaceWidget> pocketPlacesList;
    protected BetPlaceConfig currentPlace;
    protected HoverTableLayer hoverTableLayer;
    protected ImageRegion turretImage;
    /**
     * An index into pocketPlacesList that stays 0 until showDealResult sets it, so hideTurret
     * before any result acts on pocket 0.
     */
    protected int winPocketNumber;

    public TableWidget() {
        betPlaceColorsMap = config.getTableConfig().getBetPlaceColorsMap();
        betPlacesMap = RouletteGame.engine().getBetPlacesMap();
    }

    @Override
    public ITableWidget init(ITableWidget.Listener listener, RouletteSwipeRecognizer swipeRecognizer) {
        this.listener = listener;
        this.swipeRecognizer = swipeRecognizer;
        return this;
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);
        betPlaceWidgetsMap.clear();
        final List<BetPlaceWidget> betPlaceWidgets = lookupAll("@bet_places");
        for (BetPlaceWidget placeWidget : betPlaceWidgets) {
            // Widget ids must be numeric strings equal to the engine's bet place ids; a
            // non-numeric id throws NumberFormatException here.
            betPlaceWidgetsMap.put(Integer.parseInt(placeWidget.getId()), placeWidget);
        }

        // Order matters: the element at index i is used as pocket number i by showSelectedPlace
        // and winPocket.
        pocketPlacesList = lookupAll("@pocket_places");
        turretImage = (ImageRegion) lookup("turret_image");
        // The hover layer is set up only on non-mobile devices that support the hover_table
        // feature, and otherwise stays null.
        if (!Device.getInfo().isMobile() && config.isFeatureSupported("hover_table")) {
            hoverTableLayer = (HoverTableLayer) lookup("hover_place");
            BetInfoWidget betInfo = (BetInfoWidget) lookup("bet_info");
            hoverTableLayer.init(betPlaceWidgetsMap, maskImage, betInfo);
        }
    }

    @Override
    public void showSelectedPlace() {
        if (currentPlace != null) {
            // Pocket numbers from the place config index the pocket list directly.
            for (Integer i : currentPlace.getPockets()) {
                pocketPlacesList.get(i).setHighlightVisible(true);
            }

            List<Integer> strokeIds = currentPlace.getStrokePlaceIds();
            // A place without a stroke id list strokes its own widget; otherwise only the listed
            // widgets are stroked.
            if (strokeIds == null || strokeIds.isEmpty()) {
                currentBetPlaceWidget().setStrokeVisible(true);
            } else {
                for (Integer id : strokeIds) {
                    betPlaceWidgetsMap.get(id).setStrokeVisible(true);
                }
            }
        }
    }

    protected BetPlaceWidget currentBetPlaceWidget(){
        return betPlaceWidgetsMap.get(currentPlace.getId());
    }

    @Override
    public void hideSelectedPlace() {
        for (PocketPlaceWidget pocketPlace : pocketPlacesList) {
            pocketPlace.setHighlightVisible(false);
        }

        for (BetPlaceWidget betPlace : betPlaceWidgetsMap.values()) {
            betPlace.setStrokeVisible(false);
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        currentPlace = findBetPlace(event);
        showSelectedPlace();
        // Starting a new interaction removes the turret left from the last result.
        hideTurret();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        currentPlace = findBetPlace(event);
        // Clearing everything before showing keeps the old place from staying highlighted when the
        // pointer moves onto another place.
        hideSelectedPlace();
        showSelectedPlace();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        currentPlace = findBetPlace(event);

        hideSelectedPlace();

        // A bet is placed only when the pointer ends over a place, the recognizer judges the start
        // and end not to be a swipe, and the end event is a pointer action; a drag the recognizer
        // classes as a swipe places nothing.
        if (currentPlace != null && swipeRecognizer.isNotSwipe(startEvent, event) && event instanceof PointerActionEvent) {
            onBetPlaceClick((PointerActionEvent) event);
        }
        // Cleared so that showSelectedPlace called outside an interaction highlights nothing.
        currentPlace = null;
        startEvent = null;
    }


    protected void onBetPlaceClick(PointerActionEvent event) {
        // right mouse button removes a bet, any other adds one
        if (event.mouseButton() == 2) {
            listener.subtractBet(currentPlace.getId());
        } else {
            listener.addBet(currentPlace.getId());
        }
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        hideSelectedPlace();
    }

    protected BetPlaceConfig findBetPlace(InteractionEvent event) {
        // Color 0 in the mask means no place; any other color missing from the map also gives
        // null.
        final int color = maskImage.getPointColor(event.x(), event.y());
        return (color != 0) ? betPlaceColorsMap.get(Integer.valueOf(color)) : null;
    }

    @Override
    public void animateDealResult(Runnable endAction) {
        // A visible turret means a result is being shown; without one, endAction runs at once so
        // the caller's sequence still continues.
        if (turretImage.isVisible()) {
            winPocket().highlightAnimation(endAction).start();
        } else if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void showDealResult(int winningNumber) {
        winPocketNumber = winningNumber;
        // The winning number must be a valid index into pocketPlacesList.
        winPocket().showTurret(turretImage);
    }

    @Override
    public void hideTurret() {
        winPocket().hideTurret();
    }

    protected PocketPlaceWidget winPocket() {
        return pocketPlacesList.get(winPocketNumber);
    }


    @Override
    public List<Integer> getPlacedBetIds() {
        final List<Integer> placedBetIds;
        // if table is disabled return empty bet list otherwise return list of betPlaceIds
        if (isDisabled()) {
            placedBetIds = Collections.emptyList();
        } else {
            placedBetIds = new ArrayList<>();
            for (Map.Entry<Integer, BetPlace> entry : RouletteGame.engine().getBetPlacesMap().entrySet()) {
                final BetPlace betPlace = entry.getValue();
                final BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(entry.getKey());
                // A place is counted when it has not exceeded its maximum, holds a bet, and its
                // widget reports a bet different from the model's bet unit.
                if (!betPlace.getBetState().isExceedMax() && betPlace.hasBet() && betPlaceWidget.hasDifferentBet(betPlace.getBetUnit())) {
                    placedBetIds.add(entry.getKey());
                }
            }
        }
        return placedBetIds;
    }


    @Override
    protected void updateBetPlaces() {
        for (BetPlace betPlace : betPlacesMap.values()) {
            // Every engine bet place needs a widget with the same id, or this lookup returns null
            // and the next call throws.
            BetPlaceWidget betPlaceWidget = betPlaceWidgetsMap.get(betPlace.getId());
            //updating chip on cell
            betPlaceWidget.setBet(betPlace.getBetUnit());
        }
    }

    @Override
    public void showPlaceLimits(final List<BetPlace> invalidBetPlaces) {
        for (final BetPlace betPlace : invalidBetPlaces) {
            // Each invalid place needs a matching widget id, and the call goes to setLimitVisible,
            // which has no effect in BetPlaceWidget itself.
            betPlaceWidgetsMap.get(betPlace.getId()).setLimitVisible(true);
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
        for (BetPlaceWidget betPlaceWidget : betPlaceWidgetsMap.values()) {
            betPlaceWidget.clearBet();
        }
    }

    @Override
    public BetActionResult autoTestAddBet(int betPlaceId) {
        // Goes straight to the listener, skipping the mask lookup, the swipe check and the
        // mouse-button choice that a pointer click goes through.
        return listener.addBet(betPlaceId);
    }

    @Override
    public BetPlaceWidget getBetPlaceWidget(int betPlaceId) {
        return betPlaceWidgetsMap.get(betPlaceId);
    }

}
