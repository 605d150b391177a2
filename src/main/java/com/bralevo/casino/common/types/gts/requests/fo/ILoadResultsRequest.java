package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds load results request.
 */
public interface ILoadResultsRequest {

    /**
     * Unlike the plain load results request, this one takes no result index.
     */
    Long getDrawId();

}
