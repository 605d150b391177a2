/*
 * Groups Toggle widgets so that selecting one deselects the rest. Every change to the selection
 * goes through the selectedToggle property, whose setValue asks canSelect and, if allowed, runs
 * selectOne to set each toggle's selected flag. Toggles report their own changes back through
 * ItemLink.invalidateGroupSelect, which calls selectToggle or clearSelected; the deaf flag is
 * raised while selectOne runs so those reports do not re-enter the property.
 */
package com.bralevo.ngm.uicore.widget.bundles;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.WidgetBundle;
import com.bralevo.utils.binding.JMCollections;
import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * Functional Widget {@link WidgetBundle} for {@link Toggle} widgets
 */
public class ToggleGroup implements Toggle.Group, WidgetBundle<Toggle>{
	private ObservableList<Toggle> toggles = JMCollections.observableArrayList();
	/**
	 * True only while selectOne is pushing selection into the toggles.
	 */
	private boolean deaf;

	public ToggleGroup(){

	}

	@Override
	@SuppressWarnings("unchecked")
	public void setup(final JMObject<JMNode> cfg) {}

	@Override
	public boolean contains(Toggle item) {
		return toggles.contains(item);
	}

	@Override
	public void addItem(Toggle item) {
		toggles.add(item);	
		// Adding an already selected toggle makes it the group's selection, which deselects the
		// others.
		if (item.isSelected()){
			selectToggle(item);
		}
	}

	@Override
	public void removeItem(Toggle item) {
		toggles.remove(item);
	}

	@Override
	public void removeAll() {
		toggles.clear();
	}
	
	@Override
	public int size() {
		return toggles.size();
	}
	
	public final ObservableList<Toggle> getToggles() {
		return toggles;
	}

	public final void selectToggle(Toggle value) {
		// Ignored while deaf, so a toggle changed by selectOne cannot start a nested selection.
		if (!deaf) selectedToggle.setValue(value);
	}


	public final Toggle getSelectedToggle() {
		return selectedToggle.getValue();
	}

	@Override
	public final void clearSelected(Toggle widget) {
		// Only clears when the widget is the current selection and is no longer selected;
		// selecting null then sets every toggle to unselected.
		if (getSelectedToggle() == widget && !widget.isSelected())
			selectToggle(null);
		
	}
	private ObjectProperty<Toggle> selectedToggle = new ObjectProperty<Toggle>() {

		@Override
		public void setValue(Toggle newSelectedToggle) {
			if (isBound()) {
				throw new IllegalStateException("A bound value cannot be set.");
			}

			// If canSelect rejects the new toggle, the previous value is stored again.
			super.setValue(invalidateSelected(getValue(), newSelectedToggle));
		}
	};

	public final ObjectProperty<Toggle> selectedToggleProperty() {
		return selectedToggle;
	}

	protected boolean canSelect(Toggle toggle) {
		// Null is always allowed and clears the group; otherwise the toggle must belong to this
		// group and its selected property must not be bound.
		return toggle == null || toggle.getToggleGroup() == this && !toggle.selectedProperty().isBound();
	}

	protected Toggle invalidateSelected(Toggle from, Toggle to) {
		if (canSelect(to)) {
			deaf = true;
			selectOne(to);
			deaf = false;
			return to;
		}
		return from; 
	} 
	
	protected final void selectOne(Toggle selected) {
		ObservableList<Toggle> toggles = getToggles();

		for (int i = 0, size = toggles.size(); i < size; i++) {
			Toggle toggle = toggles.get(i);
			// Exactly the matching toggle is set true; with null, all are set false.
			toggle.setSelected(toggle == selected);
		}
	}

	/**
	 * Toggle-side half of the group: the selected state lives in a plain boolean until
	 * selectedProperty is first asked for, then in a BooleanProperty that mirrors into that
	 * boolean.
	 */
	public static abstract class ItemLink extends WidgetBundle.ItemLink<Toggle> implements Toggle{

		private BooleanProperty selected;
		private boolean _selected;
		
		@Override
		public ToggleGroup getToggleGroup() {
			// The bundle is cast, so a bundle that is not a ToggleGroup throws ClassCastException
			// here.
			return (ToggleGroup)getBundle();
		}

		@Override
		public void setToggleGroup(Group value){
			setBundle((WidgetBundle)value);
		}		

		@Override
		public Property<? extends Group> toggleGroupProperty(){
			return (Property<? extends Group>)(Property)bundleProperty();
		}

		@Override
		public BooleanProperty selectedProperty(){
			if (selected == null){
				// Created lazily and seeded with the current plain value.
				selected = new BooleanProperty(_selected){
					@Override
					public Object getBean(){
						return getOwner();
					}
					@Override
					protected void invalidate(){
						// The plain field is updated before notifying, so isSelected already
						// reports the new value when the group is told.
						_selected = getValue();
						super.invalidate();
						invalidateSelect();
					}
				};
			}
			return selected;
		}

		@Override
		public boolean isSelected(){
			return _selected;
		}

		@Override
		public void setSelected(boolean value){
			if (selected == null){
				// Without a property, only an actual change updates the field and notifies the
				// group.
				if (value != _selected){
					_selected = value;
					invalidateSelect();
				}
			} else {
				selected.setValue(value);
			}
		}
		
		public void toggle(){
			setSelected(!isSelected());
		}

		protected void invalidateGroupSelect(){
			ToggleGroup tg = getToggleGroup();
			if (tg != null){
				// A selected toggle claims the group's selection; an unselected one asks the group
				// to clear it if it was the selected one.
				if (isSelected()){
					tg.selectToggle(getOwner());
				} else {
					tg.clearSelected(getOwner());
				}
			}
		}
		
		protected void invalidateSelect(){
			invalidateGroupSelect();
		}
	}
}
