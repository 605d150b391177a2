// Stand-in for playn.core.gl.GLBuffer of the project's PlayN fork: the playn-core 1.9 interface
// plus the fork's byte buffer.
package playn.core.gl;

/**
 * A GL buffer object with a staging array on the Java side. Values are added to the staging
 * array, then {@link #send} uploads them and empties it.
 */
public interface GLBuffer {

    /** Elements the staging array holds before it grows. */
    int capacity();

    /** Elements currently staged. */
    int position();

    int byteSize();

    void skip(int count);

    /** Makes room for at least count more elements. */
    void expand(int count);

    void bind(int target);

    /** Binds, uploads the staged elements with the given usage, empties the stage; returns the count sent. */
    int send(int target, int usage);

    void reset();

    void destroy();

    interface Float extends GLBuffer {
        float[] array();

        Float add(float value);

        Float add(float x, float y);

        Float add(float[] data);

        Float add(float[] data, int offset, int length);
    }

    interface Short extends GLBuffer {
        Short add(int value);
    }

    interface Byte extends GLBuffer {
        Byte add(int value);
    }
}
