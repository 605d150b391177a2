/*
 * Multiline text input whose preferred size is a grid of cols by rows character cells, each cell
 * the measured size of a "W" in the current text format. Changing either count, or rerunning
 * setup, recomputes a cached area size, and the preferred-width and -height methods simply return
 * it. Wrapping is switched on at construction, and editing goes through the platform text-area
 * input.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.binding.properties.IntegerProperty;

/**
 * TextArea is a control widget that allows to enter a multiline plain text.
 */
public class TextArea extends TextInput {

    public static final int DEFAULT_COLS = 20;
    public static final int DEFAULT_ROWS = 5;
    /**
     * Recomputes the cached area size before the base invalidation runs, so the new column count
     * is already reflected when the change is handled.
     */
    private IntegerProperty cols = new IntegerProperty(DEFAULT_COLS) {
        @Override
        protected void invalidate() {
            updateBounds();
            super.invalidate();
        }
    };
    private IntegerProperty rows = new IntegerProperty(DEFAULT_ROWS) {
        @Override
        protected void invalidate() {
            updateBounds();
            super.invalidate();
        }
    };
    /**
     * Cached preferred size in pixels, refreshed only by updateBounds.
     */
    private final IPoint2D areaSize = new Point2D();

    public TextArea() {
        setNowrap(false);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Only keys present in the config change the counts; absent keys keep the current values.
        if (cfg.contains("cols")) {
            cols.setValue(cfg.getInt("cols", DEFAULT_COLS));
        }
        if (cfg.contains("rows")) {
            rows.setValue(cfg.getInt("rows", DEFAULT_ROWS));
        }
        // Needed even when neither count changed, because setting an equal value may not
        // invalidate, yet the text format may differ after super.setup.
        updateBounds();
    }

    public final int getCols() {
        return cols.getValue();
    }

    public final int getRows() {
        return rows.getValue();
    }

    public final void setCols(int count) {
        cols.setValue(count);
    }

    public final void setRows(int count) {
        rows.setValue(count);
    }

    @Override
    protected PlatformInput getInput() {
        return Widgets.platform().getTextArea();
    }

    @Override
    protected void updateBounds() {
        super.updateBounds();
        // super first refreshes charBounds; for example 20 cols and 5 rows with a 12 by 16 "W"
        // give a 240 by 80 area.
        areaSize.set(getCols() * charBounds().x(), getRows() * charBounds().y());
    }

    @Override
    protected float computePrefWidth(float forHeight) {
        return areaSize.x();
    }

    @Override
    protected float computePrefHeight(float forWidth) {
        return areaSize.y();
    }
}
