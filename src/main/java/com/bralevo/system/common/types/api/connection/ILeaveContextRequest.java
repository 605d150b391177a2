/*
 * Marker contract for a leave-context request; it declares no methods.
 */
package com.bralevo.system.common.types.api.connection;

public interface ILeaveContextRequest {

}
