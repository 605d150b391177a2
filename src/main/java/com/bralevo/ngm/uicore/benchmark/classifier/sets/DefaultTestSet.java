/*
 * Builds the default test set: one float sine benchmark and two GPU 2D drawing benchmarks. The two
 * drawing benchmarks share one 640x480 environment, and all three run under one limits object.
 */
package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.benchmark.BenchmarkLimits;
import com.bralevo.ngm.uicore.benchmark.tests.graphics.G2DTest;
import com.bralevo.ngm.uicore.benchmark.tests.math.FloatMathTest;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;

/**
 * Default test set.
 */
public class DefaultTestSet extends TestSet {

	G2DTest.Env envGPU;

	public DefaultTestSet() {
		envGPU = new G2DTest.Env(RenderMode.GPU, 640, 480);
		BenchmarkLimits lims = new BenchmarkLimits().setFrameMaxTime(10).setMaxTime(500);
		// The two-argument setRanges puts the middle at the midpoint, so 100000 and 500000 give a
		// mid of 300000.
		addTest(new FloatMathTest.Sin().setLimits(lims)).setRanges(100000, 500000);
		addTest(new G2DTest.DrawImage(envGPU).setLimits(lims)).setRanges(15000, 20000);
		addTest(new G2DTest.FillRect(envGPU).setLimits(lims)).setRanges(15000, 35000);
	}
}
