/*
 * Builds a stepper control laid out as decrement button, a value column, then increment button,
 * where the column holds the value label and, when it has text, a title label above it. The
 * constructor creates and wires the widgets, but they become children only when setup() calls
 * createVBox(), so nothing shows before setup. The value lives in a FloatProperty, and each
 * setValue also rewrites the value label.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.VBox;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

public class ButtonMinMax extends Control {
	
	public Button bInc, bDec;
	public Label lValue, lTitle;
	public VBox vb;
	
	private FloatProperty value = new FloatProperty(0f);
	/**
	 * Until setup or the setters run, min and max are both 0, so a positive step fails the
	 * increment check; setup replaces the 5 with the config's step, or 1.
	 */
	private float step = 5;
	private float max;
	private float min;

	public ButtonMinMax() {
		setLayout(new HBoxLayout());
		createElements();
		listen();
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setValue(cfg.getFloat("value", 0f));
		setStep(cfg.getFloat("step", 1f));
		setMin(cfg.getFloat("min",0f));
		setMax(cfg.getFloat("max", 100f));
		
		if(cfg.contains("lTitle"))
			lTitle.setup((JMObject) cfg.get("lTitle"));

		if(cfg.contains("lValue"))
			lValue.setup((JMObject) cfg.get("lValue"));
		
		if(cfg.contains("bInc"))
			bInc.setup((JMObject) cfg.get("bInc"));
		
		if(cfg.contains("bDec"))
			bDec.setup((JMObject) cfg.get("bDec"));
		
		lValue.setText(Float.toString(getValue()));
		createVBox();
	}
	
	protected void createVBox() {
		VBox.setMargin(lValue, new Insets(0,0,0,0));
		vb = new VBox(Pos.CENTER);
		if(lTitle.getText().length() <= 0)
		{
			Logger.warn("If");
			vb.addChildren(lValue);
		}
		else
		{
			Logger.warn("else");
			vb.addChildren(lTitle, lValue);
		}
		addChildren(bDec, vb, bInc);
	}
	
	protected void createElements() {
		bDec = new Button();
		lValue = new Label(Pos.TOP_CENTER);
		lTitle = new Label(Pos.TOP_CENTER);
		bInc = new Button();
	}
	
	public void listen() {
		bInc.setOnAction(new Handler<ActionEvent>() {
			@Override public void handle(ActionEvent event) {
				// With value 3, step 5, max 100 and min 0, the sum 8 fits and becomes the value;
				// from -1 the sum 4 passes, and the value jumps straight to step, 5.
				if(getValue() + step <= max && (getValue() + step) > min)
					setValue(getValue()<0 ? step:(getValue() + step));
			}
		});
		
		bDec.setOnAction(new Handler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				float v = getValue()- step;
				// A decrement that lands below zero but inside the range stores -1 instead of the
				// difference; one that leaves the range does nothing.
				if(v <= max && v >= min)
					setValue(v<0? -1 : v);
			}
		});
	}
	
	public FloatProperty valueProperty() { return value; }
	public void setValue(float val) { 
		value.setValue(val); 
		lValue.setText(Float.toString(getValue()));
	}
	
	public float getValue() { return value.getValue(); }
	
	public void setStep(float st) { step = st; }
	
	public float getStep() { return step; }
	
	public float getMin() { return min; }
	
	public void setMin(float m) { min = m; }

	public float getMax() { return max; }
	
	public void setMax(float m) { max = m;}
	
}
