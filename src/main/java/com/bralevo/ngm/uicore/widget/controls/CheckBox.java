/*
 * On/off switch widget that stores a slice per State, where ENABLED holds the switch image. A
 * press inside the widget records the start x, moves mark a drag and store the horizontal shift,
 * and release decides the new state. A tap toggles; a drag sets the state from where the switch
 * would end relative to half its travel. setChecked fires an ActionEvent only when the state
 * changes and firing is requested; paint only delegates to Control.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.EnumMap;
import java.util.Map;

/**
 * Checkbox widget.
 */
public class CheckBox extends Control {

	private static final int MIN_SWITCH_X = 0;


	/**
	 * ENABLED holds the switch image used for the travel width; ON and OFF hold the state slices.
	 */
	protected Map<State, Slice> stateSlices = new EnumMap<>(State.class);

	private State checkedState = State.OFF; 
	private float startDragX;
	private int maxSwitchX;
	/**
	 * Set by any move and cleared on release, so a release without movement counts as a tap.
	 */
	private boolean isDrag;
	private float shiftX;
	
	public CheckBox() {
		setDebug(true);
	}

	/**
	 * Creates instance with switch slices.
	 * @param image        Switch slice 
	 * @param on           SliceState ON
	 * @param off          SliceState OFF
	 */
	public CheckBox(Slice image, Slice on, Slice off) {
		stateSlices.put(State.ON, on);
		stateSlices.put(State.OFF, off);
		stateSlices.put(State.ENABLED, image);
		// Initial value only; recomputed from the current width whenever the switch position
		// is read.
		maxSwitchX = (int) (width() - image.width());
	}

	@Override
	public void setup(final JMObject<JMNode> cfg) {
		super.setup(cfg);
	}

	protected void setupStateSlice(String sliceId, State state) {
		// The state name is lower-cased to build the state-specific slice id.
		String sid = Resources.stateId(sliceId, state.name().toLowerCase());
		if (Resources.hasSlice(sid)) {
			setSlice(state, Resources.slice(sid));
		}
	}
	

	public boolean isChecked() {
		return checkedState == State.ON;
	}

	public boolean isEnabled() {
		// Always true, so every interaction handler here always runs.
		return true;
	}


	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		if(isEnabled()) {	
			isDrag = true;
			shiftX = event.x() - startDragX;
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		if(isEnabled()) {
			if(isDrag){
				// Width 100 with a 40 wide switch gives travel 60; an unchecked switch dragged 35
				// ends at 35, above 60 / 2 = 30, so it becomes checked.
				setChecked(getNewSwitchX() <= maxSwitchX / 2? false : true);
			} else {
				setChecked(isChecked() ? false : true);
			}
			isDrag = false;
		}
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		if(isEnabled()) {	
			if(hitTest(event)){
				startDragX = event.x();
			}
		}
	}

	public void setChecked(boolean on) {
		setChecked(on, true);
	}

	public void setChecked(boolean newValue, boolean fireEvent) {
		boolean oldValue = isChecked();
		if(newValue){
			checkedState = State.ON;
		} else {
			checkedState = State.OFF;
		}		
		// No event is fired when the value is unchanged.
		if(fireEvent && newValue != oldValue){
			fireEvent(new ActionEvent());
		}
	}

	public void setSlice(final State state, final Slice slice) {
		stateSlices.put(state, slice);
	}

	private int getNewSwitchX(){
		Slice image = stateSlices.get(State.ENABLED);
		if (image != null) {
			// Recomputed from the current width; without an ENABLED slice the earlier value is
			// kept.
			maxSwitchX = (int) (width() - image.width());
		}
		int newSwitchX = isChecked()?maxSwitchX:MIN_SWITCH_X;
		if(isDrag){
			// The drag shift is added to the resting position and clamped to the range 0 to
			// maxSwitchX.
			newSwitchX += (int) shiftX;
			if(newSwitchX > maxSwitchX) newSwitchX = maxSwitchX;
			if(newSwitchX < MIN_SWITCH_X) newSwitchX = MIN_SWITCH_X;
		}
		return newSwitchX;
	}
	

	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
	}

	private enum State {
		ENABLED,
		DISABLED,
		ON,
		OFF
	}
}
