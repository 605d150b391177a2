/*
 * Empty success result for a context join; it has no fields, so toString always yields
 * "JoinContextInfo []".
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;

public class JoinContextInfo implements IInfo {
    private static final long serialVersionUID = 5483153505888349479L;

    public JoinContextInfo() {
        super();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("JoinContextInfo ");
        builder.append("[]");
        return builder.toString();
    }
}
