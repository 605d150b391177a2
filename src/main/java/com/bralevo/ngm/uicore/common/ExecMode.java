package com.bralevo.ngm.uicore.common;

/**
 * How a set of tasks runs: one after another or all together.
 */
public enum ExecMode {
    /**
     * Each task starts only after the previous one is done.
     */
    SERIAL,
    PARALLEL
}
