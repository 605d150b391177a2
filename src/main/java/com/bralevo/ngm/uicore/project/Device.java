/*
 * Static facade over one DeviceHandler: init stores it, and every other method except pause and
 * resume dereferences that handler, so init must run before any of them. Features are registered
 * and looked up by class through the handler, and exit walks the handler's feature instances so
 * each can react to shutdown.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.platform.device.Container;
import com.bralevo.ngm.uicore.platform.device.DeviceHandler;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.platform.device.Feature;

import java.util.Collection;

public final class Device {

    private static DeviceHandler handler;

    public static void init(DeviceHandler hnd) {
        handler = hnd;
    }

    public static DeviceHandler getHandler() {
        return handler;
    }

    public static boolean isMobile() { return getHandler().getInfo().isMobile(); }
    
    /**
     * A feature counts as present exactly when the handler's lookup for this class returns
     * non-null.
     */
    public static boolean hasFeature(Class<? extends Feature> feature) {
        return getFeature(feature) != null;
    }

    public static <T extends Feature> T getFeature(Class<T> feature) { return getHandler().getFeature(feature); }

    public static DeviceInfo getInfo() { return getHandler().getInfo(); }

    public static void alert(String message) { getHandler().alert(message); }

    public static String prompt(String message) { return getHandler().prompt(message); }

    /**
     * The cast is unchecked: T is inferred from the caller, so a wrong expected type fails with
     * ClassCastException at the call site, not here.
     */
    public static <T extends Display> T getDisplay() { return (T)getHandler().getDisplay(); }

    public static Container getContainer() { return getHandler().getContainer(); }

    public static Container.Browser getBrowser() { return getHandler().getBrowser(); }
    
    public static <T extends Feature> void registerFeature(Class<T> featureClass, T featureImpl) {
        getHandler().registerFeature(featureClass, featureImpl);
    }
    
    public static void pause() {
        
    }
    
    public static void resume() {
        
    }
    
    /**
     * Calls onExit on each feature in the order the handler's collection yields them.
     */
    public static void exit() {
        Collection<Feature> features = getHandler().getFeatureInstances();
        for (Feature f : features) {
            f.onExit();
        }
    }
}
