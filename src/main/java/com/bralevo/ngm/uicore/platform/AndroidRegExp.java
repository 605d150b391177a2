/*
 * Adapts java.util.regex to the project's RegExp API. A shared factory, made on first request,
 * builds instances that compile their pattern once. execute then searches from an offset and packs
 * the groups and end position into a MatchResult.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.utils.RegExp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RegExp implementation (java.util.regex.*).
 */
public class AndroidRegExp extends RegExp {

    /** Factory instance. */
    private static Factory factory;

    /**
     * Creates factory.
     * @return factory instance
     */
    public static Factory factory() {
        if (factory == null) {
            factory = new Factory() {
                @Override
                public RegExp create(String pattern) {
                    return new AndroidRegExp(pattern);
                }
            };
        }
        return factory;
    }

    /** Pattern instance. */
    private Pattern pattern;

    /**
     * Creates RegExp object.
     * @param pattern the clause
     */
    public AndroidRegExp(String pattern) {
        // An invalid pattern throws PatternSyntaxException here, at construction, not at execute.
        this.pattern = Pattern.compile(pattern);
    }

    /** {@inheritDoc} */
    @Override
    public MatchResult execute(String text) {
        return execute(text, 0);
    }

    /** {@inheritDoc} */
    @Override
    public MatchResult execute(String text, int from) {
        Matcher matcher = pattern.matcher(text);
        // find throws IndexOutOfBoundsException when from is negative or beyond the text length.
        boolean found = matcher.find(from);
        // Slot 0 holds the whole match and the rest hold capture groups, so two groups give length
        // 3; with no match every slot is null.
        String[] groups = new String[matcher.groupCount() + 1];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = found ? matcher.group(i) : null;
        }
        // For pattern "b+" on "abbc" from 0, the result is groups {"bb"} and end 3; it is -1 when
        // nothing is found.
        return new MatchResult(found, groups, found ? matcher.end() : -1);
    }

}
