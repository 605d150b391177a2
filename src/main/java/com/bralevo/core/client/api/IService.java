package com.bralevo.core.client.api;

/**
 * Marker of the service interfaces whose methods send requests (see ServicesProxy).
 */
public interface IService {
}
