package com.bralevo.ui;

import com.bralevo.utils.MathUtils;

/**
 * Color helper routines.
 */
public final class Color {
    /**
     * Opaque color mask.
     * 
     * Not intended to be public.
     */
    private static final int OPAQUE = 0xFF000000;

    /**
     * ARGB/RGB format for opaque black
     */
    public static final int BLACK = 0xFF000000;

    /**
     * ARGB/RGB format for opaque white
     */
    public static final int WHITE = 0xFFFFFFFF;

    /**
     * ARGB/RGB format for opaque silver
     */
    public static final int SILVER = 0xFFC0C0C0;

    /**
     * ARGB/RGB format for opaque gray
     */
    public static final int GRAY = 0xFF808080;

    /**
     * ARGB/RGB format for opaque dimgray
     */
    public static final int DIMGRAY = 0xFF696969;

    /**
     * ARGB/RGB format for opaque red
     */
    public static final int RED = 0xFFFF0000;

    /**
     * ARGB/RGB format for opaque green
     */
    public static final int GREEN = 0xFF00FF00;

    /**
     * ARGB/RGB format for opaque blue
     */
    public static final int BLUE = 0xFF0000FF;

    /**
     * ARGB/RGB format for opaque yellow
     */
    public static final int YELLOW = 0xFFFFFF00;

    /**
     * ARGB/RGB format for opaque cyan
     */
    public static final int CYAN = 0xFF00FFFF;

    /**
     * ARGB/RGB format for opaque magenta
     */
    public static final int MAGENTA = 0xFFFF00FF;

    /**
     * ARGB/RGB format for transparent color. May also be used as 'empty', 'null'
     * or 'none' color.
     */
    public static final int TRANSPARENT = 0x00000000;

    private static final float FLOAT_MAX_CHANNEL = 255;

    private static final float HALF = 0.5f;

    private static final float ONE_THIRD = 1f / 3f;

    private static final float TWO_THIRDS = 2f / 3f;

    private static final int SHIFT_RED = 16;

    private static final int SHIFT_ALPHA = 24;

    private static final int SHIFT_GREEN = 8;

    private static final int MAX_CHANNEL = 255;

    private static final float INV_MAX_CHANNEL = 1F / FLOAT_MAX_CHANNEL;

    private Color() {
        // Can not be instantiated.
    }

    /**
     * Forms color from <code>a</code>, <code>r</code>, <code>g</code> and <code>b</code>
     * channel values. Proper channel values must be between 0 and 255.
     * 
     * @param a
     *            alpha channel value
     * @param r
     *            red channel value
     * @param g
     *            green channel value
     * @param b
     *            blue channel value
     * @return color
     */
    public static int argb(final int a, final int r, final int g, final int b) {
        // Channels are OR-ed after shifting with no masking, so a value outside 0..255 bleeds into
        // the neighbouring channel; for example r = 256 sets the low alpha bit. Use argbClamp when
        // inputs may be out of range.
        return a << SHIFT_ALPHA | r << SHIFT_RED | g << SHIFT_GREEN | b;
    }

    /**
     * Forms color from <code>a</code>, <code>r</code>, <code>g</code> and b channel
     * values. The created color will be processed to guarantee only proper
     * values: each channel will be set to 0 if its value is less than 0, and
     * set to 255 if its value is more than 255.
     * 
     * @param a
     *            alpha channel
     * @param r
     *            red channel
     * @param g
     *            green channel
     * @param b
     *            blue channel
     * @return formed ARGB color
     */
    public static int argbClamp(final int a, final int r, final int g, final int b) {
        return argb(clampComponent(a), clampComponent(r), clampComponent(g), clampComponent(b));
    }

    /**
     * Forms color from one hexadecit of <code>a</code> channel, another
     * hexadecit of <code>a</code> channel, one hexadecit of <code>r</code>
     * channel, another hexadecit of <code>r</code> channel, one hexadecit of
     * <code>g</code> channel, another hexadecit of <code>g</code> channel, one
     * hexadecit of <code>b</code> channel and another hexadecit of
     * <code>b</code> channel. The result is a more compact representation of a
     * 4-byte event (which we usually call color), which content is strictly
     * defined by its elements.
     * 
     * @param a0
     *            first hexadecit of alpha channel
     * @param a1
     *            second hexadecit of alpha channel
     * @param r0
     *            first hexadecit of red channel
     * @param r1
     *            second hexadecit of red channel
     * @param g0
     *            first hexadecit of green channel
     * @param g1
     *            second hexadecit of green channel
     * @param b0
     *            first hexadecit of blue channel
     * @param b1
     *            second hexadecit of blue channel
     * @return RGB color
     */
    public static int argbHexadecit(final int a0, final int a1, final int r0, final int r1, final int g0, final int g1,
            final int b0, final int b1) {
        // Each argument must be a single hex digit 0..15; a larger value overlaps the next nibble
        // because nothing is masked. For example argbHexadecit(15, 15, 1, 2, 3, 4, 5, 6) gives
        // 0xFF123456.
        return a0 << 28 | a1 << 24 | r0 << 20 | r1 << 16 | g0 << 12 | g1 << 8 | b0 << 4 | b1;
    }

    /**
     * Forms opaque color from <code>r</code>, <code>g</code> and <code>b</code>
     * channel values. Proper channel values must be between 0 and 255.
     * 
     * This method is similar to
     * {@link Color#argb(int, int, int, int)} but with alpha equal to 0xFF
     * 
     * @param r
     *            red channel value
     * @param g
     *            green channel value
     * @param b
     *            blue channel value
     * @return opaque color
     */
    public static int rgb(final int r, final int g, final int b) {
        // Alpha is fixed at 255, so the same range rule on r, g and b as in argb applies here.
        return argb(MAX_CHANNEL, r, g, b);
    }

