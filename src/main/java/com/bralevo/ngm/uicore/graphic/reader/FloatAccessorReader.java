package com.bralevo.ngm.uicore.graphic.reader;

import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Matrix4f;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.ngm.uicore.graphic.common.BufferAttribute;
import com.bralevo.ngm.uicore.graphic.gl.GLBuffer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Wraps access to a {@link GLBuffer}, according to a specified {@link BufferAttribute}. Allows reading the float
 * values in possibly any format and through the facility of different non-destructive modifiers.
 */
public class FloatAccessorReader extends AccessorReader {

    /**
     * How many bytes from the {@link GLBuffer} consists a float value.
     * @see Float#BYTES
     */
    public static int FLOAT_BYTES = 4;

    /**
     * Only FLOAT accessors are accepted; every offset below assumes four bytes per component.
     */
    public FloatAccessorReader(BufferAttribute accessor) {
        super(accessor, BufferAttribute.ComponentType.FLOAT);
    }

    /**
     * Flat index over all components, e.g. with three components index 7 is element 2, component
     * 1.
     */
    public float get(int globalIndex) {
        int elementIndex = globalIndex / getNumComponents();
        int componentIndex = globalIndex % getNumComponents();
        return get(elementIndex, componentIndex);
    }
    /**
     * Reads one float component value from specific position, depending on the accessor type
     * @param elementIndex the element position
     * @param componentIndex the component position within the element
     * @return the float value at the specified element and component indices
     */
    public float get(int elementIndex, int componentIndex) {
        GLBuffer glBuffer = accessor.getGLBuffer();
        int offset = glBuffer.getOffset();
        int stride = glBuffer.getStride();
        // A zero stride means tightly packed elements, e.g. a three-component element spans 12
        // bytes.
        if (stride == 0) {
            stride = FLOAT_BYTES * getNumComponents();
        }
        int componentShift = FLOAT_BYTES * componentIndex;
        // Byte position is element times stride plus buffer offset plus component shift, e.g.
        // element 2, component 1, stride 12, offset 0 gives 28.
        int globalElementIndex = elementIndex * stride + offset + componentShift;
        return glBuffer.getData().getFloat(globalElementIndex);
    }

    /**
     * Convenient method for reading in a single array the float values for all elements, depending on the accessor type
     * @param target the target array
     * @param start the position to start reading, using sequential counting
     */
    public void read(float[] target, int start) {
        // Passing target.length as the count means start plus the array length must not exceed the
        // buffer's float capacity.
        read(target, start, target.length);
    }
    public void read(float[] target, int start, int length) {
        read(target, start, length, 0);
    }
    /**
     * Full control over reading an array of float values for all elements, depending on the accessor type
     * @param target the target array
     * @param start the position to start reading, using sequential counting
     * @param length how many values to read
     * @param targetOffset how much to skip in the target array for the first value
     */
    public void read(float[] target, int start, int length, int targetOffset) {
        // The float view is new on each call, so moving its position never disturbs the shared
        // byte buffer; start is counted in floats, not elements.
        FloatBuffer floatBuffer = getBuffer();
        ((Buffer) floatBuffer).position(start);
        floatBuffer.get(target, targetOffset, length);
    }

    /**
     * Convenient method for reading in a new array the float values for all elements, depending on the accessor type.
     * It operates same way as {@link #read(float[], int) read method}, but returns new array.
     * @return a new float array with the values
     */
    public float[] getArray() {
        // The array size is the whole float view, ignoring count, stride and offset, so
        // interleaved or offset data is returned raw.
        FloatBuffer buffer = getBuffer();
        float[] data = new float[buffer.capacity()];
        buffer.get(data);
        return data;
    }

    private FloatBuffer getBuffer() {
        return accessor.getGLBuffer().getData().asFloatBuffer();
    }

