package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Declares no fields beyond those inherited from ActionDataInfo; its toString builds the fixed
 * text "ActionCloseSessionInfo []" through a StringBuilder.
 */
public class ActionCloseSessionInfo extends ActionDataInfo {
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ActionCloseSessionInfo []");
        return builder.toString();
    }
}
