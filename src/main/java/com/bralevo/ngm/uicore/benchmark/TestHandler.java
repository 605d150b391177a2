package com.bralevo.ngm.uicore.benchmark;

/**
 * Follows a benchmark run: its start, each iteration and its end.
 */
public interface TestHandler {

    void onInit(Benchmark test);

    /**
     * Called once per iteration, between onInit and onFinish.
     */
    void onIteration(Benchmark test);

    void onFinish(Benchmark test);
}
