/*
 * Holds a gradient's color stops as two parallel arrays, one color int and one position per stop,
 * which are always replaced together. Stops come from a config string, from lists or arrays, or
 * one at a time through add. The string path parses into lists, and those feed the list setter,
 * which builds fresh arrays. Each bulk setter first runs validateLen through hasError; on a bad
 * count it logs a warning and keeps the old stops.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ColorStops {

    static private final int ERR_LEN_MISMATCH = 1;
    static private final int ERR_LEN_TOOLOW = 2;

    /**
     * Shared zero-length arrays, so a fresh or cleared instance returns empty arrays rather than
     * null.
     */
    static private int[] cEmpty = new int[0];
    static private float[] pEmpty = new float[0];

    /**
     * One parser is shared by all instances, and set(String) points it at each new config before
     * reading.
     */
    static private final ParserHelper parser = new ParserHelper();
    static private final char[] SEPARATORS_COMMA_BRACKET = {',', ')'};

    private int[] colors = cEmpty;
    private float[] positions = pEmpty;

    public ColorStops() {
    }

    public ColorStops(String config) {
        set(config);
    }

    public ColorStops(List<Integer> colors, List<Float> positions) {
        set(colors, positions);
    }

    public ColorStops(int[] colors, float[] positions) {
        set(colors, positions);
    }

    /**
     * Reads entries made of a color and then a position until the parser finishes or a color fails
     * to parse. On that failure the entries read so far are kept and still validated. For example,
     * two good entries give lists of size 2 and replace the stops, while a single entry fails the
     * count check and leaves the stops as they were.
     */
    public ColorStops set(String cfg) {
        List<Integer> colors = new ArrayList<>();
        List<Float> positions = new ArrayList<>();
        
        parser.set(cfg);
        while (!parser.isFinished()) {
            Integer color = parser.nextColor();
            if (color == null) {
                Logger.warn("Can't parse color: " + parser.subSequence(parser.distToSeparator()) + "\nConfig: " + parser.getSequence());
                break;
            }
            // The position is read with ',' and ')' as separators, and the comma-only set is
            // restored before the next color.
            parser.setSeparators(SEPARATORS_COMMA_BRACKET);
            UnitValue pos = parser.nextUnitValue();
            parser.setSeparators(ParserHelper.SEPARATORS_COMMA);
            
            colors.add(color);
            positions.add(pos.value(1.0f));
        }

        if (hasError(validateLen(colors.size(), positions.size()), cfg)) {
            return this;
        }

        //convert and set the lists
        return set(colors, positions);
    }

    /**
     * Logs a warning with the config for each known code and reports any nonzero code as an error;
     * callers return early on true.
     */
    protected boolean hasError(int err, String cfg) {
        switch (err) {
            case ERR_LEN_MISMATCH:
                Logger.warn("Colors and positions count mismatch. " +cfg);
                break;
            case ERR_LEN_TOOLOW:
                Logger.warn("You must specify at least 2 colors. " +cfg);
                break;
        }
        return err != 0;
    }
    
    /**
     * Stores the given arrays by reference with no checks, so the getters and the array setter
     * share these same arrays with callers.
     */
    protected ColorStops setArrays(int[] colors, float[] positions) {
        this.colors = colors;
        this.positions = positions;
        return this;
    }

    public ColorStops set(int[] colors, float[] positions) {
        if (hasError(validateLen(colors.length, positions.length), "")) {
            return this;
        }
        return setArrays(colors, positions);
    }

    /**
     * Unboxes both lists into new arrays; a null element fails on unboxing.
     */
    public ColorStops set(List<Integer> colors, List<Float> positions) {
        if (hasError(validateLen(colors.size(), positions.size()), "")) {
            return this;
        }
        final int len = colors.size();
        final int[] newColors = new int[len];
        final float[] newPositions = new float[len];

        for (int i = 0; i < len; i++) {
            newColors[i] = colors.get(i);
            newPositions[i] = positions.get(i);
        }

        return setArrays(newColors, newPositions);
    }

    public ColorStops clear() {
        return setArrays(cEmpty, pEmpty);
    }

    /**
     * Grows both arrays by one and appends, skipping validateLen, so stops can be built from empty
     * one at a time. Each call allocates and copies the current arrays.
     */
    public ColorStops add(int color, float pos) {
        final int[] colors = getColors();
        final float[] positions = getPositions();
        final int len = colors.length;

        final int[] newColors = new int[len + 1];
        final float[] newPositions = new float[len + 1];

        if (len > 0) {
            System.arraycopy(colors, 0, newColors, 0, len);
            System.arraycopy(positions, 0, newPositions, 0, len);
        }

        newColors[len] = color;
        newPositions[len] = pos;

        return setArrays(newColors, newPositions);
    }

    /**
     * Mismatch is checked first: (3, 2) gives ERR_LEN_MISMATCH, (1, 1) gives ERR_LEN_TOOLOW and
     * (2, 2) gives 0.
     */
    protected int validateLen(int cLen, int pLen) {
        if (cLen != pLen) {
            return ERR_LEN_MISMATCH;
        }
        if (cLen < 2) {
            return ERR_LEN_TOOLOW;
        }
        return 0;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ColorStops{");
        int[] colors = getColors();
        float[] positions = getPositions();
        int len = colors.length;
        for (int i = 0; i < len; i++) {
            int color = colors[i];
            float pos = positions[i];
            if (i > 0) {
                sb.append(", ");
            }
            // Integer.toHexString prints the int unsigned without leading zeros, so 0xFF0000FF
            // prints as ff0000ff and 0x0000FF as ff.
            sb.append('#').append(Integer.toHexString(color)).append(' ').append(pos);
        }
        sb.append('}');
        return sb.toString();
    }

    public static void main(String[] args) {
        System.out.println(new ColorStops("#1e5799 0.2,rgba(255,128,128,0.5) 50%,#207cca 51%,rewd 100%"));
        System.out.println(new ColorStops("#1e5799 0%, hsla ( 255, 0.7 , 12%,0.5) 10%,#207cca 51%,red 100%"));
    }
}