    /**
     * Constructs a color which is a grey level with alpha. The grey level is
     * the same value for red, green and blue components.
     * 
     * @param a
     *            alpha channel value
     * @param g
     *            the value of all color channels. 0 for black, 255 for
     *            white, in between values for grey levels between black and
     *            white
     * @return new color with gray value
     */
    public static int gray(final int a, final int g) {
        return argb(a, g, g, g);
    }

    /**
     * Constructs an opaque color which is a grey level. The grey level is
     * the same value for red, green and blue components.
     * 
     * @param g
     *            the value of all color channels. 0 for black, 255 for
     *            white, in between values for grey levels between black and
     *            white
     * @return new color with gray value
     */
    public static int gray(final int g) {
        return argb(MAX_CHANNEL, g, g, g);
    }

    /**
     * Returns the alpha channel value of a color expressed via bytes (8 bit
     * values). Passed color is expected in either ARGB or RGB format, depending
     * on whether alpha support was requested/enabled or not, respectively.
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return alpha channel value
     */
    public static int alpha(final int colorValue) {
        // The arithmetic shift copies the sign bit into the upper bits, so the 0xFF mask is
        // required. Without it, an alpha of 0xFF would come back as -1.
        return colorValue >> SHIFT_ALPHA & 0xFF;
    }

    /**
     * Returns the red channel value of a color expressed via bytes (8 bit
     * values). Passed color is expected in either ARGB or RGB format, depending
     * on whether alpha support was requested/enabled or not, respectively.
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return red channel value
     */
    public static int red(final int colorValue) {
        return colorValue >> SHIFT_RED & 0xFF;
    }

    /**
     * Returns the green channel value of a color expressed via bytes (8 bit
     * values). Passed color is expected in either ARGB or RGB format, depending
     * on whether alpha support was requested/enabled or not, respectively.
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return green channel value
     */
    public static int green(final int colorValue) {
        return colorValue >> SHIFT_GREEN & 0xFF;
    }

    /**
     * Returns the blue channel value of a color expressed via bytes (8 bit
     * values). Passed color is expected in either ARGB or RGB format, depending
     * on whether alpha support was requested/enabled or not, respectively.
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return blue channel value
     */
    public static int blue(final int colorValue) {
        return colorValue & 0xFF;
    }

    /**
     * Forms a color from <code>a</code>, <code>r</code>, <code>g</code> and
     * <code>b</code> percentual channels values.
     * 
     * @param a
     *            Alpha channel value. In range <code>[0..1]</code>
     * @param r
     *            Red channel value. In range <code>[0..1]</code>
     * @param g
     *            Green channel value. In range <code>[0..1]</code>
     * @param b
     *            Blue channel value. In range <code>[0..1]</code>
     * @return color
     */
    public static int argbPct(final float a, final float r, final float g, final float b) {
        // Ajusting values depending on re-calculated range
        return argb((int) (a * FLOAT_MAX_CHANNEL), (int) (r * FLOAT_MAX_CHANNEL), (int) (g * FLOAT_MAX_CHANNEL),
                (int) (b * FLOAT_MAX_CHANNEL));
    }

    /**
     * Forms clamped color from <code>a</code>, <code>r</code>, <code>g</code> and
     * <code>b</code> percentual channels values.
     * 
     * @param a
     *            Alpha channel.
     *            Range <code>[0..1]</code>
     * @param r
     *            Red channel.
     *            Range <code>[0..1]</code>
     * @param g
     *            Green channel.
     *            Range <code>[0..1]</code>
     * @param b
     *            Blue channel.
     *            Range <code>[0..1]</code>
     * @return color with each channel clamped to <code>[0..255]</code>
     */
    public static int argbClampPct(final float a, final float r, final float g, final float b) {
        // Ajusting values depending on re-calculated range
        return argbClamp((int) (a * FLOAT_MAX_CHANNEL), (int) (r * FLOAT_MAX_CHANNEL), (int) (g * FLOAT_MAX_CHANNEL),
                (int) (b * FLOAT_MAX_CHANNEL));
    }

    /**
     * Forms opaque color from <code>r</code>, <code>g</code> and
     * <code>b</code> percentual channels values.
     * 
     * @param r
     *            Red channel.
     *            Range <code>[0..1]</code>
     * @param g
     *            Green channel.
     *            Range <code>[0..1]</code>
     * @param b
     *            Blue channel.
     *            Range <code>[0..1]</code>
     * @return opaque color.
     */
    public static int rgbPct(final float r, final float g, final float b) {
        return argbPct(1f, r, g, b);
    }

    /**
     * Returns the alpha channel value of a color expressed as float Range of
     * values of the output is <code>[0..1]</code>
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return alpha channel value. Values in range <code>[0..1]</code>
     */
    public static float alphaPct(final int colorValue) {
        // The result is channel / 255, so 0xFF maps exactly to 1 and 0x80 maps to about 0.502.
        return INV_MAX_CHANNEL * (colorValue >> SHIFT_ALPHA & 0xFF);
    }

    /**
     * Returns the red channel value of a color expressed as float Range of
     * values of the output is <code>[0..1]</code>
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return red channel value. Values in range <code>[0..1]</code>
     */
    public static float redPct(final int colorValue) {
        return INV_MAX_CHANNEL * (colorValue >> SHIFT_RED & 0xFF);
    }

    /**
     * Returns the green channel value of a color expressed as float Range of
     * values of the output is <code>[0..1]</code>
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return green channel value. Values in range <code>[0..1]</code>
     */
    public static float greenPct(final int colorValue) {
        return INV_MAX_CHANNEL * (colorValue >> SHIFT_GREEN & 0xFF);
    }

    /**
     * Returns the blue channel value of a color expressed as float Range of
     * values of the output is <code>[0..1]</code>
     * 
     * @param colorValue
     *            ARGB or RGB color value
     * @return blue channel value. Values in range <code>[0..1]</code>
     */
    public static float bluePct(final int colorValue) {
        return INV_MAX_CHANNEL * (colorValue & 0xFF);
    }

