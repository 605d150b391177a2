/*
 * DOM parser provider that always reports itself as supported and whose parser, created once by
 * the base class, is a JSoupDOMParser.
 */
package com.bralevo.ngm.uicore.platform.device.features;

import com.bralevo.ngm.uicore.utils.parsing.DOMParser;
import com.bralevo.ngm.uicore.utils.parsing.JSoupDOMParser;

public class JSoupDOMParserProvider extends DOMParserProvider {

    @Override
    public boolean isSupported() {
        return true; 
    }

    @Override
    protected DOMParser createParser() {
        return new JSoupDOMParser();
    }

}
