package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS load reels request.
 */
public interface ILoadReelsRequest {

    /**
     * The draw id is a boxed Long, so it may be null.
     */
    Long getDrawId();

}
