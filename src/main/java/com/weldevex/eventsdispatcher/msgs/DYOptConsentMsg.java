/*
 * Sends an opt-consent value as an HTTP message of type MSG_OPT_CONSENT with method code 1; the
 * integer consent is stored as given, with no range check here.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * internal DYEvent msg class.
 *
 */
public class DYOptConsentMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf{

    private int mConsent;

    public DYOptConsentMsg(int optConsent) {
        mConsent = optConsent;

    }

    public int getConsent() {

        return mConsent;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_OPT_CONSENT;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

}