    /**
     * Returns array to be filled with hold RGB percents in range (0.0..1.0)
     * 
     * @param color
     *            color to convert
     * @return red, green, blue percent values in subsequent array indexes
     * @see #toRGBPct(int, float[], int)
     */
    public static float[] toRGBPct(final int color) {
        return toRGBPct(color, null);
    }

    /**
     * Returns array filled with hold RGB percents in range (0.0..1.0)
     * 
     * @param color
     *            color to convert
     * @param rgba
     *            the result array. If <code>null</code>, new one with 3 units
     *            will be created
     * @return red, green, blue percent values in subsequent array indexes
     *         starting from 0
     * @see #toRGBPct(int, float[], int)
     */
    public static float[] toRGBPct(final int color, float[] rgba) {
        return toRGBPct(color, rgba, 0);
    }

    /**
     * Returns array filled via certain offset with hold RGB percents in range
     * (0.0..1.0). The array should contain at least offset+3 units
     * 
     * @param color
     *            color to convert
     * @param rgba
     *            the result array. If <code>null</code>, new one will be created
     * @param offset
     *            offset in <code>rgba</code> array from which <b>R</b> component
     *            should be written
     * @return same instance as <code>rgba</code> parameter or created one
     */
    public static float[] toRGBPct(final int color, float[] rgba, final int offset) {
        // When the given array is too short it is replaced by a new array of length 3, but writing
        // still starts at offset. For any offset above 0 the writes then go past the end and throw
        // ArrayIndexOutOfBoundsException. A negative offset also throws.
        if ((null == rgba) || (rgba.length < offset + 3)) {
            rgba = new float[3];
        }

        // The output order is R, G, B, starting at offset, and alpha is not written.
        rgba[offset] = (color >> SHIFT_RED & 0xFF) * INV_MAX_CHANNEL;
        rgba[offset + 1] = (color >> SHIFT_GREEN & 0xFF) * INV_MAX_CHANNEL;
        rgba[offset + 2] = (color & 0xFF) * INV_MAX_CHANNEL;

        return rgba;
    }

    /**
     * Returns array to be filled with hold RGBA percents in range (0.0..1.0)
     * 
     * @param color
     *            color to convert
     * @return red, green, blue, alpha percent values in subsequent array indexes
     * @see #toRGBAPct(int, float[], int)
     */
    public static float[] toRGBAPct(final int color) {
        return toRGBAPct(color, null);
    }

    /**
     * Returns array filled with hold RGBA percents in range (0.0..1.0)
     * 
     * @param color
     *            color to convert
     * @param rgba
     *            the result array. If <code>null</code>, new one with 4 units
     *            will be created
     * @return red, green, blue, alpha percent values in subsequent array indexes
     *         starting from 0
     * @see #toRGBAPct(int, float[], int)
     */
    public static float[] toRGBAPct(final int color, float[] rgba) {
        return toRGBAPct(color, rgba, 0);
    }

    /**
     * Returns array filled via certain offset with hold RGBA percents in range
     * (0.0..1.0). The array should contain at least offset+4 units
     * 
     * @param color
     *            color to convert
     * @param rgba
     *            the result array. If <code>null</code>, new one will be created
     * @param offset
     *            offset in <code>rgba</code> array from which <b>R</b> component
     *            should be written
     * @return same instance as <code>rgba</code> parameter or created one
     */
    public static float[] toRGBAPct(final int color, float[] rgba, final int offset) {
        // When the given array is too short it is replaced by a new array of length 4, but writing
        // still starts at offset, so an offset above 0 throws ArrayIndexOutOfBoundsException.
        if ((null == rgba) || (rgba.length < offset + 4)) {
            rgba = new float[4];
        }

        rgba[offset] = (color >> SHIFT_RED & 0xFF) * INV_MAX_CHANNEL;
        rgba[offset + 1] = (color >> SHIFT_GREEN & 0xFF) * INV_MAX_CHANNEL;
        rgba[offset + 2] = (color & 0xFF) * INV_MAX_CHANNEL;
        // Alpha is written last, giving R, G, B, A order even though the packed int is ARGB.
        rgba[offset + 3] = (color >> SHIFT_ALPHA & 0xFF) * INV_MAX_CHANNEL;

        return rgba;
    }

    /**
     * Forms color from <code>a</code>lpha, <code>h</code>ue,
     * <code>s</code>aturation <code>b</code>rightness values.
     * 
     * @param a
     *            Alpha channel value. In range <code>[0..1]</code>
     * @param h
     *            Hue in degrees. In range <code>[0..360)</code>
     * @param s
     *            Saturation. In range <code>[0..1]</code>
     * @param b
     *            Brightness. In range <code>[0..1]</code>
     * @return color
     * @throws IllegalArgumentException
     *             if saturation or brightness are out of range <code>[0..1]</code>
     */
    public static int ahsb(final float a, float h, final float s, final float b) {
        // Only saturation and brightness are range-checked. Hue is wrapped below, and alpha is not
        // checked.
        checkSB(s, b);

        int rgb;

        // When saturation is 0, hue has no effect and the result is a gray with every channel
        // equal to the brightness.
        if (s == 0) {
            // No saturation, our color is gray.
            rgb = argbPct(a, b, b, b);
        } else {
            // Getting hue.
            h = (h % 360 + 360) % 360;
            // The double modulo maps any hue, negative ones included, into 0 to 360 before
            // scaling. For example h = -90 gives 270, then 0.75, then 4.5, so it falls in sector
            // 4.
            h /= 360;
            // This takes the fractional part again, to fold the case h = 360 that float rounding
            // can produce, then selects one of the six 60-degree sectors.
            h = 6 * (h - (float) Math.floor(h));

            // f is the position inside the sector, from 0 to 1. p, q and t are the low, falling
            // and rising channel values for that sector.
            final float f = h - (float) Math.floor(h);
            final float p = b * (1 - s);
            final float q = b * (1 - s * f);
            final float t = b * (1 - (1 - f) * s);

            // Translating values.
            switch ((int) h) {
            case 0:
                rgb = argbPct(a, b, t, p);
                break;
            case 1:
                rgb = argbPct(a, q, b, p);
                break;
            case 2:
                rgb = argbPct(a, p, b, t);
                break;
            case 3:
                rgb = argbPct(a, p, q, b);
                break;
            case 4:
                rgb = argbPct(a, t, p, b);
                break;
            case 5:
                rgb = argbPct(a, b, p, q);
                break;
            // This case should not be reachable once h is in 0 to 6. If it is reached, the result
            // is fully transparent black.
            default:
                rgb = 0;
            }
        }

        return rgb;
    }

