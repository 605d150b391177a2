/*
 * Response holder with a single categories string, stored and returned as is with no parsing.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class GetGameCategoriesInfo implements IInfo {
    private String categories;

    /**
     * The accessors are final, so subclasses cannot change how the value is stored or read.
     */
    public final String getCategories() {
        return categories;
    }

    public final void setCategories(String categories) {
        this.categories = categories;
    }

    @GwtIncompatible 
    @Override
    public String toString() {
        return "GetGameCategoriesInfo [categories=" + categories + "]";
    }
}
