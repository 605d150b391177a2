/*
 * Defines a pluggable regular-expression matcher whose implementations are built from a pattern
 * string by a Factory. Callers run execute on an input, optionally from a start index, and read
 * the outcome from a MatchResult. That result holds a found flag, a list of group strings and an
 * end position reported by the implementation.
 */
package com.bralevo.ngm.uicore.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class RegExp {

    public abstract MatchResult execute(String input);

    public abstract MatchResult execute(String input, int fromIndex);

    public static class MatchResult {
        private boolean found;
        private List<String> matches;
        private int matchEnd;

        public MatchResult(boolean found, String[] matches, int matchEnd) {
            this.found = found;
            // Arrays.asList is wrapped in a new ArrayList, so later writes to the caller's array
            // do not change this result.
            this.matches = new ArrayList<String>(Arrays.asList(matches));
            this.matchEnd = matchEnd;
        }

        public MatchResult(boolean found, List<String> matches, int matchEnd) {
            this.found = found;
            this.matches = new ArrayList<String>(matches);
            this.matchEnd = matchEnd;
        }

        public String getGroup(int i) {
            // An index past the last group yields null: with two groups, getGroup(2) returns null.
            // A negative index passes the check and makes get throw.
            return matches.size() > i ? matches.get(i) : null;
        }

        public int getMatchEnd() {
            return matchEnd;
        }

        public boolean isFound() {
            return found;
        }
    }

    public interface Factory {
        RegExp create(String pattern);
    }

}
