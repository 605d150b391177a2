/*
 * Splits a string on a fixed delimiter, one piece per nextToken call, keeping empty pieces and
 * returning null once the last piece is out.
 */
package com.bralevo.ngm.uicore.project.evaluator;

public class Scanner {

    private int cursor = 0;
    private boolean lastTokenReturned = false;

    private final String source;
    private final String delimiter;

    public Scanner(String source, String delimiter) {
        if (source == null || delimiter == null) {
            throw new NullPointerException();
        }
        // An empty delimiter would match at the cursor every time and never advance.
        if (delimiter.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.source = source;
        this.delimiter = delimiter;
    }

    /**
     * For "a,,b" with "," it returns "a", "", "b", then null; an empty source gives "" once, then
     * null.
     */
    public String nextToken() {
        String token;
        if (lastTokenReturned) {
            token = null;
        } else {
            int indexOf = source.indexOf(delimiter, cursor);
            if (indexOf == -1) {
                lastTokenReturned = true;
                indexOf = source.length();
            }
            token = source.substring(cursor, indexOf);
            cursor = indexOf + delimiter.length();
        }
        return token;
    }
}
