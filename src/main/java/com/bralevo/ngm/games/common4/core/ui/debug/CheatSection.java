/*
 * Debug section that triggers game cheats through preset buttons or a free-text field. Every path
 * ends in handleCheats, which sends the cheat list to addHandler when add mode is on and to
 * fireHandler otherwise. ModeToggle writes that mode into the shared addOnly field. parseCheats
 * turns typed text into a list using splitPattern and validationPattern, which default to the game
 * config and can be replaced later through the setters.
 */
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.TogglePanel;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheatSection extends DebugScene.Section {

	protected Handler<List<String>> fireHandler;
	protected Handler<List<String>> addHandler;
	protected String splitPattern;
	protected String validationPattern;
	protected boolean addOnly;
	
	public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler) {
		// Reads both patterns from the GameContext config, so that config must be available when
		// this constructor runs.
		this(fireHandler, addHandler, GameContext.config().getCheatsSplitPattern(), GameContext.config().getCheatsValidationPattern());
	}
	
	public CheatSection(Handler<List<String>> fireHandler, Handler<List<String>> addHandler, String splitPattern, String validationPattern) {
		super("Game cheats");

		this.fireHandler = fireHandler;
		this.addHandler = addHandler;
		this.splitPattern = splitPattern;
		this.validationPattern = validationPattern;
		
		setMargin(new Insets(0, 0, 20, 0));
		// Inserts the free-text cheat row at child index 1 rather than appending it.
		addChildren(1, customCheat());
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
	
	/**
	 * Changes managed together with visible, so whether the section takes part in layout follows
	 * its visibility.
	 */
	public void toggle(boolean visible) {
		setVisible(visible);
		setManaged(visible);		
	}	
	
	/**
	 * The cheat list is fixed when the button is created. Each click routes it through
	 * handleCheats, so the mode at click time decides which handler receives it.
	 */
	public void add(String title, final String...cheat) {
		final List<String> cheats = Arrays.asList(cheat);
		addButton(title, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleCheats(cheats);			
			}
		}).setPrefSize(80f, 30f);		

	}
	
	/**
	 * Integer variant: the values go through StringUtils.arrayToCSV, and the result is wrapped as
	 * the cheat list sent on each click.
	 */
	public void add(String title, final Integer...cheat) {
		final List<String> cheats = Arrays.asList(StringUtils.arrayToCSV(cheat));
		addButton(title, new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				handleCheats(cheats);			
			}
		}).setPrefSize(80f, 30f);		
	}	
	
	protected HBox customCheat() {
		final HBox panel = new HBox();
		panel.setPadding(new Insets(0, 0, 10, 0));
		panel.setSpacing(10f);
		
		final TextInput input = new TextField();
		input.setBackground(new Background("#9fff, #ddd", "0, 1"));
		input.setTextPadding(new Insets(0, 5f));
		input.setText("0,0,0,0,0");
		HBoxLayout.setHgrow(input, Priority.ALWAYS);
		
		Button btnFire = createButton("Fire", new Background("#ccc0"));
		btnFire.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// A null result marks the input invalid: the field turns red and no handler is
				// called. On success the normal background is restored and, in add mode, the field
				// is cleared and refocused for the next entry.
				List<String> cheats = parseCheats(input.getText());
				if (cheats == null) {
					input.setBackground(new Background("#9f00, #f88", "0, 1"));
				} else {
					input.setBackground(new Background("#9fff, #ddd", "0, 1"));
					if (addOnly) {
						input.setText("");
						input.requestFocus();
					}
					handleCheats(cheats);
				}				
			}
		});
		
		final Button modeTitle = createButton("Mode:", null);
		modeTitle.setTextFormat(new TextFormat().setColor(0xddffffff));
		modeTitle.setPrefSize(40f, 22f);
		HBoxLayout.setMargin(modeTitle, new Insets(0f, -10f, 0, 0));
		
		TogglePanel modeToggle = new ModeToggle();
		modeToggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
			@Override
			public void invalidated(BooleanProperty property) {
				// A selected toggle means add mode; this listener is the only code here that
				// changes addOnly.
				addOnly = property.getValue();
			}
		});
		panel.addChildren(input, btnFire, modeTitle, modeToggle);
		
		return panel;
	}
	
	public void handleCheats(List<String> cheats) {
		// When the handler for the current mode is null, the call does nothing.
		Handler<List<String>> addHandler = addOnly ? this.addHandler : this.fireHandler;
		if (addHandler != null) {
			addHandler.handle(cheats);
		}		
	}

	/**
	 * Returns null for empty input, for any piece that does not fully match validationPattern, or
	 * when splitting or matching throws (for instance on a malformed pattern). For example, with
	 * splitPattern "," and validationPattern "\d+", "1,2,3" gives [1, 2, 3] while "1,x" gives
	 * null.
	 */
	protected List<String> parseCheats(String cheatSrc) {
		List<String> cheats;
		
		if (cheatSrc.isEmpty()) {
			cheats = null;
		} else {
			cheats = new ArrayList<>();

			try {
				if (splitPattern != null) {
					cheats.addAll(Arrays.asList(cheatSrc.split(splitPattern)));
				} else {
					// Without a split pattern the whole text is treated as one cheat.
					cheats.add(cheatSrc);
				}
				if (validationPattern != null) {
					for (String cheat : cheats) {
						// String.matches requires the whole piece to match the pattern, not just a
						// substring.
						if (!cheat.matches(validationPattern)) {
							cheats = null;
							break;
						}
					}
				}
				
			} catch (Exception e) {
				Logger.error("[CheatSection] Failed to parse cheats");
				cheats = null;
			}
		}

		return cheats;
	}	
	
	public static class ModeToggle extends TogglePanel {
		
		/**
		 * The "on" state maps to an Add button and "off" to Run. Both are stacked in a
		 * StackLayout, and invalidateToggleSelect is called after all state content has been
		 * added.
		 */
		public ModeToggle() {
			setLayout(new StackLayout());
			getStateContent().put("on", createBtn("Add"));
			getStateContent().put("off", createBtn("Run"));
			addChildren(getStateContent().values());
			invalidateToggleSelect();
		}
		
		protected Button createBtn(String title) {
			final Button btn = DebugScene.Section.createButton(title, new Background("#ccc0"));
			btn.setPrefSize(60f, 22f);
			return btn;			
		}		
	}	
}
