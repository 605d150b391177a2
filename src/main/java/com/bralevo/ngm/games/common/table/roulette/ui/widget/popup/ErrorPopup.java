/*
 * Shows a fading error message that closes itself after the game flow's error hide delay.
 * setMessage picks a visual state of the popup panel and sets the message label, and wrapText can
 * first break the text into lines of a configured width. show starts the auto-close timer and hide
 * cancels it. The empty onShow and onHide drop the platform requests that FadePopup would
 * otherwise send.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.popup;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.timer.Timer;

public class ErrorPopup extends FadePopup {

    public static final String RED_CHIP = "red_chip";
    public static final String WHITE_CHIP = "white_chip";

    protected static final String KEY_MAX_CHARS_IN_LINE = "max_chars_in_line";

    protected Label messageLabel;
    protected Timer.Handle timer;
    /**
     * Line width for wrapText. It stays 0, which disables wrapping, unless the config sets it.
     */
    protected int maxCharsInLine;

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

    /**
     * Inserts a newline before a word when the text so far spans more lines than before; a limit of
     * 0 or less leaves text unchanged.
     */
    public String wrapText(String text) {
        if (maxCharsInLine > 0) {
            String[] words = text.split(" ");
            StringBuilder builder = new StringBuilder();

            int linesCount = 1;
            for (String word : words) {
                builder.append(word);

                // With a limit of 10, "hello big world" grows to 15 chars, so the line count moves
                // from 1 to 2 and the space at index 9 becomes a newline, giving "hello
                // big\nworld". The length check skips a first word, which has no space before it.
                int newLinesCount = getLinesCount(builder);
                if (linesCount != newLinesCount && builder.length() > word.length()) {
                    builder.setCharAt(builder.length() - word.length() - 1, '\n');
                }

                // Every word is followed by a separator, so the result always ends with a space.
                builder.append(' ');
                linesCount = newLinesCount;
            }
            text = builder.toString();
        }
        return text;
    }

    protected int getLinesCount(StringBuilder builder) {
        // Length divided by the limit, rounded up: 15 chars at 10 per line gives 2. Newlines
        // already inserted count as characters.
        return (int) Math.ceil((1.0 * builder.length()) / maxCharsInLine);
    }

    @Override
    public void show() {
        super.show();
        int hideDelay = RouletteGame.config().getGameFlowConfig().getErrorHideDelay();
        // Only the no-argument show arms this timer, which calls hide once the delay runs out.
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
        // Cancelling keeps the timer from hiding the popup a second time after an earlier close,
        // e.g. from the close button.
        timer.cancel();
        super.hide();
    }

    @Override
    protected void onHide() {

    }
}
