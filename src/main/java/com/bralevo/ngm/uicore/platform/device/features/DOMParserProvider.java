/*
 * Feature that holds one DOMParser per provider, built by the subclass hook createParser on the
 * first getParser call and reused after that.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.platform.device.Feature;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;

public abstract class DOMParserProvider extends Feature {
    
    private DOMParser domParser;

    @Override
    public String getTitle() {
        return "DOM parser provider";
    }
    
    public DOMParser getParser() {
        // A null result from createParser is not cached, so the next call tries again.
        if (domParser == null) {
            domParser = createParser();
        }
        return domParser;
    }
    
    protected abstract DOMParser createParser();
    
}
