/*
 * Shows one configured panel at a time, picked by a two-level lookup: the state key selects a
 * group of panels built from the "content" config, and the message key selects a widget within
 * that group. setup builds every state's panels, merging each state's object with a copy of an
 * optional "#base" object. Changing the message, or showing or hiding a temporary message, calls
 * update, which swaps in the matching panel. Changing the state first copies the label text of the
 * current message's panel into the new state's panel, so formatted text survives the switch.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessagePanel extends Panel {

	/**
	 * toString gives the lower-cased constant name, for example WIN_BONUS becomes "win_bonus", and
	 * that string is the message key used for panel lookup.
	 */
	public enum Message {
		WIN_BONUS,
		WIN_FREE_GAMES,
		WIN_MORE_FREE_GAMES,
		PLAYING_FOR_FUN,
		PRESS_SPIN,
		TOUCH_TO_STOP,
		GOOD_LUCK,
		AUTO_SPINS_LEFT,
		AUTO_SPINS_UNTIL_FEATURE,
		AUTOPLAY_STOPPED,
		AUTOPLAY_COMPLETED,
		TURBO_ENABLED,
		TURBO_DISABLED,
		FSB;

		private String title;

		/**
		 * Locale.ROOT keeps the lower-casing independent of the device's default locale.
		 */
		private Message() {
			title = name().toLowerCase(Locale.ROOT);
		}

		@Override
		public String toString() {
			return title;
		}
	}

	/**
	 * Maps state key to message key to panel widget. It stays null unless setup finds a "content"
	 * object, and then every lookup returns null.
	 */
	private Map<String, Map<String, Widget>> content;
	/**
	 * When non-null, this message key overrides the message property in update.
	 */
	protected String temp;

	/**
	 * The text is copied before update so that the panel added for the new state already shows it.
	 * Both panels are found with the current message, and nothing is copied unless both have a
	 * label.
	 */
	private StringProperty state = new StringProperty() {
		@Override
		protected void fireChange(String vOld, String vNew) {
			Labeled oldLabel = getLabel(getPanel(vOld, getMessage()));
			Labeled newLabel = getLabel(getPanel(vNew, getMessage()));
			if (oldLabel != null && newLabel != null) {
				newLabel.setText(oldLabel.getText());
			}
			update();
			super.fireChange(vOld, vNew);
		}
	};

	/**
	 * update runs on invalidation, before listeners are notified, so the shown panel already
	 * matches the new message.
	 */
	private StringProperty message = new StringProperty() {
		@Override
		protected void invalidate() {
			update();
			super.invalidate();
		}
	};

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		// Content is built before the state is applied, so the state change can find both panels
		// when it copies label text.
		if (cfg.isObject("content")) {
			content = setupContent(JMM.toObject(cfg.get("content")));
		}
		if (cfg.isValue("state")) {
			setState(cfg.getString("state"));
		}
	}

	protected Map<String, Map<String, Widget>> setupContent(JMObject<JMNode> cfg) {
		Map<String, Map<String, Widget>> content = new HashMap<>();
		JMObject<JMNode> base = (JMObject<JMNode>) cfg.get("#base");
		// "#base" is optional; without it each state is built from its own object alone.
		if (base == null) {
			base = new JMBasicObject<>();
		} else {
			base = JMM.toObject(base);
		}
		for (String state : cfg.fields()) {
			if (!state.equals("#base")) {
				// A state that fails to build is logged and skipped, and the other states still
				// load.
				try {
					// base.copy() keeps one state's merge from changing the base that later states
					// reuse.
					JMObject<JMNode> stateContent = JMM.merge(base.copy(), JMM.toObject(cfg.get(state)));
					content.put(state, setupPanels(stateContent));
				} catch (Exception e) {
					error("Can't add state " + state, e);
				}
			}
		}
		return content;
	}

	protected Map<String, Widget> setupPanels(JMObject<JMNode> cfg) {
		Map<String, Widget> panels = new HashMap<>();
		if (cfg.isObject("panels")) {
			JMObject<JMNode> panelsCfg = JMM.toObject(cfg.get("panels"));
			for (String key : panelsCfg.fields()) {
				// Each entry needs a "type" that names the widget to create, and its key becomes
				// the message key.
				JMObject<JMNode> p = JMM.toObject(panelsCfg.get(key));
				Widget panel = Widgets.createWidget(p.getString("type"));
				panel.setup(p);
				panels.put(key, panel);
			}
		}
		return panels;
	}

	public void toggle(Message message) {
		toggle(message.toString());
	}

	public void toggle(Message message, String... params) {
		toggle(message.toString(), params);
	}

	public void toggle(String state) {
		setMessage(state);
	}

	public void toggle(String message, String... params) {
		// The text is set before the toggle, so the panel has its final text by the time update
		// adds it.
		updateText(message, params);
		toggle(message);
	}

	public void updateText(String message, String... params) {
		// Only the panel of the current state is updated, and nothing happens if it has no label.
		Labeled label = getLabel(getPanel(message));
		if (label != null) {
			label.setText(TextMap.format(message, params));
		}
	}

	public void update() {
		// Clearing first keeps at most one panel shown, and with no matching panel the panel stays
		// empty.
		removeChildren();
		Widget panel = getPanel(temp != null ? temp : getMessage());
		if (panel != null) {
			addChildren(panel);
		}
	}

	public void showTemp(Message message) {
		showTemp(message.toString());
	}

	public void showTemp(String message) {
		temp = message;
		update();
	}

	public void hideTemp() {
		if (temp != null) {
			temp = null;
		}
		// update runs even when no temp message was set, which refreshes the shown panel.
		update();
	}

	public String getTemp() {
		return temp;
	}

	public Widget getPanel(String message) {
		return getPanel(getState(), message);
	}

	protected Widget getPanel(String state, String message) {
		if (content != null) {
			Map<String, Widget> panels = content.get(state);
			if (panels != null) {
				return panels.get(message);
			}
		}
		return null;
	}

	public Labeled getCurrentLabel() {
		return getLabel(getPanel(getMessage()));
	}

	/**
	 * Uses the widget itself if it is Labeled, otherwise a child with id "txt" in a parent widget,
	 * otherwise null.
	 */
	protected Labeled getLabel(Widget widget) {
		Labeled label = null;
		if (widget instanceof Labeled) {
			label = (Labeled)widget;
		} else if (widget instanceof ParentWidget) {
			widget = ((ParentWidget) widget).lookup("txt");
			if (widget instanceof Labeled) {
				label = (Labeled)widget;
			}
		}
		return label;
	}

	public StringProperty stateProperty() {
		return state;
	}

	public void setState(String state) {
		stateProperty().setValue(state);
	}

	public String getState() {
		return stateProperty().getValue();
	}

	public StringProperty messageProperty() {
		return message;
	}

	public void setMessage(String message) {
		messageProperty().setValue(message);
	}

	public String getMessage() {
		return messageProperty().getValue();
	}
}
