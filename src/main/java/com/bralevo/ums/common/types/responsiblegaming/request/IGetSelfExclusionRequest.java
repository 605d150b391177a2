package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Fields of the UMS gateway "Get Self Exclusion Request" message, read by the gateway through this interface.
 */
public interface IGetSelfExclusionRequest {

}
