/*
 * Request message for creating player tags under a casino name. The tag list and casino name are
 * exposed through ICreateTagsRequest and set after the no-argument constructor assigns the
 * MessagesEnum ID.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ICreateTagsRequest;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.List;

public class UMSGW_CreateTagsRequest extends AbstractCorrelationIdGalaxyRequest implements ICreateTagsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreateTagsRequest.getId();

    private String casinoName;
    private List<PlayerTagData> tags;

    public UMSGW_CreateTagsRequest() {
        super(ID);
    }

    @Override
    public List<PlayerTagData> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference, so changes made to that list later are visible through
     * getTags; null is stored as null.
     */
    public void setPlayerTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.bralevo.ums.common.types.registration.requests.ICreateTagsRequest#getCasinoName()
     */
    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    @Override
    public String toString() {
        // Prints only the tags and the casino name, because super.toString() is not called here.
        StringBuilder builder = new StringBuilder();
        builder.append("CreateTagsRequest [tags=");
        builder.append(tags);
        builder.append(", casinoName=");
        builder.append(casinoName);
        builder.append("]");
        return builder.toString();
    }

}
