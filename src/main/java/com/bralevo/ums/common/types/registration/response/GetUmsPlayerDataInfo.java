/*
 * Response type whose data all comes from CommonInfo; it declares no fields of its own.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetUmsPlayerDataInfo extends CommonInfo implements IInfo {
    
    @Override
    public String toString() {
        // Prints only the class name with empty brackets and leaves out every inherited field.
        StringBuilder builder = new StringBuilder();
        builder.append("GetUmsPlayerDataInfo [");

        builder.append("]");
        return builder.toString();
    }
    
}
