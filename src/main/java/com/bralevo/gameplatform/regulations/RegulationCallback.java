/*
 * Receives the outcome of a regulation action; every hook is empty, so subclasses override only
 * the ones they need.
 */
package com.bralevo.gameplatform.regulations;

public abstract class RegulationCallback {
    public void onSuccess() {

    }

    public void onFail() {

    }

    public void onCancel() {

    }
}
