package com.bralevo.ngm.uicore.events.manager.keyboard;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

/**
 * The Class Shortcut.
 * 
 */
public class Shortcut {

    /**
     * The key.
     */
    private Key key = Key.UNKNOWN;

    /**
     * The modifiers.
     */
    private int modifiers = 0;

 
    /**
     * Instantiates a new shortcut.
     */
    public Shortcut() {
    }

    /**
     * Instantiates a new shortcut.
     *
     * @param key the key
     */
    public Shortcut(Key key) {
        this.key = key;
    }

    /**
     * Instantiates a new shortcut.
     *
     * @param key the key
     * @param modifiers the modifiers
     */
    public Shortcut(final Key key, final int modifiers) {
        this(key);
        this.modifiers = modifiers;
    }
    
    /**
     * Setup.
     *
     * @param cfg the cfg
     */
    public void setup(final JMNode cfg) {
        // Only scalar values are parsed; objects, arrays and a null value leave the key unchanged,
        // and modifiers are never read from configuration.
        if (cfg != null && cfg.nodeType().isValue()) {
            JMValue shortcutsAsValue = JMHelper.asValue(cfg);
            if (shortcutsAsValue != JMNull.NULL) {
                // An unparsable name falls back to Key.UNKNOWN rather than failing.
                key = Key.parse(shortcutsAsValue.asText(), Key.UNKNOWN);
            }
        }
    }    

    /**
     * Gets the key.
     *
     * @return the key
     */
    public Key getKey() {
        return key;
    }

    /**
     * Gets the modifiers.
     *
     * @return the modifiers
     */
    public int getModifiers() {
        return modifiers;
    }

    /**
     * Checks whether both the key and the modifiers of the event match this shortcut.
     *
     * @param event the event
     * @return true, if is applicable
     */
    public boolean isApplicable(KeyEvent event) {
        // The modifier bitmask must match exactly, so a shortcut with no modifiers does not fire
        // while any modifier is held.
        return getKey() == event.getKey() && getModifiers() == event.getModifiers();
    }

    /**
     * Equals.
     *
     * @param obj the obj
     * @return true, if successful
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                result = false;
            } else {
                Shortcut shortcut = (Shortcut) obj;
                if (key != shortcut.key || modifiers != shortcut.modifiers) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Hash code.
     *
     * @return the int
     */
    @Override
    public int hashCode() {
        // Example: key ordinal 10 with modifiers 3 gives 10 + 93 = 103; equal shortcuts always
        // produce equal values, as equals requires.
        int result = key.ordinal();
        if (modifiers != 0) {
            result += modifiers * 31;
        }
        return result;
    }
}
