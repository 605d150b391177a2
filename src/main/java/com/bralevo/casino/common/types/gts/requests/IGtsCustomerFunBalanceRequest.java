package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS customer fun balance request.
 */
public interface IGtsCustomerFunBalanceRequest {
}
