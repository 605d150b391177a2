/*
 * Holds a single process-wide MathlessTypeResolver in a static field that callers set, read and
 * clear with destroy; the private constructor keeps the class from being instantiated.
 */
package com.bralevo.ngm.games.common4.slot.mathless.project;

import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessTypeResolver;

public class MathlessGameContext {
	
	private static MathlessTypeResolver typeResolver;
	
	private MathlessGameContext() {
		
	}
	
	public static MathlessTypeResolver getTypeResolver() {
		return typeResolver;
	}
	
	public static void setTypeResolver(MathlessTypeResolver tr) {
		typeResolver = tr;
	}
	
	public static void destroy() {
		typeResolver = null;
	}

}
