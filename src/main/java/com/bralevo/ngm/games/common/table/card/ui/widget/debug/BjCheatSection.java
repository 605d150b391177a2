/*
 * Builds the blackjack debug cheat panel, where a typed or generated card sequence is handed to a
 * Listener. The sequence field is the shared state: the Cards picker, the low-rank generator and
 * addCheat buttons all write it, and Fire, Add and the picker pass its text on with a flag for
 * whether to start a deal. The panel also offers toggles bound to settings and state properties,
 * and fires golden chips events built from fixed sample data, so the UI can be checked without a
 * server.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.debug;

import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes its rules from the "rules" config item at construction, so the decks count used by the
 * generator is fixed for the life of the panel.
 */
public class BjCheatSection extends CheatSection {

    protected static final String         ACTION_BUTTON_COLOR = "#ccc0";
    protected static final String         BG_FILL = "#9fff, #ddd";
    protected static final String         INSETS = "0, 1";

    protected static final IPoint2D       BUTTON_SIZE = new Point2D(80, 30);
    /**
     * Minimum number of card entries the "All hands 5 cards" button asks the generator for.
     */
    protected static final int            LOW_RANK_CARDS_LIMIT = 55;


    protected final Listener       listener;
    protected final TextInput      sequenceField;
    /**
     * Copies of each suit and rank card the generator writes, read once from RulesConfig.
     */
    protected final int            decksCount;

    /* debug stuff */
    protected final DebugScene.Debug debugPanel =  GameDebug.getInstance().getDebug();

    /**
     * The listener receives every sequence that is fired or added. The constructor assumes the
     * parent layout has a child at index 1, which it swaps for the instruction label, with the
     * sequence row after it.
     */
    public BjCheatSection(Listener listener) {
        super(null, null);

        this.listener = listener;

        final RulesConfig rulesItem = (RulesConfig) BjGame.configItem("rules");
        // Read before any button is built, because generateLowRankCardsCheat depends on it.
        decksCount = rulesItem.getDecksCount();

        sequenceField = createSequenceField();

        getChildren().get(1).removeFromParent();

        addChildren(1, createInstructionLabel());
        addChildren(2, createSequenceRow(sequenceField));

        addStandardButtons();
        addGCButtons();
    }