    /**
     * Forms opaque color from <code>h</code>ue, <code>s</code>aturation
     * <code>b</code>rightness values.
     * 
     * @param h
     *            Hue in degrees. In range <code>[0..360)</code>
     * @param s
     *            Saturation. In range <code>[0..1]</code>
     * @param b
     *            Brightness. In range <code>[0..1]</code>
     * @return opaque color
     */
    public static int hsb(final float h, final float s, final float b) {
        return ahsb(1f, h, s, b);
    }

    /**
     * Forms color from <code>a</code>lpha, <code>h</code>ue,
     * <code>s</code>aturation and <code>l</code>ightness.
     * 
     * @param a
     *            Alpha channel value. In range <code>[0..1]</code>
     * @param h
     *            Hue. In range <code>[0..1]</code>
     * @param s
     *            Saturation.  In range <code>[0..1]</code>
     * @param l
     *            Lightness.  In range <code>[0..1]</code>
     * @return color
     */
    public static int ahsl(final float a, final float h, final float s, final float l) {
        int rgb;

        // Unlike ahsb, nothing here is range-checked; argbPct truncates whatever comes out. Hue
        // here is in 0 to 1, not in degrees.
        if (s == 0) {
            rgb = argbPct(a, l, l, l);
        } else {

            float temp2;

            // temp2 is the upper channel bound and temp1 is the lower one. For example l = 0.25
            // and s = 1 give temp2 = 0.5 and temp1 = 0.
            if (l < 0.5f) {
                temp2 = l * (1 + s);
            } else {
                temp2 = l + s - l * s;
            }
            final float temp1 = 2 * l - temp2;
            // Red and blue are offset by plus and minus one third of the hue circle. hueToRgb
            // wraps values that leave 0 to 1 by only a single step.
            final float r = hueToRgb(temp1, temp2, h + ONE_THIRD);
            final float g = hueToRgb(temp1, temp2, h);
            final float b = hueToRgb(temp1, temp2, h - ONE_THIRD);

            rgb = Color.argbPct(a, r, g, b);
        }
        return rgb;
    }

    /**
     * Forms opaque color from <code>h</code>ue, <code>s</code>aturation and
     * <code>l</code>ightness.
     * 
     * @param h
     *            Hue. In range <code>[0..1]</code>
     * @param s
     *            Saturation.  In range <code>[0..1]</code>
     * @param l
     *            Lightness.  In range <code>[0..1]</code>
     * @return opaque color
     */
    public static int hsl(final float h, final float s, final float l) {
        return ahsl(1f, h, s, l);
    }

    /**
     * Forms color from <code>a</code>lpha, <code>h</code>ue in degrees, as CSS hsl() gives it,
     * <code>s</code>aturation and <code>l</code>ightness, by converting them for {@link #ahsb}.
     * 
     * @param a
     *            Alpha channel value. In range <code>[0..1]</code>
     * @param h
     *            Hue in degrees. In range <code>[0..360)</code>
     * @param s
     *            Saturation. In range <code>[0..1]</code>
     * @param l
     *            Lightness. In range <code>[0..1]</code>
     * @return color
     * @throws IllegalArgumentException
     *             if the converted saturation or brightness are out of range <code>[0..1]</code>
     */
    public static int ahslDegrees(final float a, final float h, final float s, final float l) {
        final float b = l + s * Math.min(l, 1.0f - l);
        return ahsb(a, h, b == 0.0f ? 0.0f : 2.0f * (1.0f - l / b), b);
    }

    /**
     * Returns a hue value of a color.
     * 
     * @param color
     *            ARGB or RGB color value
     * @return Hue. In range <code>[0..360)</code>
     */
    public static float hue(final int color) {
        final float r = redPct(color);
        final float g = greenPct(color);
        final float b = bluePct(color);

        final float max = max3(r, g, b);
        final float min = min3(r, g, b);
        final float delta = max - min;
        float h;

        // Gray colours have no defined hue, so 0 is returned for them.
        if (delta == 0) {
            h = 0f;
        } else {
            h = 60
                    * (r == max ? (g - b) / delta : g == max ? 2 + (b - r) / delta : 4 + (r - g) / delta);
            // Hue comes out negative when r is max and b > g. For example r = 1, g = 0, b = 0.5
            // gives -30, which becomes 330.
            if (h < 0.0) {
                h += 360;
            }
        }

        return h;
    }

    /**
     * Return the saturation value of a color.
     * 
     * @param color
     *            ARGB or RGB color value
     * @return saturation. In range <code>[0..1]</code>
     */
    public static float saturation(final int color) {
        final float max = maxChannel(color);
        // Saturation is computed on the 0..255 ints, and the ratio needs no scaling. Black returns
        // 0 so that it never divides by zero.
        return max != 0 ? (max - minChannel(color)) / max : 0;
    }

    /**
     * Returns the brightness value of a color.
     * 
     * @param color
     *            ARGB or RGB color value
     * @return brightness. In range <code>[0..1]</code>
     */
    public static float brightness(final int color) {
        return INV_MAX_CHANNEL * maxChannel(color);
    }

    /**
     * Returns array to be filled with hold HSL floats
     * 
     * @param color
     *            color to convert
     * @return hue, saturation, lightness in subsequent array indexes
     * @see #toHSL(int, float[], int)
     */
    public static float[] toHSL(final int color) {
        return toHSL(color, null);
    }

