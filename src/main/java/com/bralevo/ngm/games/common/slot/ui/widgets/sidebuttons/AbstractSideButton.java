/*
 * Base for a payline side button that reads its line number from the "line" config key during
 * setup and keeps an on flag, true until set otherwise. Subclasses supply one widget for each
 * visual state named by the constants, plus hideEffect to clear the transient ones.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public abstract class AbstractSideButton extends StackPanel {

	public static final String ON = "on";
	public static final String ENABLE = "enable";
	public static final String DISABLE = "disable";
	public static final String SELECT = "select";
	public static final String WIN = "win";

	public static final String LINE = "line";

	protected int line;
	protected boolean isOn = true;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);

		line = cfg.getInt(LINE);
	}

	public int getLineId() {
		return line;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	public boolean isOn() {
		return isOn;
	}

	public abstract Widget onEffect();

	public abstract Widget enableEffect();

	public abstract Widget disableEffect();

	public abstract Widget selectEffect();

	public abstract Widget winEffect();

	public abstract void hideEffect();

}
