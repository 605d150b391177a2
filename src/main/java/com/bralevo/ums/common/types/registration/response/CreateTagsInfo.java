/*
 * Success response that declares no fields of its own beyond what its parent class holds.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class CreateTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    @Override
    public String toString() {
        // Always yields the fixed text CreateTagsInfo [], so nothing held by the parent shows in
        // logs.
        StringBuilder builder = new StringBuilder();
        builder.append("CreateTagsInfo [");
        builder.append("]");
        return builder.toString();
    }

}
