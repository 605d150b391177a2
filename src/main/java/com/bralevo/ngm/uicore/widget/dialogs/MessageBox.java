/*
 * Builds a full-screen modal overlay from a config object and uses it to show either a one-button
 * notice or a yes/no question. setup reads the sizes, creates the message label and the buttons,
 * and nests them in a smaller inner panel. addHandlers wires each button to hide the overlay and
 * run the callback stored in btnHandlers for its type. info and confirm hide all buttons, store
 * the callbacks, reveal the needed buttons and call show, which sets the text, sizes the inner
 * panel to it and places the paired buttons. onResize keeps the overlay covering the screen and
 * re-centres the inner panel while a message is visible.
 */
package com.bralevo.ngm.uicore.widget.dialogs;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.EnumMap;
import java.util.Map;

import playn.core.PlayN;

@Deprecated
public class MessageBox extends Panel {
    public enum ButtonType {

        CLOSE, OK, CANCEL, YES, NO
    }
    /**
     * Buttons found in the config, keyed by the type their id maps to; a type with no matching
     * config entry has no entry here.
     */
    private final Map<ButtonType, Button> controlButtons = new EnumMap<>(ButtonType.class);
    /**
     * Callbacks for the current message, keyed by button type; each one is removed after it runs,
     * so it fires at most once per info or confirm call.
     */
    private final Map<ButtonType, Handler<ClickEvent>> btnHandlers = new EnumMap<>(ButtonType.class);
    private Label lblMessage;
    /**
     * Inner panel width, height limits and spacing unit, all read from the config by setIntParams.
     */
    private int width;
    private int minHeight;
    private int maxHeight;
    private int margin;
    private Panel rootPanel;
    private HandlerRegistration closeOnShadow;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setVisible(false);
        // The inner panel later copies this same background through getBackground().
        setBackground(new Background(0xff << 24));
        setSize(PlayN.graphics().width(), PlayN.graphics().height());
        setPosition(0, 0);
        // Must run before the label, buttons and inner panel are built, because all three read
        // width, margin and the height limits.
        setIntParams(cfg);
        setupMessageLabel(cfg);
        setupButtons(cfg);
        setupRootPanel();
        addChildren(rootPanel);
    }

    private void setIntParams(JMObject<JMNode> cfg) {
        margin = cfg.getInt("margin");
        width = cfg.getInt("width");
        minHeight = cfg.getInt("minHeight");
        maxHeight = cfg.getInt("maxHeight");
    }

    private void setupMessageLabel(JMObject<JMNode> cfg) {
        lblMessage = new Label();
        // The label spans the panel width minus one margin on each side and starts one and a half
        // margins from the top; width 400 and margin 20 give a 360-wide label at (20, 30).
        lblMessage.setPrefSize(width - margin * 2, minHeight);
        lblMessage.setPosition(margin, (int) (margin * 1.5));
        String textFormatId = cfg.getString("text-format");
        // A missing or blank text-format keeps the label's default format.
        if (textFormatId != null && !textFormatId.trim().isEmpty()) {
            lblMessage.setTextFormat(Resources.textFormat(textFormatId));
        }

    }

    private void setupButtons(JMObject<JMNode> cfg) {
        // Each entry is set up as a Button and sorted by its id; an entry with any other id is
        // built but kept nowhere, and handlers are attached only when the list is non-empty.
        JMArray<JMObject<JMNode>> controlButtonsConfig = (JMArray) cfg.get("buttons");
        if (controlButtonsConfig != null && !controlButtonsConfig.isEmpty()) {
            for (JMObject<JMNode> btnConfig : controlButtonsConfig) {
                Button btn = new Button();
                btn.setup(btnConfig);
                if ("close".equals(btn.getId())) {
                    // Centres the close button on the inner panel's top-right corner: width 400
                    // and a 40x40 button give (380, -20).
                    btn.setPosition(width - btn.width() / 2, -btn.height() / 2);
                    controlButtons.put(ButtonType.CLOSE, btn);
                } else if ("yes".equals(btn.getId())) {
                    controlButtons.put(ButtonType.YES, btn);
                } else if ("no".equals(btn.getId())) {
                    controlButtons.put(ButtonType.NO, btn);
                } else if ("ok".equals(btn.getId())) {
                    controlButtons.put(ButtonType.OK, btn);
                } else if ("cancel".equals(btn.getId())) {
                    controlButtons.put(ButtonType.CANCEL, btn);
                }
            }
            addHandlers();
        }
    }

    private void setupRootPanel() {
        rootPanel = new Panel();
        rootPanel.setId("message_box");
        rootPanel.setPrefSize(width, maxHeight);
        IPoint2D resolution = Stage.resolution();
        // Centres in the smaller of the stage resolution and the surface size, using minHeight for
        // the vertical centre until resize recomputes it from the text.
        int x = (int) (Math.min(resolution.x(), PlayN.graphics().width()) - width) / 2;
        int y = (int) (Math.min(resolution.y(), PlayN.graphics().height()) - minHeight) / 2;
        rootPanel.setPosition(x, y);
        rootPanel.setBackground(getBackground());

        rootPanel.addChildren(lblMessage);
        for (Button button : controlButtons.values()) {
            rootPanel.addChildren(button);
        }
    }

    // Modal overlay: catches every pointer event and doesn't pass it further
    @Override
    public boolean hitTest(float x, float y) {
        return true;
    }

    @Override
    public boolean isPropagative() {
        return false;
    }

    private void addHandlers() {

        // Looks up a button for each of the five types, so every type needs a configured button at
        // this point.
        for (final ButtonType type : ButtonType.values()) {
            controlButtons.get(type).setOnAction(new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent arg) {
                    // Any button first hides the whole overlay, then runs and drops the stored
                    // callback for its type; the callback receives null rather than the click
                    // event.
                    setVisible(false);
                    Handler<ClickEvent> handler = btnHandlers.get(type);
                    if (handler != null) {
                        handler.handle(null);
                        btnHandlers.remove(type);
                    }
                }
            });
        }
    }

    private void hideButtons() {
        for (Button button : controlButtons.values()) {
            button.setVisible(false);
        }
    }

    /**
     * Only non-close buttons count, so an info message showing just the close button is sized as
     * having no buttons.
     */
    private boolean isAnyButtonVisible() {
        for (Map.Entry<ButtonType, Button> buttonEntry : controlButtons.entrySet()) {
            if (buttonEntry.getKey() != ButtonType.CLOSE && buttonEntry.getValue().isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void info(String text, Handler<ClickEvent> closeHandler) {
        hideButtons();
        if (closeOnShadow != null) {
            closeOnShadow.removeHandler();
        }
        btnHandlers.put(ButtonType.CLOSE, closeHandler);
        controlButtons.get(ButtonType.CLOSE).setVisible(true);
        show(text);
    }

    public void confirm(String text, Handler<ClickEvent> yesHandler, Handler<ClickEvent> noHandler) {
        hideButtons();
        if (closeOnShadow != null) {
            closeOnShadow.removeHandler();
        }
        btnHandlers.put(ButtonType.YES, yesHandler);
        btnHandlers.put(ButtonType.NO, noHandler);
        final Button btnYes = controlButtons.get(ButtonType.YES);
        final Button btnNo = controlButtons.get(ButtonType.NO);
        btnYes.setVisible(true);
        btnNo.setVisible(true);
        show(text);
    }

    private void setButtonsPos(Button left, Button right) {

        // Places the pair with a one-margin gap centred on the panel and both bottoms one margin
        // above its bottom edge; with a 400x200 panel, margin 20 and 80x30 buttons, left goes to
        // (110, 150) and right to (210, 150).
        left.setPosition((rootPanel.width() - margin) / 2 - left.width(),
                rootPanel.height() - margin - left.height());

        right.setPosition((rootPanel.width() + margin) / 2,
                rootPanel.height() - margin - right.height());

    }

    protected void resize() {
        final int margins;
        if (isAnyButtonVisible()) {
            // With buttons, 3.5 margins plus the YES button's height are added to the text height,
            // otherwise 3 margins; label 100, margin 20 and button 30 give 100 + 70 + 30 = 200,
            // then clamped to minHeight..maxHeight.
            margins = (int) (margin * 3.5 + controlButtons.get(ButtonType.YES).height());
        } else {
            margins = margin * 3;
        }
        float height = lblMessage.height() + margins;
        if (height < minHeight) {
            height = minHeight;
        } else if (height > maxHeight) {
            height = maxHeight;
        }

        rootPanel.setPrefSize(rootPanel.width(), height);
        IPoint2D resolution = Stage.resolution();
        // Re-centres with the final height, using the same rule as setupRootPanel.
        float x = (Math.min(resolution.x(), PlayN.graphics().width()) - rootPanel.width()) / 2;
        float y = (Math.min(resolution.y(), PlayN.graphics().height()) - height) / 2;
        rootPanel.setPosition(x, y);
    }

    protected void show(String text) {
        lblMessage.setText(text);
        // resize has to come first because the button rows are placed from the new panel height;
        // both pairs are positioned whether or not they are visible.
        resize();
        setButtonsPos(controlButtons.get(ButtonType.YES), controlButtons.get(ButtonType.NO));
        setButtonsPos(controlButtons.get(ButtonType.OK), controlButtons.get(ButtonType.CANCEL));
        setVisible(true);
    }

    @Override
    protected void onResize() {
        super.onResize();
        // Keeps the overlay covering the surface after a size change; the inner layout is redone
        // only while a message is showing.
        setSize(PlayN.graphics().width(), PlayN.graphics().height());
        if (isVisible()) {
            resize();
            setButtonsPos(controlButtons.get(ButtonType.YES), controlButtons.get(ButtonType.NO));
            setButtonsPos(controlButtons.get(ButtonType.OK), controlButtons.get(ButtonType.CANCEL));
        }
    }

}
