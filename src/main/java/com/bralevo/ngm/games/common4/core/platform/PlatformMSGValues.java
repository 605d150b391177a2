package com.bralevo.ngm.games.common4.core.platform;

/**
 * Values the game sends to the platform in its messages.
 */
public final class PlatformMSGValues {

    /**
     * Only holds nested types, so it is never instantiated.
     */
    private PlatformMSGValues() {
    }

    /**
     * Scene names of ISetActiveSceneRequest; the platform treats settings, paytable and help as
     * scenes its back button closes.
     */
    public enum SceneNames {
        Game("game"),
        Paytable("paytable"),
        Settings("settings"),
        Help("help"),
        Unknown("unknown");

        private final String id;

        SceneNames(String id) {
            this.id = id;
        }

        /**
         * id() is the lower-case string sent to the platform; name() gives the Java constant
         * instead.
         */
        public String id() {
            return id;
        }
    }
}
