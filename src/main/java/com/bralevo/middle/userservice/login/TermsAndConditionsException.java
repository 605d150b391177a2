/*
 * Carries the terms-and-conditions URL the user must accept and an optional version reference,
 * which stays null with the one-argument constructor; getMessage appends the URL.
 */
package com.bralevo.middle.userservice.login;

public class TermsAndConditionsException extends Throwable {
    private final String url;
    private final String versionReference;

    public TermsAndConditionsException(String url) {
        this.url = url;
        this.versionReference = null;
    }

    public TermsAndConditionsException(String url, String versionReference) {
        this.url = url;
        this.versionReference = versionReference;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionReference() {
        return versionReference;
    }

    @Override
    public String getMessage() {
        return "User need to accept terms and condition " + url;
    }
}
