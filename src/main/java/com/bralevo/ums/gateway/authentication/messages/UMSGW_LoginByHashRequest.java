/*
 * Models a login by user name and a provisional login hash, as a message on top of
 * OGPSystemBaseLoginRequest. Only the no-argument constructor exists. It fixes the message ID, and
 * every field, including the base client details, must then be filled through setters before the
 * message is used.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.OGPSystemBaseLoginRequest;
import com.bralevo.ums.common.types.authentication.request.ILoginByHashRequest;

public class UMSGW_LoginByHashRequest extends OGPSystemBaseLoginRequest implements
        ILoginByHashRequest {
    /**
     * Comes from the UMSGW_LoginByHashRequest enum constant and is passed to the base class in the
     * constructor.
     */
    public static final Integer ID = MessagesEnum.UMSGW_LoginByHashRequest.getId();

    private String userName;
    private String provisionalLoginHash;
    /**
     * Unlike the other login requests, this flag has a single getter/setter pair named to match
     * the interface.
     */
    private Boolean waitingMessages;

    public UMSGW_LoginByHashRequest() {
        super(ID);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getProvisionalLoginHash() {
        return provisionalLoginHash;
    }

    public void setProvisionalLoginHash(String provisionalLoginHash) {
        this.provisionalLoginHash = provisionalLoginHash;
    }

    @Override
    public Boolean getWaitingMessages() {
        return waitingMessages;
    }

    /**
     * Accepts null; no default is applied, so getWaitingMessages returns whatever was last set
     * here.
     */
    public void setWaitingMessages(Boolean waitingMessages) {
        this.waitingMessages = waitingMessages;
    }

    @Override
    public String toString() {
        // Prints all three fields, with the hash masked, and leaves out the base class description.
        return "UMSGW_LoginByHashRequest [userName=" + userName + ", provisionalLoginHash=" + (provisionalLoginHash == null ? null : "****") + ", waitingMessages=" + waitingMessages + "]";
    }
}
