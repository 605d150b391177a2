/*
 * Contract for a navigation button that can switch to a back appearance, be shown or hidden, and
 * be enabled or disabled.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton;

public interface INavigationButton {
    void setShowBack(boolean showBack);

    void setVisible(boolean show);

    void setDisabled(boolean value);
}
