/*
 * Logout request message holding an optional Integer type, sent under the logout request id from
 * MessagesEnum.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.common.types.api.TypesUtils;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class LogoutRequest extends RequestMessage {

    private static final long serialVersionUID = 3670657232935516232L;
    public static final Integer ID = MessagesEnum.SystemLogoutRequest.getId();

    /**
     * Boxed so that it can stay null when no type was set. Its values are not interpreted in this
     * class.
     */
    private Integer type;

    public LogoutRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Takes the name from getClass(), the runtime class, rather than from a fixed string, and
        // then appends the RequestMessage description.
        return TypesUtils.getClassName(getClass()) + "[type=" + type + ", super="+super.toString() + "]";
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
