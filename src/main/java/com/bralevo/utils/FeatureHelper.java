/*
 * Reads feature flags from the middle layer's repository configuration.
 */
package com.bralevo.utils;

import android.support.annotation.NonNull;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.model.config.RegulationConfig;

public final class FeatureHelper {

    private FeatureHelper() {
    }

    /**
     * The repository and its feature config are dereferenced without checks, so both must be
     * present.
     */
    public static boolean isLoginPopup(@NonNull MiddleLayer middleLayer) {
        return middleLayer.getRepository().getFeatureConfig().isPopupLoginEnabled();
    }

    public static boolean isChangePasswordPopup(@NonNull MiddleLayer middleLayer) {
        return middleLayer.getRepository().getFeatureConfig().isPopupChangePasswordEnabled();
    }

    /**
     * A missing regulation config yields false; otherwise either the server time flag or the
     * session timer flag turns it on.
     */
    public static boolean isSystemTimeEnabled(@NonNull Repository repository) {
        RegulationConfig regulationConfig = repository.getRegulationConfig();

        return regulationConfig != null &&
                (regulationConfig.isServerTimeEnabled() || regulationConfig.isSessionTimerEnabled());
    }

}
