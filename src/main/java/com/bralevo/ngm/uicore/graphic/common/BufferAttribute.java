/*
 * Packs index or vertex arrays into direct, native-order byte buffers, wraps them in a GLBuffer,
 * and records how the bytes are laid out: an item Type giving components per item, and a
 * ComponentType giving bytes per component and a numeric code. Callers read the layout through
 * getItemSize, getComponentSize, getElementSizeInBytes and getCount. They read the version to see
 * whether the data changed: setNeedsUpdate adds one, and both constructors call it, so a new
 * attribute starts at version 1.
 */
package com.bralevo.ngm.uicore.graphic.common;

import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferAttribute {

    private int version = 0;

    private GLBuffer glBuffer;
    private Type itemType;
    private ComponentType componentType;

    public static BufferAttribute wrap(int indices[], Type elementType) {
        // Starting at 0 means negative indices never raise the maximum, and an empty array takes
        // the short layout.
        int max = 0;
        for (int i = 0, n = indices.length; i < n; i++) {
            max = Math.max(max, indices[i]);
        }
        ComponentType compType;
        // Any index above 65535 switches the whole buffer to 4-byte ints: {0, 70000, 2} gives
        // UNSIGNED_INT and 12 bytes, while {0, 1, 2} gives UNSIGNED_SHORT and 6 bytes.
        if (max > 65535) {
            compType = ComponentType.UNSIGNED_INT;
        } else {
            compType = ComponentType.UNSIGNED_SHORT;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indices.length * compType.getBytes()).order(ByteOrder.nativeOrder());
        for (int i = 0, n = indices.length; i < n; i++) {
            if (compType == ComponentType.UNSIGNED_SHORT) {
                // The short cast keeps the low 16 bits, so 65535 is stored as -1 and reads back as
                // 65535 when treated as unsigned.
                byteBuffer.putShort((short) (indices[i] & 0xFFFF));
            } else {
                byteBuffer.putInt(indices[i]);
            }
        }
        ((Buffer) byteBuffer).position(0);

        GLBuffer glBuffer = new GLBuffer(byteBuffer);

        return new BufferAttribute(glBuffer, elementType, compType);
    }

    public static BufferAttribute wrap(float vertices[], Type itemType) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder());
        // Writing through the float view leaves the byte buffer's own position at 0, so no rewind
        // is needed here.
        byteBuffer.asFloatBuffer().put(vertices);

        GLBuffer glBuffer = new GLBuffer(byteBuffer);
        return new BufferAttribute(glBuffer, itemType, ComponentType.FLOAT);
    }


    /**
     * Shares the same GLBuffer object and layout but keeps its own version counter.
     */
    public BufferAttribute(BufferAttribute proto) {
        this.glBuffer = proto.glBuffer;
        this.itemType = proto.itemType;
        this.componentType = proto.componentType;
        setNeedsUpdate();
    }

    public BufferAttribute(GLBuffer glBuffer, Type itemType, ComponentType componentType) {
        this.glBuffer = glBuffer;
        this.itemType = itemType;
        this.componentType = componentType;
        setNeedsUpdate();
    }

    public void setNeedsUpdate() {
        version++;
    }

    public int getVersion() {
        return version;
    }

    public GLBuffer getGLBuffer() {
        return glBuffer;
    }

    public int getCount() {
        // Divides by components per item, then by bytes per component, so the size must be in
        // bytes: 48 bytes of VEC3 floats give 48 / 3 / 4 = 4.
        return glBuffer.getBufferSize() / getItemSize() / getComponentSize();
    }

    public int getItemSize() {
        return itemType.getComponents();
    }

    public int getComponentSize() {
        return componentType.getBytes();
    }

    public int getElementType() {
        return componentType.getValue();
    }

    public int getElementSizeInBytes() {
        return getItemSize() * getComponentSize();
    }

    public Type getItemType() {
        return itemType;
    }

    public ComponentType getComponentType() {
        return componentType;
    }

    public enum Type {
        SCALAR(1),
        VEC2(2),
        VEC3(3),
        VEC4(4),
        MAT2(4),
        MAT3(9),
        MAT4(16);

        private int components;

        Type(int components) {
            this.components = components;
        }

        public int getComponents() {
            return components;
        }
    }

    public enum ComponentType {
        BYTE(0x1400, 1),
        UNSIGNED_BYTE(0x1401, 1),
        SHORT(0x1402, 2),
        UNSIGNED_SHORT(0x1403, 2),
        UNSIGNED_INT(0x1405, 4),
        FLOAT(0x1406, 4);

        ComponentType(int value, int bytes) {
            this.value = value;
            this.bytes = bytes;
        }

        int value;
        int bytes;

        public int getValue() {
            return value;
        }

        public int getBytes() {
            return bytes;
        }

        /**
         * An unknown code returns null rather than throwing.
         */
        public static ComponentType fromValue(int value){
            ComponentType result = null;
            for (ComponentType currentType : ComponentType.values()) {
                if (currentType.getValue() == value) {
                    result = currentType;
                    break;
                }
            }
            return result;
        }
    }
}
