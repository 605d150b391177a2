package com.bralevo.ngm.uicore.benchmark.classifier;

import com.bralevo.ngm.uicore.benchmark.classifier.sets.DefaultTestSet;
import com.bralevo.ngm.uicore.benchmark.classifier.sets.Test;
import com.bralevo.ngm.uicore.benchmark.classifier.sets.TestSet;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

/**
 * Runs test set and calculates whole device performance class.
 */
public class DeviceClassifier {
	
	private TestSet testSet;

	/**
	 * Creates classifier for given test set
	 * @param testSet - test set
	 */
	public DeviceClassifier(TestSet testSet) {
		this.testSet = testSet;
	}

	/**
	 * Creates classifier with default test set
	 */
	public DeviceClassifier() {
		this(new DefaultTestSet());
	}

	/**
	 * Runs classifier test set
	 * @param handler - result handler
	 */
	public void run(final Handler<DeviceClassifier> handler) {
		// Replaces any handler already set on the test set, so only this classifier is notified.
		testSet.setHandler(new TestSet.Handler() {
			@Override
			public void onStart(TestSet set) {
			}

			@Override
			public void onFinish(TestSet set) {
				// A null handler still runs the tests; only the notification is skipped.
				if (handler != null)
					handler.handle(DeviceClassifier.this);
			}
		});
		testSet.run();
	}

	/**
	 * Calculates device class based on test set probabilities
	 * @return - device class
	 */
	public DeviceClass getDeviceClass() {
		// Symmetric bounds: the average must pass 0.35 either way to leave MEDIUM.
		return getDeviceClass(-0.35F, 0.35F);
	}

	/**
	 * Each test probability lies in [-1, 1], so the bounds are compared against the mean over all
	 * tests; ties at either bound give MEDIUM.
	 */
	public DeviceClass getDeviceClass(float loProbBound, float hiProbBound) {
		float probSum = 0;
		List<Test> tests = testSet.getTests();
		for (Test test : tests) {
			probSum += test.calcProbability();
		}
		// An empty test set gives 0/0, a NaN average that fails both comparisons and yields
		// MEDIUM.
		float probAvg = probSum / tests.size();
		return probAvg > hiProbBound ? DeviceClass.HIGH : probAvg < loProbBound ? DeviceClass.LOW : DeviceClass.MEDIUM;
	}
}