    /**
     * Returns array filled with hold HSL floats
     * 
     * @param color
     *            color to convert
     * @param hsl
     *            the result array. If <code>null</code>, new one with 3 units
     *            will be created
     * @return hue, saturation, lightness in subsequent array indexes from 0
     * @see #toHSL(int, float[], int)
     */
    public static float[] toHSL(final int color, float[] hsl) {
        return toHSL(color, hsl, 0);
    }

    /**
     * Returns array filled via certain offset with hold HSL floats. The array
     * should contain at least offset+3 units
     * 
     * @param color
     *            color to convert
     * @param hsl
     *            the result array. If <code>null</code>, new one will be created
     * @param offset
     *            offset in <code>hsl</code> array from which <b>hue</b>
     *            component should be written
     * @return same instance as <code>hsl</code> parameter or created one
     */
    public static float[] toHSL(final int color, float[] hsl, final int offset) {
        if ((null == hsl) || (hsl.length < offset + 3)) {
            hsl = new float[3];
        }

        float h = 0f;
        float s;

        final float r = redPct(color);
        final float g = greenPct(color);
        final float b = bluePct(color);

        final float min = min3(r, g, b);
        final float max = max3(r, g, b);
        final float delta = max - min;

        final float l = (max + min) / 2;

        // Gray colours, black and white included, get h = 0 and s = 0, which prevents division by
        // delta below.
        if (delta == 0f) {
            h = 0f;
            s = 0f;
        } else {
            // The saturation formula depends on whether lightness is below one half. For example
            // pure red gives l = 0.5, so s = 1 / (2 - 1) = 1.
            if (l < HALF) {
                s = delta / (max + min);
            } else {
                s = delta / (2f - max - min);
            }

            final float deltaR = (delta / 2f + (max - r) / 6f) / delta;
            final float deltaG = (delta / 2f + (max - g) / 6f) / delta;
            final float deltaB = (delta / 2f + (max - b) / 6f) / delta;

            // The hue result is a fraction of the full circle in 0 to 1, the same unit that ahsl
            // expects, not degrees.
            if (r == max) {
                h = deltaB - deltaG;
            } else if (g == max) {
                h = ONE_THIRD + deltaR - deltaB;
            } else {
                if (b == max) {
                    h = TWO_THIRDS + deltaG - deltaR;
                }
            }

            // Only one wrap is needed, because the sector formulas keep h within -1 to 2.
            if (h < 0f) {
                h += 1f;
            }
            if (h > 1f) {
                h -= 1f;
            }
        }

        hsl[offset] = h;
        hsl[offset + 1] = s;
        hsl[offset + 2] = l;

        return hsl;

    }

    private static float hueToRgb(final float temp1, final float temp2, float temp3) {
        // A single wrap is enough, since callers add or subtract at most one third from a hue in 0
        // to 1.
        if (temp3 < 0f) {
            temp3 += 1f;
        }
        if (temp3 > 1f) {
            temp3 -= 1f;
        }

        float result;
        // This is a piecewise hue ramp: rising in the first sixth, flat at temp2 up to one half,
        // falling until two thirds, and then flat at temp1.
        if (6f * temp3 < 1f) {
            result = temp1 + (temp2 - temp1) * 6 * temp3;
        } else if (2f * temp3 < 1f) {
            result = temp2;
        } else if (3f * temp3 < 2f) {
            result = temp1 + (temp2 - temp1) * (TWO_THIRDS - temp3) * 6;
        } else {
            result = temp1;
        }

        return result;
    }

    /**
     * Forms a copy of color with replaced alpha channel. Alpha value should be
     * in range <code>[0..255]</code>
     * 
     * @param rgba
     *            Color in <b>ARGB</b> or <b>RGB</b> format. Its alpha
     *            component, if any, will be replaced by new <code>a</code>
     *            value.
     * @param a
     *            Alpha channel value. In range <code>[0..255]</code>
     * @return color
     */
    public static int withAlpha(final int rgba, final int a) {
        // ~OPAQUE clears only the top byte. a is not masked, so a value above 255 is pushed past
        // bit 31 and lost, and a negative value spreads its sign across every channel.
        return (rgba & ~OPAQUE) | (a << SHIFT_ALPHA);
    }

    /**
     * Forms a copy of color with replaced alpha channel Alpha value should be
     * in range <code>[0..1]</code>
     * 
     * @param rgba
     *            Color in <b>ARGB</b> or <b>RGB</b> format. Its alpha
     *            component, if any, will be replaced by new <code>a</code>
     *            value.
     * @param a
     *            Alpha channel value. In range <code>[0..1]</code>
     * @return color
     */
    public static int withAlphaPct(final int rgba, final float a) {
        // This truncates rather than rounds, so 0.999 gives 254.
        return withAlpha(rgba, (int) (a * FLOAT_MAX_CHANNEL));
    }

    /**
     * Forms a copy of color with replaced red channel. Red channel value should
     * be in range <code>[0..255]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param r
     *            Red channel value. In range <code>[0..255]</code>
     * @return color
     */
    public static int withRed(final int rgba, final int r) {
        // r is not masked, so a value above 255 spills into alpha.
        return (rgba & ~0xFF0000) | r << SHIFT_RED;
    }

    /**
     * Forms a copy of color with replaced red channel. Red channel value should
     * be in range <code>[0..1]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param r
     *            Red channel value. In range <code>[0..1]</code>
     * @return color
     */
    public static int withRedPct(final int rgba, final float r) {
        return withRed(rgba, (int) (r * FLOAT_MAX_CHANNEL));
    }

    /**
     * Forms a copy of color with replaced green channel. Green channel value
     * should be in range <code>[0..255]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param g
     *            Green channel value. In range <code>[0..255]</code>
     * @return color
     */
    public static int withGreen(final int rgba, final int g) {
        // g is not masked, so a value above 255 spills into red.
        return (rgba & ~0xFF00) | g << SHIFT_GREEN;
    }

