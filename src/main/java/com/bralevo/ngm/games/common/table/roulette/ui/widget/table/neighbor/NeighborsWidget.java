/*
 * Lets the player press a place on the neighbor part of the roulette table and bet on it together
 * with the places around it on the wheel. The press is located by sampling a colour mask and
 * mapped to a place config. That config is expanded into shared lists of positions, ids and
 * neighbor ids. These lists are highlighted while the pointer moves and are handed to the listener
 * when the press ends without a swipe. Chip stacks are refreshed from the engine's neighbor bet
 * map, with animations only while the widget is enabled. init must be called before any
 * interaction, because listener is used without a null check.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BaseTableWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NeighborsWidget extends BaseTableWidget implements INeighborsWidget {

    protected static final String KEY_BLINK_ANIM = "neighbors.blink_anim";

    protected Listener listener;

    /**
     * Keyed by each place widget's id parsed as an integer, and LinkedHashMap keeps the layout
     * order for updates.
     */
    protected final Map<Integer, NeighborPlaceWidget> neighborWidgetsMap = new LinkedHashMap<>();
    protected final BetUnitsMap neighborBetMap = RouletteGame.engine().getNeighborBetMap();
    /**
     * The list index is the wheel position, both here and in getWidgetByPosition and
     * findNeighbors.
     */
    protected final List<NeighborPlaceConfig> configsList = config.getTableConfig().getNeighborConfigsList();
    /**
     * Keyed by place id, used when filling chip stacks.
     */
    protected final Map<Integer, NeighborPlaceConfig> configsMap = config.getTableConfig().getNeighborPlaceIdsMap();

    /**
     * Non-null only while the pointer is over a recognised place, and reset when the interaction
     * ends.
     */
    protected NeighborPlaceConfig currentPlaceConfig;
    protected int neighborsCount;

    /**
     * Rebuilt on each selection, and the same list objects are passed to the listener, so their
     * contents change with the next selection.
     */
    protected final List<Integer> positions = new ArrayList<>();
    protected final List<Integer> ids = new ArrayList<>();
    protected final List<Integer> neighborIds = new ArrayList<>();

    /**
     * Index of the last pocket. With 37 wheel numbers it is 36, so position arithmetic wraps over
     * 37 places.
     */
    protected final int lastPocketPosition = config.getWheelNumbers().size() - 1;

    protected TweenAnimation blinkingTween = Resources.getAnimation("tooltip.blink");


    @Override
    public INeighborsWidget init(Listener listener, RouletteSwipeRecognizer swipeRecognizer) {
        this.listener = listener;
        this.swipeRecognizer = swipeRecognizer;
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The widget map must be filled before updateChipStacks reads it.
        prepareWidgetsMap();
        if (cfg.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(cfg.getString(KEY_BLINK_ANIM));
        }
        updateChipStacks();
    }

    protected void prepareWidgetsMap() {
        neighborWidgetsMap.clear();
        // Every place widget id must parse as an integer, otherwise parseInt throws
        // NumberFormatException.
        final List<NeighborPlaceWidget> neighborPlaceWidgets = lookupAll("@neighbor_bet_places");
        for (NeighborPlaceWidget placeWidget : neighborPlaceWidgets) {
            neighborWidgetsMap.put(Integer.parseInt(placeWidget.getId()), placeWidget);
        }
    }

    @Override
    public void setNeighborsCount(int neighborsCount) {
        this.neighborsCount = neighborsCount;
    }

    @Override
    public int getNeighborsCount() {
        return neighborsCount;
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        selectPlace(event);
        showSelectedPlace();
        // The neighbor buttons stay disabled until the press ends or is cancelled.
        listener.disableNeighborsButtons(true);
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        selectPlace(event);
        // Clears every highlight before redrawing, so places the pointer has left do not stay lit.
        hideSelectedPlace();
        showSelectedPlace();
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        selectPlace(event);
        hideSelectedPlace();
        // A bet is placed only when the release is over a place and the gesture from startEvent is
        // not a swipe. Non-pointer end events place nothing.
        if (currentPlaceConfig != null && swipeRecognizer.isNotSwipe(startEvent, event)) {
            if (event instanceof PointerActionEvent) {
                onBetPlaceClick((PointerActionEvent) event);
            }
        }
        currentPlaceConfig = null;
        startEvent = null;
        listener.disableNeighborsButtons(false);
    }

    protected void onBetPlaceClick(PointerActionEvent event) {
        // Mouse button 2 subtracts the bet, and any other button adds it.
        if (event.mouseButton() == 2) {
            listener.subtractNeighborBet(ids, neighborIds);
        } else {
            listener.addNeighborBet(ids, neighborIds);
        }
    }

    @Override
    public void onInteractionCancel() {
        super.onInteractionCancel();
        hideSelectedPlace();
        listener.disableNeighborsButtons(false);
    }

    protected void selectPlace(InteractionEvent event) {
        // Removes the stroke from the previous place before the new one is looked up.
        if (currentPlaceConfig != null) {
            getWidgetByPosition(currentPlaceConfig.getPosition()).setStrokeVisible(false);
        }
        // A colour of 0 clears the selection. A non-zero colour that is missing from the colour
        // map also leaves currentPlaceConfig null, but the lists from the last selection are kept.
        int color = maskImage.getPointColor(event.x(), event.y());
        if (color != 0) {
            currentPlaceConfig = config.getTableConfig().getNeighborPlaceColorsMap().get(color);
            if (currentPlaceConfig != null) {
                findNeighbors(currentPlaceConfig);
            }
        } else {
            currentPlaceConfig = null;
        }
    }

    protected void findNeighbors(NeighborPlaceConfig neighborPlaceConfig) {
        clearSelection();
        // A complex place bets on its child ids and reports only its own id as the neighbor id. It
        // highlights its own position plus each child position.
        if (currentPlaceConfig.isComplex()) {
            for (int childId : currentPlaceConfig.getChildIds()) {
                ids.add(childId);
            }
            neighborIds.add(currentPlaceConfig.getId());
            positions.add(currentPlaceConfig.getPosition());
            for (int childPosition : currentPlaceConfig.getChildPositions()) {
                positions.add(childPosition);
            }
        } else {
            // A simple place adds itself, then neighborsCount places on each side, right before
            // left. For example, neighborsCount 2 at position 0 on 37 pockets gives positions 0,
            // 1, 36, 2, 35.
            addSimplePlaceConfig(neighborPlaceConfig);
            int position = currentPlaceConfig.getPosition();
            for (int i = 1; i <= neighborsCount; i++) {
                addSimplePlaceConfig(configsList.get(getRightPosition(position, i)));
                addSimplePlaceConfig(configsList.get(getLeftPosition(position, i)));
            }
        }
    }

    protected void clearSelection() {
        positions.clear();
        ids.clear();
        neighborIds.clear();
    }

    protected void addSimplePlaceConfig(NeighborPlaceConfig neighborPlaceConfig) {
        positions.add(neighborPlaceConfig.getFirstPosition());
        ids.add(neighborPlaceConfig.getFirstId());
        neighborIds.add(neighborPlaceConfig.getFirstId());
    }

    // wraps around past the last pocket of the wheel
    protected int getRightPosition(int currentPosition, int offset) {
        // Wraps only once, so offset must not exceed the wheel size. For example, 36 + 2 with last
        // position 36 gives 38 - 37 = 1.
        int rightPosition = currentPosition + offset;
        if (rightPosition > lastPocketPosition) {
            rightPosition -= lastPocketPosition + 1;
        }
        return rightPosition;
    }

    // wraps around below the first pocket of the wheel
    protected int getLeftPosition(int currentPosition, int offset) {
        // For example, 1 - 3 = -2 becomes -2 + 37 = 35.
        int leftPosition = currentPosition - offset;
        if (leftPosition < 0) {
            leftPosition += lastPocketPosition + 1;
        }
        return leftPosition;
    }

    @Override
    public void showSelectedPlace() {
        if (currentPlaceConfig != null) {
            for (Integer position : positions) {
                NeighborPlaceWidget placeWidget = getWidgetByPosition(position);
                placeWidget.setHighlightVisible(true);
                // position is unboxed here, so the comparison is by value, and only the pressed
                // place gets a stroke.
                if (position == currentPlaceConfig.getPosition()) {
                    placeWidget.setStrokeVisible(true);
                }
            }
        }
    }

    protected NeighborPlaceWidget getWidgetByPosition(int position) {
        // Maps a position to a place id through configsList, then to a widget by id, and returns
        // null if no widget has that id.
        return neighborWidgetsMap.get(configsList.get(position).getId());
    }

    @Override
    public void hideSelectedPlace() {
        for (NeighborPlaceWidget placeWidget : neighborWidgetsMap.values()) {
            placeWidget.setHighlightVisible(false);
            placeWidget.setStrokeVisible(false);
        }
    }

    @Override
    public void update() {
        // Any limits shown earlier are cleared on every update.
        hidePlaceLimits();
        // An enabled widget animates the places whose bet changed, and a disabled one sets its
        // chip stacks without animation.
        if(!isDisabled()) {
            Animation animation = updateWithAnimation();
            if(animation != null) animation.start();
        } else {
            updateChipStacks();
        }
    }

    @Override
    protected void updateBetPlaces() {
    }

    protected void updateChipStacks() {
        for (Map.Entry<Integer, NeighborPlaceWidget> entry : neighborWidgetsMap.entrySet()) {
            NeighborPlaceConfig placeConfig = configsMap.get(entry.getKey());
            entry.getValue().setBet(getBetFor(placeConfig));
        }
    }

    protected Animation updateWithAnimation() {
        List<Animation> animations = new ArrayList<>();
        for (Map.Entry<Integer, NeighborPlaceWidget> entry : neighborWidgetsMap.entrySet()) {
            BetUnit betUnit = getBetFor(configsMap.get(entry.getKey()));
            Animation animation = entry.getValue().setChipsAnimated(betUnit);
            if(animation != null) animations.add(animation);
        }
        // The animations of the changed places are combined by packAnimations.
        return packAnimations(animations);
    }

    protected BetUnit getBetFor(NeighborPlaceConfig placeConfig) {
        final BetUnit betUnit = neighborBetMap.get(placeConfig.getId());
        final BetUnit unit;
        if (betUnit != null) {
            // createMultiplied is called with the place's child count, for example 5 for a place
            // with five children. A place with no stored bet yields null, which hides its stack.
            int childrenCount = placeConfig.getChildIds().size();
            unit = betUnit.createMultiplied(childrenCount);
        } else {
            unit = null;
        }
        return unit;
    }

    @Override
    public void onOrientationChange() {
        updateChipStacks();
    }

    @Override
    public void showPlaceLimits(List<BetPlace> invalidBetPlaces) {
        for (BetPlace betPlace : invalidBetPlaces) {
            // Bet places without a widget of the same id are skipped.
            NeighborPlaceWidget widget = neighborWidgetsMap.get(betPlace.getId());
            if (widget != null) {
                widget.setLimitVisible(true);
            }
        }
    }

    @Override
    protected void hidePlaceLimits() {
        for (NeighborPlaceWidget widget : neighborWidgetsMap.values()) {
            widget.setLimitVisible(false);
        }
    }

    @Override
    public void clearChips() {
        for (NeighborPlaceWidget widget : neighborWidgetsMap.values()) {
            widget.clearBet();
        }
    }

    @Override
    public ParentWidget getBetPlaceWidget(int betPlaceId) {
        // Looks up by place id, not by wheel position, and returns null if no widget has that id.
        return neighborWidgetsMap.get(betPlaceId);
    }
}
