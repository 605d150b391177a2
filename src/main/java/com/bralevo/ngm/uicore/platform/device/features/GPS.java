package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;

/**
 * Base location feature: unsupported; platforms with location services replace it.
 */
public class GPS extends Feature {

    @Override
    public String getTitle() {
        return "GPS";
    }

    @Override
    public boolean isSupported() {
        // Always false here; subclasses report support where location is available.
        return false;
    }
}
