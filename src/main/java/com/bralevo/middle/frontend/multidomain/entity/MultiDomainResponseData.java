/*
 * Response payload that adds the "superdomains" list to the status, error code and error
 * description kept by FEResponseData.
 */
package com.bralevo.middle.frontend.multidomain.entity;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.frontend.entity.FEResponseData;

import java.util.ArrayList;
import java.util.List;

public class MultiDomainResponseData extends FEResponseData {
	@SerializedName( "superdomains" )
	public final List<String> superDomains;

	public MultiDomainResponseData ( int status, int errorCode, String errorDescription, List<String> superDomains ) {
		super( status, errorCode, errorDescription );
		// When the object is built through this constructor, a null list becomes an empty one.
		if ( superDomains != null ) {
			this.superDomains = superDomains;
		} else {
			this.superDomains = new ArrayList<>();
		}
	}
}
