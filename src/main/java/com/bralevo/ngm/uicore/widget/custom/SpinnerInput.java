/*
 * Implements a spinner: a text field between - and + buttons, where holding a button repeats the
 * step with a growing stride, and typed numbers are parsed and clamped into min to max. In items
 * mode the value is an index into a string array, and the field shows the label at that index. The
 * value is held in _value, which a FloatProperty created on demand by valueProperty() writes
 * through to, and invalidateValue() refreshes the field text after each change.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.ngm.uicore.widget.controls.input.TextField;
import com.bralevo.ngm.uicore.widget.layouts.HBoxLayout;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class SpinnerInput extends Control {
	static final float BUTTONS_WIDTH = 40;
	static final float MARGIN = 3;
	static final TextFormat TEXT_FORMAT = TextFormat.DEFAULT;
	static final String BUTTONS_BACKGROUND = "#666666";
	static final String INPUT_BACKGROUND = "#666666";
	static final String BACKGROUND = "#999999";
	static final int DISABLED_COLOR = 0xff999999;
	private TextFormat format, disabledFormat;
	private Background inputBackground;

	private final Button decrement;
	private final TextField input;
	private final Button increment;
	
	/**
	 * These defaults apply when setup gives no step, min, max or default; the three-argument
	 * constructor sets only bounds and step, and leaves the value at 0.
	 */
	private float min = 0, max = 1, step = .01f, defaultValue = .5f;
	/**
	 * Counts the steps of the current press; 0 means no repeat is running and the validation
	 * listener is attached.
	 */
	private int counter = 0;
	private Timer.Handle spinHandler;
	private ChangeListener<String> validationListener;
	private FloatProperty value;
	private float _value;
	private String [] items;

	public SpinnerInput() {
		setLayout(new HBoxLayout());
		
		decrement = new SpinnerButton("-", false);
		
		input = new TextField();
		input.setTextAlign(Pos.CENTER);
		
		increment = new SpinnerButton("+", true);
		
		setTextFormat(TEXT_FORMAT);
		addChildren(decrement, input, increment);
		
		registerListeners();
	}

	public SpinnerInput(float min, float max, float step) {
		this();
		setMin(min);
		setMax(max);
		setStep(step);
	}
	
	public void setInputBackground(Background background) {
		// A null background is applied but not remembered, so setEditable(true) can restore the
		// last non-null one after setEditable(false) cleared it.
		if (background != null) {
			inputBackground = background;
		}
		input.setBackground(background);
	}
	
	public void setButtonsBackground(Background background) {
		decrement.setBackground(background);
		increment.setBackground(background);
	}
	
	public void setInputPadding(Insets padding) {
		input.setTextPadding(padding);
	}
	
	public void setButtonsWidth(float width) {
		decrement.setMaxWidth(width);
		increment.setMaxWidth(width);
	}
	
	public void setTextFormat(TextFormat tf) {
		format = tf;
		disabledFormat = format.copy();
		disabledFormat.setColor(DISABLED_COLOR);
		decrement.setTextFormat(format);
		input.setTextFormat(format);
		increment.setTextFormat(format);
	}
	
	public void setMargin(float margin) {
		HBox.setMargin(decrement, new Insets(margin));
		HBox.setMargin(input, new Insets(margin, 0, margin, 0));
		HBox.setMargin(increment, new Insets(margin));
	}
	
	public void setEditable(boolean editable) {
		input.setEditable(editable);
		if (editable) {
			setInputBackground(inputBackground);
		} else {
			setInputBackground(null);
		}
	}
	
	public boolean isEditable() {
		return input.isEditable();
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("buttons-background")) {
			setButtonsBackground(new Background(cfg.getString("buttons-background", BUTTONS_BACKGROUND)));
		}
		if (cfg.contains("input-background")) {
			setInputBackground(new Background(cfg.getString("input-background", INPUT_BACKGROUND)));
		}
		if (cfg.contains("buttons-width")) {
			setButtonsWidth(cfg.getFloat("buttons-width", BUTTONS_WIDTH));
		}
		if (cfg.contains("margin")) {
			setMargin(cfg.getFloat("margin", MARGIN));
		}
		if (cfg.contains("text-pad")) {
			setInputPadding(new Insets(cfg.get("text-pad")));
		}
		if (cfg.contains("format")) {
			setTextFormat(JMM.textFormat(cfg.get("format")));
		}
		// With items a, b, c the range becomes 0 to 2 with step 1, default is read as an index,
		// and the field is read-only.
		if(cfg.isArray("items")) {
			items = JMM.stringArray(cfg.get("items")); 
			min = 0;
			max = items.length-1;
			step = 1;
			setValue(cfg.getFloat("default", 0f));
			setEditable(false);
		} else {
			step = cfg.getFloat("step", step);
			min = cfg.getFloat("min", min);
			max = cfg.getFloat("max", max);
			setValue(cfg.getFloat("default", defaultValue));
			setEditable(cfg.getBoolean("editable", true));
		}
	}
	
	public float getValue() {
		return _value;
	}
	
	public void setValue(float v) {
		if(value == null) {
			_value = v;
			invalidateValue();
		} else {
			value.setValue(v);
		}
	}
	
	public FloatProperty valueProperty() {
		if (value == null){
			// The override makes each change made through the property also update _value and the
			// field text; once the property exists, setValue routes through it.
			value = new FloatProperty(_value){
				@Override
				protected void invalidate() {
					_value = getValue();
					super.invalidate();
					invalidateValue();
				};
			};
		}
		return value;
	}

	protected void invalidateValue() {
		if(items==null) {
			input.setTextValue(Float.toString(_value));
		} else {
			// The float is truncated to an index, so items mode relies on whole-number values
			// within the array bounds.
			input.setTextValue(items[(int) _value]);
		}
	}
			
	public void setMax(float v) {
		max = v;
	}
	
	public void setMin(float v) {
		min = v;
	}
	public void setStep(float s) {
		step = s;
	}
	
 	private void registerListeners() {
		validationListener = new ChangeListener<String>() {
			@Override
			public void changed(ObservableValue<? extends String> v, String oldVal, String newVal) {
				// In items mode the text is an item label written by the spinner, not a number.
				if (items != null) return;
				try {
					float value = Float.parseFloat(newVal);
					//check range
					setValue(validateValue(value));
				} catch (Exception e) {
					setValue(Float.parseFloat(oldVal));
				}
				// The field is rewritten later rather than inside this listener, so the clamped,
				// reformatted value replaces what was typed without changing the text during its
				// own change notification.
				Project.runLater(new Runnable(){
					@Override
					public void run() {
						input.setText(Float.toString(getValue()));
					};
				});
			}
		};
		input.textProperty().addListener(validationListener);
	}
	
 	private void runIncrement(final int millis, final boolean increment) {
		float value = getValue();
		if ((!increment && min < value) || (increment && value < max)) {
			if (counter == 0) {
				// The listener is detached for the whole press so the text written below is not
				// parsed and rewritten; stopIncrement attaches it again.
				input.textProperty().removeListener(validationListener);
			}
			value = calcValue(value, increment);
			value = validateValue(value);
			if(items==null) {
				input.setText(Float.toString(value));
			} else {
				input.setText(items[(int) value]);
			}
			setValue(value);
			counter++;
			// The first step happens on press, the next after millis (1000 ms), then one every 40
			// ms until the value reaches a bound and the check above stops rescheduling.
			spinHandler = Project.runAfter(millis, new Runnable() {
				@Override
				public void run() {
					runIncrement(40, increment);
				}
			});
		}
	}

	private void stopIncrement() {
		if (counter > 0) {
			input.textProperty().addListener(validationListener);
		}
		counter = 0;
		if (spinHandler != null) {
			spinHandler.cancel();
		}
	}
	 
	private float calcValue(float value, boolean increment) {
		return ((increment ? 1 : -1) * step * (float) deltaStep()) + value;
	}
	 
	private double deltaStep() {
		// Computed in int arithmetic, so each division truncates before floor: counter 0 gives 1,
		// 12 gives 2, 50 gives 2 - 5 + 4 + 1 = 2, and 100 gives 20 - 20 + 8 + 1 = 9.
		return Math.floor(counter * counter * counter / 50000 - counter * counter / 500 + counter * 17 / 200 + 1);
	}

	private float validateValue(float oldValue) {
		// Rounds to three decimals, for example 0.12345 gives 123 / 1000 = 0.123, then clamps;
		// both buttons get the normal format first so that only the bound just hit shows the
		// disabled colour.
		float newValue = (float) Math.round(oldValue * 1000) / 1000;
		increment.setTextFormat(format);
		decrement.setTextFormat(format);
		if (newValue >= max) {
			newValue = max;
			increment.setTextFormat(disabledFormat);
		} else if (newValue <= min) {
			newValue = min;
			decrement.setTextFormat(disabledFormat);
		}
		return newValue;
	}
	
	public String[] getItems() {
		return items;
	}
	
	public String getItem() {
		return items[(int) getValue()];
	}
	
	/**
	 * Only the labels are replaced; min, max and step keep their values, unlike the items branch
	 * of setup.
	 */
	public void setItems(String[] items) {
		this.items = items;
	} 
	 
	private class SpinnerButton extends Button {
		
		public SpinnerButton(String text, final boolean increment) {
			super(text);
			setMaxSize(BUTTONS_WIDTH, 1000);
			setOnPress(new Handler<PressEvent>() {
				@Override
				public void handle(PressEvent event) {
					runIncrement(1000, increment);
				}
			});
			setOnRelease(new Handler<ReleaseEvent>() {
				@Override
				public void handle(ReleaseEvent event) {
					stopIncrement();
				}
			});
		}

		@Override
		public boolean hitTest(float x, float y) {
			boolean hit = super.hitTest(x, y);
			if (!hit) {
				stopIncrement();
			}
			return hit;
		}
			
	}


}
