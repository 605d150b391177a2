/*
 * Draws a horizontal progress bar from a slice image. The value, clamped to min and max (0 and 100
 * by default), sets what fraction of the slice image is cropped from its left edge and how wide it
 * is drawn. An optional glow slice is centered on the leading edge. paint uses bar and region
 * unchecked, so setBarSlice or a slice key in setup must come before the first paint.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.utils.binding.properties.FloatProperty;

import playn.core.Image;

@Deprecated
public class ProgressBarOld extends Control{
	
	private Slice bar;
	private Slice glow;
	private Image.Region region;
	
	private float min = 0;
	private float max = 100;
	
	private final FloatProperty progress  = new FloatProperty(this,"progress",0f);

	public void setBarSlice(Slice s){
		this.bar = s;
		this.region = s.getImage().subImage(0f, 0f, s.width(), s.height());
	}
	
	public void setGlowSlice(Slice s){
		this.glow = s;
	}
	
	@Override
	public void setup(JMObject<JMNode> o) {
		super.setup(o);
		// min and max are applied before value so that the configured value is clamped to them.
		if(o.isValue("min")) this.setMin(o.getFloat("min", 0f));
		if(o.isValue("max")) this.setMax(o.getFloat("max", 100f));
		if(o.isValue("value")) this.setValue(o.getFloat("value", 0f));
		if(o.isValue("slice")){
			// paint relies on both bar and region, which setBarSlice sets together.
			setBarSlice(Resources.slice(o.getString("slice")));
		}
		if(o.isValue("glow")) this.glow = Resources.slice(o.getString("glow"));
	}
	
	public FloatProperty valueProperty(){
		return this.progress;
	}
	
	public float getValue(){
		return valueProperty().getValue();
	}
	
	/**
	 * Clamps through limit; writing through valueProperty() directly skips the clamp.
	 */
	public void setValue(float v){
		valueProperty().setValue(limit(v));
	}

	public float getMin() {
		return min;
	}

	public void setMin(float min) {
		this.min = min;
		
	}

	public float getMax() {
		return max;
	}

	public void setMax(float max) {
		this.max = max;
	}
	
	private float limit(float v){
		if(v > getMax())
			v = getMax();
		else if(v < getMin())
			v = getMin();
		return v;
	}
	
	@Override
	public void paint(G2D g) {
		super.paint(g);
		// The fraction is the value's place between min and max. The on-screen width and the
		// cropped image width are each kept at 1 px or more.
		float f = (getValue() - getMin()) / (getMax() - getMin());
		float cw = Math.max(1, width() * f);
		float iw = Math.max(1, bar.width() * f);
		region.setBounds(0, 0, iw, bar.height());
		if(glow != null)
			g.drawSlice(glow, cw - glow.width()/2, 0);
		g.drawImage(region, 0, 0, cw, height());
	}

	@Override
	public void destroy() {
		if(bar != null)
			bar.releaseImage();
		if(glow != null)
			glow.releaseImage();
		super.destroy();
	}
	
}