    /**
     * Forms a copy of color with replaced green channel. Green channel value
     * should be in range <code>[0..1]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param g
     *            Green channel value. In range <code>[0..1]</code>
     * @return color
     */
    public static int withGreenPct(final int rgba, final float g) {
        return withGreen(rgba, (int) (g * FLOAT_MAX_CHANNEL));
    }

    /**
     * Forms a copy of color with replaced blue channel. Blue channel value
     * should be in range <code>[0..255]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param b
     *            Blue channel value. In range <code>[0..255]</code>
     * @return color
     */
    public static int withBlue(final int rgba, final int b) {
        // b is OR-ed in directly, so a value above 255 spills into green.
        return (rgba & ~0xFF) | b;
    }

    /**
     * Forms a copy of color with replaced blue channel. Blue channel value
     * should be in range <code>[0..1]</code>.
     * 
     * @param rgba
     *            <b>ARGB</b> color
     * @param b
     *            Blue channel value. In range <code>[0..1]</code>
     * @return color
     */
    public static int withBluePct(final int rgba, final float b) {
        return withBlue(rgba, (int) (b * FLOAT_MAX_CHANNEL));
    }

    /**
     * Multiplies all color channels with value of its alpha channel
     * 
     * @param color
     *            existing color, RGB format values are ignored
     * @return modified color
     */
    public static int premultiplyAlpha(final int color) {
        final float alpha = alphaPct(color);
        // Alpha itself is left unchanged; only R, G and B are scaled. For example 0x80FF0000
        // becomes red 128, because round(255 * 0.502) = 128.
        return multiplyRGB(color, alpha);
    }
    
    /**
     * Divides all color channels with value of its alpha channel
     * 
     * @param color
     *            existing color, RGB format values are ignored
     * @return modified color or <code>0</code> if alpha is <code>0</code>
     */
    public static int demultiplyAlpha(final int color) {
        final float alpha = alphaPct(color);
        // A zero alpha gives a factor of 0, so a transparent input becomes black with alpha 0
        // instead of dividing by zero.
        final float factor = alpha != 0 ? 1 / alpha : 0;
        return multiplyRGB(color, factor);
    }

    /**
     * Creates a new color that is a brighter version of this {@code Color}.
     * 
     * @param color original color
     * @param percent each color component is multiplied by {@code 1 + percent/100},
     *            limited so that the brightest component does not exceed 255
     * @return brighter color
     * @throws IllegalArgumentException in case percent value doesn't belong to range [0-100]
     */
    public static int brighter(final int color, final float percent) {
        if (percent < 0 || percent > 100) {
            throw new IllegalArgumentException("Percent value is out of range [0; 100]");
        }
        int r = red(color);
        int g = green(color);
        int b = blue(color);

        // The factor is capped at 255 / max channel, so the brightest channel lands on 255 at most
        // and the hue ratio is kept. Pure black has brightness 0, which makes the cap infinite,
        // and the result stays black.
        final float factor = Math.min(1 / brightness(color), 1 + percent / 100);
        // Truncation, together with the cap, can leave a channel at 254 instead of 255.
        r = Math.min(MAX_CHANNEL, (int) (r * factor));
        g = Math.min(MAX_CHANNEL, (int) (g * factor));
        b = Math.min(MAX_CHANNEL, (int) (b * factor));

        return argb(alpha(color), r, g, b);
    }

    /**
     * Creates a new color that is a darker version of this {@code Color}.
     * For example {@code Color.darker(Color.WHITE, 20)} darkens white color
     * by 20%
     * 
     * @param color original color
     * @param percent {@code percent/100} is subtracted to each color component. Number must belong to [0, 100] interval
     * @return darker color
     * @throws IllegalArgumentException in case percent value doesn't belong to range [0-100]
     */
    public static int darker(final int color, final float percent) {
        if (percent < 0 || percent > 100) {
            throw new IllegalArgumentException("Percent value is out of range [0; 100]");
        }
        int r = red(color);
        int g = green(color);
        int b = blue(color);

        final float factor = percent / 100;
        // Subtracting a fraction of the channel cannot go negative while percent is at most 100.
        // The max(0) is a guard only.
        r = Math.max(0, MathUtils.round(r - r * factor));
        g = Math.max(0, MathUtils.round(g - g * factor));
        b = Math.max(0, MathUtils.round(b - b * factor));

        return argb(alpha(color), r, g, b);
    }

    /**
     * Adds <code>r</code>, <code>g</code>, <code>b</code> and <code>a</code>
     * values to according channels of existing color. If the result value is
     * bigger than <code>255</code>, then it is treated as <code>255</code>.  If
     * the result value is less than <code>0</code>, then it is treated as
     * <code>0</code>.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format. RGB format
     *            support is required for historic purposes, prefer the ARGB
     *            format if possible
     * @param a
     *            Value to be added to alpha channel
     * @param r
     *            Value to be added to red channel
     * @param g
     *            Value to be added to green channel
     * @param b
     *            Value to be added to blue channel
     * @return Changed color
     */
    public static int add(final int color, final int a, final int r, final int g, final int b) {
        // Each sum is clamped on its own, so an overflow in one channel never carries into the
        // next.
        return argb(clampComponent(alpha(color) + a), clampComponent(red(color) + r),
                clampComponent(green(color) + g), clampComponent(blue(color) + b));
    }

    /**
     * Adds <code>r</code>, <code>g</code>, and <code>b</code> channel values to
     * according channels of existing color. If the result value is bigger than
     * <code>255</code>, then it is treated as <code>255</code>.  If
     * the result value is less than <code>0</code>, then it is treated as
     * <code>0</code>.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format
     * @param r
     *            Value to be added to red channel
     * @param g
     *            Value to be added to green channel
     * @param b
     *            Value to be added to blue channel
     * @return Changed color in <b>ARGB</b> format
     */
    public static int addRGB(final int color, final int r, final int g, final int b) {
        // Alpha is copied unchanged from color; the r, g and b deltas are clamped per channel.
        return argb(alpha(color), clampComponent(red(color) + r), clampComponent(green(color) + g),
                clampComponent(blue(color) + b));
    }

