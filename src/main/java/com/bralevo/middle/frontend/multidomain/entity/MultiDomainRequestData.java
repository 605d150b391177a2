/*
 * Request payload whose only serialized field, "_type", names the client domain names request
 * type.
 */
package com.bralevo.middle.frontend.multidomain.entity;

import com.google.gson.annotations.SerializedName;

public class MultiDomainRequestData {
	/**
	 * Type of request
	 */
	@SerializedName( "_type" )
	private String type = "com.pt.casino.multidomain.configuration.GetClientDomainNamesRequest";
}
