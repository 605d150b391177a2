/*
 * Request contract for joining a context by id with a last-known number.
 */
package com.bralevo.system.common.types.api.connection;

public interface IJoinContextRequest {
    String getContextId();
    Integer getLastKnownNumber();
}
