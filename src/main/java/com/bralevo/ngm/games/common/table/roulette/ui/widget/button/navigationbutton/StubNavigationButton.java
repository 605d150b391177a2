/*
 * A Widget that fulfils INavigationButton with empty methods and paints nothing, so it can be used
 * where code expects a navigation button and none should appear or react.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class StubNavigationButton extends Widget implements INavigationButton {

    @Override
    public void setShowBack(boolean showBack) {
    }

    @Override
    public void setVisible(boolean show) {
    }

    @Override
    public void setDisabled(boolean value) {
    }

    @Override
    public void paint(G2D g2d) {
    }
}
