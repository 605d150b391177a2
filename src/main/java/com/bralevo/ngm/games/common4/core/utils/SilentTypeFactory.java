/*
 * Builds a TypeFactory for the class with overriding allowed and fail-fast turned off.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.reflection.TypeFactory;

public class SilentTypeFactory {

	public static <T> TypeFactory<T> forClass(Class<? extends T> forClass) {
		TypeFactory<T> tf = TypeFactory.forClass(forClass);
		tf.allowOverride(true);
		tf.failFast(false);
		return tf;
	}
}
