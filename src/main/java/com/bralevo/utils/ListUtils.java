/*
 * Merges matching entries of one list into another in place.
 */
package com.bralevo.utils;

import java.util.List;

public class ListUtils {

	public interface BiPredicate<D, S> {

		boolean test(D destinationEntry, S sourceEntry);

	}

	/**
	 * Each src entry is tested against the slot's original value, so when several match, the last
	 * matching src entry wins.
	 */
	public static <E> List<E> updateList(final List<E> dst, final List<E> src, BiPredicate<E, E> predicate) {
		for (int i = 0; i < dst.size(); i++) {
			E dstEntry = dst.get(i);
			for (int j = 0; j < src.size(); j++) {
				E srcEntry = src.get(j);
				if (predicate.test(dstEntry, srcEntry)) dst.set(i, srcEntry);
			}
		}
		return dst;
	}
}
