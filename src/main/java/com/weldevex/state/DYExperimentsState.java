package com.weldevex.state;

/**
 * Whether the experiments script is ready: not yet, ready from the local cache, ready after an
 * update, or ready with the cached copy found current.
 */
public enum DYExperimentsState {
    DY_NOT_READY,
    DY_READY_LOCAL_CACHE,
    DY_READY_AND_UPDATED,
    DY_READY_NO_UPDATE_NEEDED
}
