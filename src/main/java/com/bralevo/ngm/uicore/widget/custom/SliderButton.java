/*
 * Wraps a slider between a decrement and an increment button in a horizontal box; each press moves
 * the slider's value down or up by the slider's own step. setup forwards the optional sld, inc and
 * dec sub-objects of the config to the matching child after the box's own setup.
 */
package com.bralevo.ngm.uicore.widget.custom;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.SliderOld;
import com.bralevo.ngm.uicore.widget.parents.HBox;
import com.bralevo.utils.concurrent.Handler;

public class SliderButton extends HBox {
	
	public Button dec;
	public SliderOld sld;
	public Button inc;
	
	public SliderButton() {
		createElements();
		listen();
	}
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		
		if(cfg.contains("sld"))
			sld.setup((JMObject) cfg.get("sld"));
		
		if(cfg.contains("inc"))
			inc.setup((JMObject) cfg.get("inc"));
		
		if(cfg.contains("dec"))
			dec.setup((JMObject) cfg.get("dec"));
	}
	
	protected void createElements() {
		dec = new Button();
		inc = new Button();
		sld = new SliderOld();
		addChildren(dec, sld, inc);
	}
	
	public void listen() {
		inc.setOnAction(new Handler<ActionEvent>() {
			@Override public void handle(ActionEvent event) {
				SliderOld s = getSlider();
				// The new value goes to the slider as it is; no bound check is done here.
				s.setValue(s.getValue() + s.getStep());
			}
		});
		
		dec.setOnAction(new Handler<ActionEvent>() {
			@Override public void handle(ActionEvent event) {
				SliderOld s = getSlider();
				s.setValue(s.getValue() - s.getStep());
			}
		});
	}
	
	public SliderOld getSlider() { return sld; }

}
