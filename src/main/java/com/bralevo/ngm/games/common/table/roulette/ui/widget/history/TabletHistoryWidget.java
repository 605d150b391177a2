/*
 * Lists recent roulette results as image tiles, one per pocket number, stacked in equal slices of
 * the panel, with the latest addition at index 0. resultsList and the panel's children are kept in
 * step, index for index, so layoutItems can read child i for result i. setup reads the slice
 * prefix, item cap, spacing and padding. setResults rebuilds from scratch, while addResult inserts
 * at the front and drops the last entry once the cap is passed.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.history;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TabletHistoryWidget extends AnchorPanel implements IResultsHistoryWidget {

    protected static final String SLICE_PREFIX = "history.slice_prefix";
    protected static final String MAX_NUMBER = "history.max_number";
    protected static final String SPACING = "history.spacing";
    protected static final String PADDING = "history.padding";
    protected static final int DEFAULT_MAX_ITEMS = 12;
    protected static final float PERCENTS = 100f;

    /**
     * List for results-pool to keep not more than "maxNumber"
     */
    protected final LinkedList<DealResult> resultsList = new LinkedList<>();
    protected String slicePrefix;
    protected int maxNumber = DEFAULT_MAX_ITEMS;
    protected float spacing = 1f;
    protected Insets padding = new Insets(0f);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        slicePrefix = cfg.getString(SLICE_PREFIX, slicePrefix);
        maxNumber = cfg.getInt(MAX_NUMBER, maxNumber);
        spacing = cfg.getFloat(SPACING, spacing);
        if (cfg.contains(PADDING)) {
            padding = Insets.valueOf(cfg.getString(PADDING));
        }
    }

    @Override
    public void setResults(List<DealResult> results) {
        clear();
        if (results != null) {
            // Keeps the first maxNumber results in their given order, and the child order matches.
            int length = Math.min(results.size(), maxNumber);
            for (int i = 0; i < length; i++) {
                resultsList.add(results.get(i));
            }
            addChildren(buildItems(resultsList));
            layoutItems();
        }
    }

    protected List<Widget> buildItems(List<DealResult> results) {
        final List<Widget> items = new ArrayList<>(results.size());
        for (DealResult r : results) {
            items.add(buildItem(r.getPocketNumber()));
        }
        return items;
    }

    @Override
    public void addResult(DealResult result) {
        //Drop old result and its associated item drawing
        resultsList.addFirst(result);
        // The new tile becomes child 0. Once the cap is passed and the last result is removed, the
        // list size points at the surplus tile; with a cap of 12, 13 results become 12 and child
        // 12 is removed.
        addChildren(0, buildItem(result.getPocketNumber()));
        if (resultsList.size() > maxNumber) {
            if (resultsList.size() > 0) {
                resultsList.removeLast();
            }
            getChildren().get(resultsList.size()).removeFromParent();
        }
        layoutItems();
    }

    protected void layoutItems() {
        // h is one row's share of the 100 scale left after padding. With zero padding and
        // maxNumber 12, h is about 8.33, so row 0 gets top anchor 1 (the spacing) and bottom about
        // 91.67, and row 1 gets top about 9.33.
        float h = (PERCENTS - padding.top() - padding.bottom()) / maxNumber;
        for (int i = 0; i < resultsList.size(); i++) {
            Widget item = getChildren().get(i);
            float top = padding.top() + i * h + spacing;
            // Rows are sized by maxNumber rather than the current count, so fewer results leave
            // empty room at the far end.
            float bottom = padding.bottom() + (maxNumber - i - 1) * h;
            AnchorLayout.setAnchors(item, top, padding.right(), bottom, padding.left());
        }
    }

    protected Widget buildItem(int number) {
        // The slice name is the configured prefix followed by the pocket number.
        return new ImageRegion(Resources.slice(slicePrefix + number));
    }

    @Override
    public void clear() {
        removeChildren();
        resultsList.clear();
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void onOrientationChange() {
    }
}