    /**
     * Adds values of channels of second color to channels of first color and
     * creates color. If the result value is bigger than <code>255</code>,
     * then it is treated as <code>255</code>.  If the result value is less
     * than <code>0</code>, then it is treated as <code>0</code>.
     * 
     * @param firstColor
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format. RGB format
     *            support is required for historic purposes, prefer the ARGB
     *            format if possible
     * @param secondColor
     *            Value to be added to the firstColor in <b>ARGB</b> or
     *            <b>RGB</b> format. RGB format support is required for historic
     *            purposes, prefer the ARGB format if possible
     * @return Summed color
     */
    public static int sum(final int firstColor, final int secondColor) {
        // Alpha is summed and clamped like the colour channels, so two half-transparent colours
        // give an opaque result.
        return argb(clampComponent(alpha(firstColor) + alpha(secondColor)),
                clampComponent(red(firstColor) + red(secondColor)),
                clampComponent(green(firstColor) + green(secondColor)),
                clampComponent(blue(firstColor) + blue(secondColor)));
    }

    /**
     * Adds RGB values of first color to RGB values of second color and creates
     * a color, keeping the alpha value of the first color. If the result value
     * is bigger than <code>255</code>, then it is treated as <code>255</code>.
     * If the result value is less than <code>0</code>, then it is treated as
     * <code>0</code>.
     * 
     * @param firstColor
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format.
     * @param secondColor
     *            Value to be added to the firstColor in <b>ARGB</b> or
     *            <b>RGB</b> format.
     * @return Summed color in <b>ARGB</b> format.
     */
    public static int sumRGB(final int firstColor, final int secondColor) {
        return argb(alpha(firstColor), clampComponent(red(firstColor) + red(secondColor)),
                clampComponent(green(firstColor) + green(secondColor)),
                clampComponent(blue(firstColor) + blue(secondColor)));
    }

    /**
     * Multiplies <code>fR</code>, <code>fG</code>, <code>fB</code> and
     * <code>fA</code> factors by according channels values of existing color.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format. RGB format
     *            support is required for historic purposes, prefer the ARGB
     *            format if possible
     * @param fA
     *            Multiplier value to be applied by alpha channel
     * @param fR
     *            Multiplier value to be applied by red channel
     * @param fG
     *            Multiplier value to be applied by green channel
     * @param fB
     *            Multiplier value to be applied by blue channel
     * @return Changed color
     */
    public static int multiply(final int color, final float fA, final float fR, final float fG, final float fB) {
        // Each product is rounded, not truncated, and then clamped, so negative factors give 0 and
        // large factors saturate at 255.
        final int a = clampComponent(MathUtils.round(alpha(color) * fA));
        final int r = clampComponent(MathUtils.round(red(color) * fR));
        final int g = clampComponent(MathUtils.round(green(color) * fG));
        final int b = clampComponent(MathUtils.round(blue(color) * fB));
        return argb(a, r, g, b);
    }

    /**
     * Multiplies <code>fR</code>, <code>fG</code> and <code>fB</code> factors
     * by according channels values of existing color.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format. RGB format
     *            support is required for historic purposes, prefer the ARGB
     *            format if possible
     * @param fR
     *            Multiplier value to be applied by red channel
     * @param fG
     *            Multiplier value to be applied by green channel
     * @param fB
     *            Multiplier value to be applied by blue channel
     * @return Changed color
     */
    public static int multiply(final int color, final float fR, final float fG, final float fB) {
        final int r = clampComponent(MathUtils.round(red(color) * fR));
        final int g = clampComponent(MathUtils.round(green(color) * fG));
        final int b = clampComponent(MathUtils.round(blue(color) * fB));
        return argb(alpha(color), r, g, b);
    }

    /**
     * Multiplies <code>factor</code> by of each channel of existing color.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format. RGB format
     *            support is required for historic purposes, prefer the ARGB
     *            format if possible
     * @param factor
     *            Multiplier value to be applied to each channel
     * @return Changed color
     */
    public static int multiply(final int color, final float factor) {
        return multiply(color, factor, factor, factor, factor);
    }

    /**
     * Multiplies alpha by <code>factor</code>.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format.
     * @param factor
     *            Multiplier value to be applied to alpha
     * @return Color with alpha multiplied by <code>factor</code>
     */
    public static int multiplyAlpha(final int color, final float factor) {
        // Unlike multiply, this truncates, so 255 * 0.5 gives 127, not 128.
        final int a = alpha(color);
        return withAlpha(color, clampComponent((int) (a * factor)));
    }

    /**
     * Multiplies <code>factor</code> by <code>r</code>, <code>g</code> and
     * <code>b</code> channels of existing color with saving <code>a</code>
     * channel unchanged
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format.
     * @param factor
     *            Multiplier value to be applied to each channel
     * @return Color with rgb channels multiplied by <code>factor</code>
     */
    public static int multiplyRGB(final int color, final float factor) {
        return multiply(color, factor, factor, factor);
    }

    /**
     * Multiplies <code>factor</code> by of each channel of existing color.
     * 
     * @param color
     *            Source color, in <b>ARGB</b> or <b>RGB</b> format.
     * @param factor
     *            Multiplier value to be applied to each channel
     * @return Changed color
     */
    public static int multiplyRGBA(final int color, final float factor) {
        return multiply(color, factor, factor, factor, factor);
    }

    /**
     * Checks if the specified color is transparent
     * (has zero alpha value).
     * 
     * @param color
     *            Color.
     * @return <code>true</code> if the color is transparent,
     *         <code>false</code> otherwise.
     */
    public static boolean isTransparent(final int color) {
        // The zero check is a shortcut; any colour with a zero top byte also counts as
        // transparent, whatever its RGB channels are.
        return (0 == color) || (alpha(color) == 0);
    }