    /**
     * Builds the fixed buttons; the left-hand toggle exists only when the rules allow both hands,
     * so the button count depends on config.
     */
    protected void addStandardButtons() {
        addButton("Cards", new Handler<ActionEvent>() {
            public void handle(ActionEvent event) {
                DebugCardsScene debugCardsPanel = Scenes.getInstance(DebugCardsScene.class);
                // The handler clears itself on its first call so a later opening of the shared
                // picker scene does not call this instance again; an empty pick leaves the field
                // and the game untouched.
                debugCardsPanel.setResultHandler(new Handler<List<Card>>() {
                    @Override
                    public void handle(List<Card> result) {
                        Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                        if (!result.isEmpty()) {
                            applyCards(result);
                        }
                    }
                });
                Stage.addOverlay(debugCardsPanel);
                /* debug stuff */
                GameDebug.getInstance().getDebug().hidePanel();
            }
        });

        addButton("All hands\n5 cards", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Replaces the field text rather than appending, then starts a deal with it.
                sequenceField.setText(generateLowRankCardsCheat(LOW_RANK_CARDS_LIMIT));
                startSequence();
            }
        });

        final RulesConfig config = (RulesConfig) BjGame.config().getConfigItem("rules");
        if(config.isBothHandsSupported()) {
            addButton(new BjToggleCheatButton("Right\nhand", "Left\nhand", BjGame.settings().getProperty("left_hand")));
        }

        addButton(new BjToggleCheatButton("Warnings\noff", "Warnings\non", BjGame.settings().getWarningsEnabledProperty()));
        addButton(new BjToggleCheatButton("Turbo\noff", "Turbo\non", BjGame.settings().getTurboProperty()));
        addButton(new BjToggleCheatButton("Deal\nsuccess", "Deal\nfailed", BjGame.state().getDealFailProperty()));
    }

    /**
     * Buttons that fire golden chips events directly, bypassing the listener; each hides the debug
     * panel first.
     */
    private void addGCButtons() {

        addButton("GC Update", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                debugPanel.hidePanel();
                Logger.debug("[BjCheatSection] GC Update");

                RulesConfig flowConfig = (RulesConfig) BjGame.config().getConfigItem("rules");

                // With deduction enabled the V2 event gets a list of [value, amount, id] triples
                // from gcBonusData; otherwise the older event gets a map from chip value to count.
                if(flowConfig.isGcDeductionEnabled()){

                    List<List<Long>> gcBonusList = new ArrayList<>();
                    gcBonusList.add(gcBonusData(1L, 1L, 123456L));
                    gcBonusList.add(gcBonusData(1L, 1L, 123457L));
                    gcBonusList.add(gcBonusData(10L, 2L, 123458L));
                    gcBonusList.add(gcBonusData(25L, 5L, 123459L));
                    gcBonusList.add(gcBonusData(50L, 5L, 123460L));
                    gcBonusList.add(gcBonusData(100L, 3L, 123461L));

                    Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
                }else {

                    Events.fire(new GoldenChipsUpdateEvent(new HashMap<Long, Integer>(){{
                        put(1L, 1);
                        put(10L, 2);
                        put(25L, 5);
                        put(50L, 5);
                        put(100L, 3);
                        put(200L, 10);
                    }}));
                }
            }
        });

        addButton("Empty GC\nUpdate", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent actionEvent) {
                debugPanel.hidePanel();
                Logger.debug("[BjCheatSection] Empty GC Update");

                // Always the V2 event, whatever the deduction setting, with no entries.
                Events.fire(new GoldenChipsV2UpdateEvent(new ArrayList<List<Long>>()));
            }
        });

        addButton("GC Info", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                debugPanel.hidePanel();
                Events.fire(new GoldenChipsInfoEvent());
            }
        });
    }

    /**
     * Element order is value, amount, id; for example gcBonusData(25, 5, 123459) yields [25, 5,
     * 123459].
     */
    protected List<Long> gcBonusData(final long value, final long amount, final long id){
        return new ArrayList<Long>(){{add(value);add(amount);add(id);}};
    }

    protected Label createInstructionLabel() {
        TextFormat format = new TextFormat();
        format.setColor(-1); // white

        Label label = new Label();
        label.setTextFormat(format);
        label.setText("Enter deal results sequence and press 'Spin' or 'Apply', otherwise sequence will not be saved");
        return label;
    }

    /**
     * Lays out the field with Fire (start a deal), Add (store without starting) and Clear buttons.
     */
    protected HBox createSequenceRow(TextInput sequenceField) {
        HBox cheatPanel = createCheatPanel();

        Button startDealButton = createActionButton("Fire", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                startSequence();
            }
        });
        Button applyButton = createActionButton("Add", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                applySequence();
            }
        });
        Button clearButton = createActionButton("Clear", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                clearSequence();
            }
        });

        cheatPanel.addChildren(sequenceField, startDealButton, applyButton, clearButton);
        return cheatPanel;
    }

    protected HBox createCheatPanel() {
        HBox box = new HBox();
        box.setPadding(new Insets(0, 0, 10, 0));
        box.setSpacing(10);
        return box;
    }

    protected TextField createSequenceField() {
        TextField field = new TextField();
        field.setBackground(new Background(BG_FILL, INSETS));
        field.setTextPadding(new Insets(0, 5));
        return field;
    }

    /**
     * Passes the raw field text, possibly empty, and asks the listener to start the game.
     */
    protected void startSequence() {
        String sequence = sequenceField.getText();
        listener.applyCheats(sequence, true);
    }

    /**
     * Cards from the picker replace the field text and are stored without starting a deal.
     */
    protected void applyCards(List<Card> cards) {
        sequenceField._setFocused(false); // hack for clearing focus if field is focused.
        sequenceField.setText(convertCardsToCheat(cards));
        listener.applyCheats(sequenceField.getText(), false);
    }

    /**
     * Same as startSequence except the listener is told not to start the game.
     */
    protected void applySequence() {
        String sequence = sequenceField.getText();
        listener.applyCheats(sequence, false);
    }

    protected void clearSequence() {
        sequenceField.setText("");
    }

    /**
     * Public hook for extra preset cheats; each button appends its text to the field rather than
     * sending it.
     */
    public void addCheat(String id, final String cheat) {
        addButton(id, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                appendSequence(cheat);
            }
        });
    }

    /**
     * Gives each button added by text the shared 80x30 size; toggle buttons go through another
     * overload and size themselves.
     */
    @Override
    public Button addButton(String text, Handler<ActionEvent> handler) {
        Button btn = super.addButton(text, handler);
        btn.setPrefSize(BUTTON_SIZE);
        return btn;
    }

    /**
     * Joins with ", ": an empty or null field "" plus "H2" gives "H2", then appending "S3" gives
     * "H2, S3".
     */
    protected void appendSequence(String append) {
        String sequence = sequenceField.getText();
        String prefix = sequence == null || sequence.isEmpty() ? "" : sequence + ", ";
        sequenceField.setText(prefix + append);
    }

    protected Button createActionButton(String text, Handler<ActionEvent> handler) {
        Button button = createButton(text, new Background(ACTION_BUTTON_COLOR));
        button.setOnAction(handler);
        return button;
    }

    /**
     * Writes suit label then rank label per card, comma separated with no spaces and no trailing
     * comma, in list order.
     */
    protected String convertCardsToCheat(List<Card> cards) {
        StringBuilder sb = new StringBuilder();
        for(Card c: cards) {
            if(sb.length() != 0) {
                sb.append(',');
            }
            sb.append(c.getSuit().getLabel()).append(c.getRank().getLabel());
        }
        return sb.toString();
    }

    /**
     * Walks ranks in Card.Rank declaration order; each rank adds one entry per suit per deck. The
     * limit is checked only before a new rank starts, so a rank is never cut short and output can
     * exceed it: with 4 suits and 6 decks each rank adds 24, so for 55 the counts go 24, 48, then
     * 72. Every entry, the last included, ends with a comma.
     */
    protected String generateLowRankCardsCheat(int limit) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for(int r=0; (i < limit && r < Card.Rank.values().length); r++) {
            Card.Rank rank = Card.Rank.values()[r];
            for(int s = 0; s < Card.Suit.values().length; s ++) {
                Card.Suit suit = Card.Suit.values()[s];
                for(int c = 0; c < decksCount; c ++) {
                    sb.append(suit.getLabel());
                    sb.append(rank.getLabel());
                    sb.append(',');
                    i++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Receives sequences from the panel; startGame is true for Fire and the generator button and
     * false for Add and the card picker.
     */
    public interface Listener {
        void applyCheats(String sequence, boolean startGame);

    }

}
