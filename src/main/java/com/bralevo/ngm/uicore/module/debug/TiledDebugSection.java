package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.TilePanel;

/**
 * Debug section with tile-panel as main content.
 */
public abstract class TiledDebugSection extends DebugSection {

    /** Main panel */
    private TilePanel tilePanel = new TilePanel();

    /**
     * Creates debug section
     */
    public TiledDebugSection() {
        // Same 8 spacing on both axes keeps tiles evenly spaced in rows and columns.
        tilePanel.setHgap(8);
        tilePanel.setVgap(8);
    }

    /** {@inheritDoc} */
    @Override
    public Widget getMainContent() {
        return tilePanel;
    }

    /**
     * Adds button to the panel
     * @param btn the button
     * @return the added button
     */
    public Button addButton(Button btn) {
        // Tiles fill in call order; the argument is returned unchanged so calls can be chained.
        tilePanel.addChildren(btn);
        return btn;
    }

}
