/*
 * Response envelope for the multidomain qualifier: it passes the qualifier and correlation id to
 * FEResponse and exposes the decoded payload, serialized as "data", which may be null.
 */
package com.bralevo.middle.frontend.multidomain.entity;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.frontend.entity.FEResponse;

public class MultiDomainResponse extends FEResponse {
	public static final String QUALIFIER = "com.pt.casino.multidomain";

	@SerializedName( "data" )
	public final MultiDomainResponseData data;

	public MultiDomainResponse ( String qualifier, String corelationId, MultiDomainResponseData data ) {
		super( qualifier, corelationId );
		this.data = data;
	}
}
