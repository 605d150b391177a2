/*
 * Abstract base for editable text widgets that hands editing to a platform editor whenever the
 * widget gains focus. On focus it opens either an overlay placed over the widget or a keyboard
 * prompt dialog, picked from a user flag or the device. Losing focus closes the overlay and copies
 * its value back as the widget text, while the dialog stores its result from a callback. Painting
 * either keeps the overlay aligned with the widget, draws a placeholder when there is no text, or
 * draws the text. Minimum size comes from one "W" cell plus padding, and subclasses supply the
 * platform input and their own preferred sizes.
 */
package com.bralevo.ngm.uicore.widget.controls.input;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.platform.widgets.PlatformInput;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.bundles.LabeledGroup;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import playn.core.Keyboard;
import playn.core.PlayN;
import playn.core.util.Callback;

/**
 * TextInput is a skeletal implementation of a control widget that allows to
 * enter plain text.
 */
public abstract class TextInput extends Labeled {

    public static final InputEditor DEFAULT_EDITOR_TYPE = InputEditor.OVERLAY;
    private static Log logger = Logger.getLogger(TextInput.class);

    protected TextInput() {
        setPropagative(false);
        setTextAlign(Pos.CENTER);
    }

    /**
     * Read on every show and hide, so a flag change takes effect at the next focus change. A
     * user-defined flag wins, falling back to OVERLAY if its value is unknown; without the flag,
     * iOS gets DIALOG and every other device OVERLAY.
     */
    protected InputEditor getEditorType() {
        InputEditor type = DEFAULT_EDITOR_TYPE;
        if (Flag.INPUT_EDITOR.isUserDefined()) {
            type = InputEditor.parse(Flag.INPUT_EDITOR.getValue(), DEFAULT_EDITOR_TYPE);
        } else if (Device.getInfo().isIOS()) {
            type = InputEditor.DIALOG;
        }
        return type;
    }
    private boolean editable = true;
    private IPoint2D charBounds = new Point2D();
    /**
     * Prompt label for the dialog editor, holding resolved resource text rather than an id.
     */
    private String bindText = "";
    private Placeholder placeholder = new Placeholder();

