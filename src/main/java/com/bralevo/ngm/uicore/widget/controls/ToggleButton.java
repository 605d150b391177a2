package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

public class ToggleButton extends ButtonBase implements Toggle {

	public interface CFG extends Labeled.CFG {
		String TOGGLE_GROUP = "toggle-group";
	}

	private BooleanProperty selected;

	/**
	 * Selection and group membership are delegated to this link; the owner reports back this
	 * button.
	 */
	private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {

		@Override
		public Toggle getOwner() {
			return ToggleButton.this;
		}

		@Override
		protected void invalidateSelect() {
			super.invalidateSelect();
			// A selection change invalidates the render cache so the button redraws in its new
			// state.
			invalidateToggleSelect();
		}
	};

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(CFG.TOGGLE_GROUP)) {
			String groupId = cfg.getString(CFG.TOGGLE_GROUP);
			// The bundle registered under the configured id is cast to ToggleGroup; another bundle
			// type fails with ClassCastException.
			ToggleGroup group = (ToggleGroup) Resources.widgetBundle(groupId);
			setToggleGroup(group);
		}
	}

	@Override
	protected void onStageAttach() {
		super.onStageAttach();
		// Group linkage is active only while the button is on stage and is released before the
		// superclass detach runs.
		toggle.setLinked(true);
	}

	@Override
	protected void onStageDetach() {
		toggle.setLinked(false);
		super.onStageDetach();
	}

	/**
	 * Gets the toggle group of this.
	 *
	 * @return the toggle group
	 */
	@Override
	public ToggleGroup getToggleGroup() {
		return toggle.getToggleGroup();
	}

	/**
	 * Sets the new toggle group for this.
	 *
	 * @param toggleGroup the new toggle group
	 */
	@Override
	public void setToggleGroup(Toggle.Group toggleGroup) {
		toggle.setToggleGroup(toggleGroup);
	}

	/**
	 * Can be used to listen the toggle group changes.
	 *
	 */
	@Override
	public Property<? extends Toggle.Group> toggleGroupProperty() {
		return toggle.toggleGroupProperty();
	}

	/**
	 * Tells if the toggle is switched on.
	 *
	 * @return true if the toggle is switched on, false otherwise.
	 */
	@Override
	public boolean isSelected() {
		return toggle.isSelected();
	}

	/**
	 * Sets the new state of the toggle.
	 *
	 * @param selected the new state to set
	 * @see Toggle#isSelected()
	 */
	@Override
	public void setSelected(boolean selected) {
		toggle.setSelected(selected);
	}
	
	/**
	 * Can be used to listen the toggle selection changes.
	 *
	 */
	@Override
	public BooleanProperty selectedProperty() {
		return toggle.selectedProperty();
	}

	protected void invalidateToggleSelect() {
		invalidateCache();
	}
}
