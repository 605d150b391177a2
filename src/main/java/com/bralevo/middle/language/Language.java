/*
 * Wraps one language's ISO code; equality is object identity, since equals isn't overridden.
 */
package com.bralevo.middle.language;

public class Language {

    private String isoCode;

    public Language(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getIsoCode() {
        return isoCode;
    }
}
