/*
 * Read-only view of a request that exposes a domain name and a casino name.
 */
package com.bralevo.ums.common.types.clientconfig;

public interface ICheckDomainInWhiteListRequest {
	String getDomainName();
	String getCasinoName();
}
