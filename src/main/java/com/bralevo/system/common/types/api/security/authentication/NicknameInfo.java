package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Nickname of the user.
 */
public class NicknameInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "NicknameInfo []";
    }
}
