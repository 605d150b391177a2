/*
 * Deprecated tag-list response whose getter returns an empty list rather than null until a list is
 * set.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.PlayerTagData;

import java.util.Collections;
import java.util.List;

/**
 * @deprecated
 * @see GetPlayerTagsInfo
 * 
 */
@Deprecated
public class SearchTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Collections.EMPTY_LIST is a shared immutable list, so adding to what getTags returns before
     * setTags throws UnsupportedOperationException; pass a new list to setTags instead.
     */
    private List<PlayerTagData> tags = Collections.EMPTY_LIST;

    public List<PlayerTagData> getTags() {
        return tags;
    }

    public void setTags(List<PlayerTagData> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "SearchTagsInfo [tags=" + tags + "]";
    }


}
