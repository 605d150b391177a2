/*
 * Module that supplies a DOM parser: init loads a platform-specific extension class, and getParser
 * asks the DOMParserProvider device feature for a parser. JSoupDOMParserModule, one such
 * extension, registers that feature.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.PlatformToolkit;
import com.bralevo.ngm.uicore.platform.device.features.DOMParserProvider;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.utils.parsing.DOMParser;

public class DOMParserModule extends UICoreModule {

    public static void register() {
        Modules.register(DOMParserModule.class);
    }

    @Override
    public void init() {
        initPlatformExtension();
    }

    public static DOMParser getParser() {
        return Device.getFeature(DOMParserProvider.class).getParser();
    }

    @Override
    protected String getPlatformExtensionClassname(PlatformToolkit.Type type) {
        String e;
        // The HTML platform gets the HTML extension, and every other platform type falls back to
        // the JSoup one.
        switch (type) {

            case HTML:
                e = "com.bralevo.ngm.uicore.HtmlDOMParserModule";
                break;

            default:
                e = "com.bralevo.ngm.uicore.JSoupDOMParserModule";
        }
        return e;
    }
}
