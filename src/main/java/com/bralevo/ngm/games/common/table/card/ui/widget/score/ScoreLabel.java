/*
 * Measures the size a score text needs when its rendered bounds are scaled to fit a fixed height
 * or width, so the score widget can size its container around the text. Both results include the
 * label's text padding.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.score;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;

/**
 * This {@code Label} differs from standard because of specific layout of hand score.
 */
public class ScoreLabel extends Label {

    /**
     * Passes Float.MAX_VALUE as the width bound given to getBounds.
     */
    public float computeTextPrefWidth(String text, float maxPrefHeight) {
        return computeTextPrefWidth(text, maxPrefHeight, Float.MAX_VALUE);
    }

    float computeTextPrefWidth(String text, float maxPrefHeight, float maxPrefWidth) {
        float textWidth = getTextPadding().width();
        if (text != null) {
            IPoint2D bounds = getTextFormat().getBounds(Resources.getText(text), maxPrefWidth);
            // Average character width, added once to the measured width; e.g. bounds 40 wide for
            // the five characters of "21/11" give 8, so 48 is used.
            float rightBearing = bounds.x() / text.length();
            float maxPrefTextWidth = bounds.x() + rightBearing;

            // Keeps the text's aspect ratio: bounds height 10 and maxPrefHeight 20 turn 48 into
            // 96.
            textWidth += maxPrefTextWidth * (maxPrefHeight / bounds.y());
        }
        return textWidth;
    }

    public float computeTextPrefHeight(String text, float maxPrefWidth) {
        float textHeight = getTextPadding().height();
        if (text != null) {
            IPoint2D bounds = getTextFormat().getBounds(Resources.getText(text), maxPrefWidth);
            textHeight += bounds.y() * (maxPrefWidth / bounds.x());
        }
        return textHeight;
    }
}
