/*
 * Panel that keeps at most one of its round buttons visible, with the id of the visible one held
 * in a state property. The link runs both ways: setting the state hides the old button and shows
 * the new one, showing a button directly makes it the state and hides the previous one, and hiding
 * it sets the state to null. A shared localUpdate flag stops each side from reacting to changes
 * made by the other. Buttons are looked up once, on the first setup, and start on spin.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.DefaultAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.SpinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.widget.button.StartAnimator;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;

import java.util.HashMap;
import java.util.Map;

public class RoundButtons extends Panel {

    public interface Buttons {
        
        String SPIN = "spin";
        String STOP = "stop";
        String START = "start";
        String AUTOPLAY_STOP = "autoplay.stop";
        String AUTOPLAY_START = "autoplay.start";

    }

    protected boolean initialized;

    protected Map<String, Widget> buttons = new HashMap<String, Widget>();

    protected ObjectProperty<String> state = new ObjectProperty<String>() {
        @Override
        protected void updateValue(String value) {
            // Re-setting the current id shows its button again before the value is stored; every
            // set, repeated or not, is reported to the autotest module.
            if (value != null && value.equals(getValue())) {
                getButton(getValue()).setVisible(true);
            }
            super.updateValue(value);
            SlotAutotestModule.sendButtonsState(value);
        }

        @Override
        protected void fireChange(String vOld, String vNew) {
            // When the change comes from a visibility listener, visibility was already handled
            // there, so only the property's listeners are notified.
            if (!localUpdate) {
                localUpdate = true;
                if (vOld != null && getButton(vOld) != null) {
                    // getButton returns null for an id that was never added, so it is checked.
                    getButton(vOld).setVisible(false);
                }
                if (vNew != null && getButton(vNew) != null) {
                    getButton(vNew).setVisible(true);
                }
                localUpdate = false;
            }
            super.fireChange(vOld, vNew);
        }
    };

    /**
     * Set while either side is working, so the visibility listeners and fireChange ignore the
     * changes they cause each other.
     */
    protected boolean localUpdate;

    public RoundButtons() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // init runs only on the first setup, after super.setup has built the children that lookup
        // needs, so later setups do not add listeners twice.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        addButtons(Buttons.SPIN, Buttons.STOP, Buttons.START, Buttons.AUTOPLAY_STOP, Buttons.AUTOPLAY_START);
        setState(Buttons.SPIN);
    }

    protected void addButtons(String ... ids) {
        for (String id : ids) {
            final Widget btn = lookup(id);
            if (btn != null) {
                // Hidden before the listener is added, so this does not touch the state; ids with
                // no widget are skipped and never enter the map.
                btn.setVisible(false);
                if (btn instanceof RoundButton) {
                    ((RoundButton) btn).setButtonAnimator(createButtonAnimator((RoundButton) btn));
                }
                btn.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                    @Override
                    public void invalidated(BooleanProperty property) {
                        if (!localUpdate) {
                            localUpdate = true;
                            if (property.getValue()) {
                                // The previously current button is hidden under the flag so its
                                // own listener does not set the state to null.
                                Widget cur = getCurrent();
                                if (cur != null) {
                                    cur.setVisible(false);
                                }
                                    
                                setState(btn.getId());
                            } else {
                                setState(null);
                            }
                            localUpdate = false;
                        }
                    }
                });
                buttons.put(id, btn);
            }
        }
    }

    protected RoundButton.Animator createButtonAnimator(RoundButton btn) {
        String id = btn.getId();
        if (id != null) {
            // Chosen by the button's own id: spin gets SpinAnimator; start, autoplay.stop and
            // autoplay.start get StartAnimator; stop, any other id or a null id gets
            // DefaultAnimator.
            if (id.equals(Buttons.SPIN)) {
                return new SpinAnimator(btn);
            } else if (id.equals(Buttons.START) || id.equals(Buttons.AUTOPLAY_STOP) || id.equals(Buttons.AUTOPLAY_START)) {
                return new StartAnimator(btn);
            }
        }
        return new DefaultAnimator(btn);
    }

    public Widget getCurrent() {
        return getButton(getState());
    }

    public Widget getButton(String id) {
        return buttons.get(id);
    }

    public RoundButton.Animator getAnimator(String id) {
        Widget btn = getButton(id);
        // Null for an unknown id or for a widget that is not a RoundButton.
        return btn instanceof RoundButton ? ((RoundButton) btn).getButtonAnimator() : null;
    }

    public ObjectProperty<String> stateProperty() {
        return state;
    }

    public String getState() {
        return stateProperty().getValue();
    }

    public void setState(String state) {
        stateProperty().setValue(state);
    }

    @Override
    public boolean isSnapToPixel() {
        return false;
    }
}
