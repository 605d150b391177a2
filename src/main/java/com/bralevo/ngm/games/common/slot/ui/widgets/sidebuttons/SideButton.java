/*
 * Builds a side button from named child widgets, one wrapper per state, and switches their
 * visibility as the button is turned on or off, enabled or disabled. setup must run before the
 * other methods, since they all go through the wrappers it creates with the line id that the
 * parent setup reads.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class SideButton extends AbstractSideButton {

	protected SideButtonWrapper on;
	protected SideButtonWrapper enable;
	protected SideButtonWrapper disable;
	protected SideButtonWrapper select;
	protected SideButtonWrapper win;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		on = new SideButtonWrapper(ON, getLineId());
		enable = new SideButtonWrapper(ENABLE, getLineId());
		disable = new SideButtonWrapper(DISABLE, getLineId());
		select = new SideButtonWrapper(SELECT, getLineId());
		win = new SideButtonWrapper(WIN, getLineId());
	}

	@Override
	public void setOn(boolean isOn) {
		super.setOn(isOn);

		// While disabled, only isOn is stored; setDisabled(false) later reapplies it.
		if (!isDisabled()) {
			onEffect().setVisible(isOn);
			enableEffect().setVisible(!isOn);
		}
	}

	@Override
	public void setDisabled(boolean v) {
		super.setDisabled(v);

		// Without a "disable" child, disabling hides no effect; re-enabling reapplies the stored
		// on state.
		if (!disable.isEmpty()) {
			disableEffect().setVisible(v);
			// When disabling, the on and enable effects are hidden so only the disable effect
			// shows.
			if (v) {
				onEffect().setVisible(false);
				enableEffect().setVisible(false);
			} else {
				setOn(isOn);
			}
		} else if (!v) {
			setOn(isOn);
		}
	}

	@Override
	public Widget onEffect() {
		return on.getWidget();
	}

	@Override
	public Widget enableEffect() {
		return enable.getWidget();
	}

	@Override
	public Widget disableEffect() {
		return disable.getWidget();
	}

	@Override
	public Widget selectEffect() {
		return select.getWidget();
	}

	@Override
	public Widget winEffect() {
		return win.getWidget();
	}

	public void hideEffect() {
		winEffect().setVisible(false);
		// Opacity is set back to full so these effects are not left at a lowered opacity the next
		// time they are shown.
		winEffect().setOpacity(1f);
		selectEffect().setVisible(false);
		selectEffect().setOpacity(1f);
	}

	public class SideButtonWrapper {

		protected Widget lineBackground;
		protected Labeled lineText;

		protected boolean empty = false;

		public SideButtonWrapper(String state, int lineId) {
			// Looks up the "<state>_bg" and "<state>" children; the text child stands in for a
			// missing background.
			lineBackground = SideButton.this.lookup(state + "_bg");
			lineText = SideButton.this.lookup(state);
			if (lineBackground == null) {
				lineBackground = lineText;
			}
			// With neither child found, detached placeholder widgets are made and flagged empty,
			// so getWidget never returns null and callers can toggle visibility freely.
			if (lineBackground == null) {
				lineText = new Label();
				lineBackground = new Panel();
				empty = true;
			}
			setLineId(lineId);
		}

		public void setLineId(int lineId) {
			if (lineText != null) {
				lineText.setText(String.valueOf(lineId));
			}
		}

		public Widget getWidget() {
			return lineBackground;
		}

		public boolean isEmpty() {
			return empty;
		}

	}

}
