/*
 * Holds one label filling an anchor panel and widens it as its text grows, by moving both side
 * anchors outward by a fixed amount per added character. The per-character amount and a character
 * threshold come from config, and the label is created once and reconfigured from the "label-cfg"
 * node on each setup. Stage resizes schedule a deferred relayout of the label. Hiding the panel
 * clears the text and restores the anchors.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.bet;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class BetLabelContainer extends AnchorPanel {

    private static final String MAX_CHARS_KEY = "max.chars.in.line";
    private static final String MIN_CHARS_KEY = "min.chars.in.line";
    private BjLabel label;
    private int minCharsInLine;
    private float expandOneChar;
    /**
     * Deferred through Project.runLater so the relayout happens after the resize has been handled;
     * it assumes setup has already created the label.
     */
    private final Runnable onStageResizeAction = new Runnable() {
        @Override
        public void run() {
            label.layout();
        }
    };

    public BetLabelContainer() {
        Stage.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                Project.runLater(onStageResizeAction);
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains(MIN_CHARS_KEY)) {
            minCharsInLine = cfg.getInt(MIN_CHARS_KEY);
        }
        // Integer division: a maximum of 30 characters gives 100/30 = 3, not 3.33.
        if (cfg.contains(MAX_CHARS_KEY)) {
            expandOneChar = 100 / cfg.getInt(MAX_CHARS_KEY);
        }

        if (label == null) {
            label = createLabel();
            addChildren(label);
        }

        label.setup(JmmUtils.getNode(cfg, "label-cfg"));
    }

    private BjLabel createLabel() {
        BjLabel newLabel = new BjLabel();
        setAnchors(newLabel, 0f);
        return newLabel;
    }

    public float getLabelHeight() {
        return label.sizeProperty().y();
    }

    /**
     * Lengths are compared by the resolved text for the new value. When the label was empty, text
     * no longer than minCharsInLine leaves the anchors as they are; longer text expands only by
     * the excess, so with a minimum of 10, 14 characters expand by 4.
     */
    public void setText(String text) {
        String prevText = label.getText();
        int prevLength = prevText.length();
        int curLength = Resources.getText(text).length();

        label.setText(text);

        if (prevText.isEmpty()) {
            if (curLength <= minCharsInLine) {
                return;
            } else {
                prevLength = minCharsInLine;
            }
        }

        expand(curLength - prevLength);
    }

    /**
     * A positive length lowers both anchors, which lets the label extend past the panel's edges; a
     * negative length, from shorter text, raises them.
     */
    private void expand(int length) {
        float expand = length * expandOneChar;
        float endPointLeft = getLeftAnchor(label).getValue() - expand;
        float endPointRight = getRightAnchor(label).getValue() - expand;

        changeLabelAnchors(endPointLeft, endPointRight);
    }

    private void changeLabelAnchors(float left, float right) {
        setLeftAnchor(label, checkBound(left, Insets.EMPTY.left()));
        setRightAnchor(label, checkBound(right, Insets.EMPTY.right()));
    }

    /**
     * The result never exceeds defBound, so shortening the text cannot pull an anchor inside the
     * empty-insets value.
     */
    private float checkBound(float bound, float defBound) {
        return Math.min(bound, defBound);
    }

    public void reset() {
        if (label != null) {
            label.setText("");
            setAnchors(label, Insets.EMPTY);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            reset();
        }
    }

}
