/*
 * Adds toggle behaviour to an image button. Selection, group membership and toggling are delegated
 * to a ToggleGroup.ItemLink, which is linked only while the widget is attached to the stage. A
 * release that hits the widget while it is PRESSED flips the selection, and every selection change
 * reaches invalidateState. While selected, getSlice and getStateFormat read per-state maps of
 * selected slices and text formats, falling back to the ENABLED entry and then to the button's
 * normal appearance.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.bundles.ToggleGroup;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ImageToggle extends ImageButton implements Toggle {

    /**
     * Image toggle config params
     */
    public interface CFG extends Labeled.CFG {
        String TOGGLE_GROUP = "toggle-group";
        String SLICE_SELECTED = "slice.selected";
        String FORMAT_SELECTED = "format.selected";
    }

    /**
     * Its invalidateSelect hook forwards selection changes to invalidateToggleSelect so the visual
     * state is recomputed.
     */
    private ToggleGroup.ItemLink toggle = new ToggleGroup.ItemLink() {

        @Override
        public Toggle getOwner() {
            return ImageToggle.this;
        }

        @Override
        protected void invalidateSelect() {
            super.invalidateSelect();
            invalidateToggleSelect();
        }

    };

    private final Map<State, Slice> onOverlaySlices = new HashMap<State, Slice>();
    /**
     * Selected-state slices keyed by state; setSelectedSlice and setOnSlice both write here, and
     * getSlice reads it.
     */
    private final Map<State, Slice> onSlices = new HashMap<State, Slice>();
    /**
     * Selected-state text formats keyed by state, read by getStateFormat while the toggle is
     * selected.
     */
    private final Map<State, TextFormat> onTextFormats = new EnumMap<State, TextFormat>(State.class);


    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.TOGGLE_GROUP)) {
            String groupId = cfg.getString(CFG.TOGGLE_GROUP);
            // The bundle registered under this id must be a ToggleGroup, otherwise the cast
            // throws.
            ToggleGroup group = (ToggleGroup) Resources.widgetBundle(groupId);
            setToggleGroup(group);
        }
        if (cfg.contains(CFG.SLICE_SELECTED)) {
            String sliceId = cfg.getString(CFG.SLICE_SELECTED, "");
            if (Resources.hasSlice(sliceId)) {
                Slice slice = Resources.slice(sliceId);
                setSelectedSlice(slice);
                // The base id becomes the ENABLED slice first. The loop then adds state variants
                // built by Resources.stateId, such as one ending in "pressed", and an existing
                // "enabled" variant replaces the base entry.
                setupSelectedSlices(sliceId, State.PRESSED, State.DISABLED, State.HOVERED, State.ENABLED);
            }
        }
        if (cfg.contains(CFG.FORMAT_SELECTED)) {
            String formatId = cfg.getString(CFG.FORMAT_SELECTED, "");
            if (Resources.hasTextFormat(formatId)) {
                setupSelectedFormats(formatId, State.PRESSED, State.DISABLED, State.HOVERED, State.ENABLED);
            }
        }
    }

    protected void setupSelectedSlices(String sliceId, State... states) {
        for (State state : states) {
            String sid = Resources.stateId(sliceId, state.name().toLowerCase());
            if (Resources.hasSlice(sid)) {
                setSelectedSlice(state, Resources.slice(sid));
            }
        }
    }

    protected void setupSelectedFormats(String formatId, State... states) {
        for (State state : states) {
            // Unlike slices, ENABLED uses the base format id itself, so only the other three
            // states look up suffixed variants.
            String f = (state == State.ENABLED) ? formatId
                    : Resources.stateId(formatId, state.name().toLowerCase());
            if (Resources.hasTextFormat(f)) {
                setSelectedFormat(state, Resources.textFormat(f));
            }
        }
    }

    @Override
    protected void onStageAttach() {
        super.onStageAttach();
        // The group link is active only while the widget is on stage; detach unlinks it before the
        // parent detach runs.
        toggle.setLinked(true);
    }

    @Override
    protected void onStageDetach() {
        toggle.setLinked(false);
        super.onStageDetach();
    }

    @Override
    public boolean isSelected() {
        return toggle.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        toggle.setSelected(selected);
    }

    @Override
    public ToggleGroup getToggleGroup() {
        return toggle.getToggleGroup();
    }

    @Override
    public void setToggleGroup(Toggle.Group toggleGroup) {
        toggle.setToggleGroup(toggleGroup);
    }

    @Override
    public Property<? extends Toggle.Group> toggleGroupProperty() {
        return toggle.toggleGroupProperty();

    }

    @Override
    public BooleanProperty selectedProperty() {
        return toggle.selectedProperty();

    }

    public void toggle() {
        toggle.toggle();
    }

    protected void invalidateToggleSelect() {
        invalidateState();
    }

    /**
     * Selected state slice
     */
    protected void setSelectedSlice(State state, Slice s) {
        onSlices.put(state, s);
    }

    /**
     * Enabled selected state slice
     */
    protected void setSelectedSlice(Slice s) {
        setSelectedSlice(State.ENABLED, s);
    }

    /**
     * Selected state text format
     */
    public void setSelectedFormat(State state, TextFormat s) {
        onTextFormats.put(state, s);
    }

    public void setOnOverlaySlice(State state, Slice slice) {
        onOverlaySlices.put(state, slice);
    }

    public void setOnSlice(State state, Slice slice) {
        onSlices.put(state, slice);
    }

    public Slice getOnSlice(State state) {
        return onSlices.get(state);
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // Selection flips only when the release lands on the widget and the state is still
        // PRESSED; this is checked before the parent handler runs.
        if (hitTest(event) && getState() == State.PRESSED) {
            toggle();
        }
        super.onInteractionEnd(event);
    }

    @Override
    protected Slice getSlice() {
        Slice slice;
        if (isSelected()) {
            // Lookup order is DISABLED if disabled, else the hover-adjusted state, then ENABLED,
            // then the unselected slice from super. Example: a selected, hovered toggle with only
            // an ENABLED entry returns that entry.
            slice = onSlices.get(isDisabled() ? State.DISABLED : getStateDependsOnHover(getState()));
            if (slice != null) {
                return slice;
            }
            slice = onSlices.get(State.ENABLED);
            if (slice != null) {
                return slice;
            }
        }
        slice = super.getSlice();
        return slice;
    }

    @Override
    public TextFormat getStateFormat() {
        // Picks the selected map or the regular state-format map, then tries the current state,
        // then ENABLED, and finally the parent's format.
        Map<State, TextFormat> map = isSelected() ? onTextFormats : getStateFormatMap();
        TextFormat stateFormat = map.get(isDisabled() ? State.DISABLED : getStateDependsOnHover(getState()));
        if (stateFormat == null) {
            stateFormat = map.get(State.ENABLED);
            if (stateFormat != null) {
                return stateFormat;
            } else {
                return super.getStateFormat();
            }
        }
        return stateFormat;
    }

    @Override
    public void destroy() {
        // Clears group membership before the parent destroy runs.
        setToggleGroup(null);
        super.destroy();
    }
}
