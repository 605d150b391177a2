/*
 * Turns a benchmark's iterations-per-second into a signed score. The rate is normalised against a
 * low, mid and high range and then passed through an eased curve split at the mid point. The
 * interpolator's output is mapped by 2v-1, so an output in [0,1] gives a score from -1 up to 1.
 */
package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.MathUtils;

/**
 * Benchmark based test
 */
public class Test {

	private Benchmark benchmark;
	/**
	 * Defaults are low 0, mid 50000000 and high 100000000. Both setters write into this point in
	 * place rather than replacing it.
	 */
	private IPoint3D ranges = new Point3D(0, 50000000, 100000000);
	protected float[] probs = new float[3];

	public Test(Benchmark benchmark) {
		this.benchmark = benchmark;
	}

	public Benchmark getBenchmark() {
		return benchmark;
	}

	public IPoint3D getRanges() {
		return ranges;
	}

	public void setRanges(IPoint3D ranges) {
		getRanges().set(ranges);
	}

	public void setRanges(float low, float mid, float high) {
		getRanges().set(low, mid, high);
	}

	public void setRanges(float low, float high) {
		setRanges(low, (high + low) / 2F, high);
	}

	public float calcProbability() {
		return easyNorm((float) getBenchmark().iterationsPerSecond(), 1.5F, getRanges());
	}

	protected float[] getProbabilies(float probMid, float[] target) {
		if (probMid >= 0) {
			probs[0] = 0;
			probs[1] = 1 - probMid;
			probs[2] = probMid;
		} else {
			probs[0] = -probMid;
			probs[1] = 1 + probMid;
			probs[2] = 0;
		}
		return target;
	}

	/**
	 * Low and high must differ, or len is zero and the float divisions give NaN or infinity. The
	 * center sets where the two accelerate curves meet; ranges 100000/300000/500000 give 0.5.
	 */
	protected static float easyNorm(float x, float factor, IPoint3D ranges) {
		float len = ranges.z() - ranges.x();
		float center = (ranges.y() - ranges.x()) / len;
		x = (x - ranges.x()) / len;
		Interpolator interp = new Interpolator.InOut(new Interpolator.Accelerate(factor), new Interpolator.Accelerate(factor).setReverse(true), center);
		// Clamping means any rate at or below low, or at or above high, scores the same as the
		// bound itself.
		return 2F * interp.interpolate(MathUtils.clamp(x, 0F, 1F)) - 1;
	}

	/**
	 * Prints scores for -20..20 against ranges -15/0/15; -20 and -15 print the same value because
	 * of the clamp.
	 */
	public static void main(String[] args) {
		Point3D ranges = new Point3D(-15, 0, 15);
		for (float x = -20; x <= +20; x += 1) {
			System.out.println(x + ": " + easyNorm(x, 1.5F, ranges));
		}
	}
}