    /**
     * Defines the maximum string length one could type into the input field.
     * By default the length is unlimited.
     */
    private int maxLength = -1;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if(cfg.contains("editable")) {
            setEditable(cfg.getBoolean("editable", true));
        }
        if (cfg.contains("padding")) {
            setTextPadding(new Insets(cfg.get("padding")));
        }
        if(cfg.contains("bindText")) {
            setBindText(cfg.getString("bindText", ""));
        }
        if(cfg.contains("maxLength")) {
            setMaxLength(cfg.getInt("maxLength"));
        }
        if (cfg.contains("placeholder")) {
            // The placeholder entry is cast to an object node and configures the inner Placeholder
            // label.
            JMObject<JMNode> placeholder = (JMObject<JMNode>) cfg.get("placeholder");
            this.placeholder.setup(placeholder);
        }
        // Refreshes the cached "W" bounds so that min and preferred sizes match the format in
        // effect after configuration.
        updateBounds();
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent e) {
        super.onInteractionStart(e);
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        super.onInteractionEnd(e);
        // Focus is requested only when the release lands inside the widget and it is not already
        // focused, so repeated taps do not reopen the editor.
        if (hitTest(e) && isFocusable() && !isFocused()) {
            requestFocus();
        }
    }

    @Override
    public void onFocusChange() {
        if (isFocused()) {
            show();
        } else {
            hide();
        }
    }

    private void show() {
        // The dialog runs asynchronously and commits its own value through the callback.
        if (getEditorType() == InputEditor.DIALOG) {
            showInputAsDialog(this);
        } else {
            getInput().show(this);
        }
    }

    private void hide() {
        // Only the overlay needs a read-back on focus loss; it is hidden first and its value is
        // then stored through setTextValue, which subclasses may trim.
        if (getEditorType() == InputEditor.OVERLAY) {
            getInput().hide();
            setTextValue(getInput().getValue());
        }
    }

    @Override
    public boolean isFocusable() {
        // Focus depends only on visibility and disabled state; the editable flag is not consulted.
        return isVisible(true) && !isDisabled(true);
    }

    @Override
    public Transform2D topTransform() {
        return super.topTransform();
    }

    /**
     * @return true if textfield is editable, false otherwise
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets whether textfield is editable.
     * @param editable is editable
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    protected void onVisibleChange() {
        super.onVisibleChange();
        // Clears focus when the widget stops being visible while it holds focus.
        if (!isVisible(true) && isFocused()) {
            _setFocused(false);
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // While focused the platform editor covers the widget, so only its bounds are synced and
        // no text is drawn.
        if (isFocused()) {
            getInput().syncBounds(this);
        } else if (!hasText() && !placeholder.isEmpty()) {
            placeholder.paintText(g2d, 0, 0);
        } else {
            paintText(g2d);
        }
    }

    protected void updateBounds() {
        // One "W" in the current format serves as the character cell that subclasses scale into
        // their size hints.
        charBounds = getTextFormat().getBounds("W");
    }

    protected IPoint2D charBounds() {
        return charBounds;
    }

    @Override
    protected float computeMinWidth(float forHeight) {
        // Room for exactly one character plus padding, e.g. a 12-wide "W" with 4 pixels of padding
        // on each side gives 20.
        return charBounds.x() + getTextPadding().width();
    }

    @Override
    protected float computeMinHeight(float forWidth) {
        return charBounds.y() + getTextPadding().height();
    }

    /**
     * @param id id of the text resource shown as the dialog prompt
     */
    public void setBindText(String id) {
        // Stores the resolved text, not the id, so later resource changes are not picked up.
        bindText = Resources.getText(id);
    }

    private void showInputAsDialog(final TextInput parent) {
        Keyboard.TextType textType = Keyboard.TextType.DEFAULT;
        // Opens the platform keyboard prompt with bindText as its label and the current text as
        // the initial value.
        PlayN.keyboard().getText(textType, bindText, parent.getText(), new Callback<String>() {

            @Override
            public void onSuccess(String value) {
                // A null result keeps the current text; focus is cleared before the value is
                // stored.
                String text = value == null ? parent.getText() : value;
                parent._setFocused(false);
                setTextValue(text);
            }

            @Override
            public void onFailure(Throwable cause) {
                // Only the message is logged; focus is left set and the text is unchanged.
                logger.error(cause.getMessage());
            }
        });
    }

    public Placeholder getPlaceholder() {
        return placeholder;
    }

    /**
     * Sets the maximum string length one could type into the input field.
     *
     * @param maxLength the max length of the string, -1 means unlimited length
     */
    public void setMaxLength(int maxLength) {
        // No check or trimming happens here; TextField applies the limit when text is set, and -1
        // disables it.
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Supplies the platform editor used by show, hide and paint, and is called afresh on every
     * use.
     */
    protected abstract PlatformInput getInput();

    /**
     * Placeholder is a {@link Label} that is used to instantiate a string appearance
     * in {@link TextInput}. Formats and positions the string just as a Label,
     * but the string gets displayed only if the {@link TextInput}'s main text is empty.
     */
    public class Placeholder extends Label {

        @Override
        public void paintText(G2D g2d, int dx, int dy) {
            // Loads the placeholder text and format into the owner's painter, then draws it inside
            // the owner's padded area, offset by dx and dy.
            paint();
            TextInput owner = TextInput.this;
            Insets i = owner.getTextPadding();
            boolean renderUpdated = owner.getTextPainter().paint(g2d, i.left() + dx, i.top() + dy,
                    owner.width() - i.width(), owner.height() - i.height());
            LabeledGroup labeledGroup = owner.getTextGroup();
            // A changed render is reported to the owner's text group, if there is one, so that
            // group redraws.
            if(renderUpdated && labeledGroup != null) {
                labeledGroup.invalidateRender(this);
            }
        }

        void paint() {
            String text = getText();
            // A null or empty placeholder text leaves the owner's painter untouched.
            if (text != null && !text.isEmpty()) {
                TextInput owner = TextInput.this;
                owner.getTextPainter().setTextData(text, getTextFormat());
                owner.onTextDataInvalidated();
            }
        }

        public boolean isEmpty() {
            // Assumes the label text is non-null; empty text makes paint skip the placeholder.
            return getText().isEmpty();
        }
    }
}
