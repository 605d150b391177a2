/*
 * Debug panel section for typing autotest requests, running them through AutotestApi, and browsing
 * a history of past requests. A single shared instance is created eagerly, and the getInstance
 * overloads attach a view to it and append history entries. One text field holds the current
 * request. Run stores the request in the history if it is new and then sends it, the arrow buttons
 * step through the history, and Remove deletes the shown entry. Request results are written to the
 * log.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class AutotestDebugSection extends DebugScene.Section {
    /**
     * Shared instance that every getInstance call returns, so views and requests added by
     * different callers accumulate in one object.
     */
    protected static final AutotestDebugSection instance = new AutotestDebugSection();

    public static final String ACTION_BUTTON_COLOR = "#ccc0";

    protected static final String EMPTY_TEXT = "";
    protected static final int BOTTOM_MARGIN = 20;

    protected final TextField textField = createTextField();
    /**
     * Request history in insertion order; Run avoids duplicates, but addRequest and addRequests do
     * not.
     */
    protected final ArrayList<String> requests = new ArrayList<>();

    protected View view;

    public static AutotestDebugSection getInstance() {
        return instance;
    }

    public static AutotestDebugSection getInstance(View view) {
        instance.setView(view);
        return instance;
    }

    public static AutotestDebugSection getInstance(View view, List<String> requests) {
        instance.setView(view);
        instance.addRequests(requests);
        return instance;
    }

    protected AutotestDebugSection() {
        super("Autotest (for debug in JAVA)");

        setMargin(new Insets(0, 0, BOTTOM_MARGIN, 0));

        textField.setText(EMPTY_TEXT);

        // The history is still empty at this point, so this call leaves the field unchanged.
        scrollRequests(1);

        // Rows go in at child positions 1 and 2, with the field row above the buttons.
        addChildren(1, createFieldRow());
        addChildren(2, createButtonsRow());
    }

    protected HBox createFieldRow() {
        HBox panel = createHBox();
        panel.addChildren(
                this.textField,
                createActionButton("Run", getRunHandler(), 40),
                createActionButton("Clear", getClearHandler(), 40));
        return panel;
    }

    protected HBox createButtonsRow() {
        HBox panel = createHBox();
        panel.addChildren(
                createActionButton("<<", getPreviousHandler(), 40),
                createActionButton(">>", getNextHandler(), 40),
                createActionButton("Remove", getRemoveHandler(), 40));
        return panel;
    }

    protected Handler<ActionEvent> getNextHandler() {
        return new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                scrollRequests(1);
            }
        };
    }

    protected Handler<ActionEvent> getPreviousHandler() {
        return new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                scrollRequests(-1);
            }
        };
    }

    /**
     * Text not in the history is appended if non-empty and the last entry is shown; otherwise the
     * index moves by step but stays put at either end. With [a, b, c]: "b" and step 1 shows c, "c"
     * and step 1 stays on c, and "x" is appended and shown. An empty field shows c.
     */
    protected void scrollRequests(int step) {
        if (!requests.isEmpty()) {
            String text = textField.getText();
            int i = requests.indexOf(text);
            if (i < 0) {
                if (!text.isEmpty())
                    requests.add(text);
                i = requests.size() - 1;
            } else if ((step + i < requests.size()) && (step + i >= 0)) {
                i += step;
            }
            textField.setText(requests.get(i));
        }
    }

    public void setView(View view) {
        this.view = view;
    }

    protected Handler<ActionEvent> getClearHandler() {
        return new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                textField.setText(EMPTY_TEXT);
            }
        };
    }

    protected Handler<ActionEvent> getRemoveHandler() {
        return new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                String text = textField.getText();
                int i = requests.indexOf(text);
                requests.remove(text);
                // i is the removed entry's old index, checked against the shortened list. With [a,
                // b, c]: removing b leaves [a, c] and shows a; removing c or a, or text not in the
                // history, empties the field.
                if ((i > 0) && (i <= requests.size() - 1)) {
                    textField.setText(requests.get(i - 1));
                } else {
                    textField.setText(EMPTY_TEXT);
                }
            }
        };
    }

    protected Handler<ActionEvent> getRunHandler() {
        return new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                String request = textField.getText();
                // Empty or null text is ignored. A new request is remembered before it is sent, so
                // it stays in the history even if sending fails.
                if (request != null && !request.isEmpty()) {
                    if (!requests.contains(request)) {
                        requests.add(request);
                    }
                    sendRequest(request);
                }
            }
        };
    }

    private void sendRequest(String request) {
        try {
            // The API's result is logged at error level; any exception is printed and not
            // rethrown, so a failing request leaves the section usable.
            Logger.error(AutotestApi.processTestRequest(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates and leaves the text field unchanged.
     */
    public void addRequest(String requests) {
        this.requests.add(requests);
    }

    public void addRequests(List<String> requestsList) {
        requests.addAll(requestsList);
        // After appending, the field shows the last entry in the history.
        if (!requests.isEmpty())
            textField.setText(requests.get(requests.size() - 1));
    }

    public List<String> getRequests() {
        // Returns the live history list itself, so the caller's changes affect this section.
        return requests;
    }

    public void clearRequests() {
        requests.clear();
        textField.setText(EMPTY_TEXT);
    }

    public static HBox createHBox() {
        HBox hBox = new HBox();
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.setSpacing(10);
        return hBox;
    }

    public static TextField createTextField() {
        TextField field = new TextField();
        field.setBackground(new Background("#fff"));
        field.setTextPadding(new Insets(0, 5));
        field.setPrefSize(100, 22);
        return field;
    }

    /**
     * Width is given by the caller; height is fixed at 22, matching the text field.
     */
    public static Button createActionButton(String text, Handler<ActionEvent> handler, int width) {
        Button actionButton = CheatSection.createButton(text, new Background(ACTION_BUTTON_COLOR));
        actionButton.setOnAction(handler);
        actionButton.setPrefSize(width, 22);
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

}
