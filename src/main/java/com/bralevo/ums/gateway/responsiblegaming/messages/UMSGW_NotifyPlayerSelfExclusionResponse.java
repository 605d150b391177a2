/*
 * Holds the reply address and message id for a response to a player self-exclusion notification,
 * built on the correlation-id request base class and typed by a MessagesEnum id. Callers create it
 * empty and fill both fields through the setters. toString renders both for logging.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.INotifyPlayerSelfExclusionResponse;

import java.util.Arrays;

public class UMSGW_NotifyPlayerSelfExclusionResponse extends AbstractCorrelationIdGalaxyRequest implements INotifyPlayerSelfExclusionResponse {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_NotifyPlayerSelfExclusionResponse.getId();

    /**
     * The setter stores the caller's array as given, so later changes to that array show up here.
     */
    private byte[] replyToAddress;
    private Long galaxyMessageId;

    public UMSGW_NotifyPlayerSelfExclusionResponse() {
        super(ID);
    }

    @Override
    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    @Override
    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    @Override
    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    @Override
    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the byte contents, or "null" when unset, instead of the array's
        // identity hash.
        return "UMSGW_NotifyPlayerSelfExclusionResponse [replyToAddress=" + Arrays.toString(replyToAddress) + ", galaxyMessageId=" + galaxyMessageId + "]";
    }

}
