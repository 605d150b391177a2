/*
 * Fade popup that shows a message on a multistate panel and hides itself after the delay set in
 * the "game_flow" config. show starts the hide timer, and hide cancels it first. onShow and onHide
 * are empty here, so this popup does not send the platform UI state requests that FadePopup sends.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.timer.Timer;

public class ErrorPopup extends FadePopup {

    protected static final String KEY_MAX_CHARS_IN_LINE = "max_chars_in_line";

    public static final String RED_CHIP = "red_chip";
    public static final String WHITE_CHIP = "white_chip";

    protected Label messageLabel;
    /**
     * Stays 0 when the config has no "max_chars_in_line" key, and 0 turns wrapping off.
     */
    protected int maxCharsInLine;
    protected Timer.Handle timer;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        messageLabel = (Label) lookup("message");
        if (cfg.contains(KEY_MAX_CHARS_IN_LINE)) {
            maxCharsInLine = cfg.getInt(KEY_MAX_CHARS_IN_LINE);
        }
    }

    public void setMessage(String state, String message) {
        ((MultistatePanel) popupPanel).setState(state);

        messageLabel.setText(message);
    }

    public String wrapText(String text) {
        if (maxCharsInLine > 0) {
            // For example, with a maximum of 10, "aaaa bbbb cccc" reaches 14 characters at "cccc".
            // The line count goes from 1 to 2, so the space at index 14 - 4 - 1 = 9 becomes '\n',
            // giving "aaaa bbbb\ncccc ". The count uses the total length, not the length of the
            // current line.
            String[] words = text.split(" ");
            StringBuilder builder = new StringBuilder();
            int linesCount = 1;
            for (String word : words) {
                builder.append(word);
                int newLinesCount = getLinesCount(builder);
                // The length check skips the first word, because there is no space before it to
                // replace.
                if (linesCount != newLinesCount && builder.length() > word.length()) {
                    builder.setCharAt(builder.length() - word.length() - 1, '\n');
                }
                // A trailing space is left at the end of the returned text.
                builder.append(' ');
                linesCount = newLinesCount;
            }
            text = builder.toString();
        }
        return text;
    }

    protected int getLinesCount(StringBuilder builder) {
        // The count is ceil(length / maxCharsInLine). For example, 14 characters with a maximum of
        // 10 gives 2.
        return (int) Math.ceil(builder.length() * 1d / maxCharsInLine);
    }

    @Override
    public void show() {
        super.show();

        GameFlowConfig gameFlowConfig = (GameFlowConfig) BjGame.config().getConfigItem("game_flow");
        int hideDelay = gameFlowConfig.getErrorHideDelay();
        // The handle is kept so that a manual hide can cancel the pending auto-hide.
        timer = Project.runAfter(hideDelay, new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    @Override
    protected void onShow() {
    }

    @Override
    public void hide() {
        // The timer is cancelled before the fade starts, so a manual close does not trigger a
        // second hide later.
        timer.cancel();
        super.hide();
    }

    @Override
    protected void onHide() {
    }
}