    /**
     * Returns value changed according to boundaries. If it is less than 0,
     * returns 0; if it is more than 255, returns 255. If value different, take
     * it as it is.
     * 
     * @param v
     *            Value.
     * @return Clamped value.
     */
    public static int clampComponent(final int v) {
        int result;

        if (v < 0) {
            result = 0;
        } else if (v > MAX_CHANNEL) {
            result = MAX_CHANNEL;
        } else {
            result = v;
        }

        return result;
    }

    /**
     * Returns channel with minimum value within the specified color
     * 
     * @param color
     *            color value which channels are processed
     * @return channel value
     */
    public static int minChannel(final int color) {
        return min3(red(color), green(color), blue(color));
    }

    /**
     * Returns channel with maximum value within the specified color
     * 
     * @param color
     *            color value which channels are processed
     * @return channel value
     */
    public static int maxChannel(final int color) {
        return max3(red(color), green(color), blue(color));
    }


    /**
     * Returns minimum argument value between 3.
     * 
     * @param v1
     *            Value 1.
     * @param v2
     *            Value 2.
     * @param v3
     *            Value 3.
     * @return Minimum value.
     */
    private static float min3(final float v1, final float v2, final float v3) {
        return Math.min(Math.min(v1, v2), v3);
    }

    /**
     * Returns maximum argument value between 3.
     * 
     * @param v1
     *            Value 1.
     * @param v2
     *            Value 2.
     * @param v3
     *            Value 3.
     * @return Maximum value.
     */
    private static float max3(final float v1, final float v2, final float v3) {
        return Math.max(Math.max(v1, v2), v3);
    }

    /**
     * Returns minimum argument value between 3.
     * 
     * @param v1
     *            Value 1.
     * @param v2
     *            Value 2.
     * @param v3
     *            Value 3.
     * @return Minimum value.
     */
    private static int min3(final int v1, final int v2, final int v3) {
        return Math.min(Math.min(v1, v2), v3);
    }

    /**
     * Returns maximum argument value between 3.
     * 
     * @param v1
     *            Value 1.
     * @param v2
     *            Value 2.
     * @param v3
     *            Value 3.
     * @return Maximum value.
     */
    private static int max3(final int v1, final int v2, final int v3) {
        return Math.max(Math.max(v1, v2), v3);
    }

    /**
     * Checks arguments for HSB color representation.
     * 
     * @param saturation
     *            Saturation of color. If it is out of 0..1 range, throws
     *            exception.
     * @param brightness
     *            Brightness of color. If it is out of 0..1 range, throws
     *            exception.
     * @throws IllegalArgumentException
     *             when arguments are out of 0-1 range.
     */
    private static void checkSB(final float saturation, final float brightness) {
        // The float arguments are compared with double literals; NaN fails both comparisons, so it
        // passes this check.
        if ((saturation < 0.0) || (saturation > 1.0)) {
            throw new IllegalArgumentException("Color.hsb's saturation parameter ("
                    + saturation + ") expects values 0.0-1.0");
        }
        if ((brightness < 0.0) || (brightness > 1.0)) {
            throw new IllegalArgumentException("Color.hsb's brightness parameter ("
                    + brightness + ") expects values 0.0-1.0");
        }
    }

    /**
     * Returns the string representation of 32-bit color value in a hexadecimal
     * radix.
     *
     * @param colorValue
     *            color  ARGB or RGB value to be converted to a string
     * @return a string representation of the argument in hexadecimal radix
     */
    public static String hex(int colorValue) {
        // Leading zeros are dropped, so TRANSPARENT gives "0" and 0x00FF0000 gives "ff0000". The
        // output has no fixed width.
        return Integer.toHexString(colorValue);
    }

    /**
     * Returns color for Web presentation in CSS notation, e.g. <code>#CECFEF</code>.
     * 
     * @param colorValue
     *            ARGB or RGB color value 
     * @return CSS string
     */
    public static String cssHex(final int colorValue) {
        return WebColor.cssHex(colorValue);
    }
    
    /**
     * Returns color CSS values for Web presentation, e.g. <code>rgb(206, 207, 239)</code>.
     * Alpha is ignored.
     * 
     * @param colorValue
     *            ARGB or RGB color value 
     * @return CSS string
     */
    public static String cssRGB(final int colorValue) {
        return WebColor.cssRGB(colorValue);
    }

    /**
     * Returns color CSS values for Web presentation, e.g. <code>rgba(206, 207, 239, 0.1)</code>.
     * 
     * @param colorValue
     *            ARGB or RGB color value 
     * @return CSS string
     */
    public static String cssRGBA(final int colorValue) {
        return WebColor.cssRGBA(colorValue);
    }
    
    
    /**
     * Parses a string and returns a representation of
     * a color, corresponding to that string.
     * 
     * @param str
     *            Color name in hex notation, e.g. <code>#001122</code> or
     *            predefined <code>colorname</code>, or function
     *             <code>rgb(r, g, b)</code>.
     * @return Color representation.
     * @throws IllegalArgumentException
     *             on invalid parameter.
     */
    public static int valueOf(final String str) {
        return WebColor.parse(str);
    }

    /**
     * Parses a string and returns a representation of
     * a color, corresponding to that string.
     * 
     * @param str
     *            Color name in hex notation, e.g. <code>#001122</code> or
     *            predefined <code>colorname</code>.
     * @return Color representation.
     * @throws IllegalArgumentException
     *             on invalid parameter.
     * @see WebColor#parse(String)
     */
    public static int web(final String str) {
        return WebColor.parse(str);
    }

    /**
     * Checks whether a string represents a color.
     * @param str string to check
     * 
     * @return <code>true</code> if a <code>str</code> is not null and does
     * represent color, <code>false</code> otherwise
     */
    public static boolean isWebColor(final String str) {
        return WebColor.isWebColor(str);
    }
}
