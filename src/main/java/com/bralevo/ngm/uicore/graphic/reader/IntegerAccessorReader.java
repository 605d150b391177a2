package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * Wraps access to a {@link GLBuffer}, according to a specified {@link BufferAttribute}. Allows reading the integer
 * values in possibly any format and through the facility of different non-destructive modifiers.
 */
public class IntegerAccessorReader extends AccessorReader {
    private static final int BYTE_BYTES = 1;
    private static final int SHORT_BYTES = 2;
    private static final int INT_BYTES = 4;

    /**
     * No component type is enforced; get(int, int) reads as many bytes as the accessor's component
     * size.
     */
    public IntegerAccessorReader(BufferAttribute accessor) {
        super(accessor);
    }

    public int get(int globalIndex) {
        int elementIndex = globalIndex / getNumComponents();
        int componentIndex = globalIndex % getNumComponents();
        return get(elementIndex, componentIndex);
    }

    /**
     * Reads one int component value from specific position, depending on the accessor type
     * @param elementIndex the element position
     * @param componentIndex the component position within the element
     * @return the int value at the specified element and component indices
     */
    public int get(int elementIndex, int componentIndex) {
        GLBuffer glBuffer = accessor.getGLBuffer();
        int offset = glBuffer.getOffset();
        int stride = glBuffer.getStride();
        if (stride == 0) {
            // A zero stride means tightly packed elements sized by the accessor's component width.
            stride = accessor.getComponentSize() * getNumComponents();
        }
        int componentShift = accessor.getComponentSize() * componentIndex;
        int globalElementIndex = elementIndex * stride + offset + componentShift;
        // Reads the component at the computed byte position according to the component size.
        ByteBuffer data = glBuffer.getData();
        if (accessor.getComponentSize() == BYTE_BYTES) {
            byte b = data.get(globalElementIndex);
            return accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_BYTE ? b & 0xff : b;
        } else if (accessor.getComponentSize() == SHORT_BYTES) {
            short s = data.getShort(globalElementIndex);
            return accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_SHORT ? s & 0xffff : s;
        }
        return data.getInt(globalElementIndex);
    }

    /**
     * Convenient method for reading in a new array the integer values for all elements, depending on the accessor type
     * @return a new int array with the values
     */
    public int[] getArray() {
        // Widens each component to an int according to its byte size.
        int[] ints;
        if (accessor.getComponentSize() == BYTE_BYTES) {
            byte[] byteBuffer = getByteArray();
            ints = new int[byteBuffer.length];
            if (accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_BYTE) {
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking keeps unsigned bytes in 0 to 255 instead of sign-extending them to
                    // negatives.
                    ints[i] = byteBuffer[i] & 0xff;
                }
            } else {
                for (int i = 0; i < byteBuffer.length; i++) {
                    ints[i] = byteBuffer[i];
                }
            }
        } else if (accessor.getComponentSize() == SHORT_BYTES) {
            short[] shortBuffer = getShortArray();
            ints = new int[shortBuffer.length];
            boolean unsigned = accessor.getComponentType() == BufferAttribute.ComponentType.UNSIGNED_SHORT;
            for (int i = 0; i < shortBuffer.length; i++) {
                // Masking keeps unsigned shorts in 0 to 65535 instead of sign-extending them.
                ints[i] = unsigned ? shortBuffer[i] & 0xffff : shortBuffer[i];
            }
        } else {
            ints = getIntegerArray();
        }
        return ints;
    }
    /**
     * Convenient method for reading in a new array the integer values
     * @return a new int array
     */
    public int[] getIntegerArray() {
        // Array size is the full int view of the buffer data, regardless of count or offset.
        IntBuffer buffer = accessor.getGLBuffer().getData().asIntBuffer();
        int[] data = new int[buffer.capacity()];
        buffer.get(data);
        return data;
    }
    /**
     * Convenient method for reading in a new array the short values
     * @return a new short array with the values
     */
    public short[] getShortArray() {
        ShortBuffer buffer = accessor.getGLBuffer().getData().asShortBuffer();
        short[] data = new short[buffer.capacity()];
        buffer.get(data);
        return data;
    }
    /**
     * Convenient method for reading in a new array the byte values
     * @return a new byte array with the values
     */
    public byte[] getByteArray() {
        ByteBuffer bufferData = accessor.getGLBuffer().getData();
        byte[] data = new byte[bufferData.capacity()];
        // Bulk get advances the shared buffer's position, so it is rewound to leave later readers
        // starting at zero.
        bufferData.get(data);
        ((Buffer) bufferData).rewind();
        return data;
    }
}
