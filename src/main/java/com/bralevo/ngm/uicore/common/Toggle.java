package com.bralevo.ngm.uicore.common;

import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

/**
 * A control with a selected state that may belong to a group in which one toggle is selected.
 */
public interface Toggle {

	/**
	 * Group of toggles; told when a member turns off.
	 */
	interface Group {

		/**
		 * Called by a member of the group when that member turns off.
		 */
		void clearSelected(Toggle toggle);
	}

	Group getToggleGroup();

	void setToggleGroup(Group group);

	/**
	 * Observable form of the group, for code that reacts when the toggle moves to another group.
	 */
	Property<? extends Group> toggleGroupProperty();

	BooleanProperty selectedProperty();

	boolean isSelected();

	void setSelected(boolean selected);
}
