/*
 * Builds a roulette debug panel where a tester types or assembles a comma-separated sequence of
 * deal results and hands it to a Listener. Group buttons each append one random number from the
 * group supplied by the CheatValuesProvider, and addCheat buttons append a fixed string. Spin and
 * Apply send the field text with spin set to true or false. Clear empties the field and reports
 * null. In offline mode with the golden-chips feature, extra buttons hide the debug panel and fire
 * golden-chip update or info events carrying fixed sample data.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.debug;

import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.table.roulette.model.CheatValuesProvider;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsV2UpdateEvent;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RouletteCheatSection extends CheatSection {

	protected static final String ACTION_BUTTON_COLOR = "#ccc0";
	protected static final String BG_FILL = "#9fff, #ddd";
	protected static final String INSETS = "0, 1";

	protected static final IPoint2D BUTTON_SIZE = new Point2D(80, 30);

	/**
	 * The debug panel from GameDebug, hidden by every golden-chip button before it fires its
	 * event.
	 */
	protected final DebugScene.Debug debugPanel = GameDebug.getInstance().getDebug();
	protected final Random random = new Random();
	protected final Listener listener;

	protected final TextInput sequenceField;

	public RouletteCheatSection(CheatValuesProvider valuesProvider, Listener listener) {
		super(null, null);
		this.listener = listener;
		// Must be created before the sequence row, which places this field, and before any handler
		// reads or writes it.
		sequenceField = createSequenceField();
		((Widget) getChildren().get(1)).removeFromParent();
		addChildren(1, createInstructionLabel());
		addChildren(2, createSequenceRow(sequenceField));
		addStandardButtons(valuesProvider);
		// Golden-chip buttons appear only when the feature is supported and the user is offline;
		// both checks run once, at construction.
		if (RouletteGame.config().isFeatureSupported("golden_chips") && RouletteGame.user().isOfflineMode()) {
			addGCButtons();
		}
	}

	/**
	 * Each button feeds one number group from the provider into createCheatHandler. The three
	 * neighbour-bet groups are added only when the "neighbors" feature is supported.
	 */
	protected void addStandardButtons(CheatValuesProvider valuesProvider) {
		addButton("Zero", createCheatHandler(valuesProvider.getZeros()));
		addButton("Even", createCheatHandler(valuesProvider.getEven()));
		addButton("Odd", createCheatHandler(valuesProvider.getOdd()));
		addButton("Red", createCheatHandler(valuesProvider.getRed()));
		addButton("Black", createCheatHandler(valuesProvider.getBlack()));
		addButton("Top row", createCheatHandler(valuesProvider.getRow(0)));
		addButton("Middle row", createCheatHandler(valuesProvider.getRow(1)));
		addButton("Bottom row", createCheatHandler(valuesProvider.getRow(2)));
		addButton("1 - 12", createCheatHandler(valuesProvider.getFirst12()));
		addButton("13 - 24", createCheatHandler(valuesProvider.getSecond12()));
		addButton("25 - 36", createCheatHandler(valuesProvider.getThird12()));
		addButton("1 - 18", createCheatHandler(valuesProvider.getFirstHalf()));
		addButton("19 - 36", createCheatHandler(valuesProvider.getSecondHalf()));
		if (RouletteGame.config().isFeatureSupported("neighbors")) {
			addButton("Tier", createCheatHandler(valuesProvider.getTier()));
			addButton("Orphelins", createCheatHandler(valuesProvider.getOrphelins()));
			addButton("Voisins\ndu zero", createCheatHandler(valuesProvider.getVoisinsDuZero()));
		}
		addButton(new TriplexCheatButton("retain_winning_bets", "Retain bets\nDefault", "Retain bets\nOn", "Retain bets\nOff"));
	}

	protected void addGCButtons() {
		addButton(new TriplexCheatButton("deduct_from_win", "Deduct GC\nDefault", "Deduct GC\nOn", "Deduct GC\nOff"));
		// Sends a list holding one empty entry rather than an empty list.
		addButton("GC Update 0", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				List<List<Long>> gcBonusList = new ArrayList<>();
				gcBonusList.add(Collections.<Long>emptyList());
				Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
			}
		});
		addButton("GC Update 1", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				List<List<Long>> gcBonusList = new ArrayList<>();
				// Each entry is a [value, amount, bonusId] triple built by gcBonusData.
				gcBonusList.add(gcBonusData(50L, 1L, 123460L));
				Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
			}
		});
		addButton("GC Update 2", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				List<List<Long>> gcBonusList = new ArrayList<>();
				gcBonusList.add(gcBonusData(50L, 1L, 123460L));
				gcBonusList.add(gcBonusData(100L, 1L, 123460L));
				Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
			}
		});
		addButton("GC Update 3", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				List<List<Long>> gcBonusList = new ArrayList<>();
				gcBonusList.add(gcBonusData(50L, 1L, 123460L));
				gcBonusList.add(gcBonusData(100L, 1L, 123460L));
				gcBonusList.add(gcBonusData(500L, 1L, 123460L));
				Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
			}
		});
		addButton("GC Update", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				// The event shape depends on the configured golden-chip version. Version 2 gets a
				// list of triples, in which value 1 appears twice with different bonus ids. Any
				// other version gets a map from chip value to count.
				if (RouletteGame.config().getGameFlowConfig().getGcVersion() == 2) {
					List<List<Long>> gcBonusList = new ArrayList<>();
					gcBonusList.add(gcBonusData(1L, 1L, 123456L));
					gcBonusList.add(gcBonusData(1L, 1L, 123457L));
					gcBonusList.add(gcBonusData(10L, 2L, 123558L));
					gcBonusList.add(gcBonusData(20L, 2L, 123458L));
					gcBonusList.add(gcBonusData(25L, 5L, 123459L));
					gcBonusList.add(gcBonusData(50L, 5L, 123460L));
					gcBonusList.add(gcBonusData(100L, 3L, 123461L));
					gcBonusList.add(gcBonusData(200L, 10L, 123462L));
					Events.fire(new GoldenChipsV2UpdateEvent(gcBonusList));
				} else {
					Events.fire(new GoldenChipsUpdateEvent(new HashMap<Long, Integer>() {{
						put(1L, 1);
						put(10L, 2);
						put(20L, 2);
						put(25L, 5);
						put(50L, 5);
						put(100L, 3);
						put(200L, 10);
					}}));
				}

			}
		});
		addButton("GC Info", new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				debugPanel.hidePanel();
				Events.fire(new GoldenChipsInfoEvent());
			}
		});
	}

	/**
	 * Returns a new three-element list in the fixed order value, amount, bonusId; for example (50,
	 * 1, 123460) gives [50, 1, 123460].
	 */
	protected List<Long> gcBonusData(final long value, final long amount, final long bonusId) {
		return new ArrayList<Long>() {{
			add(value);
			add(amount);
			add(bonusId);
		}};
	}

	/**
	 * Each click picks one element uniformly: for {1, 3, 5}, nextInt(3) returning 2 appends "5".
	 * An empty array makes nextInt(0) throw IllegalArgumentException on click.
	 */
	public Handler<ActionEvent> createCheatHandler(final int[] numbers) {
		return new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				appendSequence(Integer.toString(numbers[random.nextInt(numbers.length)]));
			}
		};
	}

	protected Label createInstructionLabel() {
		TextFormat textFormat = new TextFormat();
		textFormat.setColor(0xffffffff);
		Label label = new Label();
		label.setTextFormat(textFormat);
		label.setText("Enter deal results sequence and press 'Spin' or 'Apply', otherwise sequence will not be saved");
		return label;
	}

	/**
	 * The row order is the text input, then Spin, Apply and Clear.
	 */
	protected HBox createSequenceRow(TextInput textInput) {
		HBox panel = createCheatPanel();
		panel.addChildren(
				textInput,
				createActionButton("Spin", new Handler<ActionEvent>() {
					public void handle(ActionEvent event) {
						startSequence();
					}
				}),
				createActionButton("Apply", new Handler<ActionEvent>() {
					public void handle(ActionEvent event) {
						applySequence();
					}
				}),
				createActionButton("Clear", new Handler<ActionEvent>() {
					public void handle(ActionEvent event) {
						clearSequence();
					}
				})
		);
		return panel;
	}

	protected HBox createCheatPanel() {
		HBox panel = new HBox();
		panel.setPadding(new Insets(0, 0, 10, 0));
		panel.setSpacing(10);
		return panel;
	}

	protected TextField createSequenceField() {
		TextField textField = new TextField();
		textField.setBackground(new Background(BG_FILL, INSETS));
		textField.setTextPadding(new Insets(0, 5));
		return textField;
	}

	protected void startSequence() {
		listener.applyCheats(sequenceField.getText(), true);
	}

	protected void applySequence() {
		listener.applyCheats(sequenceField.getText(), false);
	}

	/**
	 * Passes null, not the now-empty text, so the listener sees a clear differently from an
	 * applied sequence.
	 */
	protected void clearSequence() {
		sequenceField.setText("");
		listener.applyCheats(null, false);
	}

	public void addCheat(String title, final String cheat) {
		addButton(title, new Handler<ActionEvent>() {
			public void handle(ActionEvent event) {
				appendSequence(cheat);
			}
		});
	}

	/**
	 * Sizes every button added through this method to 80x30, including the group buttons and
	 * addCheat buttons.
	 */
	@Override
	public Button addButton(String text, Handler<ActionEvent> handler) {
		Button button = super.addButton(text, handler);
		button.setPrefSize(BUTTON_SIZE);
		return button;
	}

	/**
	 * A null or empty field gets the value alone; otherwise ", " joins it, so "7" plus "12"
	 * becomes "7, 12".
	 */
	protected void appendSequence(String append) {
		String sequence = sequenceField.getText();
		sequenceField.setText(
				((sequence == null || sequence.isEmpty()) ? "" : (sequence + ", ")) + append
		);
	}

	protected Button createActionButton(String text, Handler<ActionEvent> handler) {
		// Built with the static factory rather than addButton, so these buttons skip the 80x30
		// sizing and go into the sequence row.
		Button actionButton = CheatSection.createButton(text, new Background(ACTION_BUTTON_COLOR));
		actionButton.setOnAction(handler);
		return actionButton;
	}

	public void setCheatSequence(String sequence) {
		sequenceField.setText(sequence);
	}

	/**
	 * List.toString gives "[1, 2, 3]", and trimming the brackets leaves "1, 2, 3", the same format
	 * appendSequence builds. An empty list gives "", as null does.
	 */
	public void setCheatSequence(List<Integer> cheatsList) {
		if (cheatsList != null) {
			String cheatsString = cheatsList.toString();
			sequenceField.setText(cheatsString.substring(1, cheatsString.length() - 1));
		} else {
			sequenceField.setText("");
		}

	}

	public interface Listener {
		/**
		 * spin is true only from Spin. sequence is null only from Clear.
		 */
		void applyCheats(String sequence, boolean spin);
	}

}
