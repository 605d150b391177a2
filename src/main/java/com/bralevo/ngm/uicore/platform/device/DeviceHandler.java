/*
 * Base device handler that holds the device info, container, display and a feature registry keyed
 * by feature class. A subclass constructor must call init, which first obtains device info and
 * then registers features; this order lets registerFeatures depend on the info. Feature
 * registration writes into a HashMap, so a later put for the same class replaces the earlier one.
 * This is how platform handlers swap out the defaults set up here.
 */
package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.platform.device.features.Clipboard;
import com.bralevo.ngm.uicore.platform.device.features.GPS;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.device.features.SpeechRecognizer;
import com.bralevo.ngm.uicore.platform.device.features.TTS;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class DeviceHandler {

    protected static Log logger = Logger.getLogger(DeviceHandler.class);

    private DeviceInfo deviceInfo;
    private Container container;
    private Display display;
    /**
     * Each key is the interface-level class callers ask for, and the value is the implementation
     * for this device.
     */
    private Map<Class<? extends Feature>, Feature> features = new HashMap<>();

    protected DeviceHandler() {}

    protected void init() {
        deviceInfo = obtainDeviceInfo();
        registerFeatures();
    }

    public DeviceInfo getInfo() {
        return deviceInfo;
    }

    /**
     * Unchecked cast: the caller's target type decides the cast, and a mismatch fails with
     * ClassCastException at the call site.
     */
    public <T extends Container> T getContainer() {
        return (T) container;
    }

    /**
     * Returns null both when no container is set and when the container is not a Browser.
     */
    public Container.Browser getBrowser() {
        Container c = getContainer();
        return c != null && c instanceof Container.Browser
                ? (Container.Browser) c : null;
    }

    public Display getDisplay() {
        return display;
    }

    /**
     * Returns null for an unregistered class after logging a warning, so callers must handle null.
     */
    public <T extends Feature> T getFeature(Class<T> featureClass) {
        T feature = (T) features.get(featureClass);
        if (feature == null) {
            logger.warn("Can't find feature implementation for " + featureClass
                    + "\nMaybe You forget to register required module? If so, use Modules.register(YourFeatureModule.class) to make it work.");
        }
        return feature;
    }

    /**
     * Both return live views of the map, so they reflect later registrations.
     */
    public Collection<Class<? extends Feature>> getFeatures() {
        return features.keySet();
    }

    public Collection<Feature> getFeatureInstances() {
        return features.values();
    }

    public void alert(String message) {
        alert(message, "Info");
    }

    public abstract void alert(String message, String title);

    public String prompt(String message) {
        return prompt(message, "");
    }

    /**
     * Returns null by default; only handlers that override it actually prompt.
     */
    public String prompt(String message, String title) {
        return null;
    }

    protected void setDisplay(Display display) {
        this.display = display;
    }

    protected void setContainer(Container container) {
        this.container = container;
    }

    protected <T extends Feature> void setFeature(Class<T> featureClass, T feature) {
        features.put(featureClass, feature);
    }

    public <T extends Feature> void registerFeature(Class<T> featureClass, T featureImpl) {
        setFeature(featureClass, featureImpl);
    }

    /**
     * Default set: a mouse HID plus base Media, Vibration, TTS, SpeechRecognizer, GPS and
     * Clipboard instances. Subclasses call super and then overwrite entries.
     */
    protected void registerFeatures() {
        setFeature(HID.class, new HID.Mouse());
        setFeature(Media.class, new Media());
        setFeature(Vibration.class, new Vibration());
        setFeature(com.bralevo.ngm.uicore.platform.device.features.TTS.class, new com.bralevo.ngm.uicore.platform.device.features.TTS());
        setFeature(com.bralevo.ngm.uicore.platform.device.features.SpeechRecognizer.class, new com.bralevo.ngm.uicore.platform.device.features.SpeechRecognizer());
        setFeature(GPS.class, new GPS());
        setFeature(Clipboard.class, new Clipboard());
    }

    protected abstract DeviceInfo obtainDeviceInfo();
}
