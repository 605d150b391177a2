package com.bralevo.ngm.uicore.module.debug;

import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.parents.VBox;

/**
 * Debug section with list-panel as main content.
 */
public abstract class ListedDebugSection extends DebugSection {

    /** Main panel */
    private VBox listPanel = new VBox();

    /**
     * Creates debug section
     */
    public ListedDebugSection() {
        // Gap of 8 between stacked entries; the panel is created once per section and reused for
        // its lifetime.
        listPanel.setSpacing(8);
    }

    /** {@inheritDoc} */
    @Override
    public Widget getMainContent() {
        return listPanel;
    }

    /**
     * Adds button to the panel
     * @param btn the button
     * @return the added button
     */
    public Button addButton(Button btn) {
        // Entries stack in call order. The same button is returned so a caller can configure it
        // inline after adding.
        listPanel.addChildren(btn);
        return btn;
    }

}
