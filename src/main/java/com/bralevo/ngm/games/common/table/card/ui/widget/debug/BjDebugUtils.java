/*
 * Builds the small language label shown in the debug overlay; it starts hidden, and its text is
 * read from the game config once, when it is created.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.debug;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public final class BjDebugUtils {
    private BjDebugUtils() {
    }

    public static Label createLanguageLabel() {
        Label languageLabel = new Label();
        languageLabel.setBackground(new Background("#ddd"));
        languageLabel.setTextPadding(new Insets(3, 5));
        languageLabel.setVisible(false);
        languageLabel.setText("language: " + GameContext.config().getLanguage());

        // Pins the label 25px from the top and 60px from the left, leaving the other two edges
        // unset.
        AnchorLayout.setAnchors(languageLabel, "25px null null 60px");
        return languageLabel;
    }
}
