/*
 * Request contract for creating a context, exposing only a casino name.
 */
package com.bralevo.system.common.types.api.connection;

public interface ICreateContextRequest {
    String getCasinoName();
}
