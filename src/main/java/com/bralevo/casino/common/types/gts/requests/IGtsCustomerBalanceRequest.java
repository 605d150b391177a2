package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS customer balance request.
 */
public interface IGtsCustomerBalanceRequest {
}
