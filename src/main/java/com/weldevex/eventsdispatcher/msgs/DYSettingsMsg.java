package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * internal DYEvent msg class: posts the SDK's settings request.
 */
public class DYSettingsMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_SETTINGS;
    }

    @Override
    public int getHTTPMethod() {
        // 1 is Request.Method.POST.
        return 1;
    }
}
