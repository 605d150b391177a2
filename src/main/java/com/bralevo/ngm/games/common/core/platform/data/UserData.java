package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The platform's answer to the user data request: user name, play mode, language and the window
 * id that serves as session id.
 */
public class UserData {

    private String userName;
    /**
     * The play mode as the platform sends it, as a string.
     */
    private String mode;
    private String language;
    /**
     * Serves as the session id; every field stays null until the platform's answer sets it.
     */
    private String windowId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getWindowId() {
        return windowId;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }
}
