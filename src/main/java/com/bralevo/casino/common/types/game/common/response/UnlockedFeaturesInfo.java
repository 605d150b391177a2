/*
 * Holds a list of feature parameter strings and nothing else; the setter keeps the caller's list
 * itself rather than a copy.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class UnlockedFeaturesInfo implements IInfo {

    private List<String> featuresParams;

    public List<String> getFeaturesParams() {
        return featuresParams;
    }

    public void setFeaturesParams(List<String> featuresParams) {
        this.featuresParams = featuresParams;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("GetUnlockedFeatures{");
        // A null list prints as null and an empty standard list as [], so the two cases stay
        // distinct in the output.
        sb.append("featuresParams=").append(featuresParams);
        sb.append('}');
        return sb.toString();
    }
}
