/*
 * A multistate panel whose show, hide and toggle calls all do nothing.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget;

import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class StubMessagePanel extends MultistatePanel {

    public void show() {

    }

    public void hide() {

    }

    public void toggle(String text) {

    }
}