    /**
     * The component accessors index the packed float view directly and ignore the buffer's offset
     * and stride, unlike get(int, int).
     */
    public float getX(int index) {
        return getBuffer().get(getNumComponents() * index);
    }
    public FloatAccessorReader setX(int index, float x) {
        getBuffer().put(getNumComponents() * index, x);
        return this;
    }
    public float getY(int index) {
        return getBuffer().get(getNumComponents() * index + 1);
    }
    public FloatAccessorReader setY(int index, float y) {
        getBuffer().put(getNumComponents() * index + 1, y);
        return this;
    }
    public float getZ(int index) {
        return getBuffer().get(getNumComponents() * index + 2);
    }
    public FloatAccessorReader setZ(int index, float z) {
        getBuffer().put(getNumComponents() * index + 2, z);
        return this;
    }
    public float getW(int index) {
        return getBuffer().get(getNumComponents() * index + 3);
    }
    public FloatAccessorReader setW(int index, float w) {
        getBuffer().put(getNumComponents() * index + 3, w);
        return this;
    }
    /**
     * Writes go straight into the shared buffer data, so every reader of the same GL buffer sees
     * them.
     */
    public FloatAccessorReader setXY(int index, float x, float y) {
        FloatBuffer buffer = getBuffer();
        int i = index * getNumComponents();
        buffer.put(i + 0, x);
        buffer.put(i + 1, y);
        return this;
    }
    public FloatAccessorReader setXYZ(int index, float x, float y, float z) {
        FloatBuffer buffer = getBuffer();
        int i = index * getNumComponents();
        buffer.put(i + 0, x);
        buffer.put(i + 1, y);
        buffer.put(i + 2, z);
        return this;
    }
    public FloatAccessorReader setXYZW(int index, float x, float y, float z, float w) {
        FloatBuffer buffer = getBuffer();
        int i = index * getNumComponents();
        buffer.put(i + 0, x);
        buffer.put(i + 1, y);
        buffer.put(i + 2, z);
        buffer.put(i + 3, w);
        return this;
    }

    /**
     * Access elements in iterator fashion, recycling of one object. During each iteration the object gets updated automatically
     * such that it represents the current element of the current iteration.
     * Default element is {@link Point3D Point3D}.
     * @return an iterator instance
     */
    public Iterator<IPoint3D> point3DIterator() {
        // Requires VEC3 items; any other layout throws before an iterator is built.
        if (accessor.getItemType() != BufferAttribute.Type.VEC3) {
            throw new UnsupportedOperationException("Accessor is not of VEC3");
        }
        return new Iterator<IPoint3D>() {
            private int elementIndex = 0;
            private int totalElements = accessor.getCount();
            // A single Point3D is reused, so callers must copy a returned value before the next
            // call to next().
            private IPoint3D result = new Point3D();

            public boolean hasNext() {
                return elementIndex < totalElements;
            }
            public IPoint3D next() {
                if (!hasNext()) {
                    throw new NoSuchElementException("no more elements");
                }
                // Reads go through get(int, int), so stride and offset are honoured here.
                result.set(get(elementIndex, 0), get(elementIndex, 1), get(elementIndex, 2));
                elementIndex++;
                return result;
            }
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }
        };
    }

    /**
     * Access elements in iterator fashion, recycling of one object. During each iteration the object gets updated automatically
     * such that it represents the current element of the current iteration.
     * Default element is {@link Matrix4f Matrix4f}.
     * @return an iterator instance
     */
    public Iterator<Matrix4f> matrix4fIterator() {
        // Requires MAT4 items, sixteen floats each.
        if (accessor.getItemType() != BufferAttribute.Type.MAT4) {
            throw new UnsupportedOperationException("Accessor is not of MAT4");
        }
        return new Iterator<Matrix4f>() {
            private int elementIndex = 0;
            private int totalElements = accessor.getCount();
            private Matrix4f result = new Matrix4f();
            private float[] resultFloats = new float[16];

            public boolean hasNext() {
                return elementIndex < totalElements;
            }
            public Matrix4f next() {
                if (!hasNext()) {
                    throw new NoSuchElementException("no more elements");
                }
                // Element n starts at float n times 16 in the packed view; stride and offset are
                // not applied on this path.
                read(resultFloats, elementIndex * 16);
                // The same Matrix4f is overwritten on every call, so callers must copy it to keep
                // a value.
                result.set(resultFloats, false);
                elementIndex++;
                return result;
            }
            public void remove() {
                throw new UnsupportedOperationException("remove");
            }
        };
    }

}
