/*
 * Character tests, searching, trimming, padding, joining, splitting and HTML-style entity decoding
 * for strings, all as static helpers that share no mutable state. The search methods compute an
 * end index and validate the range with __checkBounds before scanning, so a bad range throws
 * IndexOutOfBoundsException instead of returning -1. Each trim, count and implode overload funnels
 * into one worker method. Implode overloads that take no converter fall back to defaultConverter.
 * replaceCharsEntities decodes entities in one left-to-right pass and hands anything it cannot
 * decode to an UnknownEntityProcessor.
 */
package com.bralevo.utils;

import com.bralevo.utils.collections.ArrayUtils;
import com.bralevo.utils.i18n.Chars;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StrUtils {
    /**
     * Converter used for elements, keys and values by every implode overload that is not given
     * one.
     */
    private static Converter defaultConverter = Converter.TOSTRING;

    public static final char[] CHARS_WHITESPACE = {};

    public static final char[] CHARS_WHITESPACE_ADVANCED = {};
    public static final char[] CHARS_DIGIT = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

	/* -- Is */

    public static boolean isWhitespace(char c, boolean advanced) {
        // True when c is found in CHARS_WHITESPACE or, only when advanced is set, in
        // CHARS_WHITESPACE_ADVANCED, so the result depends entirely on what those arrays hold.
        return ArrayUtils.indexOf(c, CHARS_WHITESPACE) != -1
                ||
                advanced && ArrayUtils.indexOf(c, CHARS_WHITESPACE_ADVANCED) != -1;
    }

    public static boolean isWhitespace(char c) {
        return isWhitespace(c, false);
    }

    public static boolean isDigit(char c) {
        // Accepts only the ASCII digits '0' to '9'; other Unicode digits that Character.isDigit
        // would accept return false here.
        return c <= '9' && c >= '0';
    }

    public static boolean isHexDigit(char c) {
        // ASCII only: '0'-'9', 'A'-'F' and 'a'-'f'.
        return (isDigit(c) || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'));
    }

    public static boolean isLetter(char c) {
        // Unlike the digit tests above, this uses the full Unicode letter test.
        return Character.isLetter(c);
    }

    public static int digit(char c, int deflt) {
        // The deflt parameter doubles as the result: it is overwritten only for '0'-'9', so
        // digit('x', -1) returns -1 and digit('7', -1) returns 7.
        switch (c) {
            case '0':
                deflt = 0;
                break;
            case '1':
                deflt = 1;
                break;
            case '2':
                deflt = 2;
                break;
            case '3':
                deflt = 3;
                break;
            case '4':
                deflt = 4;
                break;
            case '5':
                deflt = 5;
                break;
            case '6':
                deflt = 6;
                break;
            case '7':
                deflt = 7;
                break;
            case '8':
                deflt = 8;
                break;
            case '9':
                deflt = 9;
                break;
        }
        return deflt;
    }

    public static int hexadecit(char c, int deflt) {
        // Same pattern as digit, with both letter cases mapped: 'b' and 'B' both give 11, and any
        // non-hex char returns deflt unchanged.
        switch (c) {
            case '0':
                deflt = 0;
                break;
            case '1':
                deflt = 1;
                break;
            case '2':
                deflt = 2;
                break;
            case '3':
                deflt = 3;
                break;
            case '4':
                deflt = 4;
                break;
            case '5':
                deflt = 5;
                break;
            case '6':
                deflt = 6;
                break;
            case '7':
                deflt = 7;
                break;
            case '8':
                deflt = 8;
                break;
            case '9':
                deflt = 9;
                break;
            case 'a':
            case 'A':
                deflt = 10;
                break;
            case 'b':
            case 'B':
                deflt = 11;
                break;
            case 'c':
            case 'C':
                deflt = 12;
                break;
            case 'd':
            case 'D':
                deflt = 13;
                break;
            case 'e':
            case 'E':
                deflt = 14;
                break;
            case 'f':
            case 'F':
                deflt = 15;
                break;
        }
        return deflt;
    }

	/* -- Search */

    public static int indexOf(CharSequence str, char c) {
        // A maxLen of -1 means "to the end of the sequence".
        return indexOfLimited(str, 0, -1, c);
    }

    public static int indexOfLimited(CharSequence str, int fromIndex, int maxLen, char c) {
        int i, sLen = str.length();
        // The end is clamped to the length, so "abcdef" with fromIndex 2 and maxLen 3 gives
        // toIndex 5 and scans indices 2 to 4, while maxLen 100 just scans to the end.
        int toIndex = maxLen == -1 ? sLen : Math.min(fromIndex + maxLen, sLen);
        // Throws when fromIndex is negative or past the length (toIndex is then clamped below it),
        // or when a negative maxLen other than -1 pulls toIndex below fromIndex.
        __checkBounds(sLen, fromIndex, toIndex);
        for (i = fromIndex; i < toIndex; i++) {
            if (str.charAt(i) == c) return i;
        }
        return -1;
    }

    public static int indexOf(CharSequence str, char... chars) {
        return indexOfLimited(str, 0, -1, chars);
    }

    public static int indexOfLimited(CharSequence str, int fromIndex, int maxLen, char... chars) {
        int i, sLen = str.length();
        int toIndex = maxLen == -1 ? sLen : Math.min(fromIndex + maxLen, sLen);
        __checkBounds(sLen, fromIndex, toIndex);
        for (i = fromIndex; i < toIndex; i++) {
            char sc = str.charAt(i);
            // Returns the first position matching any of the chars; an empty chars array never
            // matches and yields -1.
            for (char c : chars) {
                if (sc == c) return i;
            }
        }
        return -1;
    }

    public static int lastIndexOf(CharSequence str, char... chars) {
        // An empty sequence returns -1 here because a start index of -1 would fail the bounds
        // check in the worker.
        return str.length() == 0 ? -1 : lastIndexOf(str, str.length() - 1, chars);
    }

    public static int lastIndexOf(CharSequence str, int fromIndex, char c) {
        int i;
        // Passing fromIndex as both start and end only checks that it is non-negative and not
        // beyond the length; the scan then runs down to index 0.
        __checkBounds(str.length(), fromIndex, fromIndex);
        for (i = fromIndex; i >= 0; i--) {
            if (str.charAt(i) == c) return i;
        }
        return -1;
    }

    public static int lastIndexOf(CharSequence str, int fromIndex, char... chars) {
        int i;
        // Same bounds rule as the single-char overload; the scan reports the highest index at or
        // below fromIndex that matches any of the chars.
        __checkBounds(str.length(), fromIndex, fromIndex);
        for (i = fromIndex; i >= 0; i--) {
            char sc = str.charAt(i);
            for (char c : chars) {
                if (sc == c) return i;
            }
        }
        return -1;
    }

    /* -- Simple unquoting from quotes */
    public static String unquote(String str) {
        // Index of the last char; the check below needs at least two chars, so "'" alone is left
        // as is while "''" becomes "" and "'a'" becomes "a". Mismatched quotes such as 'a" are not
        // stripped.
        int len = str.length() - 1;
        if (len >= 1) {
            char fc = str.charAt(0);
            char lc = str.charAt(len);
            if (fc == '\'' && lc == '\'') {
                str = str.substring(1, len);
            } else if (fc == '"' && lc == '"') {
                str = str.substring(1, len);
            }
        }
        return str;
    }

    /**
     * Unwraps str starting from left to right charactesrs (ex.: unwrap('(hi)','(',')') => 'hi';
     *
     * @param left  starting character
     * @param right ending character
     * @param str   string to unwrap
     * @return unwrapped string
     */
    public static String unwrap(String str, char left, char right) {
        // Removes only one layer and only when both ends match: unwrap("((x))", '(', ')') gives
        // "(x)", and a one-char string is returned unchanged.
        int len = str.length() - 1;
        if (len >= 1) {
            char fc = str.charAt(0);
            char lc = str.charAt(len);
            boolean found = false;
            if (fc == left && lc == right) {
                found = true;
            }
            if (found) {
                str = str.substring(1, len);
            }
        }
        return str;
    }

    /* -- Get chars count*/

    public static int charsCount(CharSequence str, boolean trailing, char c) {
        // Counts only the unbroken run at one end and stops at the first other char: for "xxab"
        // and 'x', leading gives 2 and trailing gives 0; a string made only of c gives its full
        // length.
        int cnt = 0;
        int i, sl = str.length();
        if (trailing) {
            for (i = sl - 1; i >= 0; i--) {
                if (str.charAt(i) == c) {
                    cnt++;
                } else break;
            }
        } else {
            for (i = 0; i < sl; i++) {
                if (str.charAt(i) == c) {
                    cnt++;
                } else break;
            }
        }
        return cnt;
    }

    public static int leadingCharsCount(CharSequence str, char c) {
        return charsCount(str, false, c);
    }

    public static int trailingCharsCount(CharSequence str, char c) {
        return charsCount(str, true, c);
    }

    /* -- Modification */

    public static String pad(String s, int n, char c, boolean paddingLeft) {
        if (s == null) {
            return null;
        } else {
            // Number of fill chars needed; padding never truncates, so a string already at or over
            // n comes back unchanged. Example: "7" with n 3, '0' and paddingLeft gives "007".
            int add = n - s.length();
            if (add <= 0) {
                return s;
            }
            StringBuilder str = new StringBuilder(s);
            char[] ch = new char[add];
            Arrays.fill(ch, c);
            if (paddingLeft) {
                str.insert(0, ch);
            } else {
                str.append(ch);
            }
            return str.toString();
        }
    }

    public static String repeat(String str, int cnt) {
        StringBuilder sb = new StringBuilder();
        // A cnt of zero or less gives the empty string.
        for (int i = 0; i < cnt; i++) {
            sb.append(str);
        }
        return sb.toString();
    }

    public static String trimChars(String s, boolean leading, boolean trailing, char... chars) {
        String str = s;
        int i, idx = 0;
        int len = s.length();
        if (leading) {
            // idx ends as the length of the leading run of chars from the set, which is then cut
            // off with one substring call.
            for (i = 0; i < len; i++) {
                char sc = str.charAt(i);
                boolean found = false;
                for (char c : chars) {
                    if (sc == c) {
                        found = true;
                        break;
                    }
                }
                if (!found) break;
                idx++;
            }
            if (idx != 0) {
                str = str.substring(idx);
            }
        }
        if (trailing) {
            // Runs on the string already trimmed at the front; idx moves down to the first index
            // of the trailing run. For "--a--" and '-', the leading pass gives "a--", then idx
            // goes 3, 2, 1 and the result is "a".
            len = str.length();
            idx = len;
            for (i = len - 1; i >= 0; i--) {
                char sc = str.charAt(i);
                boolean found = false;
                for (char c : chars) {
                    if (sc == c) {
                        found = true;
                        break;
                    }
                }
                if (!found) break;
                idx = i;
            }
            if (idx != len) {
                str = str.substring(0, idx);
            }
        }
        return str;
    }

    public static String trimChars(String s, boolean leading, boolean trailing, char c) {
        String str = s;
        int i, idx = 0;
        int len = s.length();
        if (leading) {
            for (i = 0; i < len; i++) {
                if (str.charAt(i) == c)
                    idx++;
                else break;
            }
            if (idx != 0) {
                str = str.substring(idx);
            }
        }
        if (trailing) {
            len = str.length();
            idx = len;
            // If the leading pass emptied the string, len is 0 and this loop does not run, so an
            // all-matching input returns "".
            for (i = len - 1; i >= 0; i--) {
                if (str.charAt(i) == c)
                    idx = i;
                else break;
            }
            if (idx != len) {
                str = str.substring(0, idx);
            }
        }
        return str;
    }

    public static String trim(String s, char c) {
        return trimChars(s, true, true, c);
    }

    public static String trim(String s, char... c) {
        return trimChars(s, true, true, c);
    }

    public static String trimLeading(String s, char c) {
        return trimChars(s, true, false, c);
    }

    public static String trimLeading(String s, char... c) {
        return trimChars(s, true, false, c);
    }

    public static String trimTrailing(String s, char c) {
        return trimChars(s, false, true, c);
    }

    public static String trimTrailing(String s, char... c) {
        return trimChars(s, false, true, c);
    }

	/* -- Array Operations: Implode, Split */

    public static <T> String implode(Iterable<T> array, String divider, Converter<T, String> converter) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // The first flag puts the divider only between elements, so an empty iterable gives "" and
        // a single element gives no divider.
        for (T el : array) {
            if (!first) result.append(divider);
            result.append(converter.convert(el));
            first = false;
        }
        return result.toString();
    }

    public static <T> String implode(Iterable<T> array, String divider) {
        return implode(array, divider, defaultConverter);
    }

    public static <T> String implode(T[] array, String divider, Converter<T, String> toString) {
        return implode(Arrays.asList(array), divider, toString);
    }

    public static <T> String implode(T[] array, String divider) {
        return implode(array, divider, defaultConverter);
    }

    public static <T> String implodeFiltered(String[] array, String divider, Converter<String, Boolean> filterFunc) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (String el : array) {
            // Rejected elements are skipped before the divider is written, so dividers appear only
            // between kept elements.
            if (!filterFunc.convert(el).booleanValue()) continue;
            if (!first) {
                result.append(divider);
            }
            result.append(el);
            first = false;
        }
        return result.toString();
    }

    public static <K, V> String implode(Map<K, V> map, String glue, String divider, Converter<K, String> keyConverter, Converter<V, String> valConverter) {
        // Each entry becomes key, glue and value in one string, in the map's own iteration order;
        // the pieces are then joined with divider through the array overload.
        String[] array = new String[map.size()];
        int i = 0;
        for (K k : map.keySet()) {
            array[i] = keyConverter.convert(k) + glue + valConverter.convert(map.get(k));
            i++;
        }
        return implode(array, divider);
    }

    public static <K, V> String implode(Map<K, V> map, String glue, String divider) {
        return implode(map, glue, divider, defaultConverter, defaultConverter);
    }

    public static <T extends Collection<String>> T split(String chain, String splitter, T putRes, Converter<String, String> partProcessor) {
        // String.split treats splitter as a regular expression and drops trailing empty parts.
        // Without a partProcessor each part is trimmed, so "a, b" split on "," adds "a" and "b".
        for (String word : chain.split(splitter)) {
            putRes.add(partProcessor == null ? word.trim() : partProcessor.convert(word));
        }
        return putRes;
    }

    public static <T extends Collection<String>> T split(String chain, String splitter, T putRes) {
        return split(chain, splitter, putRes, null);
    }

    public static List<String> split(String chain, String splitter) {
        return split(chain, splitter, new ArrayList<String>());
    }

    //Define unknown entity proceesor interface
    public interface UnknownEntityProcessor {
        /**
         * Called with the whole text and the range [start, finish) of an entity that could not be
         * decoded; the returned string is appended in its place.
         */
        String proceed(String text, int start, int finish);
    }

    public static final UnknownEntityProcessor defaultUnknownEntityProcessor = new UnknownEntityProcessor() {
        public String proceed(String text, int start, int finish) {
            // Keeps an undecodable entity exactly as written in the source text.
            return text.substring(start, finish);
        }
    };

    public static String replaceCharsEntities(String text) {
        return replaceCharsEntities(text, null);
    }

    /**
     * Replaces &#int;, &#xhex; and &entity; with unicode value of corresponding character
     *
     * @param text       String to convert
     * @param errProcessor corresponding proceessor or null
     * @return converted string
     */
    public static String replaceCharsEntities(String text, UnknownEntityProcessor errProcessor) {
        boolean hasEntities = false;
        UnknownEntityProcessor pErr;
        // A null processor falls back to the default, which copies undecoded entities through
        // unchanged.
        if (errProcessor == null) pErr = defaultUnknownEntityProcessor;
        else pErr = errProcessor;
        char c;
        int len = text.length();
        StringBuilder sb = new StringBuilder(len);
        int ec, idx = 0;
        boolean collect = false;
        for (int i = 0; i < len; i++) {
            c = text.charAt(i);
            if (!collect) {
                // An '&' starts collecting an entity at idx. The chars that follow are not copied;
                // they are read back later by index once the entity ends.
                if (c == '&') {
                    hasEntities = true;
                    collect = true;
                    idx = i;
                } else {
                    sb.append(c);
                }
            } else {
                switch (c) {
                    // A second '&' or a space ends the entity as unknown, and the range includes
                    // that terminator. For "a & b" the processor gets "& ", and the new '&' does
                    // not start another entity.
                    case '&':
                    case ' ':
                        sb.append(pErr.proceed(text, idx, i + 1));
                        collect = false;
                        break;
                    case ';':
                        collect = false;
                        try {
                            // "&#65;" has idx 0 and i 4, so the decimal branch parses "65" and
                            // appends 'A'. "&#x41;" parses "41" as hex to the same 65. An
                            // uppercase 'X' falls into the decimal branch and fails to parse.
                            if (text.charAt(idx + 1) == '#') {
                                if (text.charAt(idx + 2) == 'x') {
                                    ec = Integer.parseInt(text.substring(idx + 3, i), 16);
                                } else {
                                    ec = Integer.parseInt(text.substring(idx + 2, i));
                                }
                                sb.appendCodePoint(ec);
                            } else {
                                // Any other entity name is resolved through Chars; a name it
                                // cannot resolve throws and is handled by the catch below.
                                char ch = Chars.valueOf(text.substring(idx + 1, i)).getChar();
                                sb.append(ch);
                            }
                        } catch (Exception ignored) {
                            // Parse failures, invalid code points from appendCodePoint and failed
                            // name lookups are all handed to the processor with the range
                            // including the ';'.
                            sb.append(pErr.proceed(text, idx, i + 1));
                        }
                        break;
                }
            }
        }
        // unterminated entity at the end of the text
        if (collect) {
            // An entity still open at the end runs to the end of the text, with no terminator in
            // the range.
            sb.append(pErr.proceed(text, idx, len));
        }
        // When no '&' was seen the builder holds an identical copy, so the original instance is
        // returned instead.
        return hasEntities ? sb.toString() : text;
    }

    /**
     * Capitalizes the first character of the string
     */
    public static String capitalize(String str) {
        // Null and empty strings are returned as given.
        if (str == null || str.length() == 0) return str;
        char fc = str.charAt(0);
        // Only the first char changes and the rest keeps its case, so "abc" gives "Abc". The
        // change uses the char-level Character.toUpperCase, which does not depend on locale.
        if (!Character.isUpperCase(fc)) str = Character.toUpperCase(fc) + str.substring(1);
        return str;
    }

    public static enum TextTransform {
        /**
         * Each constant supplies its own transform body; UPPERCASE and LOWERCASE use the
         * no-argument String case methods, which follow the default locale.
         */
        UPPERCASE("uppercase") {

            @Override
            public String transform(String text) {
                return text.toUpperCase();
            }
        },
        LOWERCASE("lowercase") {
            @Override
            public String transform(String text) {
                return text.toLowerCase();
            }
        },
        NONE("none") {
            @Override
            public String transform(String text) {
                return text;
            }
        };

        private final String originalName;

        TextTransform(String originalName) {
            this.originalName = originalName;
        }

        public abstract String transform(String text);

        public String getOriginalName() {
            return originalName;
        }

        @Override
        public String toString() {
            // Returns the lowercase name given to the constructor, so toString differs from name()
            // and Enum.valueOf still expects the constant name, such as "UPPERCASE".
            return originalName;
        }
    }

    static void __checkBounds(int seqLen, int start, int end) {
        // Rejects a negative start, an end past seqLen, or an end before start. The last message
        // reports end minus start, so start 5 and end 3 reports -2.
        if (start < 0)
            throw new IndexOutOfBoundsException("Index out of range:" + start);
        if (end > seqLen)
            throw new IndexOutOfBoundsException("Index out of range:" + end);
        if (end < start)
            throw new IndexOutOfBoundsException("Index out of range:" + (end - start));
    }
}
