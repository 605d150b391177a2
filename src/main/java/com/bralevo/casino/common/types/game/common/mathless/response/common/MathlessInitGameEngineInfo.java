/*
 * Holds the login parameters returned when a game engine is initialised, as a list of strings kept
 * by reference. toString renders them in the list's own format.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class MathlessInitGameEngineInfo implements IInfo {
    private List<String> loginParameters;

    /**
     * Required
     * Login parameters, to be sent as part of the game URL
     *
     * @return {@link #loginParameters}
     */
    public List<String> getLoginParameters() {
        return loginParameters;
    }

    public void setLoginParameters(List<String> loginParameters) {
        // Stores the caller's list itself, not a copy made here, so later changes to that list
        // show through the getter.
        this.loginParameters = loginParameters;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("MathlessInitGameEngineInfo{");
        // A null list prints as "loginParameters=null".
        sb.append("loginParameters=").append(loginParameters);
        sb.append('}');
        return sb.toString();
    }
}
