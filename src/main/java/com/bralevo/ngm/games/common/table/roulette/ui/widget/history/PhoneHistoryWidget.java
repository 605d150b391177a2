/*
 * Phone strip of recent deal results, newest at the end and drawn larger than the rest. setResults
 * rebuilds the strip from a newest-first list capped at maxNumber. addResult appends one result
 * through a queued animation: shift the container, shrink the previous newest tile, drop the
 * oldest tile if full, then grow and blink the new one. resultsList and itemsList change at once,
 * but items join itemsContainer only when their queued action runs, so the lists can run ahead of
 * the visible children. layoutChildren sizes tiles from the parent's height and shrinks them to
 * fit the width.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhoneHistoryWidget extends StackPanel implements IResultsHistoryWidget {

    /**
     * Used when the config gives no history.max_number.
     */
    protected static final int DEFAULT_MAX_NUMBER = 12;

    /**
     * Size of the newest tile relative to the others; layout derives the small side from it and
     * scales the last child by it.
     */
    protected static final float LAST_ITEM_RATIO = 1.35f;

    protected static final String ID_STACK = "stack";

    protected static final String ID_ITEMS = "items";

    protected static final String KEY_TRANSLATE_ANIM = "history.translate_anim";

    protected static final String KEY_LAST_TRANSLATE_ANIM = "history.lastItem.translate";

    protected static final String KEY_SCALE_DOWN_ANIM = "history.scale_down_anim";

    protected static final String KEY_SCALE_UP_ANIM = "history.scale_up_anim";

    protected static final String KEY_BLINK_ANIM = "history.blink_anim";

    protected static final String KEY_ITEM_ID = "history.item_id";

    protected static final String KEY_MAX_NUMBER = "history.max_number";

    protected static final String KEY_ALIASES = "history.aliases";

    /**
     * Ordered oldest first, matching itemsList.
     */
    protected final LinkedList<DealResult> resultsList = new LinkedList<>();

    /**
     * Item widgets matching resultsList, including queued items not yet added to itemsContainer.
     */
    private final LinkedList<Widget> itemsList = new LinkedList<>();

    /**
     * Side lengths set in layoutChildren; buildItem caps new items at itemSize, and the shift
     * animation offsets the container by one of the two.
     */
    protected final IPoint2D itemSize = new Point2D();

    protected final IPoint2D lastItemSize = new Point2D();

    /**
     * Clears currentAnimation when a sequence ends, so the next addResult starts a new sequence.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            currentAnimation = null;
        }
    };

    /**
     * Pocket number to alias, filled from config keys that must be integer strings and handed to
     * every item built.
     */
    protected final Map<Integer, String> aliasesMap = new HashMap<>();

    protected StackPanel stackPanel;

    protected HBox itemsContainer;

    protected Animation.Sequence currentAnimation;

    protected TweenAnimation translateAnim;

    protected TweenAnimation scaleDownAnim;

    protected TweenAnimation scaleUpAnim;

    protected TweenAnimation blinkAnim;

    protected TweenAnimation translateLastItem;

    protected String itemId;

    protected int maxNumber = DEFAULT_MAX_NUMBER;

    /**
     * Set by setResults so that the next layout applies the offsets for a freshly built strip
     * once; cleared after use.
     */
    protected boolean itemsWereSet;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Config is parsed before the lookups; the tweens and itemId it sets are needed later by
        // buildItem and the shift animation.
        parseConfig(cfg);
        stackPanel = (StackPanel) lookup(ID_STACK);
        itemsContainer = (HBox) lookup(ID_ITEMS);
    }

    @SuppressWarnings("unchecked")
    protected void parseConfig(JMObject<JMNode> cfg) {
        // Each key is optional; an absent key leaves the field at its current value.
        if (cfg.contains(KEY_ITEM_ID))
            itemId = cfg.getString(KEY_ITEM_ID);
        if (cfg.contains(KEY_TRANSLATE_ANIM))
            translateAnim = getTween(cfg, KEY_TRANSLATE_ANIM);
        if (cfg.contains(KEY_LAST_TRANSLATE_ANIM))
            translateLastItem = getTween(cfg, KEY_LAST_TRANSLATE_ANIM);
        if (cfg.contains(KEY_SCALE_DOWN_ANIM))
            scaleDownAnim = getTween(cfg, KEY_SCALE_DOWN_ANIM);
        if (cfg.contains(KEY_SCALE_UP_ANIM))
            scaleUpAnim = getTween(cfg, KEY_SCALE_UP_ANIM);
        if (cfg.contains(KEY_BLINK_ANIM))
            blinkAnim = getTween(cfg, KEY_BLINK_ANIM);
        if (cfg.contains(KEY_MAX_NUMBER))
            maxNumber = cfg.getInt(KEY_MAX_NUMBER);
        if (cfg.contains(KEY_ALIASES)) {
            JMObject<JMNode> aliasesJson = (JMObject<JMNode>) cfg.get(KEY_ALIASES);
            for (String field : aliasesJson.fields()) {
                aliasesMap.put(Integer.parseInt(field), aliasesJson.getString(field));
            }
        }
    }

    protected TweenAnimation getTween(JMObject<JMNode> cfg, String key) {
        // The config holds the animation's resource name, which Resources resolves.
        return Resources.getAnimation(cfg.getString(key));
    }

    @Override
    protected void layoutChildren() {
        // The newest tile is as tall as the parent and the others are smaller by LAST_ITEM_RATIO;
        // spacing counts maxNumber gaps. Example: parent height 54, spacing 2 and maxNumber 12
        // give itemSide 40, spacing 24 and width 40*11+24+54 = 518 before snapping.
        float lastItemSide = getParent().height();
        float itemSide = lastItemSide / LAST_ITEM_RATIO;
        float spacing = itemsContainer.getSpacing() * maxNumber;
        float uniformWidth = snapPos(itemSide) * (maxNumber - 1) + spacing + snapPos(lastItemSide);
        // When that width exceeds the widget, both sides shrink by the share of width left after
        // spacing. Example: a width of 400 gives scale (400-24)/(518-24) = 376/494 ≈ 0.761, so the
        // sides become about 41.1 and 30.4.
        if (uniformWidth > width()) {
            float scale = (width() - spacing) / (uniformWidth - spacing);
            lastItemSide *= scale;
            itemSide *= scale;
            uniformWidth = snapPos(itemSide) * (maxNumber - 1) + spacing + snapPos(lastItemSide);
        }
        stackPanel.setUniformWidth(uniformWidth);
        lastItemSize.set(lastItemSide, lastItemSide);
        itemSize.set(itemSide, itemSide);
        // Every child gets the small size as its minimum; the newest is enlarged by a transform
        // instead.
        for (Widget widget : items()) {
            ((StackPanel) widget).setMinSize(itemSize);
        }
        // After setResults, every tile moves left by a quarter of the small side, and the newest
        // moves right by the same amount and is scaled by LAST_ITEM_RATIO about the pivot
        // (itemSide, itemSide/2).
        if (itemsWereSet) {
            for (Widget widget : items()) {
                widget.transform().translate(-itemSide / 4, 0);
            }
            StackPanel lastItem = (StackPanel) lastItem();
            if (lastItem != null) {
                lastItem.transform().translate(itemSide / 4, 0);
                lastItem().transform().scale(LAST_ITEM_RATIO, LAST_ITEM_RATIO, itemSide, itemSide / 2);
            }
            itemsWereSet = false;
        }
        super.layoutChildren();
    }

    /**
     * Replaces the whole strip; clear runs first.
     */
    @Override
    public void setResults(List<DealResult> historyResults) {
        clear();
        if (historyResults != null) {
            // Input is newest first; only the first maxNumber entries are kept, reversed so that
            // resultsList ends up oldest first. Example: [9, 5, 7] with maxNumber 2 stores [5, 9].
            int size = Math.min(historyResults.size(), maxNumber);
            for (int i = size - 1; i >= 0; i--) {
                resultsList.add(historyResults.get(i));
            }
            List<PhoneHistoryItemWidget> builtItems = buildItems(resultsList);
            // Unlike addResult, these items are added directly, without animation.
            itemsContainer.addChildren(builtItems);
            itemsList.addAll(builtItems);
            itemsWereSet = true;
        }
    }

    protected List<PhoneHistoryItemWidget> buildItems(List<DealResult> resultsList) {
        List<PhoneHistoryItemWidget> widgets = new ArrayList<>(resultsList.size());
        for (DealResult result : resultsList) {
            widgets.add(buildItem(result));
        }
        return widgets;
    }

    /**
     * Takes one result; the capacity check below keeps resultsList at maxNumber entries.
     */
    @Override
    public void addResult(DealResult result) {
        Widget itemToRemove = null;
        // At capacity, the oldest result is dropped now, and its widget is removed when the queued
        // animation reaches that step.
        if (resultsList.size() == maxNumber) {
            resultsList.remove(0);
            itemToRemove = itemsList.getFirst();
        }
        resultsList.add(result);
        startSequence(result, itemToRemove);
    }

    protected void startSequence(DealResult result, Widget itemToRemove) {
        // A sequence that is still animating is reused, so results that arrive quickly play in
        // order; only an idle or finished sequence is replaced.
        Animation.Sequence sequence = getCurrentSequence();
        //if there are animating actons - don't stop, don't clear.
        addShiftAnimation(sequence, result, itemToRemove);
        // Only a sequence that is not yet running is started; a running one keeps going with the
        // new steps appended.
        if (!sequence.isAnimating()) {
            sequence.start();
        }
    }

    protected Animation.Sequence getCurrentSequence() {
        if (currentAnimation == null || !currentAnimation.isAnimating()) {
            currentAnimation = new Animation.Sequence();
            currentAnimation.setAnimationHandler(animationHandler);
        }
        return currentAnimation;
    }

    protected void addShiftAnimation(Animation.Sequence sequence, DealResult result, Widget itemToRemove) {
        // Taken before the new item is appended, so it is the previous newest widget, which gets
        // the scale-down.
        Widget lastItem = itemsList.peekLast();
        PhoneHistoryItemWidget newItem = buildItem(result);
        // Removed by reference; a null itemToRemove matches nothing, so the list only grows.
        itemsList.remove(itemToRemove);
        itemsList.add(newItem);
        // The first item into an empty strip shifts by the large tile width and later ones by the
        // small width.
        final float offsetX = lastItem == null ? lastItemSize.x() : itemSize.x();
        sequence.addAction(new Animation.Action() {
            @Override
            public void run() {
                // The container is pushed by offsetX just before the new child appears, and the
                // translate tween then animates it from there.
                itemsContainer.transform().setTx(offsetX);
                itemsContainer.addChildren(newItem);
            }
        });
        if (lastItem != null) {
            sequence.add(new Animation.Group(
                    translateAnim.createAnimation(itemsContainer),
                    scaleDownAnim.createAnimation(lastItem)
            ));
        } else {
            sequence.add(translateAnim.createAnimation(itemsContainer));
        }
        // The oldest tile leaves only after the shift has played.
        if (itemToRemove != null) {
            sequence.addAction(new Animation.Action() {
                @Override
                public void run() {
                    itemToRemove.removeFromParent();
                }
            });
        }
        // The new item grows first, then its overlay blinks.
        sequence.add(scaleUpAnim.createAnimation(newItem));
        sequence.add(blinkAnim.createAnimation(newItem.getOverlayPanel()));
    }

    protected PhoneHistoryItemWidget buildItem(DealResult result) {
        // Items are created from the itemId template and capped at the current itemSize.
        PhoneHistoryItemWidget item = (PhoneHistoryItemWidget) Widgets.createAndSetupWidget(itemId);
        item.setMaxSize(itemSize);
        item.setAliasesMap(aliasesMap);
        item.setDealResult(result);
        return item;
    }

    protected Widget lastItem() {
        // Last child of the container, or null when it is empty; queued items not yet added are
        // not counted.
        return items().isEmpty() ? null : items().get(items().size() - 1);
    }

    @SuppressWarnings("unchecked")
    private List<? extends Widget> items() {
        return itemsContainer.getChildren();
    }

    @Override
    public void clear() {
        // The container and both lists are cleared together so they stay matched.
        itemsContainer.removeChildren();
        resultsList.clear();
        itemsList.clear();
    }

    /**
     * Stops first so that queued actions cannot add children again after the clear.
     */
    @Override
    public void reset() {
        stopAnimations();
        clear();
    }

    public void stopAnimations() {
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }
    }

    /**
     * Rebuilds the strip from its own results. The copy is reversed to newest first, the order
     * setResults expects, and is needed because setResults clears resultsList.
     */
    @Override
    public void onOrientationChange() {
        if (resultsList != null) {
            ArrayList<DealResult> history = new ArrayList<>(resultsList);
            Collections.reverse(history);
            setResults(history);
        }
    }

}
