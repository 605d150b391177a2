/*
 * Builds the Game cheats debug section: a row with a text input, a Fire button and a Run/Add mode
 * toggle, plus preset buttons added through add(). Input text is split and validated by regular
 * expressions before use. The input and every preset button pass their token lists to
 * handleCheats, which sends them to the add handler in add mode and to the fire handler otherwise.
 * Static helpers convert between integer lists and comma-separated text.
 */
package com.bralevo.ngm.games.common.core.ui.debug;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheatSection extends DebugScene.Section {

    /**
     * Add mode flag, flipped by the toggle; it starts false, matching the toggle's initial off
     * state.
     */
    protected boolean addOnly;

    protected Handler<List<String>> fireHandler;
    protected Handler<List<String>> addHandler;

    /**
     * Regular expression passed to String.split; null means the whole input is one cheat.
     */
    protected String splitPattern;
    /**
     * Regular expression that every token must fully match; null skips validation.
     */
    protected String validationPattern;

    public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler) {
        // Both patterns come from the game config by default.
        this(fireHandler, addHandler,
                GameContext.config().getCheatsSplitPattern(),
                GameContext.config().getCheatsValidationPattern()
        );
    }

    public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler,
                        String splitPattern, String validationPattern) {
        super("Game cheats");
        this.fireHandler = fireHandler;
        this.addHandler = addHandler;
        this.splitPattern = splitPattern;
        this.validationPattern = validationPattern;

        setMargin(new Insets(0, 0, 20, 0));
        addChildren(1, customCheat()); // insert at index 1, after the first child
    }

    public void setSplitPattern(String splitPattern) {
        this.splitPattern = splitPattern;
    }

    public void setValidationPattern(String validationPattern) {
        this.validationPattern = validationPattern;
    }

    public void show() {
        toggle(true);
    }

    public void hide() {
        toggle(false);
    }

    public void toggle(boolean state) {
        setVisible(state);
        setManaged(state);
    }

    public void add(String title, final String... cheat) {
        // The list is built once and reused on every click of the button.
        final List<String> cheats = Arrays.asList(cheat);

        addButton(title, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                handleCheats(cheats);
            }
        }).setPrefSize(80, 30);
    }

    public void add(String title, final Integer... cheat) {
        // The integers become one comma-joined string, so the handler gets a single-element list,
        // e.g. add(title, 1, 2, 3) sends ["1,2,3"].
        final List<String> cheats = Arrays.asList(intsToCSV(cheat));

        addButton(title, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                handleCheats(cheats);
            }
        }).setPrefSize(80, 30);
    }

    protected HBox customCheat() {
        HBox panel = new HBox();
        panel.setPadding(new Insets(0, 0, 10, 0));
        panel.setSpacing(10);

        final TextInput input = new TextField();
        input.setBackground(new Background("#9fff, #ddd", "0, 1"));
        input.setTextPadding(new Insets(0, 5));
        input.setText("0,0,0,0,0");
        HBoxLayout.setHgrow(input, Priority.ALWAYS);

        Button btnFire = createButton("Fire", new Background("#ccc0"));
        btnFire.setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // A null result means empty, unsplittable or invalid text, which is flagged by a
                // red input background and sends nothing.
                List<String> cheats = parseCheats(input.getText());
                if (cheats == null) {
                    input.setBackground(new Background("#9f00, #f88", "0, 1"));
                } else {
                    input.setBackground(new Background("#9fff, #ddd", "0, 1"));
                    // In add mode the input is cleared and refocused so the next cheat can be
                    // typed at once; in run mode the text stays for repeated firing.
                    if (addOnly) {
                        input.setText("");
                        input.requestFocus();
                    }
                    handleCheats(cheats);
                }
            }
        });

        Button modeTitle = createButton("Mode:", null);
        modeTitle.setTextFormat(new TextFormat().setColor(0xddffffff));
        modeTitle.setPrefSize(40, 22);
        HBoxLayout.setMargin(modeTitle, new Insets(0, -10, 0, 0));

        final MultistatePanel modeToggle = new ModeToggle();
        modeToggle.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // The flag and the toggle's state are flipped together so they stay in step.
                addOnly = !addOnly;
                modeToggle.setState(addOnly ? "on" : "off");
            }
        });

        panel.addChildren(input, btnFire, modeTitle, modeToggle);
        return panel;
    }

    public static class ModeToggle extends MultistatePanel {

        public ModeToggle() {
            setLayout(new StackLayout());
            // State on holds the Add button and off the Run button; both sit in a stack layout and
            // setState selects between them.
            getStateContent().put("on", createBtn("Add"));
            getStateContent().put("off", createBtn("Run"));
            addChildren(getStateContent().values());
            setState("off");
        }

        protected Button createBtn(String title) {
            Button btn = createButton(title, new Background("#ccc0"));
            btn.setPrefSize(60, 22);
            return btn;
        }
    }

    public void handleCheats(List<String> cheats) {
        // The mode is read at call time, so preset buttons follow the toggle too; if that mode's
        // handler is null, the cheats are dropped.
        Handler<List<String>> handler = addOnly ? addHandler : fireHandler;
        if (handler != null) {
            handler.handle(cheats);
        }
    }

    protected List<String> parseCheats(String cheatSrc) {
        List<String> cheats = null;

        // Empty text returns null straight away.
        if (!cheatSrc.isEmpty()) {
            cheats = new ArrayList<String>();
            try {
                if (splitPattern != null) {
                    // For example, with a comma as the split pattern, 1,2,3 gives the three tokens
                    // 1, 2 and 3.
                    cheats.addAll(Arrays.asList(cheatSrc.split(splitPattern)));
                } else {
                    cheats.add(cheatSrc);
                }

                // validate
                if (validationPattern != null) {
                    for (String cheat : cheats) {
                        // matches requires the whole token to fit the pattern; one failing token
                        // rejects the whole list.
                        if (!cheat.matches(validationPattern)) {
                            cheats = null;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An invalid pattern makes split or matches throw; this is logged and treated like
                // failed validation.
                Logger.error("[CheatSection] Failed to parse cheats");
                cheats = null;
            }
        }
        return cheats;
    }

    /**
     * Parse CSV to tokens
     *
     * @param s - a "tokens,separated,with,comma" string.
     * @return - integer tokens, or null if parsing fails
     */
    public static List<Integer> csvToInts(String s) {
        List<Integer> ints = null;
        try {
            // For example 3,4 gives [3, 4], while 3,x or an empty string gives null because
            // parseInt throws; split drops trailing empty tokens, so 3,4, also gives [3, 4].
            String[] splitted = s.split("[,]");
            ints = new ArrayList<Integer>();
            for (String si : splitted) {
                ints.add(Integer.parseInt(si));
            }
        } catch (Exception e) {
            ints = null;
        }
        return ints;
    }

    public static String intsToCSV(Integer... ints) {
        StringBuilder sb = new StringBuilder();
        // A comma follows every value but the last, which is appended after the loop, e.g. (1, 2,
        // 3) gives 1,2,3.
        for (int i = 0; i < ints.length - 1; i++) {
            sb.append(ints[i]);
            sb.append(",");
        }
        sb.append(ints[ints.length - 1]);
        return sb.toString();
    }
}
