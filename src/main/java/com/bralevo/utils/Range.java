/*
 * Immutable integer span whose constructors reject from greater than to; contains treats it as
 * half-open, while intersection counts shared endpoints.
 */
package com.bralevo.utils;

public final class Range {
	private final int from, to;

	public Range() {
		this(0, 0);
	}
	
	public Range(int from, int to) {
		this.from = from;
		this.to = to;
		
		valitate();
	}
	
	public Range(Range r) {
		this(r.from, r.to);
	}
	
	private void valitate() {
		if(from > to)
			throw new IllegalStateException("Range is in inconsystance state! " + toString());
	}
	
	public int from() {
		return from;
	}
	
	public int to() {
		return to;
	}
	
	/**
	 * Half-open: Range(2,5) contains 2 through 4 but not 5.
	 */
	public boolean contains(int position) {
		return from <= position && to > position;
	}
	
	public int length() {
		return to - from;
	}
	
	/**
	 * Endpoints count, so Range(2,5) and Range(5,8) intersect. The third test catches this range
	 * lying inside r, and null gives false.
	 */
	public boolean intersection(Range r) {
		boolean res = false;
		
		if(r != null) {
			if(from <= r.from && to >= r.from)
				res = true;
			else if(from <= r.to && to >= r.to)
				res = true;
			else if(from >= r.from && to <= r.to)
				res = true;
		}
		
		return res;
	}
	
	/**
	 * Overlap of the two spans. (2,5) with (4,9) gives (4,5), touching spans give an empty
	 * Range(5,5), and disjoint spans give Range(0,0).
	 */
	public Range intersects(Range r) {
		return intersection(r) 
				? new Range(this.from < r.from ? r.from : this.from, this.to < r.to ? this.to : r.to)
				: new Range();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + from;
		result = prime * result + to;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Range))
			return false;
		Range other = (Range) obj;
		if (from != other.from)
			return false;
		if (to != other.to)
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		return "Range [from=" + from + ", to=" + to + "]";
	}
}
