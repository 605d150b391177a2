package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.keyboard.Keyboard;
import com.bralevo.ngm.uicore.events.manager.pointers.AbstractPointer;
import com.bralevo.ngm.uicore.events.manager.pointers.MousePointer;
import com.bralevo.ngm.uicore.events.manager.pointers.RegularPointer;
import com.bralevo.ngm.uicore.events.manager.pointers.TouchPointer;
import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Human input device feature, always supported; subclasses state which of touch, mouse and
 * keyboard are present.
 */
public abstract class HID extends Feature {
    
    @Override
    public boolean isSupported() {
        return true;
    }
    
    @Override
    public String getTitle() {
        return "HID";
    }
    
    @Override
    protected void featureInfo(JMObject<JMNode> proto) {
        super.featureInfo(proto);
        // Adds the three capability flags to the feature description alongside the base fields.
        proto.put("touch", supportTouch());
        proto.put("mouse", supportMouse());
        proto.put("keyboard", supportKeyboard());
    }

    /**
     * tells if device have (or can be controlled with) a touchscreen
     */
    public abstract boolean supportTouch();
    /**
     * tells if device have (or can be controlled with) a mouse
     */
    public abstract boolean supportMouse();
    /**
     * tells if device have (or can be controlled with) a keyboard
     */
    public boolean supportKeyboard() {
        // Keyboard is assumed available unless a subclass overrides this.
        return true;
    }
    
    /**
     * creates a pointer which will operate with UIEvents
     * made from interactions with a device
     */
    public abstract AbstractPointer createPointer(EventManager manager);
    /**
     * creates a Keyboard instance which will operate with UIEvents
     * made from interactions with a device
     */
    public Keyboard createKeyboard(EventManager manager) {
        return new Keyboard(manager);
    }
    
    /**
     * Touch and mouse together; pointer events go through a RegularPointer.
     */
    public static class Regular extends HID {
        @Override
        public boolean supportTouch() {
            return true;
        }
        @Override
        public boolean supportMouse() {
            return true;
        }
        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new RegularPointer(manager);
        }
    }
    
    /**
     * Touch only, no mouse; pointer events go through a TouchPointer.
     */
    public static class Touch extends HID {
        @Override
        public boolean supportTouch() {
            return true;
        }
        @Override
        public boolean supportMouse() {
            return false;
        }
        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new TouchPointer(manager);
        }
    }
    
    /**
     * Mouse only, no touch; pointer events go through a MousePointer.
     */
    public static class Mouse extends HID {
        @Override
        public boolean supportTouch() {
            return false;
        }
        @Override
        public boolean supportMouse() {
            return true;
        }
        @Override
        public AbstractPointer createPointer(EventManager manager) {
            return new MousePointer(manager);
        }
    }
    
}
