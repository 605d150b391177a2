/*
 * Predicate over values, with raw shared constants that accept or reject everything regardless of
 * argument.
 */
package com.bralevo.utils;

public interface Filter<T> {

	public static Filter ACCEPT = new Filter() {
		@Override
		public boolean accept(Object v) {
			return true;
		} 
	};
	
	public static Filter DECLINE = new Filter() {
		@Override
		public boolean accept(Object v) {
			return false;
		} 
	};
	
	public boolean accept(T value); 
}
