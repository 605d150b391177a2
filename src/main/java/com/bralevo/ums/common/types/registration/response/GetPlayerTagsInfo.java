/*
 * Response holding a list of player tags; the list stays null until setTags runs.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.List;

public class GetPlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;
    
    private List<PlayerTagData> tags;

    public List<PlayerTagData> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTags.
     */
    public void setTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "GetTagsInfo [tags=" + tags + "]";
    }

}
