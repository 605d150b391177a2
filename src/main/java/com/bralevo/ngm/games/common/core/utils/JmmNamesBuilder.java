/*
 * Assembles the ordered list of JMM file names: base names, then device- and OS-specific variants
 * with a postfix before the extension, then localized and branded variants of all of those, and
 * finally the config names placed in front. All four name arrays must be set before getJmmNames.
 * The list it appends to is never cleared, so each call adds to the previous result.
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JmmNamesBuilder {

    private static final int SCREEN_HEIGHT_LIMIT = 536;

    private static Map<DeviceTypes, String> devicePostfixes = new HashMap<>();
    private static Map<OsTypes, String> osPostfixes = new HashMap<>();

    String language;
    String brand;
    List<String> baseJmmNames;
    List<String> configJmmNames;
    List<String> specificDeviceJmmNames;
    List<String> specificOsJmmNames;
    List<String> fullJmmNamesList = new LinkedList<>();

    static {
        devicePostfixes.put(DeviceTypes.TABLET, "tablet");
        devicePostfixes.put(DeviceTypes.PHONE, "phone");
        devicePostfixes.put(DeviceTypes.SMALL_SCREEN_DEVICE, "small");

        osPostfixes.put(OsTypes.IOS, "ios");
        osPostfixes.put(OsTypes.ANDROID, "android");
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setJmmNames(String[] jmmNames) {
        this.baseJmmNames = Arrays.asList(jmmNames);
    }

    public void setConfigJmmNames(String[] configJmmNames) {
        this.configJmmNames = Arrays.asList(configJmmNames);
    }

    public void setSpecificDeviceJmmNames(String[] specificDeviceJmmNames) {
        this.specificDeviceJmmNames = Arrays.asList(specificDeviceJmmNames);
    }

    public void setSpecificOsJmmNames(String[] specificOsJmmNames) {
        this.specificOsJmmNames = Arrays.asList(specificOsJmmNames);
    }

    public String[] getJmmNames() {

        // Order matters: localization sees the base, device and OS names, while config names,
        // inserted last at index 0, are not localized.
        fullJmmNamesList.addAll(baseJmmNames);

        addSpecificDeviceJmms();
        addSpecificOsJmms();

        addlocalizedJmms();

        addConfigJmms();

        return fullJmmNamesList.toArray(new String[fullJmmNamesList.size()]);
    }

    private void addlocalizedJmms() {

        // A null language or brand is logged as default.
        Logger.info("Localization: [".concat(language == null ? "default" : language).concat("]; Brand: [".concat(brand == null ? "default" : brand).concat("]")));

        fullJmmNamesList.addAll(LocalizationUtils.getLocalizedBrandedJmms(fullJmmNamesList, language, brand));
    }

    private void addSpecificDeviceJmms() {

        String devicePostfix;
        IPoint2D res = Device.getDisplay().getScreenSize();
        // Taking the longer side as width and the shorter as height makes the choice independent
        // of orientation.
        int width = (int) Math.max(res.y(), res.x());
        int height = (int) Math.min(res.y(), res.x());

        if (Device.getInfo().isPhone()) {
            if (height < SCREEN_HEIGHT_LIMIT) {
                devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
            } else {
                devicePostfix = devicePostfixes.get(DeviceTypes.PHONE);
            }
        } else {
            // Non-phones count as small only when the short side is under 536 and the integer
            // ratio of the sides is below 3. E.g. 1024x480 gives 2 and is small, while 1600x500
            // gives 3 and is a tablet. A zero height makes this division throw
            // ArithmeticException.
            if (height < SCREEN_HEIGHT_LIMIT && width / height < 3) {
                devicePostfix = devicePostfixes.get(DeviceTypes.SMALL_SCREEN_DEVICE);
            } else {
                devicePostfix = devicePostfixes.get(DeviceTypes.TABLET);
            }
        }

        for (String baseJmmName: specificDeviceJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, devicePostfix));
        }
    }

    private String addSpecificPostfix(String baseJmmName, String devicePostfix) {
        String specificDeviceName;
        specificDeviceName = baseJmmName;

        // The regex matches only the last dot, so "ui/main.jmm" with "tablet" becomes
        // "ui/main_tablet.jmm"; a name with no dot is returned unchanged.
        return specificDeviceName.replaceAll("\\.(?=[^\\.]*$)", "_"+ devicePostfix + ".");
    }

    private void addConfigJmms() {
        fullJmmNamesList.addAll(0, configJmmNames);
    }

    private void addSpecificOsJmms() {

        String osPostfix;

        // Any device not reported as iOS gets the android postfix.
        if (Device.getInfo().isIOS()) {
            osPostfix = osPostfixes.get(OsTypes.IOS);
        } else {
            osPostfix = osPostfixes.get(OsTypes.ANDROID);
        }

        for (String baseJmmName: specificOsJmmNames) {
            fullJmmNamesList.add(addSpecificPostfix(baseJmmName, osPostfix));
        }

    }

    private enum OsTypes {
        IOS,
        ANDROID
    }

    private enum DeviceTypes {
        TABLET,
        PHONE,
        SMALL_SCREEN_DEVICE
    }

}
