package com.bralevo.ngm.uicore.benchmark.classifier.sets;

import com.bralevo.ngm.uicore.benchmark.Benchmark;
import com.bralevo.ngm.uicore.benchmark.TestHandler;
import com.bralevo.ngm.uicore.project.Project;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of tests, that runs sequentially
 */
public class TestSet {

	private List<Test> tests = new ArrayList<Test>();
	private List<Test> currentTests;
	private Handler handler;

	/**
	 * Get handler (listener), that fires start and finish events
	 *
	 * @return handler
	 */
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Set handler (listener), that fires start and finish events
	 *
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Add test to set
	 *
	 * @param test - test object
	 * @return added test
	 */
	public Test addTest(Test test) {
		tests.add(test);
		return test;
	}

	/**
	 * Add test for benchmark
	 *
	 * @param benchmark - test based on benchmark
	 * @return added test
	 */
	public Test addTest(Benchmark benchmark) {
		return addTest(new Test(benchmark));
	}

	/**
	 * List of sequentially added tests
	 *
	 * @return tests
	 */
	public List<Test> getTests() {
		return tests;
	}

	/**
	 * Starts test set.
	 */
	public void run() {
		List<Test> tests = getTests();
		// Works on a copy so removing tests while running leaves the registered list unchanged.
		currentTests = new ArrayList<>(tests);
		final ChainHandler handler = new ChainHandler();
		onStart();
		// Tests run one after another, each started from the previous one's finish callback.
		final Test firstTest = getNextTest();
		// An empty set still fires start then finish, so listeners always get both events.
		if (firstTest == null) {
			onFinish();
			return;
		}
		firstTest.getBenchmark().start(handler);
	}

	/**
	 * On start callback. Fires start event
	 */
	protected void onStart() {
		Handler hdl = getHandler();
		if (hdl != null)
			hdl.onStart(this);
	}

	/**
	 * On finish callback. Fires finish event
	 */
	protected void onFinish() {
		Handler hdl = getHandler();
		if (hdl != null)
			hdl.onFinish(this);
	}

	/**
	 * Polls next test
	 *
	 * @return next test or null if none left
	 */
	protected Test getNextTest() {
		// Removes from the front so tests run in the order they were added.
		return currentTests.isEmpty() ? null : currentTests.remove(0);
	}

	public interface Handler {

		void onStart(TestSet testSet);

		void onFinish(TestSet testSet);
	}

	/**
	 * Special handler for test chaining, e.g. iterating through test list
	 */
	class ChainHandler implements TestHandler {

		@Override
		public void onInit(Benchmark test) {
		}

		@Override
		public void onIteration(Benchmark test) {
		}

		@Override
		public void onFinish(Benchmark test) {
			final Test nextTest = TestSet.this.getNextTest();
			if (nextTest == null) {
				TestSet.this.onFinish();
			} else {
				final ChainHandler handler = this;
				// Deferred so the next benchmark does not start inside the finishing one's
				// callback.
				Project.runLater(new Runnable() {
					@Override
					public void run() {
						nextTest.getBenchmark().start(handler);
					}
				});
			}
		}
	}
}
