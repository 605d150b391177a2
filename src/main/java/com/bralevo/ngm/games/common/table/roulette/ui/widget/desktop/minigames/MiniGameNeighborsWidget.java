/*
 * Neighbor bet area of a mini game table. The pointer's mask color selects a neighbor place
 * config. A complex place contributes its own child ids and positions. A simple place contributes
 * itself plus `neighborsCount` places on each side in wheel order, wrapping around the ends. The
 * collected `ids`, `neighborIds` and `positions` drive the highlights, with a stroke on the
 * hovered place, and are passed to the listener on release. A press records the scene position; if
 * tracking then moves 5 or more units on either axis, the selection is dropped, so the release
 * places no bet. Chip stacks show each place's bet from the engine's neighbor bet map multiplied
 * by its child count.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.minigames;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BaseTableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.NeighborPlaceWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PointerActionEvent;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MiniGameNeighborsWidget extends BaseTableWidget implements INeighborsWidget, IScrollableTable {

    protected int neighborsCount;

    /**
     * Indexed by wheel position; neighbor lookups and `getWidgetByPosition` read it by position,
     * so its order must follow the wheel.
     */
    protected final List<NeighborPlaceConfig> configsList;
    protected final BetUnitsMap neighborBetMap;
    protected final Map<Integer, NeighborPlaceConfig> configsMap;
    protected final Map<Integer, NeighborPlaceWidget> neighborWidgetsMap;
    /**
     * `positions`, `ids` and `neighborIds` are rebuilt on each selection. A complex place puts its
     * child ids in `ids` and its own id in `neighborIds`, while a simple place adds its first id
     * to both.
     */
    protected final List<Integer> positions = new ArrayList<>();
    protected final List<Integer> ids = new ArrayList<>();
    protected final List<Integer> neighborIds = new ArrayList<>();
    /**
     * Highest wheel position, used for wrap-around; with 37 wheel numbers it is 36.
     */
    protected final int lastPocketPosition;
    protected NeighborPlaceConfig currentPlaceConfig;

    protected static final String KEY_BLINK_ANIM = "neighbors.blink_anim";
    protected TweenAnimation blinkingTween;
    protected INeighborsWidget.Listener listener;

    /**
     * Scene coordinates recorded at press time, compared by `checkForMove` while `pressed` is
     * true.
     */
    private float cursorX;
    private float cursorY;
    private boolean pressed;
    /**
     * Movement of this many scene units or more on either axis counts as a move rather than a
     * click.
     */
    private static final float CURSOR_POSITION_MAX_DELTA = 5;
    /**
     * Null until `setup` runs; the getters unbox these, so calling them earlier throws
     * `NullPointerException`.
     */
    private Float leftBorderLimit;
    private Float rightBorderLimit;
    private Boolean isScrollable;

    public MiniGameNeighborsWidget() {
        // Default blink animation, replaced in `setup` when the config contains `KEY_BLINK_ANIM`.
        blinkingTween = Resources.getAnimation("tooltip.blink");
        neighborWidgetsMap = new LinkedHashMap<>();
        configsList = config.getTableConfig().getNeighborConfigsList();
        neighborBetMap = RouletteGame.engine().getNeighborBetMap();
        configsMap = config.getTableConfig().getNeighborPlaceIdsMap();
        lastPocketPosition = config.getWheelNumbers().size() - 1;
    }

    @Override
    public INeighborsWidget init(final Listener listener, final RouletteSwipeRecognizer swipeRecognizer) {
        this.listener = listener;
        this.swipeRecognizer = swipeRecognizer;
        setOnPress(pressHandler());
        setOnRelease(releaseHandler());
        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(final HoverEvent hoverEvent) {
                if (hoverEvent.getType() == HoverEvent.Type.ENTER) {
                    hoverStart(hoverEvent);
                } else {
                    hoverEnd(hoverEvent);
                }
            }
        });
        return this;
    }

    protected void hoverStart(final HoverEvent hoverEvent) {
        showSelectedPlace();
    }

    protected void hoverEnd(final HoverEvent hoverEvent) {
        hideSelectedPlace();
    }

    protected Handler<PressEvent> pressHandler() {
        return new Handler<PressEvent>() {
            @Override
            public void handle(final PressEvent pressEvent) {
                // Stored in scene coordinates so that `checkForMove` compares points in the same
                // space.
                final IPoint2D sceneCoordinates = localToScene(pressEvent.x(), pressEvent.y());
                cursorX = sceneCoordinates.x();
                cursorY = sceneCoordinates.y();
                pressed = true;
            }
        };
    }

    protected Handler<ReleaseEvent> releaseHandler() {
        return new Handler<ReleaseEvent>() {
            @Override
            public void handle(final ReleaseEvent releaseEvent) {
                // A bet is made only if a place is still selected, since a drag clears it, and
                // only for pointer events. `pressed` is reset in every case.
                if (currentPlaceConfig != null) {
                    if (releaseEvent instanceof PointerActionEvent) {
                        onBetPlaceClick((PointerActionEvent) releaseEvent);
                    }
                }
                pressed = false;
            }
        };
    }

    protected void onBetPlaceClick(final PointerActionEvent event) {
        // Mouse button 2 subtracts the neighbor bet; any other button adds it, both using the
        // lists from the last selection.
        if (event.mouseButton() == 2) {
            listener.subtractNeighborBet(ids, neighborIds);
        } else {
            listener.addNeighborBet(ids, neighborIds);
        }
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The widgets must be mapped before `updateChipStacks` below walks them.
        prepareWidgetsMap();
        if (cfg.contains(KEY_BLINK_ANIM)) {
            blinkingTween = Resources.getAnimation(KEY_BLINK_ANIM);
        }
        updateChipStacks();
        leftBorderLimit = cfg.getFloat("left_border_limit");
        rightBorderLimit = cfg.getFloat("right_border_limit");
        isScrollable = cfg.getBoolean("is_scrollable");
    }

    protected void prepareWidgetsMap() {
        neighborWidgetsMap.clear();
        final List<NeighborPlaceWidget> neighborPlaceWidgets = lookupAll("@neighbor_bet_places");
        for (final NeighborPlaceWidget placeWidget : neighborPlaceWidgets) {
            // Keyed by the parsed widget id, matching the `configsMap` keys and
            // `NeighborPlaceConfig.getId()`.
            neighborWidgetsMap.put(Integer.parseInt(placeWidget.getId()), placeWidget);
        }
    }

    @Override
    public void setNeighborsCount(final int neighborsCount) {
        this.neighborsCount = neighborsCount;
    }

    @Override
    public int getNeighborsCount() {
        return neighborsCount;
    }

    @Override
    public void onInteractionTrack(final Pointer pointer, final double time, final float x, final float y, final boolean interactionStarted) {
        super.onInteractionTrack(pointer, time, x, y, interactionStarted);

        // While pressed the selection is frozen; it is only cleared once the pointer moves past
        // the threshold. When not pressed, each track event reselects and redraws by hiding every
        // highlight and then showing the new set.
        if (pressed) {
            if (checkForMove(x, y)) {
                currentPlaceConfig = null;
                hideSelectedPlace();
            }
        } else {
            selectPlace(x, y);
            hideSelectedPlace();
            showSelectedPlace();
        }
    }

    @Override
    public boolean checkForMove(float x, float y) {
        final IPoint2D sceneCoordinates = localToScene(x, y);
        final float sceneX = sceneCoordinates.x();
        final float sceneY = sceneCoordinates.y();
        // For example, a press at (100, 200) and a pointer now at (103, 206) give dx 3 and dy 6;
        // dy reaches 5, so this counts as a move.
        float dx = Math.abs(cursorX - sceneX);
        float dy = Math.abs(cursorY - sceneY);

        return (dx >= CURSOR_POSITION_MAX_DELTA || dy >= CURSOR_POSITION_MAX_DELTA);
    }

    protected void selectPlace(final float x, final float y) {
        // Turns off the old stroke before the selection changes; highlights are cleared by the
        // caller's `hideSelectedPlace`.
        if (currentPlaceConfig != null) {
            getWidgetByPosition(currentPlaceConfig.getPosition()).setStrokeVisible(false);
        }

        int color = maskImage.getPointColor(x, y);
        if (color != 0) {
            currentPlaceConfig = config.getTableConfig().getNeighborPlaceColorsMap().get(color);
            // A non-zero color absent from the map leaves `currentPlaceConfig` null, and
            // `showSelectedPlace` then draws nothing even though the lists keep their old
            // contents.
            if (currentPlaceConfig != null) {
                findNeighbors(currentPlaceConfig);
            }
        } else {
            currentPlaceConfig = null;
        }
    }

    protected void findNeighbors(final NeighborPlaceConfig neighborPlaceConfig) {
        clearSelection();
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
            NeighborPlaceConfig simpleConfig = neighborPlaceConfig;
            addSimplePlaceConfig(simpleConfig);
            final int position = currentPlaceConfig.getPosition();

            // For example, with 37 positions, hovered position 0 and `neighborsCount` 2, positions
            // are added in the order 0, 1, 36, 2, 35.
            for (int i = 1; i <= neighborsCount; i++) {
                simpleConfig = configsList.get(getRightPosition(position, i));
                addSimplePlaceConfig(simpleConfig);
                simpleConfig = configsList.get(getLeftPosition(position, i));
                addSimplePlaceConfig(simpleConfig);
            }
        }
    }

    protected void clearSelection() {
        positions.clear();
        ids.clear();
        neighborIds.clear();
    }

    protected void addSimplePlaceConfig(final NeighborPlaceConfig neighborPlaceConfig) {
        positions.add(neighborPlaceConfig.getFirstPosition());
        ids.add(neighborPlaceConfig.getFirstId());
        neighborIds.add(neighborPlaceConfig.getFirstId());
    }

    protected int getRightPosition(final int currentPosition, final int offset) {
        int rightPosition = currentPosition + offset;
        // For example, 35 + 3 = 38 is above 36 and wraps to 38 - 37 = 1.
        rightPosition = rightPosition > lastPocketPosition ? rightPosition - (lastPocketPosition + 1) : rightPosition;
        return rightPosition;
    }

    protected int getLeftPosition(final int currentPosition, final int offset) {
        int leftPosition = currentPosition - offset;
        // For example, 1 - 3 = -2 wraps to -2 + 37 = 35.
        leftPosition = leftPosition < 0 ? leftPosition + (lastPocketPosition + 1) : leftPosition;
        return leftPosition;
    }

    @Override
    public void showSelectedPlace() {
        if (currentPlaceConfig != null) {
            for (final Integer position : positions) {
                final NeighborPlaceWidget placeWidget = getWidgetByPosition(position);
                placeWidget.setHighlightVisible(true);
                // The Integer is unboxed for this comparison, so it compares values; only the
                // hovered place gets a stroke.
                if (position == currentPlaceConfig.getPosition()) {
                    placeWidget.setStrokeVisible(true);
                }
            }
        }
    }

    protected NeighborPlaceWidget getWidgetByPosition(final int position) {
        // Goes from wheel position to config id, then to the widget keyed by that id.
        return neighborWidgetsMap.get(configsList.get(position).getId());
    }

    @Override
    public void hideSelectedPlace() {
        for (final NeighborPlaceWidget placeWidget : neighborWidgetsMap.values()) {
            placeWidget.setHighlightVisible(false);
            placeWidget.setStrokeVisible(false);
        }
    }

    @Override
    public void update() {
        hidePlaceLimits();
        // Enabled tables animate chip changes. Disabled tables set chips directly with no
        // animation.
        if (!isDisabled()) {
            final Animation animation = updateWithAnimation();
            if (animation != null) {
                animation.start();
            }
        } else {
            updateChipStacks();
        }
    }

    /**
     * Does nothing here; chips are refreshed through `updateChipStacks` and `updateWithAnimation`.
     */
    @Override
    protected void updateBetPlaces() {

    }

    protected void updateChipStacks() {
        for (final Map.Entry<Integer, NeighborPlaceWidget> entry : neighborWidgetsMap.entrySet()) {
            final NeighborPlaceConfig placeConfig = configsMap.get(entry.getKey());
            entry.getValue().setBet(getBetFor(placeConfig));
        }
    }

    protected Animation updateWithAnimation() {
        final List<Animation> animations = new ArrayList<>();
        for (final Map.Entry<Integer, NeighborPlaceWidget> entry : neighborWidgetsMap.entrySet()) {
            final BetUnit betUnit = getBetFor(configsMap.get(entry.getKey()));
            final Animation animation = entry.getValue().setChipsAnimated(betUnit);
            if (animation != null) {
                animations.add(animation);
            }
        }
        return packAnimations(animations);
    }

    protected BetUnit getBetFor(final NeighborPlaceConfig placeConfig) {
        BetUnit unit = null;
        // No bet for the place returns null. Otherwise the stored unit is multiplied by the child
        // count; for example, 3 child ids give `createMultiplied(3)`.
        final BetUnit betUnit = neighborBetMap.get(placeConfig.getId());
        if (betUnit != null) {
            final int childrenCount = placeConfig.getChildIds().size();
            unit = betUnit.createMultiplied(childrenCount);
        }
        return unit;
    }

    @Override
    public void onOrientationChange() {
        updateChipStacks();
    }

    /**
     * No limit display on this widget; this and `hidePlaceLimits` are empty.
     */
    @Override
    public void showPlaceLimits(List<BetPlace> invalidBetPlaces) {

    }

    @Override
    protected void hidePlaceLimits() {

    }

    @Override
    public void clearChips() {
        for (NeighborPlaceWidget widget : neighborWidgetsMap.values()) {
            widget.clearBet();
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

    @Override
    public void onInteractionCancel() {
        // Only hides highlights; the selection lists and `currentPlaceConfig` are kept.
        super.onInteractionCancel();
        hideSelectedPlace();
    }

    @Override
    public ParentWidget getBetPlaceWidget(final int betPlaceId) {
        // Returns null for ids with no neighbor widget.
        return neighborWidgetsMap.get(betPlaceId);
    }
}
