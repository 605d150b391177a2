/*
 * Empty success result for leaving a context; it has no fields, so toString always yields
 * "LeaveContextInfo []".
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;

public class LeaveContextInfo implements IInfo {
    private static final long serialVersionUID = 5482153505888349479L;

    public LeaveContextInfo() {
        super();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LeaveContextInfo ");
        builder.append("[]");
        return builder.toString();
    }
}
