/*
 * Wraps a MultiDomainRequestData payload in a BaseRequest that carries the fixed multidomain
 * qualifier and the caller's correlation id.
 */
package com.bralevo.middle.frontend.multidomain.entity;

import com.bralevo.middle.frontend.entity.BaseRequest;

public class MultiDomainRequest extends BaseRequest {
	public static final String QUALIFIER = "com.pt.casino.multidomain";

	public MultiDomainRequest ( String correlationId, MultiDomainRequestData data ) {
		super( QUALIFIER, correlationId, data );
	}
}
