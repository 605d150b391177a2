package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ui.Color;

import playn.core.TinyIntLRU;

/**
 * Solid color fill pattern.<br>
 * Color is a 32-bits integer in ARGB format (for example <code>0xFFAABBCC</code>).
 */
public class ColorFill extends FillPattern {

    public static final ColorFill TRANSPARENT =  new ColorFill(0x00000000);
    public static final ColorFill WHITE = new ColorFill(0xFFFFFFFF);
    public static final ColorFill BLACK = new ColorFill(0xFF000000);
    
    /**
     * Shared LRU of 64 entries for colors other than the three constants, so repeated lookups of
     * the same color reuse one instance.
     */
    private static ColorFillCache colorFillCache = new ColorFillCache(64);
	private static class ColorFillCache extends TinyIntLRU<ColorFill>{
		public ColorFillCache(int buf) {
			super(buf);
		}
		@Override
		protected ColorFill[] createBuffer(int length) {
			return new ColorFill[length];
		}
		@Override
		protected ColorFill createNew(int color) {
			return new ColorFill(color);
		}
	}
	
	
    /**
     * Return instance of ColorFill by color param from memory, cache or create new one
     * @param color - fill color
     * @return ColorFill instance
     */
    public static ColorFill getInstance(final int color){
    	final ColorFill fill;
        switch (color) {
			// The three common colors are answered by the static constants and never occupy a
			// cache slot.
			case 0xFFFFFFFF:
				fill = WHITE;
				break;
			case 0xFF000000:
				fill = BLACK;
				break;
			case 0x00000000:
				fill = TRANSPARENT;
				break;
			default:
				fill = colorFillCache.get(color);
		}
        return fill;
    }

    /** Color in ARGB format */
    private int color;

    public ColorFill(int color) {
        this.color = color;
    }

    @Override
    public Type getType() {
        return Type.COLOR;
    }

    /** @return fill color. */
    public int color() {
        return color;
    }

    @Override
    public void fill(G2D g2d, float x, float y, float w, float h, Shape shape) {

        // A fully transparent color or a zero or negative size draws nothing, so no state is saved
        // or restored.
        if (Color.isTransparent(color) || w <= 0 || h <= 0) {

            // nothing to do, color is fully transparent or area is empty

        } else if (shape == null) {

            g2d.fillRect(x, y, w, h, color);

        } else {
            
            // State is saved around the shape fill so whatever fillShape changes on g2d is undone
            // afterwards.
            g2d.save();
            
            Shape host = fitShape(x, y, w, h, shape);
            g2d.fillShape(host, color);
            
            g2d.restore();
        }
    }

    @Override
    public String asString() {
    	String fill = Integer.toHexString(color);
    	// Left-pads the hex string to eight digits, e.g. 0x00AABBCC gives "aabbcc", padded to
    	// "#00aabbcc"; the result is lowercase.
    	fill = "00000000".substring(fill.length()) + fill;
        return "#" + fill;
    }

}
