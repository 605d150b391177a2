package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS load results request.
 */
public interface ILoadResultsRequest {

    /**
     * The draw id and the index are both boxed, so either may be null.
     */
    Long getDrawId();

    Integer getIndex();

}
