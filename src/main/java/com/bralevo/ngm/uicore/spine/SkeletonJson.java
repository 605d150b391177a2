package com.bralevo.ngm.uicore.spine;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.spine.attachments.Attachment;
import com.bralevo.ngm.uicore.spine.attachments.AttachmentLoader;
import com.bralevo.ngm.uicore.spine.attachments.SkeletonColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads skeleton data from its JSON export: skeleton, bones, slots, skins (an object by skin
 * name, or an array of {name, attachments}) and animations (bone rotate, translate and scale,
 * slot attachment and color keys). Curves other than "stepped" are read as linear.
 */
public class SkeletonJson {

    private final AttachmentLoader attachmentLoader;
    private float scale = 1;

    public SkeletonJson(AttachmentLoader attachmentLoader) {
        if (attachmentLoader == null) throw new IllegalArgumentException("attachmentLoader cannot be null.");
        this.attachmentLoader = attachmentLoader;
    }

    /** Scale of the positions and sizes read (1 by default). */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public SkeletonData readSkeletonData(JMObject<JMNode> root) {
        SkeletonData data = new SkeletonData();
        if (root.isObject("skeleton")) {
            JMObject<JMNode> sk = root.get("skeleton");
            data.name = sk.getString("name", null);
            // Width and height default to 0 and are multiplied by scale like the other positions
            // and sizes.
            data.width = sk.getFloat("width", 0f) * scale;
            data.height = sk.getFloat("height", 0f) * scale;
        }
        // A parent is searched among the bones read so far, so a child listed before its parent
        // throws. The index is the count so far, matching the bone's list place.
        for (JMObject<JMNode> map : objects(root, "bones")) {
            BoneData parent = null;
            String parentName = map.getString("parent", null);
            if (parentName != null) {
                parent = data.findBone(parentName);
                if (parent == null) throw new IllegalArgumentException("Parent bone not found: " + parentName);
            }
            BoneData bone = new BoneData(data.bones.size(), map.getString("name"), parent);
            bone.length = map.getFloat("length", 0f) * scale;
            bone.x = map.getFloat("x", 0f) * scale;
            bone.y = map.getFloat("y", 0f) * scale;
            // Rotation and scale are ratios and angles, so they are not multiplied by scale.
            bone.rotation = map.getFloat("rotation", 0f);
            bone.scaleX = map.getFloat("scaleX", 1f);
            bone.scaleY = map.getFloat("scaleY", 1f);
            data.bones.add(bone);
        }
        for (JMObject<JMNode> map : objects(root, "slots")) {
            String boneName = map.getString("bone");
            BoneData bone = data.findBone(boneName);
            if (bone == null) throw new IllegalArgumentException("Slot bone not found: " + boneName);
            // Slots keep file order, which becomes the setup draw order, and the index is the
            // count so far.
            SlotData slot = new SlotData(data.slots.size(), map.getString("name"), bone);
            if (map.contains("color")) slot.color = SkeletonColors.parse(map.getString("color"));
            slot.attachmentName = map.getString("attachment", null);
            data.slots.add(slot);
        }
        // There are two layouts: an array of {name, attachments} entries, or an object keyed by
        // skin name. An array entry with no attachments object gives an empty skin.
        if (root.isArray("skins")) {
            for (JMObject<JMNode> map : objects(root, "skins")) {
                readSkin(data, map.getString("name"), map.isObject("attachments") ? (JMObject<JMNode>) map.get("attachments") : null);
            }
        } else if (root.isObject("skins")) {
            JMObject<JMNode> skins = root.get("skins");
            for (String skinName : skins.fields()) readSkin(data, skinName, (JMObject<JMNode>) skins.get(skinName));
        }
        if (root.isObject("animations")) {
            JMObject<JMNode> animations = root.get("animations");
            for (String name : animations.fields()) {
                data.animations.add(readAnimation(data, name, (JMObject<JMNode>) animations.get(name)));
            }
        }
        return data;
    }

    private void readSkin(SkeletonData data, String name, JMObject<JMNode> slots) {
        Skin skin = new Skin(name);
        if (slots != null) {
            for (String slotName : slots.fields()) {
                SlotData slot = data.findSlot(slotName);
                if (slot == null) throw new IllegalArgumentException("Skin slot not found: " + slotName);
                JMObject<JMNode> attachments = slots.get(slotName);
                for (String key : attachments.fields()) {
                    Attachment attachment = readAttachment(skin, key, (JMObject<JMNode>) attachments.get(key));
                    // Entries the loader returns null for are skipped. The key is the lookup name
                    // within the skin, even when "name" differs.
                    if (attachment != null) skin.addAttachment(slot.index, key, attachment);
                }
            }
        }
        data.skins.add(skin);
        // The skin stays in the skins list too. If several skins are named "default", the last one
        // read becomes the default skin.
        if ("default".equals(name)) data.defaultSkin = skin;
    }

    private Attachment readAttachment(Skin skin, String key, JMObject<JMNode> map) {
        // The name falls back to the key and the path to the name, so a bare entry loads the image
        // named after its key.
        String name = map.getString("name", key);
        String path = map.getString("path", name);
        Attachment attachment;
        String type = map.getString("type", "region");
        if ("region".equals(type)) {
            attachment = attachmentLoader.newRegionAttachment(skin, name, path);
        } else if (type.endsWith("mesh")) {
            attachment = attachmentLoader.newMeshAttachment(skin, name, path);
        } else if ("boundingbox".equals(type)) {
            attachment = attachmentLoader.newBoundingBoxAttachment(skin, name);
        } else if ("path".equals(type)) {
            attachment = attachmentLoader.newPathAttachment(skin, name);
        } else if ("clipping".equals(type)) {
            attachment = attachmentLoader.newClippingAttachment(skin, name);
        } else if ("point".equals(type)) {
            attachment = attachmentLoader.newPointAttachment(skin, name);
        } else {
            // An unknown type fails the whole read rather than skipping the entry.
            throw new IllegalArgumentException("Unknown attachment type: " + type);
        }
        // The rest of the entry's fields are read only after the loader has created the
        // attachment.
        if (attachment != null) attachment.setup(map);
        return attachment;
    }

