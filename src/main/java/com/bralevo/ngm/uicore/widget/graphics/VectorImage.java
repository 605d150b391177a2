/*
 * Draws a list of vector items scaled to the widget. onResize sets scale factors from the current
 * size over the preferred size, and paint applies them in a saved graphics state before painting
 * each item in list order. The list order also sets hit order: later items paint over earlier
 * ones, so itemAt searches from the end. The remaining methods read or reorder that one shared
 * list, which subclasses also fill directly.
 */
package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.svg.VectorItem;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class VectorImage extends Region {
    /**
     * Paint order: index 0 is painted first and lies at the bottom.
     */
    protected List<VectorItem> items = new ArrayList<VectorItem>();

    /**
     * Scale factors used by paint, computed in onResize.
     */
    float sx;
    float sy;

    protected VectorImage() {
        getRenderer().setCacheOne();
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // Scaling is applied inside a saved state and undone by restore, so it does not carry into
        // later drawing on g2d.
        G2DState g2DState = g2d.save();
        g2DState.transform().scale(sx, sy);
        for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
            VectorItem item = items.get(i);
            item.paint(g2d);
        }
        g2d.restore();
    }

    @Override
    protected void onResize() {
        super.onResize();
        if (getPrefWidth() != -1) {
            // A preferred size of -1 means none is set and the scale stays 1; preferred width 100
            // with width 250 gives sx 2.5.
            sx = width() / getPrefWidth();
        } else {
            sx = 1;
        }
        if (getPrefHeight() != -1) {
            sy = height() / getPrefHeight();
        } else {
            sy = 1;
        }
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds bounds = getLayoutBounds();
        // Pads the layout bounds by 5 on each side: (0, 0, 100x50) becomes (-5, -5, 110x60).
        return new Bounds(bounds.minX() - 5, bounds.minY() - 5, bounds.width() + 10, bounds.height() + 10);
    }

    public List<VectorItem> itemLookup(String id) {
        List<VectorItem> result = new ArrayList<VectorItem>();
        for (VectorItem item : items) {
            // id must be non-null because equals is called on it.
            if (id.equals(item.getId())) {
                result.add(item);
            }
        }
        return result;
    }

    public List<VectorItem> allItems() {
        return items;
    }

    /**
     * Returns every matching item, in paint order.
     */
    public List<VectorItem> itemsAt(float x, float y) {
        List<VectorItem> result = new ArrayList<VectorItem>();
        for (VectorItem item : items) {
            if (item.containsPoint(x, y)) {
                result.add(item);
            }
        }
        return result;
    }

    public List<VectorItem> itemsAt(IPoint2D point) {
        return itemsAt(point.x(), point.y());
    }

    public VectorItem itemAt(IPoint2D point) {
        return itemAt(point.x(), point.y());
    }

    public VectorItem itemAt(float x, float y) {
        // Searches from the last item so the topmost painted item wins.
        for (int i = items.size() - 1; i >= 0; i--) {
            VectorItem item = itemAt(i);
            if (item.containsPoint(x, y)) {
                return item;
            }
        }
        return null;
    }

    public VectorItem itemAt(int position) {
        // A position at or past the end gives null; a negative position still throws.
        return items.size() > position ? items.get(position) : null;
    }

    public void addItem(VectorItem item, int position) {
        items.add(position, item);
    }

    public void addItem(VectorItem item) {
        items.add(item);
    }

    public void addItems(VectorItem... array) {
        items.addAll(Arrays.asList(array));
    }

    public void clearItems() {
        items.clear();
    }

    public void removeItem(int position) {
        items.remove(position);
    }

    public void removeItem(VectorItem item) {
        items.remove(item);
    }

    public void toFront(VectorItem item) {
        if (items.contains(item)) {
            // Shifts each following item one step toward the start and puts the item last so it
            // paints on top; an item not in the list is ignored.
            for (int i = items.indexOf(item); i < items.size() - 1; i++) {
                items.set(i, items.get(i + 1));
            }
            items.set(items.size() - 1, item);
        }
    }
}
