/*
 * Static helpers for arrays: in-place swaps, linear searches from a start index that return -1
 * when nothing matches, and conversions between primitive arrays and boxed lists, where null or
 * empty input gives a new empty result.
 */
package com.bralevo.utils.collections;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
	
	private ArrayUtils() {
	}
	
	/**
	 * Swapping an index with itself leaves the array unchanged. An out-of-range index throws
	 * ArrayIndexOutOfBoundsException before any element is written.
	 */
	public static void swap(Object[] arr, int i, int j) {
		Object tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}
	
	public static void swap(int[] arr, int i, int j) {
		int tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}
	
	
	public static void swap(float[] arr, int i, int j) {
		float tmp = arr[i];
		arr[i] = arr[j];
		arr[j] = tmp;
	}	
	
	/**
	 * Null is matched by reference and any other value by equals, so an equal but distinct object
	 * counts as found. A negative from throws on the first access; a from at or past the end
	 * returns -1.
	 */
	public static <T> int indexOf(T value, T[] array, int from) {
		int len = array.length;
		boolean vnull = value == null;
		for(int i = from; i < len; i++) {
			if(vnull ? array[i] == null : value.equals(array[i]))
				return i;
		}
		return -1;
	}

	public static <T> int indexOf(T value, T[] array) {
		return indexOf(value, array, 0);
	}
	
	public static int indexOf(int value, int[] array, int from) {
		int len = array.length;
		for(int i = from; i < len; i++) {
			if(array[i] == value)
				return i;
		}
		return -1;
	}

	public static int indexOf(int value, int[] array) {
		return indexOf(value, array, 0);
	}

	/**
	 * Uses ==, so NaN is never found and 0.0f matches -0.0f.
	 */
	public static int indexOf(float value, float[] array, int from) {
		int len = array.length;
		for(int i = from; i < len; i++) {
			if(array[i] == value)
				return i;
		}
		return -1;
	}

	public static int indexOf(float value, float[] array) {
		return indexOf(value, array, 0);
	}
	
	public static int indexOf(char value, char[] array, int from) {
		int len = array.length;
		for(int i = from; i < len; i++) {
			if(array[i] == value)
				return i;
		}
		return -1;
	}
	public static int indexOf(char value, char[] array) {
		return indexOf(value, array, 0);
	}
	
	public static int[] toIntArray(List<Integer> values) {
		int[] newData;
		if (values != null && !values.isEmpty()) {
			newData = new int[values.size()];
			// Unboxing throws NullPointerException if the list holds a null.
			for(int i = 0, n = values.size(); i < n; i++)
				newData[i] = values.get(i);
		} else
			newData = new int[0];
		return newData;
	}
	

	public static float[] toFloatArray(List<Float> values) {
		float[] newData;
		if (values != null && !values.isEmpty()) {
			newData = new float[values.size()];
			for(int i = 0, n = values.size(); i < n; i++)
				newData[i] = values.get(i);
		} else
			newData = new float[0];
		return newData;
	}
	

	public static List<Integer> toList(int[] target) {
		List<Integer> list;
		if(target !=null && target.length != 0) {
			list = new ArrayList<Integer>(target.length);
			for(int i:target) list.add(i);
		} else
			list = new ArrayList<Integer>();
		return list;
	}
	

	public static List<Float> toList(float[] target) {
		List<Float> list;
		if(target !=null && target.length != 0) {
			list = new ArrayList<Float>(target.length);
			for(float i:target) list.add(i);
        } else
			list = new ArrayList<Float>();
		return list;
	}
}
