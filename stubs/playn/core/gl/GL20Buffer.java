// Stand-in for playn.core.gl.GL20Buffer of the project's PlayN fork: GLBuffer over a GL20, with
// float, short and byte element types.
package playn.core.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * GL buffer object created with glGenBuffers; the staged elements are copied to a direct NIO
 * buffer and uploaded with glBufferData.
 */
public abstract class GL20Buffer implements GLBuffer {

    protected final GL20 gl;
    protected final int bufferId;
    protected int position;

    protected GL20Buffer(GL20 gl) {
        this.gl = gl;
        int[] ids = new int[1];
        gl.glGenBuffers(1, ids, 0);
        this.bufferId = ids[0];
    }

    @Override
    public int position() {
        return position;
    }

    @Override
    public void skip(int count) {
        expand(count);
        position += count;
    }

    @Override
    public void reset() {
        position = 0;
    }

    @Override
    public int byteSize() {
        return position * bytesPerElement();
    }

    @Override
    public void bind(int target) {
        gl.glBindBuffer(target, bufferId);
    }

    @Override
    public int send(int target, int usage) {
        int count = position;
        bind(target);
        gl.glBufferData(target, count * bytesPerElement(), stage(count), usage);
        position = 0;
        return count;
    }

    @Override
    public void destroy() {
        gl.glDeleteBuffers(1, new int[] {bufferId}, 0);
    }

    protected static ByteBuffer direct(int bytes) {
        return ByteBuffer.allocateDirect(Math.max(bytes, 1)).order(ByteOrder.nativeOrder());
    }

    /** The first count staged elements in a direct buffer. */
    protected abstract Buffer stage(int count);

    protected abstract int bytesPerElement();

    public static class FloatImpl extends GL20Buffer implements GLBuffer.Float {
        private float[] data;

        public FloatImpl(GL20 gl, int capacity) {
            super(gl);
            data = new float[Math.max(capacity, 1)];
        }

        @Override public int capacity() { return data.length; }
        @Override public float[] array() { return data; }

        @Override
        public void expand(int count) {
            if (position + count > data.length) {
                data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, position + count));
            }
        }

        @Override public GLBuffer.Float add(float value) { expand(1); data[position++] = value; return this; }
        @Override public GLBuffer.Float add(float x, float y) { return add(x).add(y); }
        @Override public GLBuffer.Float add(float[] values) { return add(values, 0, values.length); }

        @Override
        public GLBuffer.Float add(float[] values, int offset, int length) {
            expand(length);
            System.arraycopy(values, offset, data, position, length);
            position += length;
            return this;
        }

        @Override
        protected Buffer stage(int count) {
            FloatBuffer buf = direct(count * 4).asFloatBuffer();
            buf.put(data, 0, count).flip();
            return buf;
        }

        @Override protected int bytesPerElement() { return 4; }
    }

    public static class ShortImpl extends GL20Buffer implements GLBuffer.Short {
        private short[] data;

        public ShortImpl(GL20 gl, int capacity) {
            super(gl);
            data = new short[Math.max(capacity, 1)];
        }

        @Override public int capacity() { return data.length; }

        @Override
        public void expand(int count) {
            if (position + count > data.length) {
                data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, position + count));
            }
        }

        @Override public GLBuffer.Short add(int value) { expand(1); data[position++] = (short) value; return this; }

        @Override
        protected Buffer stage(int count) {
            ShortBuffer buf = direct(count * 2).asShortBuffer();
            buf.put(data, 0, count).flip();
            return buf;
        }

        @Override protected int bytesPerElement() { return 2; }
    }

    public static class ByteImpl extends GL20Buffer implements GLBuffer.Byte {
        private byte[] data;

        public ByteImpl(GL20 gl, int capacity) {
            super(gl);
            data = new byte[Math.max(capacity, 1)];
        }

        @Override public int capacity() { return data.length; }

        @Override
        public void expand(int count) {
            if (position + count > data.length) {
                data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, position + count));
            }
        }

        @Override public GLBuffer.Byte add(int value) { expand(1); data[position++] = (byte) value; return this; }

        @Override
        protected Buffer stage(int count) {
            ByteBuffer buf = direct(count);
            buf.put(data, 0, count).flip();
            return buf;
        }

        @Override protected int bytesPerElement() { return 1; }
    }
}
