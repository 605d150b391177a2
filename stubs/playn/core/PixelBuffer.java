// Stand-in for playn.core.PixelBuffer of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * A rectangle of pixels copied out of (or to be written into) a writable image, stored as packed
 * ARGB ints, row by row.
 */
public class PixelBuffer {

    private final int width, height;
    private final int[] argb;

    public PixelBuffer(int width, int height) {
        this(width, height, new int[width * height]);
    }

    /** Wraps argb (width * height packed ARGB ints, row by row) without copying it. */
    public PixelBuffer(int width, int height, int[] argb) {
        if (argb.length < width * height) {
            throw new IllegalArgumentException("Need " + width * height + " pixels, got " + argb.length);
        }
        this.width = width;
        this.height = height;
        this.argb = argb;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** The backing ARGB array, row by row. */
    public int[] data() {
        return argb;
    }

    public int getPixel(int x, int y) {
        return argb[y * width + x];
    }

    public void setPixel(int argbColor, int x, int y) {
        argb[y * width + x] = argbColor;
    }

    public int getAlpha(int x, int y) {
        return getPixel(x, y) >>> 24;
    }

    public int getRed(int x, int y) {
        return (getPixel(x, y) >> 16) & 0xFF;
    }

    public int getGreen(int x, int y) {
        return (getPixel(x, y) >> 8) & 0xFF;
    }

    public int getBlue(int x, int y) {
        return getPixel(x, y) & 0xFF;
    }

    public void setAlpha(int value, int x, int y) {
        setComponent(value, 24, x, y);
    }

    public void setRed(int value, int x, int y) {
        setComponent(value, 16, x, y);
    }

    public void setGreen(int value, int x, int y) {
        setComponent(value, 8, x, y);
    }

    public void setBlue(int value, int x, int y) {
        setComponent(value, 0, x, y);
    }

    private void setComponent(int value, int shift, int x, int y) {
        int i = y * width + x;
        argb[i] = (argb[i] & ~(0xFF << shift)) | ((value & 0xFF) << shift);
    }
}
