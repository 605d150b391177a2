/*
 * Fixes the element type to Object by supplying plain Object arrays of the requested capacity.
 */
package com.bralevo.utils.collections;

public class ObjectArray extends AbstractObjectArray<Object> {
	@Override
	protected Object[] createArray(int capacity) {
		return new Object[capacity];
	}
}
