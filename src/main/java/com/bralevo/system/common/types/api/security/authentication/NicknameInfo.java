package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Nickname of the user.
 */
public class NicknameInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private String nickname;

    /**
     * Nothing in this class assigns the field, so this may return null.
     */
    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "NicknameInfo [nickname=" + nickname + "]";
    }
}
