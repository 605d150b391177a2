/*
 * Platform extension that registers a JSoup-based DOMParserProvider as a device feature for
 * DOMParserModule.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.platform.device.features.DOMParserProvider;
import com.bralevo.ngm.uicore.platform.device.features.JSoupDOMParserProvider;
import com.bralevo.ngm.uicore.project.Device;

public class JSoupDOMParserModule extends UICoreModule.PlatformExtension {

    /**
     * Static, so a second init in the same process throws until shutdown clears the flag.
     */
    private static boolean initialized = false;

    public void init(UICoreModule owner) {
        if (initialized) {
            throw new IllegalStateException(getClass() + " already initialized");
        }

        Class c = DOMParserProvider.class;
        DOMParserProvider feature = new JSoupDOMParserProvider();
        Device.registerFeature(c, feature);

        initialized = true;
    }

    @Override
    public void shutdown() {
        initialized = false;
        super.shutdown();
    }
}
