/*
 * Response wrapping a list of tracking values; values is null until setValues is called, and
 * neither accessor copies or checks the list.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.TrackingValueData;

import java.util.List;

public class GetPlayerTrackingValuesInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    
    private List<TrackingValueData> values;

    public List<TrackingValueData> getValues() {
        return values;
    }

    /**
     * Keeps the same list object the caller passed, so the caller and this response share it.
     */
    public void setValues(List<TrackingValueData> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Element text comes from the list's own toString.
        return "GetPlayerTrackingValuesInfo [values=" + values + "]";
    }

}
