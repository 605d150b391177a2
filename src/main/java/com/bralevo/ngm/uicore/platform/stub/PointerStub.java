package com.bralevo.ngm.uicore.platform.stub;

import playn.core.Pointer;

/**
 * Holds a listener but never raises events.
 */
public class PointerStub implements Pointer { //The Pointer implementation that does nothing;

    /**
     * Kept only so listener() returns what setListener stored; null until then.
     */
    private Listener listenerStub = null;

    @Override
    public boolean isEnabled() { // not supported on Stub
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) { // not supported on Stub
    }

    @Override
    public Listener listener() {
        return listenerStub;
    }

    @Override
    public void setListener(Listener listener) {
        listenerStub = listener;
    }

    @Override
    public void cancelLayerDrags() { // not supported on Stub
    }
}