    private Animation readAnimation(SkeletonData data, String name, JMObject<JMNode> map) {
        List<Animation.Timeline> timelines = new ArrayList<Animation.Timeline>();
        float duration = 0;
        if (map.isObject("bones")) {
            JMObject<JMNode> bones = map.get("bones");
            for (String boneName : bones.fields()) {
                BoneData bone = data.findBone(boneName);
                if (bone == null) throw new IllegalArgumentException("Animation bone not found: " + boneName);
                JMObject<JMNode> timelineMap = bones.get(boneName);
                for (String timelineName : timelineMap.fields()) {
                    List<JMObject<JMNode>> keys = objects(timelineMap, timelineName);
                    Animation.CurveTimeline timeline;
                    if ("rotate".equals(timelineName)) {
                        timeline = new Animation.RotateTimeline(bone.index, keys.size());
                    } else if ("translate".equals(timelineName)) {
                        timeline = new Animation.TranslateTimeline(bone.index, keys.size());
                    } else if ("scale".equals(timelineName)) {
                        timeline = new Animation.ScaleTimeline(bone.index, keys.size());
                    } else {
                        // Unknown timeline names are skipped without error, and nothing is added
                        // for them.
                        continue; // other bone timelines (shear) are not played
                    }
                    for (int i = 0; i < keys.size(); i++) {
                        JMObject<JMNode> key = keys.get(i);
                        float time = key.getFloat("time", 0f);
                        // Only the string "stepped" makes a step; numeric or array curves are
                        // played linearly.
                        boolean stepped = key.isValue("curve") && "stepped".equals(key.getString("curve", null));
                        if ("rotate".equals(timelineName)) {
                            // The angle falls back to "value", then to 0.
                            timeline.setKey(i, time, stepped, key.getFloat("angle", key.getFloat("value", 0f)));
                        } else if ("translate".equals(timelineName)) {
                            timeline.setKey(i, time, stepped, key.getFloat("x", 0f) * scale, key.getFloat("y", 0f) * scale);
                        } else {
                            // Scale keys default to 1 and, being ratios, are not multiplied by
                            // scale.
                            timeline.setKey(i, time, stepped, key.getFloat("x", 1f), key.getFloat("y", 1f));
                        }
                    }
                    timelines.add(timeline);
                    // The duration is the latest last-key time over all timelines, and 0 when
                    // there are none.
                    duration = Math.max(duration, timeline.getLastTime());
                }
            }
        }
        if (map.isObject("slots")) {
            JMObject<JMNode> slots = map.get("slots");
            for (String slotName : slots.fields()) {
                SlotData slot = data.findSlot(slotName);
                if (slot == null) throw new IllegalArgumentException("Animation slot not found: " + slotName);
                JMObject<JMNode> timelineMap = slots.get(slotName);
                if (timelineMap.isArray("attachment")) {
                    List<JMObject<JMNode>> keys = objects(timelineMap, "attachment");
                    float[] times = new float[keys.size()];
                    String[] names = new String[keys.size()];
                    for (int i = 0; i < times.length; i++) {
                        times[i] = keys.get(i).getFloat("time", 0f);
                        // A key without a name stores null.
                        names[i] = keys.get(i).getString("name", null);
                    }
                    Animation.AttachmentTimeline timeline = new Animation.AttachmentTimeline(slot.index, times, names);
                    timelines.add(timeline);
                    duration = Math.max(duration, timeline.getLastTime());
                }
                if (timelineMap.isArray("color")) {
                    List<JMObject<JMNode>> keys = objects(timelineMap, "color");
                    Animation.ColorTimeline timeline = new Animation.ColorTimeline(slot.index, keys.size());
                    for (int i = 0; i < keys.size(); i++) {
                        JMObject<JMNode> key = keys.get(i);
                        int c = SkeletonColors.parse(key.getString("color"));
                        boolean stepped = key.isValue("curve") && "stepped".equals(key.getString("curve", null));
                        // The color is split into alpha, red, green and blue fractions, in that
                        // argument order.
                        timeline.setKey(i, key.getFloat("time", 0f), stepped, com.bralevo.ui.Color.alphaPct(c),
                                com.bralevo.ui.Color.redPct(c), com.bralevo.ui.Color.greenPct(c), com.bralevo.ui.Color.bluePct(c));
                    }
                    timelines.add(timeline);
                    duration = Math.max(duration, timeline.getLastTime());
                }
            }
        }
        return new Animation(name, timelines, duration);
    }

    /** The objects of an array field (none when the field is missing). */
    private static List<JMObject<JMNode>> objects(JMObject<JMNode> map, String field) {
        List<JMObject<JMNode>> list = new ArrayList<JMObject<JMNode>>();
        if (map.isArray(field)) {
            JMArray<JMNode> array = map.get(field);
            // Each element is cast, so a non-object element in the array throws
            // ClassCastException.
            for (JMNode node : array) list.add((JMObject<JMNode>) node);
        }
        return list;
    }
}
