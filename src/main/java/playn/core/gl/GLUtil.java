package playn.core.gl;

import playn.core.Asserts;

public class GLUtil {
	
	/**
	 * Returns the next power of two above {@code val}, or 0 if {@code val}
	 * is already a power of two (or zero).
	 */
	public static int nextPowerOfTwo(int val) {
	    // Only the low 16 bits are scanned, so values must be below 0x10000; negative values have
	    // bits outside the scanned range.
	    Asserts.checkArgument(val < 0x10000);

	    int highest = -1;
	    int power = 0;
	    int mask = 0x8000;
	    for (int ii = 15; ii >= 0; ii--) {
	      if ((val & mask) != 0) {
	        power++;
	        if (highest == -1) highest = ii;
	      }
	      mask >>= 1;
	    }
	    // More than one set bit means not a power of two, e.g. 5 has its highest bit at 2 and
	    // gives 8; 4 and 0 give 0.
	    return (power > 1) ? (1 << (highest+1)) : 0;
	  }
}
