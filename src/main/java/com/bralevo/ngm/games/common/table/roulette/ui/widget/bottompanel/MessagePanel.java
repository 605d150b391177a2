package com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.properties.StringProperty;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Widget composed from different panels and allows toggling between them to
 * display text hint or relevant message to players. Can show temporary panel.
 */
public class MessagePanel extends Panel {

	/**
	 * Each id is the lowercase name, such as "place_your_bets", and is used both as a key into the
	 * content map and as a text key.
	 */
	public enum Message {
		PLACE_YOUR_BETS,
		GOOD_LUCK,

		AUTO_SPINS_LEFT,
		AUTO_SPINS_UNTIL_FEATURE,
		AUTOPLAY_STOPPED,
		AUTOPLAY_COMPLETED,
		COMPLETING_LAST_SPIN;

		public String id() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	/**
	 * Used when the config has no "winPanelToggleDuration".
	 */
	protected static final int DEF_TOGGLE_DURATION = 500;

	protected static final String KEY_CONTENT = "content";
	protected static final String KEY_STATE = "state";
	protected static final String KEY_TOGGLE_DURATION = "winPanelToggleDuration";

	/**
	 * A message id shown in place of the current message while it is non-null.
	 */
	protected String temp;
	protected int toggleDuration = DEF_TOGGLE_DURATION;
	/**
	 * Maps a state id to message ids, and each message id to the panel widget built from config.
	 */
	protected Map<String, Map<String, Widget>> content;
	protected Animation currentAnimation;

	/**
	 * The old panel's text is copied before update() adds the new state's panel, so the new panel
	 * already shows, for example, the same spins-left text.
	 */
	protected final StringProperty state = new StringProperty() {
		@Override
		protected void fireChange(String vOld, String vNew) {
			// Copy text from the old state's label to the new one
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
	 * Any change of message swaps the shown panel straight away.
	 */
	protected final StringProperty message = new StringProperty() {
		@Override
		protected void invalidate() {
			update();
			super.invalidate();
		}
	};


	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		// Without a "content" object, getPanel returns null for everything and the panel stays
		// empty.
		if (cfg.isObject(KEY_CONTENT)) {
			content = setupContent(JMM.toObject(cfg.get(KEY_CONTENT)));
		}
		// The state is set after the content is built so that its change handler can find the
		// labels.
		if (cfg.isValue(KEY_STATE)) {
			setState(cfg.getString(KEY_STATE));
		}
		if (cfg.contains(KEY_TOGGLE_DURATION)) {
			toggleDuration = cfg.getInt(KEY_TOGGLE_DURATION);
		}
	}

	protected Map<String, Map<String, Widget>> setupContent(JMObject<JMNode> cfg) {
		Map<String, Map<String, Widget>> map = new HashMap<>();
		// "#base" holds config shared by all states. Each state merges its own entry onto a fresh
		// copy of the base, so no state's merge leaks into another.
		JMObject<JMNode> base = (JMObject<JMNode>) cfg.get("#base");
		if (base == null) {
			base = new JMBasicObject<>();
		} else {
			base = JMM.toObject(base);
		}
		for (String field : cfg.fields()) {
			if (!"#base".equals(field)) {
				try {
					JMObject<JMNode> stateContent = JMM.merge(base.copy(), JMM.toObject(cfg.get(field)));
					map.put(field, setupPanels(stateContent));
				} catch (Exception e) {
					// A state whose config fails is logged and skipped, while the other states are
					// still built.
					error("Can't add state " + field, e);
				}
			}
		}
		return map;
	}

	protected Map<String, Widget> setupPanels(JMObject<JMNode> cfg){
		Map<String, Widget> panels = new HashMap<>();
		if (cfg.isObject("panels")) {
			JMObject<JMNode> panelsCfg = JMM.toObject(cfg.get("panels"));
			for (String key : panelsCfg.fields()) {
				JMObject<JMNode> p = JMM.toObject(panelsCfg.get(key));
				// Each panel's widget class is chosen by its "type" field.
				Widget panel = Widgets.createWidget(p.getString("type"));
				panel.setup(p);
				panels.put(key, panel);
			}
		}
		return panels;
	}

	public void show(Runnable endAction) {
		animate(true, endAction);
	}

	public void hide(Runnable endAction) {
		animate(false, endAction);
	}

	protected void animate(boolean show, final Runnable endAction) {
		// Stopping the running fade first keeps only one fade animation active on the panel.
		stopAnimations();

		currentAnimation = Resources.getAnimation(show ? "message.fade_in" : "message.fade_out")
				.createAnimation(this);
		if (endAction != null) {
			currentAnimation.setAnimationHandler(new AnimationHandler() {
				@Override
				public void onEnd() {
					endAction.run();
				}
			});
		}

		currentAnimation.start();
	}

	protected void stopAnimations() {
		if (currentAnimation != null) {
			currentAnimation.stop();
			currentAnimation = null;
		}
	}

	public void toggle(Message message) {
		toggle(message.id());
	}

	public void toggle(Message message, String... params) {
		toggle(message.id(), params);
	}

	public void toggle(String state) {
		setMessage(state);
	}

	public void toggle(String message, String... params) {
		// The text is written to the panel for the current state before the message switches to
		// it.
		updateText(message, params);
		toggle(message);
	}

	/**
	 * Does nothing when the current state has no panel for the message or the panel has no label.
	 */
	public void updateText(String message, String... params) {
		Labeled label = getLabel(getPanel(message));
		if (label != null) {
			label.setText(TextMap.format(message, params));
		}
	}

	public void update() {
		this.removeChildren();
		// A temporary message takes precedence over the current one.
		Widget panel = getPanel(temp != null ? temp : getMessage());
		if (panel != null) {
			this.addChildren(panel);
		}
	}

	public void showTemp(Message message) {
		showTemp(message.id());
	}

	public void showTemp(String message) {
		this.temp = message;
		update();
	}

	public void hideTemp() {
		if (temp != null) {
			this.temp = null;
		}
		update();
	}

	public String getTemp() {
		return temp;
	}

	public Widget getPanel(String message) {
		return getPanel(this.getState(), message);
	}

	/**
	 * Returns null when there is no content, or when the state or the message is unknown.
	 */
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
	 * The label is either the widget itself or its child with id "txt"; otherwise this returns
	 * null.
	 */
	protected Labeled getLabel(Widget widget) {
		Labeled label = null;
		if (widget instanceof Labeled) {
			label = (Labeled) widget;
		} else if (widget instanceof ParentWidget) {
			Widget text = ((ParentWidget) widget).lookup("txt");
			if (text instanceof Labeled) {
				label = (Labeled) text;
			}
		}
		return label;
	}

	public StringProperty stateProperty() {
		return state;
	}

	public void setState(String state) {
		this.stateProperty().setValue(state);
	}

	public String getState() {
		return this.stateProperty().getValue();
	}

	public StringProperty messageProperty() {
		return message;
	}

	public void setMessage(String message) {
		this.messageProperty().setValue(message);
	}

	public String getMessage() {
		return this.messageProperty().getValue();
	}
}
