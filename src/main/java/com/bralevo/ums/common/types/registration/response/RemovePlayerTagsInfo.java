/*
 * Response carrying a list of tag entries that is null until setTags is called; the getter and
 * setter pass the same list reference without copying it.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagEntryData;

import java.util.List;

public class RemovePlayerTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private List<PlayerTagEntryData> tags;

    public List<PlayerTagEntryData> getTags() {
        return tags;
    }

    /**
     * No null or empty check, so passing null simply leaves tags null.
     */
    public void setTags(List<PlayerTagEntryData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "RemovePlayerTagsInfo [tags=" + tags + "]";
    }

}
