/*
 * Shows a strip of recent roulette results: the newest item sits at a fixed landing spot at full
 * size, and each older item is shrunk and offset by one step along a vertical or horizontal axis.
 * setup reads the optional config keys and looks up the container, landing spot and flying result
 * child widgets. It then builds the backgrounds and derives positions, steps and tweens from the
 * current sizes. addResult runs one animation group that shrinks and shifts every current item
 * while a flying widget travels from the external result widget's position to its own layout
 * position. When that group ends, the oldest item is recycled if the strip is full and the new
 * item is placed at the landing spot; setResultWidget must be called before addResult because the
 * fly animation reads that widget's position and size.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.VPortTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneHistoryWidgetNew extends ViewPort implements IResultsHistoryWidget {

    protected static final String PHONE_HISTORY_WIDGET_NEW_ITEM = "phone_history_widget_new_item";

    protected static final String KEY_MAX_VISIBLE_ITEMS = "max_visible_items";
    protected static final String KEY_IS_VERTICAL_ORIENTATION = "is_vertical_orientation";
    protected static final String KEY_IS_INVERSE_DIRECTION = "is_inverse_direction";
    protected static final String KEY_ITEM_SCALE_MULTIPLIER = "item_scale_multiplier";
    protected static final String KEY_ANIMATION_DURATION = "animation_duration";
    protected static final String KEY_RESULT_WIDGET_START_OPACITY = "result_widget_start_opacity";
    protected static final String KEY_RESULT_WIDGET_END_OPACITY = "result_widget_end_opacity";
    protected static final String KEY_RESULT_WIDGET_SCALE_TO = "result_widget_scale_to";
    protected static final String KEY_STEP_MULTIPLIER_H = "step_multiplier_h";
    protected static final String KEY_STEP_MULTIPLIER_V = "step_multiplier_v";

    protected static final int PERCENTS = 100;
    protected static final int PIVOT_100_PERCENTS = 1;
    protected static final float HALF = 0.5f;

    protected int maxVisibleItems = 12;
    protected int moveAnimationDuration = 700;
    protected float itemScaleMultiplier = 0.74f;
    protected float resultWidgetStartOpacity = 0.3f;
    protected float resultWidgetEndOpacity = 1f;
    protected float resultWidgetScaleTo = 1f;
    protected float stepMultiplierHorizontal = 1f;
    protected float stepMultiplierVertical = 1f;

    protected boolean isVertical;
    protected boolean isInverse;

    /**
     * Derived by initVariables from the landing spot and container sizes: the spot where the
     * newest item is laid out, the offset between neighbouring items, and the scale pivot as a
     * fraction of item size.
     */
    protected float moveStepVertical;
    protected float moveStepHorizontal;
    protected float newItemPosX;
    protected float newItemPosY;
    protected float scalePivotX;
    protected float scalePivotY;

    /**
     * Backgrounds per pocket color and per pocket number, filled once in initItemsBg and read by
     * updateItem for every item shown.
     */
    protected Map<PocketColor, Background> pocketColorBackgroundMap = new EnumMap<>(PocketColor.class);
    protected Map<Integer, Background> pocketNumberMap = new HashMap<>();
    protected ViewPort itemsContainer;
    protected VPortTranslate vPortTranslate = new VPortTranslate();
    protected TweenScale animScale = new TweenScale();
    protected TweenScale animScaleImmediately = new TweenScale();
    /**
     * Items taken out of the container when the strip is full; addNewResult reuses them before
     * creating new widgets, and clear and reset empty the list.
     */
    protected List<Widget> recycleItemsList = new ArrayList<>();
    protected ViewPort resultLandPlace;

    protected Widget resultWidget;
    protected IWinningResultWidget flyingResultWidget;
    /**
     * Kept so onOrientationChange can stop a move that is still running.
     */
    protected Animation.Group moveItemsAnimation;
    protected LinearStrategy linearStrategy;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(KEY_MAX_VISIBLE_ITEMS)) {
            maxVisibleItems = cfg.getInt(KEY_MAX_VISIBLE_ITEMS);
        }
        if (cfg.contains(KEY_IS_VERTICAL_ORIENTATION)) {
            isVertical = cfg.getBoolean(KEY_IS_VERTICAL_ORIENTATION);
        }
        if (cfg.contains(KEY_IS_INVERSE_DIRECTION)) {
            isInverse = cfg.getBoolean(KEY_IS_INVERSE_DIRECTION);
        }
        if (cfg.contains(KEY_ITEM_SCALE_MULTIPLIER)) {
            itemScaleMultiplier = cfg.getFloat(KEY_ITEM_SCALE_MULTIPLIER);
        }
        if (cfg.contains(KEY_ANIMATION_DURATION)) {
            moveAnimationDuration = cfg.getInt(KEY_ANIMATION_DURATION);
        }
        if (cfg.contains(KEY_RESULT_WIDGET_START_OPACITY)) {
            resultWidgetStartOpacity = cfg.getFloat(KEY_RESULT_WIDGET_START_OPACITY);
        }
        if (cfg.contains(KEY_RESULT_WIDGET_END_OPACITY)) {
            resultWidgetEndOpacity = cfg.getFloat(KEY_RESULT_WIDGET_END_OPACITY);
        }
        if (cfg.contains(KEY_RESULT_WIDGET_SCALE_TO)) {
            resultWidgetScaleTo = cfg.getFloat(KEY_RESULT_WIDGET_SCALE_TO);
        }
        if (cfg.contains(KEY_STEP_MULTIPLIER_H)) {
            stepMultiplierHorizontal = cfg.getFloat(KEY_STEP_MULTIPLIER_H);
        }
        if (cfg.contains(KEY_STEP_MULTIPLIER_V)) {
            stepMultiplierVertical = cfg.getFloat(KEY_STEP_MULTIPLIER_V);
        }

        // The lookups must be done before initItemsBg and setupAnimations run, since initVariables
        // reads the preferred sizes of the container and the landing spot.
        linearStrategy = new LinearStrategy();
        itemsContainer = (ViewPort) lookup("items_container");
        resultLandPlace = (ViewPort) lookup("result_land_place");
        flyingResultWidget = (IWinningResultWidget) lookup("fly_result_widget");

        vPortTranslate = new VPortTranslate();
        animScale = new TweenScale();

        initItemsBg();
        setupAnimations();
        // Places the landing spot where a newly added item is laid out.
        setChildPosition(resultLandPlace);
    }

    protected void initItemsBg() {
        // One number background per pocket in the table config; slice names are built from the
        // pocket number, and the color backgrounds from each color's id.
        Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
        for (Integer pocketNumber : pocketColorsMap.keySet()) {
            pocketNumberMap.put(pocketNumber, new Background(Resources.slice("phone_history_number_" + pocketNumber)));
        }

        for (PocketColor color : PocketColor.values()) {
            pocketColorBackgroundMap.put(color, new Background(Resources.slice("phone_history_item_bg_" + color.id())));
        }
    }

    protected void initVariables() {
        final float wScaled = resultLandPlace.getPrefWidth();
        final float hScaled = resultLandPlace.getPrefHeight();
        final float lwidth = itemsContainer.getPrefWidth();
        final float lheight = itemsContainer.getPrefHeight();
        // wd and hd are the free space left in the container beside one full-size item.
        final float wd = lwidth - wScaled;
        final float hd = lheight - hScaled;
        // Example for the horizontal, non-inverse case: with a container 1000 wide, a landing spot
        // 100 wide, multiplier 0.74 and step multiplier 1, the newest item sits at x 900 and each
        // older one sits 74 further left; the inverse case starts at x 0 and steps right by 74.
        if (isVertical) {
            newItemPosX = wd * HALF;
            // Vertical non-inverse starts at the top, steps downward and scales around the bottom
            // edge (pivot 1); inverse starts at the bottom, steps upward and scales around the top
            // edge.
            newItemPosY = isInverse ? hd : 0;
            moveStepVertical = itemScaleMultiplier * (isInverse ? -hScaled : hScaled);
            moveStepVertical *= stepMultiplierVertical;
            moveStepHorizontal = 0;
            scalePivotX = HALF;
            scalePivotY = isInverse ? 0 : 1;
        } else {
            newItemPosX = (isInverse ? 0 : wd);
            newItemPosY = hd * HALF;
            moveStepVertical = 0;
            moveStepHorizontal = itemScaleMultiplier * (isInverse ? wScaled : -wScaled);
            moveStepHorizontal *= stepMultiplierHorizontal;
            // Horizontal non-inverse scales around the left edge (pivot 0), and inverse around the
            // right edge.
            scalePivotX = isInverse ? 1 : 0;
            scalePivotY = HALF;
        }
    }

    protected void setupAnimations() {
        // Steps and pivots must be recomputed before they are copied into the tweens;
        // onOrientationChange calls this again to pick up new sizes.
        initVariables();

        // Each move shifts an item by one step, and animScale shrinks it to the multiplier;
        // animScaleImmediately applies the same scale with zero duration.
        vPortTranslate
                .setDeltaX(String.valueOf(moveStepHorizontal))
                .setDeltaY(String.valueOf(moveStepVertical))
                .setDuration(moveAnimationDuration);

        String to = toPercents(itemScaleMultiplier);
        String px = toPercents(scalePivotX);
        String py = toPercents(scalePivotY);
        animScale.setToX(to)
                .setToY(to)
                .setPivotX(px)
                .setPivotY(py)
                .setDuration(moveAnimationDuration);
        animScaleImmediately.setToX(to)
                .setToY(to)
                .setPivotX(px)
                .setPivotY(py)
                .setDuration(0);
    }

    /**
     * Tween values are percent strings, e.g. 0.5 becomes "50.0%" and 1 becomes "100.0%".
     */
    protected String toPercents(float value) {
        return String.valueOf(value * PERCENTS) + "%";
    }

    @Override
    public void setResults(List<DealResult> results) {
        clear();
        if (results != null) {
            // At most maxVisibleItems results are shown, taken from the front of the list.
            int length = Math.min(results.size(), maxVisibleItems);
            // Walks from the last shown result to the first, so index 0 ends up as the container's
            // last child. Index 0 keeps full size while every other item is scaled, and each item
            // is placed i steps from the landing spot. With steps of -74 from x 900, indices 2, 1
            // and 0 land at 752, 826 and 900.
            for (int i = length - 1; i >= 0; i--) {
                DealResult dr = results.get(i);
                Widget item = addNewResult(dr);
                item.transform().setIdentity();
                if (i > 0) {
                    item.autosize();
                    scaleItem(item);
                }
                item.setLayoutX(newItemPosX + moveStepHorizontal * i);
                item.setLayoutY(newItemPosY + moveStepVertical * i);
            }
        }
    }

    @Override
    public void addResult(final DealResult result) {
        // The flying widget shows the new number before it starts moving.
        flyingResultWidget.setWinningNumber(result.getPocketNumber());
        moveItemsAnimation = createMoveAnimation(result);
        moveItemsAnimation.start();
    }

    protected Animation.Group createMoveAnimation(final DealResult result) {
        final List<? extends Widget> children = items();
        final Animation.Group group = new Animation.Group();
        // Every current item gets its own scale and move animation in the one group, so all of
        // them shift together by one step.
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget child = children.get(i);
            group.add(animScale.createAnimation(child));
            group.add(vPortTranslate.createAnimation(child));
        }
        // The oldest item is dropped and the new one added only when the whole group ends, so the
        // new item appears at the landing spot after the shift is done.
        AnimationHandler handler = new AnimationHandler() {
            @Override
            public void onEnd() {
                super.onEnd();
                removeFirstItem();
                addNewResult(result);
            }
        };
        group.setAnimationHandler(handler);
        group.add(getResultFlyAnimation());
        return group;
    }

    protected Animation getResultFlyAnimation() {
        // The start point is the external result widget's origin in landing-spot coordinates, and
        // the end point is the flying widget's own position. sx is the width ratio of the two, so
        // the flier starts at the result widget's width and scales toward resultWidgetScaleTo; for
        // example, widths 200 and 100 give a start scale of 2.
        IPoint2D from = resultLandPlace.sceneToLocal(resultWidget.localToScene(Point2D.ZERO));
        IPoint2D to = asWidget(flyingResultWidget).getPosition(null);
        IPoint2D sizeFrom = resultWidget.getSize(null);
        IPoint2D sizeTo = asWidget(flyingResultWidget).getSize(null);
        float sx = sizeFrom.x() / sizeTo.x();
        return createResultFlyAnimation(from, to, asWidget(flyingResultWidget), sx, resultWidgetScaleTo,
                resultWidgetStartOpacity, resultWidgetEndOpacity, moveAnimationDuration);
    }

    protected Widget asWidget(Object view) {
        return (Widget) view;
    }

    protected Animation createResultFlyAnimation(final IPoint2D from, final IPoint2D to, final Widget widget,
                                              final float scaleFrom, final float scaleTo,
                                              final float opacityFrom, final float opacityTo, float duration) {
        return new Animation.One(new Animation.Value() {
            @Override
            public void set(float t) {
                // Position follows linearStrategy between the two points for the same t used by
                // scale and opacity.
                IPoint2D p = linearStrategy.get(from, to, t);
                widget.transform().setTranslation(p.x(), p.y());
                // Linear interpolation: v is scaleFrom at t=0 and scaleTo at t=1; the opacity below
                // goes from opacityFrom to opacityTo the same way.
                float v = scaleFrom - (scaleFrom - scaleTo) * t;
                widget.transform().setUniformScale(v);
                v = opacityFrom + (opacityTo - opacityFrom) * t;
                widget.setOpacity(v);
            }
        }).to(1).in(duration);
    }

    protected void removeFirstItem() {
        List<? extends Widget> children = items();
        // Removes only when the strip is at capacity; child 0 is the oldest because new items are
        // always appended last.
        if (children.size() >= maxVisibleItems) {
            Widget child = children.get(0);
            itemsContainer.removeChildren(child);
            recycleItemsList.add(child);
        }
    }

    protected Widget addNewResult(DealResult dr) {
        Widget item;
        if (recycleItemsList.isEmpty()) {
            item = createItem();
        } else {
            // Reuses the first recycled item instead of building a new widget.
            item = recycleItemsList.get(0);
            recycleItemsList.remove(item);
        }

        updateItem(dr, (Pane) item);
        itemsContainer.addChildren(item);
        setChildPosition(item);
        // Hides the flying widget once its number is in the strip; setResults also does this for
        // each item it adds.
        asWidget(flyingResultWidget).setOpacity(0f);
        return item;
    }

    protected Widget setChildPosition(Widget item) {
        item.setLayoutX(newItemPosX);
        item.setLayoutY(newItemPosY);
        return item;
    }

    protected ViewPort createItem() {
        return (ViewPort) Widgets.createAndSetupWidget(PHONE_HISTORY_WIDGET_NEW_ITEM);
    }

    protected void updateItem(final DealResult dr, final Pane item) {
        // Resets any scale left from earlier use, which matters for recycled items. The item's
        // first child must be a Pane; it takes the number background, while the item itself takes
        // the color background.
        item.transform().setIdentity();
        Pane sub = (Pane) item.getChildren().get(0);
        sub.setBackground(pocketNumberMap.get(dr.getPocketNumber()));
        item.setBackground(pocketColorBackgroundMap.get(dr.getPocketColor()));
    }

    public void setResultWidget(IWinningResultWidget widget) {
        // The cast requires the given widget to be a ViewPort.
        this.resultWidget = (ViewPort) widget;
    }

    protected List<? extends Widget> items() {
        return itemsContainer.getChildren();
    }

    @Override
    public void clear() {
        // Also drops recycled items, so none are reused after clearing.
        itemsContainer.removeChildren();
        recycleItemsList.clear();
    }

    @Override
    public void reset() {
        // Does the same as clear.
        itemsContainer.removeChildren();
        recycleItemsList.clear();
    }

    @Override
    public void onOrientationChange() {
        // A move that is still running is stopped before the layout is rebuilt for the new sizes.
        if (moveItemsAnimation != null && moveItemsAnimation.isAnimating()) {
            moveItemsAnimation.stop();
        }
        // The rebuild is deferred with runLater; it recomputes steps from the new sizes, moves the
        // landing spot and lays out every item again.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                setupAnimations();
                setChildPosition(resultLandPlace);
                final List<? extends Widget> items = items();
                final float size = items.size();
                for (int i = 0; i < size; i++) {
                    Widget child = items.get(i);
                    child.transform().setIdentity();
                    // Child i gets index size-1-i, so the last child (the newest) sits at the
                    // landing spot and child 0 is farthest away; with 3 items, child 0 is two
                    // steps out.
                    float index = (size - 1 - i);
                    child.setLayoutX(newItemPosX + moveStepHorizontal * index);
                    child.setLayoutY(newItemPosY + moveStepVertical * index);
                    child.autosize();
                }

                // When paused, scaling is pushed back by one more runLater; otherwise it happens
                // right after layout.
                if (GameContext.getPauseProperty().getValue()) {
                    Project.runLater(new Runnable() {
                        @Override
                        public void run() {
                            scaleItems(items);
                        }
                    });
                } else {
                    scaleItems(items);
                }
            }
        });
    }

    protected void scaleItems(final List<? extends Widget> items) {
        float size = items.size();
        for (int i = 0; i < size; i++) {
            Widget child = items.get(i);
            // Every item except the last, which is the newest, is scaled.
            if (i < size - 1) {
                scaleItem(child);
            }
        }
    }

    protected void scaleItem(Widget item) {
        // Under pause, the scale goes straight onto the transform, with the pivot turned into
        // pixels (pivot 1 on an item 80 high gives y 80); otherwise the zero-duration tween
        // applies it.
        if (GameContext.getPauseProperty().getValue()) {
            item.transform().scaleTo(itemScaleMultiplier, itemScaleMultiplier,
                    scalePivotX * item.width(), scalePivotY * item.height());
        } else {
            animScaleImmediately.createAnimation(item).start();
        }
    }
}
