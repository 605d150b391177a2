/*
 * An immutable key event that records the action, the key, an int of modifiers and a timestamp, on
 * top of Event's source. The first two constructors feed the third: a Shortcut is split into its
 * key and modifiers, and a missing time is taken from Project.now().
 */
package com.bralevo.ngm.uicore.events.keyboard;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.manager.keyboard.Key;
import com.bralevo.ngm.uicore.events.manager.keyboard.KeyAction;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.project.Project;

public class KeyEvent extends Event {

    private final double time;
    private final KeyAction action;
    private final int modifiers;
    private final Key key;

    public KeyEvent(Object source, KeyAction action, Shortcut shortcut) {
        // Takes the key and modifiers from the shortcut at construction, so a later change to the
        // shortcut does not alter this event. A null shortcut fails here with a
        // NullPointerException.
        this(source, action, shortcut.getKey(), shortcut.getModifiers());
    }

    public KeyEvent(Object source, KeyAction action, Key key, int modifiers) {
        // The time is read when this object is built, so it is the creation time rather than a
        // time supplied by the caller.
        this(source, Project.now(), action, key, modifiers);
    }

    public KeyEvent(Object source, double time, KeyAction action, Key key, int modifiers) {
        super(source);
        this.time = time;
        this.action = action;
        this.modifiers = modifiers;
        this.key = key;
    }

    public double time() {
        return time;
    }

    public KeyAction getAction() {
        return action;
    }

    public Key getKey() {
        return key;
    }

    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String toString() {
        // The time is left out of the text; the modifiers are printed through Key.modsDump instead
        // of as a raw int.
        return "KeyEvent{" +
                "action=" + action +
                ", mods=" + Key.modsDump(modifiers) +
                ", key=" + key +
                '}';
    }
}
