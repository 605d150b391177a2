/*
 * Matches one URL template tag, holding its placeholder, path-variable flag and async flag. The
 * placeholder is compiled into a regex that must match the whole parameter text.
 */
package com.bralevo.middle.urltemplate;

import java.util.regex.Pattern;

public class UrlTag {
    /**
     * Both %s receive the placeholder unescaped, so regex syntax in it takes effect. It matches
     * "[name]" or "{name}" with an optional ".json" suffix, and (?i) makes the name
     * case-insensitive.
     */
    private final String PATTERN = "^(\\[(?i)%s\\](.json)?|\\{(?i)%s\\}(.json)?)$";

    private final String placeholder;
    private final boolean pathVariable;
    private final boolean async;
    private final Pattern pattern;

    UrlTag(String placeholder, boolean async, boolean pathVariable) {
        this.placeholder = placeholder;
        this.async = async;
        this.pathVariable = pathVariable;
        this.pattern = Pattern.compile(String.format(PATTERN, placeholder, placeholder));
    }

    boolean matches(String parameter) {
        return pattern.matcher(parameter).matches();
    }

    boolean isPathVariable() {
        return pathVariable;
    }

    boolean isAsync() {
        return async;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UrlTag urlTag = (UrlTag) o;

        if (pathVariable != urlTag.pathVariable) return false;
        if (async != urlTag.async) return false;
        // PATTERN is the same constant in every instance, so this check never separates two
        // UrlTags; placeholder and flags decide equality.
        if (PATTERN != null ? !PATTERN.equals(urlTag.PATTERN) : urlTag.PATTERN != null) return false;
        return placeholder.equals(urlTag.placeholder);
    }

    @Override
    public int hashCode() {
        // PATTERN is left out of the hash, which stays consistent with equals because PATTERN
        // never differs.
        int result = placeholder.hashCode();
        result = 31 * result + (pathVariable ? 1 : 0);
        result = 31 * result + (async ? 1 : 0);
        return result;
    }
}
