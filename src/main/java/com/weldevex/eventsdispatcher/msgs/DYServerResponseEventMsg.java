/*
 * Immutable event that passes a single DYHttpResponse through the dispatcher, stored and returned
 * unchanged.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.DYHttpResponse;

public class DYServerResponseEventMsg implements DYEventBaseMsgItf {

    private final DYHttpResponse mHttpResponse;

    public DYServerResponseEventMsg(DYHttpResponse httpResponse) {
        this.mHttpResponse = httpResponse;
    }

    public DYHttpResponse getHttpResponse() {
        return mHttpResponse;
    }
}
