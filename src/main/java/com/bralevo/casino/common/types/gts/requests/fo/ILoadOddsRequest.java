package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds load odds request.
 */
public interface ILoadOddsRequest {

    Long getDrawId();

    /**
     * The event set flag is a boxed Boolean, so it may be null as well.
     */
    Boolean getEventSet();

}
