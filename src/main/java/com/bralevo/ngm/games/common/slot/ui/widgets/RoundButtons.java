/*
 * Keeps at most one of the spin, stop, start and autoplay-stop buttons visible, tracking the shown
 * button's id in a state property. Setting the state hides the old button and shows the new one.
 * In the other direction, when other code makes a registered button visible, the current button is
 * hidden and the state is set to that id, and hiding it sets the state to null. The localUpdate
 * flag stops these two paths from triggering each other, and every new state value is reported to
 * SlotAutotestModule.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.DefaultAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.SpinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.button.StartAnimator;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.HashMap;
import java.util.Map;

public class RoundButtons extends Panel {

	public interface Buttons {
		String SPIN = "spin";
		String START = "start";
		String STOP = "stop";
		String AUTOPLAY_STOP = "autoplay.stop";
	}

	/**
	 * Makes init run only once, so a repeated setup does not register buttons or listeners twice.
	 */
	protected boolean initialized;
	/**
	 * Set while one path changes visibility or state, so the other path ignores the change it
	 * causes.
	 */
	protected boolean localUpdate;
	protected Map<String, Widget> buttons = new HashMap<>();

	/**
	 * The value is the id of the visible button, or null when none is shown.
	 */
	protected ObjectProperty<String> state = new ObjectProperty<String>() {
		@Override
		protected void updateValue(String newValue) {
			// setting the same state again makes its button visible again
			if (newValue != null && newValue.equals(getValue())) {
				getButton(getValue()).setVisible(true);
			}
			super.updateValue(newValue);
			SlotAutotestModule.sendButtonsState(newValue);
		}

		@Override
		protected void fireChange(String vOld, String vNew) {
			// Visibility changes made here happen with localUpdate set, so the button listeners do
			// not call setState again.
			if (!localUpdate) {
				localUpdate = true;
				if (vOld != null && getButton(vOld) != null) {
					getButton(vOld).setVisible(false);
				}
				if (vNew != null && getButton(vNew) != null) {
					getButton(vNew).setVisible(true);
				}
				localUpdate = false;
			}
			super.fireChange(vOld, vNew);
		}
	};

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (!initialized) {
			initialized = true;
			init();
		}
	}

	private void init() {
		addButtons(Buttons.SPIN, Buttons.STOP, Buttons.START, Buttons.AUTOPLAY_STOP);
		// The spin button is shown once all four buttons are registered.
		toggle(Buttons.SPIN);
	}

	protected void addButtons(String... ids) {
		for (String id : ids) {
			// Ids with no matching child are skipped. Each found button starts hidden and shows
			// only through the state.
			Widget btn = lookup(id);
			if (btn != null) {
				btn.setVisible(false);
				if (btn instanceof RoundButton) {
					((RoundButton)btn).setButtonAnimator(createButtonAnimator((RoundButton)btn));
				}
				btn.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
					@Override
					public void invalidated(BooleanProperty property) {
						if (!localUpdate) {
							localUpdate = true;
							// For example, with state "spin", making the stop button visible hides
							// spin and sets the state to "stop". The state's own show and hide
							// logic is skipped because localUpdate is set.
							if (property.getValue()) {
								Widget cur = getCurrent();
								if (cur != null) {
									cur.setVisible(false);
								}
								setState(btn.getId());
							} else {
								setState(null);
							}
							localUpdate = false;
						}
					}
				});
				buttons.put(id, btn);
			}
		}
	}

	protected RoundButton.Animator createButtonAnimator(RoundButton btn) {
		// The spin button gets SpinAnimator, start and autoplay.stop get StartAnimator, and any
		// other id, including a null id, gets DefaultAnimator.
		String id = btn.getId();
		if (id != null) {
			if (id.equals(Buttons.SPIN)) {
				return new SpinAnimator(btn);
			} else if (id.equals(Buttons.START) || id.equals(Buttons.AUTOPLAY_STOP)) {
				return new StartAnimator(btn);
			}
		}
		return new DefaultAnimator(btn);
	}

	public Widget getCurrent() {
		return getButton(getState());
	}

	public Widget getButton(String id) {
		return buttons.get(id);
	}

	public RoundButton.Animator getAnimator(String id) {
		Widget btn = getButton(id);
		// Returns null for an unknown id or a widget that is not a RoundButton.
		return btn instanceof RoundButton ? ((RoundButton)btn).getButtonAnimator() : null;
	}

	public void toggle(String id) {
		setState(id);
	}

	public ObjectProperty<String> stateProperty() {
		return state;
	}

	public String getState() {
		return stateProperty().getValue();
	}

	public void setState(String state) {
		stateProperty().setValue(state);
	}

	@Override
	public boolean isSnapToPixel() {
		return false;
	}
}
