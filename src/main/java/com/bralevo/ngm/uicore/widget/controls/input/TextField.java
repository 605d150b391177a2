package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;

import java.util.Arrays;

/**
 * TextField is a control widget that allows to enter a single line plain text.
 */
public class TextField extends TextInput {

    /**
     * Indicates if the text field should mask the string with '*' chars.
     */
    private boolean isPassword;
    private String echoText;

    public TextField() {
        setNowrap(true);
        setTextAlign(Pos.CENTER_LEFT);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("password")) {
            setPassword(cfg.getBoolean("password", false));
        }
    }

    /**
     * @return true if textfield is in password mode, false otherwise
     */
    public boolean isPassword() {
        return isPassword;
    }

    /**
     * If true, the control paints a string of '*' instead of the text.
     *
     * @param masked whether the text should be masked
     */
    public void setPassword(boolean masked) {
        isPassword = masked;
        updateFieldContent(getText());
    }

    @Override
    public void setTextValue(String text) {
        // -1 means unlimited; otherwise longer text is cut to its first getMaxLength() characters
        // before it is stored and shown.
        if(getMaxLength() != -1 && text.length() > getMaxLength()) {
            text = text.substring(0, getMaxLength());
        }
        super.setTextValue(text);
        updateFieldContent(text);
    }

    private void updateFieldContent(String text) {
        String toShow = text;
        if (isPassword()) {
            // The mask is rebuilt only when the length changes, since it depends on nothing else.
            if (echoText == null || echoText.length() != text.length()) {
                echoText = echo(text);
            }
            toShow = echoText;
        } else {
            // Dropping the mask outside password mode forces a fresh one if password mode is
            // turned on again.
            echoText = null;
        }
        getTextPainter().setText(toShow);
        onTextDataInvalidated();
    }

    private static String echo(String str) {
        if (str == null) {
            return null;
        }
        char[] echo = new char[str.length()];
        Arrays.fill(echo, '*');
        return new String(echo);
    }

    @Override
    protected PlatformInput getInput() {
        PlatformInput input = Widgets.platform().getTextField();
        // The platform input is configured on every call, so a password change takes effect the
        // next time the editor is shown.
        input.setPassword(isPassword);
        return input;
    }

    @Override
    protected float computePrefWidth(float forHeight) {
        // Room for about ten "W" characters plus 10 extra pixels and the padding; with "W" 8 wide
        // and padding 4, that is 94.
        return charBounds().x() * 10 + 10 + getTextPadding().width();
    }

    @Override
    protected float computePrefHeight(float forWidth) {
        return charBounds().y() + getTextPadding().height();
    }

    @Override
    public void setTextFormat(TextFormat textFormat) {
        super.setTextFormat(textFormat);
        updateFieldContent(getText());
    }
}
