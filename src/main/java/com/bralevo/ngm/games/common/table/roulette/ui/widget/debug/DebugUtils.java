/*
 * Static factory methods that build small, pre-styled debug widgets: rows, text fields, action
 * buttons and plain labels, plus a language label. Each call creates a fresh widget, and the
 * private constructor keeps the class from being instantiated.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;

public final class DebugUtils {

    private DebugUtils() {
    }

    public static final String ACTION_BUTTON_COLOR = "#ccc0";

    public static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

    public static HBox hBox() {
        HBox hBox = new HBox();
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.setSpacing(10);
        return hBox;
    }

    /**
     * No preferred size is set here, unlike AutotestDebugSection.createTextField, so sizing is
     * left to the layout.
     */
    public static TextField textField() {
        TextField textField = new TextField();
        textField.setBackground(new Background("#fff"));
        textField.setTextPadding(new Insets(0, 5));
        return textField;
    }

    /**
     * Unlike AutotestDebugSection.createActionButton, no preferred size is set, so the layout
     * decides the button's size.
     */
    public static Button actionButton(String text, Handler<ActionEvent> handler) {
        Button actionButton = CheatSection.createButton(text, new Background(ACTION_BUTTON_COLOR));
        actionButton.setOnAction(handler);
        return actionButton;
    }

    public static Label label(String text) {
        TextFormat textFormat = new TextFormat();
        textFormat.setColor(0xFFFFFFFF);
        Label label = new Label();
        label.setTextFormat(textFormat);
        label.setText(text);
        return label;
    }

    /**
     * The language is read from GameContext once, at creation, so a later change is not reflected.
     * The label starts hidden and must be made visible by the caller.
     */
    public static Label createLanguageLabel() {
        Label label = new Label();
        label.setBackground(new Background("#ddd"));
        label.setTextPadding(new Insets(3, 5));
        label.setVisible(false);
        label.setText("language: " + GameContext.config().getLanguage());
        // Placement comes from an anchor string that AnchorLayout parses, so the label is meant
        // for an anchor-laid-out parent.
        AnchorLayout.setAnchors(label, "25px null null 60px");
        return label;
    }
}
