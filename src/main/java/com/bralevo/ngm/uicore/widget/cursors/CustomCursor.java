/*
 * Base for configurable cursors that draw themselves. setup reads an optional "hotspot" string
 * into a point, and subclasses supply paint. The hotspot defaults to zero pixels, the type to NONE
 * and paintable to true. Subclasses may change type and paintability through the protected
 * setters.
 */
package com.bralevo.ngm.uicore.widget.cursors;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;

public abstract class CustomCursor extends Cursor implements ConfigurableResource {

	public interface CFG {
		String HOTSPOT = "hotspot";
	}

	/**
	 * Final and changed in place by setHotSpot, so getHotSpot returns a live object that later
	 * setHotSpot calls update.
	 */
	private final UnitPoint hotSpot = new UnitPoint(UnitValue.PX_ZERO, UnitValue.PX_ZERO);
	private Type type = Type.NONE;
	private boolean paintable = true;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains(CFG.HOTSPOT)) {
			setHotSpot(UnitPoint.parse(cfg.getString(CFG.HOTSPOT), true));
		}
	}

	@Override
	public Type getType() {
		return type;
	}

	protected void setType(Type type) {
		this.type = type;
	}

	@Override
	public boolean isPaintable() {
		return paintable;
	}

	protected void setPaintable(boolean paintable) {
		this.paintable = paintable;
	}

	public UnitPoint getHotSpot() {
		return hotSpot;
	}

	public void setHotSpot(UnitPoint pos) {
		hotSpot.set(pos);
	}

	public void setHotSpot(Pos pos) {
		setHotSpot(pos.asUnitPoint());
	}

	@Override
	public abstract void paint(G2D g2d, float x, float y);

}
