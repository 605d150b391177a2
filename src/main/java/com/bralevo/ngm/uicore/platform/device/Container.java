/*
 * Describes where the application runs. Browser is the one concrete kind shown, and it holds
 * user-agent details. Setting a browser or engine name stores the raw strings and also maps the
 * name to a Family or Engine constant through that enum's parse method. Names that are null or
 * unmatched fall back to UNKNOWN. Setters are protected, so subclasses or same-package code fill
 * the values, and the is-methods compare the parsed family.
 */
package com.bralevo.ngm.uicore.platform.device;

public abstract class Container {

    public static class Browser extends Container {

        /**
         * Constants made with the no-argument constructor keep aliases null, and parse skips
         * those.
         */
        public static enum Family {
            UNKNOWN,
            IE("IEMOBILE"),
            FIREFOX,
            CHROME("SAMSUNG CHROMIUM"),
            SAFARI("MOBILE SAFARI"),
            OPERA("OPERA MINI", "OPERA MOBI"),
            UCBROWSER("UCBrowser"),
            BAIDU("bdbrowser"),
            MIUI("MIUI BROWSER"),
            ANDROID,
            EDGE("Edge");

            private String aliases[];

            Family() {}

            Family(String ... a) {
                aliases = a;
            }

            public String[] getAliases() {
                return aliases;
            }

            /**
             * Upper-cases and trims the input, then checks each constant's name and then its
             * aliases in declaration order. For example " Mobile Safari" becomes "MOBILE SAFARI",
             * which matches no name but matches SAFARI's alias. Null input or no match returns
             * defVal.
             */
            public static Family parse(String str, Family defVal) {
                if (str == null) {
                    return defVal;
                }

                str = str.toUpperCase(java.util.Locale.ROOT).trim();
                for (Family t : values()) {
                    if (t.name().equals(str)) {
                        return t;
                    }

                    String arr[] = t.getAliases();
                    if (arr != null) {
                        for (String a2 : arr) {
                            // The aliases are compared ignoring case because some are mixed case,
                            // such as "UCBrowser", and would never equal the upper-cased input.
                            if (a2.equalsIgnoreCase(str)) {
                                return t;
                            }
                        }
                    }
                }

                return defVal;
            }
        }

        public static enum Engine {
            UNKNOWN,
            WEBKIT,
            GECKO,
            TRIDENT,
            KHTML,
            PRESTO,
            EDGEHTML;

            String aliases[];

            Engine() {}

            Engine(String ... a) {
                aliases = a;
            }

            public String[] getAliases() {
                return aliases;
            }

            /**
             * Same lookup as Family.parse, but with case-sensitive alias matching. No engine
             * constant declares aliases, so only exact names such as "EDGEHTML" (after
             * upper-casing) match.
             */
            public static Engine parse(String str, Engine defVal) {
                if (str == null) {
                    return defVal;
                }

                str = str.toUpperCase(java.util.Locale.ROOT).trim();
                for (Engine t : values()) {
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

        private String agent;
        private String name;
        private String version;
        private String engineName;
        private String engineVersion;
        /**
         * Both start as UNKNOWN, so the getters and is-checks never see null before a setter runs.
         */
        private Family family = Family.UNKNOWN;
        private Engine engine = Engine.UNKNOWN;

        protected void setAgent(String agent) {
            this.agent = agent;
        }

        /**
         * Keeps the raw name and version, and derives the family from the name with UNKNOWN as
         * fallback.
         */
        protected void setBrowser(String name, String version) {
            this.name = name;
            this.version = version;
            setFamily(Browser.Family.parse(name, Browser.Family.UNKNOWN));
        }

        /**
         * Overloads the enum setter below: it stores the raw strings, then parses the name and
         * delegates the result.
         */
        protected void setEngine(String name, String version) {
            this.engineName = name;
            this.engineVersion = version;
            setEngine(Engine.parse(name, Engine.UNKNOWN));
        }

        protected void setFamily(Family family) {
            this.family = family;
        }

        protected void setEngine(Engine engine) {
            this.engine = engine;
        }

        public String getAgent() {
            return agent;
        }

        public String getName() {
            return this.name;
        }

        public String getVersion() {
            return this.version;
        }

        public String getEngineName() {
            return this.engineName;
        }

        public String getEngineVersion() {
            return this.engineVersion;
        }

        public Family getFamily() {
            return family;
        }

        public Engine getEngine() {
            return engine;
        }

        public boolean isChrome() {
            return getFamily() == Family.CHROME;
        }

        public boolean isSafari() {
            return getFamily() == Family.SAFARI;
        }

        public boolean isFirefox() {
            return getFamily() == Family.FIREFOX;
        }

        public boolean isIE() {
            return getFamily() == Family.IE;
        }

        public boolean isEdge() {
            return getFamily() == Family.EDGE;
        }

        public boolean isOpera() {
            return getFamily() == Family.OPERA;
        }

        public boolean isUCBrowser() {
            return getFamily() == Family.UCBROWSER;
        }

        public boolean isBaiduBrowser() {
            return getFamily() == Family.BAIDU;
        }

        public boolean isStockAndroidBrowser() {
            return getFamily() == Family.ANDROID;
        }

        /**
         * Fixed at false in this class.
         */
        public boolean isStandaloneMode() {
            return false;
        }
    }
}
