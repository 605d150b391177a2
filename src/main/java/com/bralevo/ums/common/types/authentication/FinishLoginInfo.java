/*
 * Adds no state to ValidationDataInfo; only toString is overridden, returning the fixed text
 * "FinishLoginInfo []".
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class FinishLoginInfo extends ValidationDataInfo {

    @Override
    public String toString() {
        return "FinishLoginInfo " + "[]";
    }

}
