package com.bralevo.unified.commons.webkit.params;

/**
 * A query parameter the config adds to an htcmd command.
 */
public class HtcmdExtraParam {

    /**
     * No code here assigns these, so a plain new HtcmdExtraParam() has a null key and value.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
