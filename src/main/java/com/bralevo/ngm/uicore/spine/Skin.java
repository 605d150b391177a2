package com.bralevo.ngm.uicore.spine;

import com.bralevo.ngm.uicore.spine.attachments.Attachment;

import java.util.HashMap;
import java.util.Map;

/**
 * A set of attachments by slot and attachment name.
 */
public class Skin {

    private final String name;
    private final Map<String, Attachment> attachments = new HashMap<String, Attachment>();

    public Skin(String name) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        this.name = name;
    }

    /**
     * Slot index and name joined by ':', so slot 3 with "arm" gives "3:arm". The index never holds
     * ':', so keys of different slots cannot collide.
     */
    private static String key(int slotIndex, String name) {
        return slotIndex + ":" + name;
    }

    /**
     * A second attachment under the same slot and name replaces the first.
     */
    public void addAttachment(int slotIndex, String name, Attachment attachment) {
        attachments.put(key(slotIndex, name), attachment);
    }

    /** The attachment, or null if the skin has none by that slot and name. */
    public Attachment getAttachment(int slotIndex, String name) {
        return attachments.get(key(slotIndex, name));
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
