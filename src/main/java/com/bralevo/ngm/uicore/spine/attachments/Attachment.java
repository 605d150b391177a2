/*
 * Holds a named attachment that can be configured from a JMObject node, and gives subclasses a
 * helper that multiplies three packed int colors into one float-encoded color.
 */
package com.bralevo.ngm.uicore.spine.attachments;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ui.Color;

/**
 * Base class for implementing attachments.
 */
public abstract class Attachment implements ConfigurableResource {

	public interface CFG {
		String NAME = "name";
	}

	private String name;

	public Attachment () {
	}

	public Attachment (String name) {
		// Only this constructor rejects null; the no-argument one leaves the name null, so getName
		// and toString return null until setName or setup sets it.
		if (name == null) throw new IllegalArgumentException("name cannot be null.");
		setName(name);
	}

	public String getName () {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void setup(JMObject<JMNode> config) {
		// The name is replaced only when the config has the key; otherwise the current name stays.
		if (config.contains(CFG.NAME)) setName(config.getString(CFG.NAME));
	}

	public static float intToFloatColor (int value) {
		// Clears bit 24, the lowest bit of the top byte, then reinterprets the int's bits as a
		// float without numeric conversion.
		return Float.intBitsToFloat(value & 0xfeffffff);
	}

	/**
	 * Multiplies each channel across the three colors and packs alpha in the top byte, then blue,
	 * green and red. With premultipliedAlpha, red, green and blue are scaled by the combined alpha
	 * instead of 255: if every red, green and blue percentage is 1 and the alpha percentages
	 * multiply to 0.5, a is 127.5 and each packed channel is 127.
	 */
	float multColors (int skeletonColor, int slotColor, int regionColor, boolean premultipliedAlpha) {
		float a = Color.alphaPct(skeletonColor) * Color.alphaPct(slotColor) * Color.alphaPct(regionColor) * 255;
		float mult = premultipliedAlpha ? a : 255;
		float r = (int)(Color.redPct(skeletonColor) * Color.redPct(slotColor) * Color.redPct(regionColor) * mult);
		float g = (int)(Color.greenPct(skeletonColor) * Color.greenPct(slotColor) * Color.greenPct(regionColor) * mult);
		float b = (int)(Color.bluePct(skeletonColor) * Color.bluePct(slotColor) * Color.bluePct(regionColor) * mult);
		return intToFloatColor(((int)a << 24) | ((int)b << 16) | ((int)g << 8) | (int)r);
	}

	@Override
	public String toString () {
		return getName();
	}
}
