package com.bralevo.ngm.uicore.platform.device;

/**
 * Device description; mutation goes through Modifiable, since the constructor is protected and
 * fields have no public setters.
 */
public class DeviceInfo {

    public static enum Type {
        UNKNOWN, PC, TABLET, PHONE("MOBILE"), CONSOLE, TV;

        private String aliases[];

        Type() {}

        Type(String ... a) {
            aliases = a;
        }

        public String[] getAliases() {
            return aliases;
        }

        /**
         * Upper-cases and trims, then matches constant names or aliases exactly; "mobile" gives
         * PHONE. Null or unknown input returns defVal.
         */
        public static Type parse(String str, Type defVal) {
            if (str == null) {
                return defVal;
            }

            str = str.toUpperCase(java.util.Locale.ROOT).trim();
            for (Type t : values()) {
                if (t.name().equals(str)) {
                    return t;
                }

                String arr[] = t.getAliases();
                if (arr != null) {
                    for (String a2 : arr) {
                        if (a2.equals(str)) {
                            return t;
                        }
                    }
                }
            }

            return defVal;
        }
    }

    protected Type type;
    protected String name;
    protected String model;
    protected String vendor;
    protected String serial;
    protected OS os;

    protected DeviceInfo() {}

    public OS getOS() {
        return os;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getVendor() {
        return vendor;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * @return true, if device is either tablet or phone, otherwise false
     */
    public boolean isMobile() {
        // Throws NullPointerException if type was never set, as switching on a null enum does.
        switch (getType()) {
            case PHONE:
            case TABLET:
                return true;
            default:
                return false;
        }
    }

    /**
     * @return true, if device is phone, otherwise false
     */
    public boolean isPhone() {
        return getType() == Type.PHONE;
    }

    /**
     * @return true, if device is tablet, otherwise false
     */
    public boolean isTablet() {
        return getType() == Type.TABLET;
    }

    /**
     * @return true, if device runs under "iOS" operating system, otherwise false
     */
    public boolean isIOS() {
        // Throws NullPointerException when no OS was set; the same holds for every OS check below.
        return getOS().getType() == OS.Type.IOS;
    }

    /**
     * @return true, if device is a tablet and runs under "iOS" operating system, otherwise false
     */
    public boolean isIPad() {
        return isTablet() && isIOS();
    }

    /**
     * @return true, if device is a phone and runs under "iOS" operating system, otherwise false
     */
    public boolean isIPhone() {
        return isPhone() && isIOS();
    }

    /**
     * @return true, if device runs under "Android" operating system, otherwise false
     */
    public boolean isAndroid() {
        return getOS().getType() == OS.Type.ANDROID;
    }

    /**
     * @return true, if device is a tablet and runs under "Android" operating system, otherwise false
     */
    public boolean isAndroidPad() {
        return isTablet() && isAndroid();
    }

    /**
     * @return true, if device is a phone and runs under "Android" operating system, otherwise false
     */
    public boolean isAndroidPhone() {
        return isPhone() && isAndroid();
    }

    /**
     * @return true, if device runs under "Windows Mobile" operating system, otherwise false
     */
    public boolean isWinMobile() {
        return getOS().getType() == OS.Type.WINMOBILE;
    }

    /**
     * @return true, if device is a tablet and runs under "Windows Mobile" operating system, otherwise false
     */
    public boolean isWindowsPad() {
        return isTablet() && isWinMobile();
    }

    /**
     * @return true, if device is a phone and runs under "Windows Mobile" operating system, otherwise false
     */
    public boolean isWindowsPhone() {
        return isPhone() && isWinMobile();
    }

    /**
     * @return true, if device runs under "Mac OS X" operating system, otherwise false
     */
    public boolean isMac() {
        return getOS().getType() == OS.Type.MACOSX;
    }

    /**
     * @return true, if device runs under "Windows" operating system, otherwise false
     */
    public boolean isWindows() {
        return getOS().getType() == OS.Type.WINDOWS;
    }

    /**
     * @return true, if device runs under "Linux" operating system, otherwise false
     */
    public boolean isLinux() {
        return getOS().getType() == OS.Type.LINUX;
    }

    public static class Modifiable extends DeviceInfo {

        public void setType(Type type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVendor(String vendor) {
            this.vendor = vendor;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setOS(OS os) {
            this.os = os;
        }
    }
}
