/*
 * Null-safe equality, three-way compares for primitives, and a range test over boxed numbers whose
 * numeric branch depends on the value's runtime type.
 */
package com.bralevo.utils;

public class Cmp {

	public static int compareInt(int x, int y) {
	    return (x < y) ? -1 : ((x == y) ? 0 : 1);
	}
	
	public static int compareLong(long x, long y) {
	    return (x < y) ? -1 : ((x == y) ? 0 : 1);
	}

	/**
	 * Ordinary values are settled by < and >. Only equal values, signed zeros and NaN reach the
	 * bit comparison, which places -0.0 below 0.0 and NaN above every other value, including
	 * infinity, while NaN equals NaN.
	 */
	public static int compareFloat(float f1, float f2) {
        if (f1 < f2) {
            return -1;
        } else if (f1 > f2) {
            return 1;
        } else {
            int thisBits = Float.floatToIntBits(f1);
            int anotherBits = Float.floatToIntBits(f2);

            return (thisBits == anotherBits ? 0 : (thisBits < anotherBits ? -1 : 1));
        }
	}
	
	/**
	 * from and to may come in either order. An Integer value truncates the bounds, so inRange(3,
	 * 2.5, 3.5) tests 2..3 and is true.
	 */
	public static boolean inRange(Number value, Number from, Number to, boolean il, boolean ir) {
		boolean res = false;
		
		if(value instanceof Float) {
			float v = (Float)value;  
			float a = Math.min(from.floatValue(), to.floatValue());
			float b = Math.max(from.floatValue(), to.floatValue());
			
			res = (il ? v >= a : v > a) && (ir ? v <= b : v < b);
		} 
		else if(value instanceof Integer) {
			int v = (Integer)value;  
			int a = Math.min(from.intValue(), to.intValue());
			int b = Math.max(from.intValue(), to.intValue());
			
			res = (il ? v >= a : v > a) && (ir ? v <= b : v < b);
		}
		else {
			double v = value.doubleValue();  
			double a = Math.min(from.doubleValue(), to.doubleValue());
			double b = Math.max(from.doubleValue(), to.doubleValue());
			
			res = (il ? v >= a : v > a) && (ir ? v <= b : v < b);
		}
		
		return res;
	}
	
	public static boolean inRange(Number value, Number from, Number to, boolean included) {
		return inRange(value, from, to, included, included);
	}
	
	public static boolean inRange(Number value, Number from, Number to) {
		return inRange(value, from, to, true);
	}

	public static boolean equals(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}
}
