package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.utils.Versions;

/**
 * The OS info class.
 */
public class OS {

    /**
     * The OS information that can be set through host environment.
     */
    public static class Modifiable extends OS {

        /**
         * Sets the OS type.
         *
         * @param type
         *            the OS type
         */
        public void setType(Type type) {
            this.type = type;
        }

        /**
         * Sets the OS architecture.
         *
         * @param arch
         *            the OS architecture
         */
        public void setArch(String arch) {
            this.arch = arch;
        }

        /**
         * Sets the OS distributive.
         *
         * @param distr
         *            the OS distributive
         */
        public void setDistr(String distr) {
            this.distr = distr;
        }

        /**
         * Sets the OS version.
         *
         * @param version
         *            the OS version
         */
        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * The enumeration of OS types.
     */
    public enum Type {

        /** The OS of unknown type. */
        UNKNOWN,
        /** The Windows OS. */
        WINDOWS("WIN", "WIN32", "WIN64"),
        /** The Linux OS. */
        LINUX("UNIX"),
        /** The Solaris OS. */
        SOLARIS,
        /** The MacOSX OS. */
        MACOSX("MAC OS X", "MAC OS", "MAC"),
        /** The Android OS. */
        ANDROID,
        /** The IOS OS. */
        IOS,
        /** The Windows Mobile OS. */
        WINMOBILE("WINDOWS PHONE", "WINDOWS PHONE OS", "WINDOWS MOBILE"),
        /** The WebOS. */
        WEBOS,
        /** The Symbian OS. */
        SYMBIAN,
        /** The BlackBerry OS. */
        BLACKBERRY;

        private String[] aliases;

        /**
         * Types declared without aliases keep aliases as null; getAliases returns that null and
         * parse has to check for it.
         */
        Type() {
        }

        private Type(String... aliases) {
            this.aliases = aliases;
        }

        /**
         * Checks if this OS type is mobile.
         * 
         * @return <code>true</code> if this OS type is mobile
         */
        public boolean isMobile() {
            // WINDOWS and every other desktop type fall through to false.
            switch (this) {
            case ANDROID:
            case IOS:
            case WINMOBILE:
            case SYMBIAN:
            case BLACKBERRY:
                return true;
            default:
                return false;
            }
        }

        /**
         * Gets the OS type aliases.
         * 
         * @return the array of aliases, or <code>null</code> if aliases is not defined
         */
        public String[] getAliases() {
            return aliases;
        }

        /**
         * Parses the OS type from a string.
         * 
         * @param str
         *            the string to parse from
         * @param defVal
         *            the default value to return if OS type cannot be detected
         * @return the OS type
         */
        public static Type parse(String str, Type defVal) {
            if (str != null) {
                // Matching ignores case and surrounding spaces. For example, " win64" becomes
                // "WIN64", which matches a WINDOWS alias.
                str = str.toUpperCase(java.util.Locale.ROOT).trim();
                // Types are tried in declaration order and the first match wins, whether by
                // constant name or by alias.
                for (Type t : values()) {
                    if (t.name().equals(str)) {
                        defVal = t;
                        return defVal;
                    }
                    String[] aliases = t.getAliases();
                    if (aliases != null) {
                        for (String alias : aliases) {
                            if (alias.equals(str)) {
                                defVal = t;
                                return defVal;
                            }
                        }
                    }
                }
            }
            // Null input, or input that matches nothing, returns defVal unchanged, and defVal
            // itself may be null.
            return defVal;
        }
    }

    /** The OS type. */
    protected Type type;
    /** The OS architecture. */
    protected String arch;
    /** The OS distributive. */
    protected String distr;
    /** The OS version. */
    protected String version;

    /**
     * Empty no-args constructor.
     */
    protected OS() {

    }

    /**
     * Gets the OS type.
     *
     * @return the OS type
     */
    public Type getType() {
        return type;
    }

    /**
     * Gets the OS architecture.
     *
     * @return the OS architecture
     */
    public String getArch() {
        return arch;
    }

    /**
     * Gets the OS distributive.
     *
     * @return the OS distributive
     */
    public String getDistr() {
        return distr;
    }

    /**
     * Gets the version as a string value.
     *
     * @return the version as a string value
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns true if this OS version is applicable for specified version. For this purpose the OS version is compared to the specified
     * one.
     *
     * @param version
     *            the version
     * @return true, if the OS is equal or higher than specified the version
     */
    public boolean isVersionApplicable(String version) {
        // Uses the version set on this OS. A result of zero or more means this OS is at or above
        // the given version.
        return Versions.compare(getVersion(), version) >= 0;
    }
}
