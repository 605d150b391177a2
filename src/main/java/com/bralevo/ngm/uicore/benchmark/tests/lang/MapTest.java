/*
 * Compares int-to-int lookup stores. In init, keys 0..len-1 are each put as mapping to themselves.
 * Each iteration then gets all len keys back. Subclasses supply put and get, and each creates its
 * store before calling super.init, because that call already runs put.
 */
package com.bralevo.ngm.uicore.benchmark.tests.lang;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.utils.collections.IntIntMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class MapTest extends Benchmark {

	int len = 100000;

	@Override
	public void init() {
		super.init();
		// With len 100000, init performs 100000 puts, and every run performs 100000 gets.
		for (int i = 0; i < len; i++) {
			put(i, i);
		}
	}

	@Override
	public void run() {
		for (int i = 0; i < len; i++) {
			if (get(i) != i) {
			}
		}
	}

	@Override
	protected String getDefaultTitle() {
		// With the default len, the title gains the suffix " (elms=100000)".
		return super.getDefaultTitle() + " (elms=" + len + ")";
	}

	abstract void put(int k, int v);

	abstract int get(int k);

	static class JDKIntInt extends MapTest {

		HashMap<Integer, Integer> map;

		@Override
		public void init() {
			// This must precede super.init, or the puts made there would reach a null map.
			map = new HashMap<Integer, Integer>();
			super.init();
		}

		@Override
		void put(int k, int v) {
			map.put(k, v);
		}

		@Override
		int get(int k) {
			// Unboxing the Integer would throw a NullPointerException for a missing key; init puts
			// every key from 0 to len-1, so each key that run() reads is present.
			return map.get(k);
		}
	}

	static class IntInt extends MapTest {

		IntIntMap map;

		@Override
		public void init() {
			map = new IntIntMap();
			super.init();
		}

		@Override
		void put(int k, int v) {
			map.put(k, v);
		}

		@Override
		int get(int k) {
			return map.get(k);
		}
	}

	static class IntArr extends MapTest {

		int[] map;

		@Override
		public void init() {
			map = new int[len];
			super.init();
		}

		@Override
		void put(int k, int v) {
			// The key is used directly as the array index, so keys must lie between 0 and len-1.
			map[k] = v;
		}

		@Override
		int get(int k) {
			return map[k];
		}
	}

	public static void main(String[] args) {
		BenchmarkLimits lims = new BenchmarkLimits().setMaxIterations(-2).setMaxTime(3000);
		List<Benchmark> tests = new ArrayList<>();
		tests.add(new JDKIntInt());
		tests.add(new IntInt());
		tests.add(new IntArr());

		// The first pass runs each benchmark once with its default limits. The second pass applies
		// the shared limits and prints each result.
		for (Benchmark test : tests) test.startSync();

		for (Benchmark test : tests) {
			test.setLimits(lims);
			System.out.println(test.startSync());
		}
	}
}
