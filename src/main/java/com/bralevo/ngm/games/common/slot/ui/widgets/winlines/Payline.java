/*
 * Describes one payline: an id, the slot for each position along the line, a payout multiplier and
 * drawing settings for color, thickness, gradient and offset. It is built either from values or
 * from a JM config object. getConfig writes the settings back in the same key layout, leaving out
 * color, thickness and gradient when they equal their defaults. toString prints that config, and
 * equals and hashCode compare paylines by content.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMNumber;
import com.bralevo.jmnode.nodes.basic.JMNumberArray;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ui.Color;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class Payline {

	public static final int DEFAULT_MULTIPLIER = 1;
	public static final int DEFAULT_THICKNESS = 8;
	public static final int DEFAULT_COLOR = 0xFF000000;
	public static final boolean DEFAULT_GRADIENT = false;
	private static final String ID = "id";
	private static final String DEFINITION = "definition";
	private static final String MULTIPLIER = "multiplier";
	private static final String COLOR = "color";
	private static final String GRADIENT = "gradient";
	private static final String THICKNESS = "thickness";
	private static final String OFFSET = "offset";

	private final String id;
	private final List<Slot> slots;
	private final int multiplier;
	private final int color;
	private final int thickness;
	private final boolean gradient;
	private IPoint2D offset;

	public Payline(String id, List<Slot> definition, int multiplier, int color, int thickness, boolean gradient) {
		if (id == null || definition == null) {
			throw new IllegalArgumentException("arguments shouldn't be null");
		}
		this.id = id;
		this.slots = definition;
		this.multiplier = multiplier;
		this.color = color;
		this.thickness = thickness;
		this.gradient = gradient;
		// Offset (0.5, 0.5) is the default in both constructors.
		this.offset = new Point2D(0.5f, 0.5f);
	}

	public Payline(JMObject<JMNode> cfg) {
		id = cfg.getString(ID);
		JMArray<JMArray<JMNumber>> matrix = cfg.get(DEFINITION);
		slots = new ArrayList<Slot>();
		// Each definition entry is an [x, y] pair, e.g. [[0, 1], [1, 1], [2, 1]] gives slots
		// (0,1), (1,1) and (2,1) in that order.
		for (JMArray<JMNumber> pairs : matrix) {
			// An odd-length entry only logs a warning; reading continues with its first two
			// numbers.
			if (pairs.size() % 2 != 0) {
				Logger.warn("[Line] jmm \"config\" > \"lines\" > \"" + DEFINITION
						+ "\" should contain array of pairs of indexes (e.g. [[0, 1], [1, 1], [2, 1]])");
			}
			slots.add(new Slot(pairs.getInt(0), pairs.getInt(1)));
		}
		multiplier = cfg.getInt(MULTIPLIER, DEFAULT_MULTIPLIER);
		String c = cfg.getString(COLOR);
		// A missing color falls back to DEFAULT_COLOR; otherwise the string is parsed by
		// Color.valueOf.
		color = c == null ? DEFAULT_COLOR : Color.valueOf(c);
		thickness = cfg.getInt(THICKNESS, DEFAULT_THICKNESS);
		gradient = cfg.getBoolean(GRADIENT, DEFAULT_GRADIENT);
		// A missing offset falls back to the same (0.5, 0.5) default as the value constructor.
		offset = JMM.point2D(cfg.get(OFFSET), new Point2D(0.5f, 0.5f));
	}

	public JMObject<JMNode> getConfig() {
		JMObject<JMNode> cfg = new JMBasicObject<>();
		cfg.put(ID, id);
		JMArray<JMNumberArray> linesDef = new JMBasicArray<JMNumberArray>();
		JMNumberArray a;
		for (Slot slot : slots) {
			a = new JMNumberArray();
			a.add(JMNumber.valueOf(slot.getX()));
			a.add(JMNumber.valueOf(slot.getY()));
			linesDef.add(a);
		}
		cfg.put(DEFINITION, linesDef);
		// Default-valued color, thickness and gradient are left out; reading the config back
		// restores them through the same defaults.
		if (color != DEFAULT_COLOR) {
			cfg.put(COLOR, Color.cssHex(color));
		}
		if (thickness != DEFAULT_THICKNESS) {
			cfg.put(THICKNESS, thickness);
		}
		if (gradient) {
			cfg.put(GRADIENT, gradient);
		}

		// Offset is always written, even at its default.
		cfg.put(OFFSET, new JMNumberArray(offset.x(), offset.y()));

		return cfg;
	}



	public String getId() {
		return id;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public int getColor() {
		return color;
	}

	public int getThickness() {
		return thickness;
	}

	public List<Slot> getSlots() {
		// Returns a copy, so callers cannot change this payline's slot list through it.
		return new ArrayList<>(slots);
	}

	public boolean hasGradient() {
		return gradient;
	}

	public IPoint2D getOffset() {
		return offset;
	}

	@Override
	public String toString() {
		return JMM.format(getConfig());
	}

	@Override
	public boolean equals(Object obj) {
		boolean result;
		if (obj == this)
			result = true;
		else if (obj == null)
			result = false;
		else if (obj.getClass() != getClass())
			result = false;
		else {
			Payline that = (Payline) obj;
			if (id == null) {
				if (that.id != null) return false;
			} else if (!id.equals(that.id))
				return false;
			// Once the ids match, color, gradient, thickness, offset and the slots in order must
			// all match as well.
			if (color != that.color || gradient != that.gradient || thickness != that.thickness || !offset.equals(
					that.offset))
				result = false;
			else if (slots.size() != that.slots.size())
				result = false;
			else {
				for (int i = 0; i < slots.size(); i++) {
					if (!slots.get(i).equals(that.slots.get(i)))
						return false;
				}
				result = true;
			}
		}
		return result;
	}
	@Override
	public int hashCode() {
		// Mixes the id, color, gradient, thickness and each slot in order with factor 0x1F; every
		// field used here is also compared in equals, so equal paylines get equal hashes.
		int result = id.hashCode() + 0x20F;
		result = 0x1F * result + color;
		result = 0x1F * result + (gradient ? 1 : 0);
		result = 0x1F * result + thickness;
		for (Slot slot : slots) {
			result = 0x1F * result + slot.hashCode();
		}
		return result;
	}
}
