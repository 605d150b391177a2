/*
 * Scans a CharSequence with a cursor and turns its text into ints, floats, booleans, strings,
 * colors and unit values. The state shared by every method is the cursor: seq, len, pos and
 * current, with current kept equal to the character at pos by read(). Each next* method skips
 * whitespace, calls the matching parse* method to consume one token, then skips the separators
 * after it, so repeated calls walk a list such as "10px, 20px". parseColor picks a hex, rgb(a),
 * hsl(a) or named form and reuses the next* methods for the arguments. parseFloat builds an int
 * mantissa and a decimal exponent, and buildFloat combines them using the POW_10 table. Callers
 * must call set before parsing when they use the no-argument constructor.
 */
package com.bralevo.ngm.uicore.utils.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ui.Color;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;
import com.bralevo.utils.log.Logger;

import java.util.Arrays;

/**
 * Helper class for parsing purposes.
 */
public class ParserHelper {

    /**
     * Holds the doubles 10^0 to 10^127. buildFloat only indexes it with a positive exponent below
     * 128 or a negative exponent whose magnitude is at most 125.
     */
    private static final double[] POW_10 = new double[128];
    static {
        for (int i = 0; i < POW_10.length; i++) {
            POW_10[i] = Math.pow(10, i);
        }
    }

    /**
     * Shared separator sets for setSeparators. Whitespace is not listed here because
     * treatSpacesAsSeparator handles it separately.
     */
    public static final char[] SEPARATORS_COMMA = {','};
    public static final char[] SEPARATORS_COMMA_SEMICOLON = {',', ';'};

    /**
     * len caches seq.length() at set time. pos runs from 0 to len, where len means the end.
     * current holds the character at pos, or '\0' at the end; every method that moves pos except
     * rewind calls read() to refresh it.
     */
    private CharSequence seq;
    private int len;
    private int pos;
    private char current;
    /**
     * Comma is the default separator.
     */
    private char[] separators = SEPARATORS_COMMA;
    /**
     * By default tab, newline, form feed, carriage return and space also end a token.
     */
    private boolean treatSpacesAsSeparator = true;

    /**
     * Leaves seq null, so set must be called before any method reads characters.
     */
    public ParserHelper() {
    }

    public ParserHelper(CharSequence seq) {
        set(seq);
    }

    /**
     * Resets only the cursor; the separators and the space flag carry over from earlier use. pos
     * is not range-checked here: a value equal to the length gives current '\0', and a larger one
     * fails inside read().
     */
    public ParserHelper set(CharSequence seq, int pos) {
        this.seq = seq;
        this.pos = pos;
        len = seq.length();
        read();
        return this;
    }

    public ParserHelper set(CharSequence seq) {
        return set(seq, 0);
    }

    /**
     * Tests the whole sequence length, not the text left after the cursor.
     */
    public boolean isEmpty() {
        return getLength() == 0;
    }

    public CharSequence getSequence() {
        return seq;
    }

    /**
     * @return the underlying {@link CharSequence} length.
     */
    public int getLength() {
        return len;
    }

    public boolean isTreatSpacesAsSeparator() {
        return treatSpacesAsSeparator;
    }

    public void setTreatSpacesAsSeparator(boolean treatSpacesAsSeparator) {
        this.treatSpacesAsSeparator = treatSpacesAsSeparator;
    }

    public char[] getSeparators() {
        return separators;
    }

    public ParserHelper setSeparators(char... separators) {
        this.separators = separators;
        return this;
    }

    /**
     * Whitespace counts only while treatSpacesAsSeparator is on. Any character in the configured
     * separator array counts either way.
     */
    public boolean isSeparator(char c) {
        if (isTreatSpacesAsSeparator()) {
            switch (c) {
                case '\t':
                case '\n':
                case '\f':
                case '\r':
                case ' ':
                    return true;
            }
        }
        return ArrayUtils.indexOf(c, getSeparators()) != -1;
    }

    /**
     * Trace for "1, 2 ,3": parseInt returns 1 and stops at ','. skipSeparator then consumes ','
     * and ' ', and the next call reads 2. The call after that skips " ," and reads 3.
     */
    public int nextInt() {
        skipWhitespace();
        int val = parseInt();
        skipSeparator();
        return val;
    }

    public float nextFloat() {
        skipWhitespace();
        float val = parseFloat();
        skipSeparator();
        return val;
    }

    public boolean nextBoolean() {
        skipWhitespace();
        boolean val = parseBoolean();
        skipSeparator();
        return val;
    }

    public Integer nextColor() {
        skipWhitespace();
        Integer val = parseColor();
        skipSeparator();
        return val;
    }

    /**
     * The token is the text up to the first separator. With spaces as separators, "a b,c" yields
     * "a", "b", "c"; with the flag off it yields "a b" and then "c".
     */
    public String nextString() {
        skipWhitespace();
        String val = subSequence(distToSeparator()).toString();
        jump(val.length());
        skipSeparator();
        return val;
    }

    public UnitValue nextUnitValue() {
        // A number with no unit text gets px.
        return nextUnitValue(Unit.PX);
    }

    public UnitValue nextUnitValue(Unit defUnit) {
        skipWhitespace();
        UnitValue val = parseUnitValue(defUnit);
        skipSeparator();
        return val;
    }

    /**
     * Matches "true" or "false" case-insensitively and consumes it only if it stands as a whole
     * word. In every other case it returns false without moving, so callers that must tell a
     * parsed false from no match have to compare getPos before and after.
     */
    public boolean parseBoolean() {
        if (checkSnippet("true", true)) {
            // character right after the keyword, or '\0' at the end of the sequence
            char nc = distToEnd() > 4 ? charAtDist(4) : 0;
            // "trueish" or "true1" fail here, because a following letter or digit means the word
            // continues.
            if (!StrUtils.isLetter(nc) && !StrUtils.isDigit(nc)) {
                jump(4);
                return true;
            }
        }
        if (checkSnippet("false", true)) {
            char nc = distToEnd() > 5 ? charAtDist(5) : 0;
            if (!StrUtils.isLetter(nc) && !StrUtils.isDigit(nc)) {
                jump(5);
                return false;
            }
        }
        return false;
    }

    /**
     * Reads an optional sign and then decimal digits, stopping at the first non-digit. With no
     * digits it returns 0 and has consumed only the sign. Example: "-42px" gives -42 and leaves
     * the cursor on 'p'.
     */
    public int parseInt() {

        final char c1 = current;

        boolean negative = false;
        int limit = -Integer.MAX_VALUE;
        int radix = 10;
        int result = 0;


        switch (c1) {
            case '-':
                negative = true;
                limit = Integer.MIN_VALUE;
            case '+':
                advance();
                break;
        }

        int multmin = limit / radix;
        while (true) {
            // Re-reads current at pos; advance has already set it, so the value is the same.
            char c = read();
            if (StrUtils.isDigit(c)) {
                int digit = StrUtils.digit(c, -1);
                result *= radix;
                // Accumulates as a negative number, which can reach Integer.MIN_VALUE. For
                // "-2147483648" the sum ends exactly at MIN_VALUE and is returned without
                // negation.
                result -= digit;
                advance();
            } else {
                break;
            }
        }

        // A positive input is the accumulated negative value flipped, so "42" goes from -42 to 42.
        if (!negative) {
            result = -result;
        }
        return result;
    }

    /**
     * Parses an optional sign, integer digits, an optional '.' fraction and an optional e/E
     * exponent, and leaves the cursor on the first character it did not use. If the text starts
     * with neither a digit nor '.', it returns NaN after consuming only the sign. A '.' with no
     * digit on either side throws, as does an exponent sign with no digit after it.
     */
    public float parseFloat() {
        // exp collects the written exponent and expDig counts its kept digits. expAdj shifts the
        // exponent for integer digits that were dropped (+1 each) and for fraction digits that
        // were kept (-1 each).
        int exp = 0, expDig = 0, expAdj = 0;
        boolean expPos = true;

        // mant keeps at most nine significant digits, so it cannot exceed 999999999 and always
        // fits an int. mantRead records that at least one digit, a zero included, was seen before
        // the fraction.
        int mant = 0, mantDig = 0;
        boolean mantPos = true;
        boolean mantRead = false;

        final char c1 = current;
        // The minus case falls through to the plus case, so both signs are consumed and only '-'
        // clears mantPos.
        switch (c1) {
            case '-':
                mantPos = false;
            case '+':
                advance();
                break;
        }

        integerPart:
        {
            // Leading zeros of the integer part are skipped without adding to mant. A zero run
            // followed by '.' or an exponent marker goes straight to those parts.
            leadingZeros:
            switch (current) {
                case '.':
                    break integerPart;
                case '0':
                    mantRead = true;
                    while (true) {
                        advance();
                        switch (current) {
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                break leadingZeros;
                            case '0':
                                continue;

                            case '.':
                            case 'E':
                            case 'e':
                                break integerPart;
                            default:
                                // A zero that is followed by anything other than a digit, '.' or
                                // e/E ends the number at once. For example, "0px" returns 0f with
                                // the cursor on 'p'.
                                return 0f;
                        }
                    }
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    break;
                default:
                    return Float.NaN;
            }
            mantRead = true;
            // After nine digits the remaining integer digits are dropped, and each one raises
            // expAdj by one so the magnitude is kept. "12345678901" gives mant 123456789 and
            // expAdj 2.
            while (true) {
                if (mantDig < 9) {
                    mantDig += 1;
                    mant = mant * 10 + (current - '0');
                } else {
                    expAdj += 1;
                }
                advance();
                switch (current) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        continue;
                }
                break;
            }
        }

        fractionPart:
        if (current == '.') {
            advance();
            fractionDigits:
            switch (current) {
                case '0':
                    // Trace for "0.005": the two zeros set expAdj to -2, and the loop below adds 5
                    // to mant and sets expAdj to -3. buildFloat(5, -3) then gives 0.005f.
                    if (mantDig == 0) {
                        while (true) {
                            advance();
                            expAdj -= 1;
                            switch (current) {
                                case '0':
                                    continue;
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    break fractionDigits;
                                default:
                                    // Text such as "0.00" stops here with mant 0, which buildFloat
                                    // turns into 0f.
                                    if (mantRead) {
                                        break fractionPart;
                                    }
                                    return 0f;
                            }
                        }
                    }
                    // Once a significant digit is held, a fraction zero is an ordinary digit and
                    // is handled by the loop below.
                    break;
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    break;
                default:
                    // A bare "." or "-." reaches this throw; reportUnexpectedCharacterError never
                    // returns normally.
                    if (!mantRead) {
                        reportUnexpectedCharacterError(current);
                        return 0f;
                    }
                    break fractionPart;
            }
            // Trace for "1.05": mant grows 1, 10, 105 while expAdj goes to -2, so the result is
            // 1.05. Fraction digits after the ninth significant digit are read past and ignored.
            while (true) {
                if (mantDig < 9) {
                    mantDig += 1;
                    mant = mant * 10 + (current - '0');
                    expAdj -= 1;
                }
                advance();
                switch (current) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        continue;
                }
                break;
            }
        }

        exponentPart:
        switch (current) {
            case 'E':
            case 'e':
                advance();
                switch (current) {
                    // The minus case falls through to the plus case. After either sign a digit
                    // must follow, so "1e+x" throws.
                    case '-':
                        expPos = false;
                    case '+':
                        advance();
                        switch (current) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                break;
                            default:
                                reportUnexpectedCharacterError(current);
                                return 0f;
                        }
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        break;
                    default:
                        // An 'e' with neither a sign nor a digit after it is not an exponent.
                        // rewind puts pos back on the 'e' so later reads begin there. rewind does
                        // not re-read current, so the switch below still sees the following
                        // character and ends the exponent part.
                        rewind(1);
                        break;
                }
                exponentDigits:
                switch (current) {
                    // Leading zeros of the exponent are skipped. An exponent made only of zeros
                    // leaves exp at 0.
                    case '0':
                        while (true) {
                            advance();
                            switch (current) {
                                case '0':
                                    continue;
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    break exponentDigits;
                                default:
                                    break exponentPart;
                            }
                        }
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        break;
                    default:
                        break exponentPart;
                }
                while (true) {
                    // Only the first three significant exponent digits are kept; later digits are
                    // consumed and ignored.
                    if (expDig < 3) {
                        expDig += 1;
                        exp = exp * 10 + (current - '0');
                    }
                    advance();
                    switch (current) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            continue;
                    }
                    break;
                }
        }

        if(!expPos) {
            exp = -exp;
        }
        // Trace for "123.45e2": mant is 12345, expAdj is -2 and exp is 2, so the final exponent is
        // 0 and buildFloat returns 12345f.
        exp += expAdj;

        // The sign goes on the mantissa, so buildFloat sees a signed value.
        if(!mantPos) {
            mant = -mant;
        }

        return buildFloat(mant, exp);

    }

    /**
     * With no default unit, a number without unit text gets a null unit.
     */
    public UnitValue parseUnitValue() {
        return parseUnitValue(new UnitValue(null, null));
    }

    public UnitValue parseUnitValue(Unit defUnit) {
        return parseUnitValue(new UnitValue(null, defUnit));
    }

    /**
     * Apart from the "null" case, target only supplies the default unit and a new UnitValue is
     * returned. In the "null" case target itself is set to UnitValue.NULL and returned.
     */
    public UnitValue parseUnitValue(UnitValue target) {
        UnitValue value;
        // "null" is matched case-insensitively. It must be followed by a character from
        // getSeparators() or by the end of the sequence; whitespace does not count here even when
        // treatSpacesAsSeparator is on.
        if ( checkSnippet("null", true, getSeparators()) ) {
            jump(4);
            value = target.set(UnitValue.NULL);
        } else {
            // Text that is not a number leaves val as NaN and does not move the cursor.
            Float val = parseFloat();
            // Everything from the end of the number to the next separator is taken as the unit
            // text. For "12.5px, 3" that is 12.5 with "px". Unknown unit text logs a warning,
            // gives a null unit and is still consumed.
            int dist = distToSeparator();
            CharSequence unitStr = subSequence(dist);
            Unit unit = target.getUnit();
            int unitLen = unitStr.length();
            if (unitLen > 0) {
                unit = Unit.parse(unitStr.toString(), null);
                if (unit == null) {
                    Logger.warn("Can't parse unit: " + unitStr);
                }
                jump(unitLen);
            }
            value = new UnitValue(val, unit);
        }
        return value;
    }

    /**
     * Should support alpha, e.g. 
     * #F00, #F00F, #FF0000, #FF0000FF, rgba(255,0,0,1), rgb(200, 0, 0), hsla(555.5, 0, 0.5, 1), hsl(360, 0, 0), and plain W3C color name, e.g. red.
     * 
     * @return Integer representation of a color
     */
    public Integer parseColor() {
        return parseColor(null);
    }

    /**
     * Returns deflt when no color form is found, or when '#' is followed by fewer than 3 or more
     * than 8 characters. A color keyword with no '(' after it gives null instead. On success the
     * cursor stops right after the color text.
     */
    public Integer parseColor(Integer deflt) {
        //TODO Rebuild - it's heavy
        if (read() == '#') {
            advance();
            int dist = distToSeparator();
            // The '#' has already been consumed here, even when the length check fails.
            if (dist >= 3 && dist <= 8) {
                // Each channel is held as two hex nibbles. Alpha starts at 15,15, so forms without
                // an alpha digit come out with full alpha.
                int alpha0 = 15, alpha1 = 15,
                        red0 = 0, red1 = 0,
                        green0 = 0, green1 = 0,
                        blue0 = 0, blue1 = 0;
                // The alpha digits come first: 8 digits are AARRGGBB, 7 are A RRGGBB with A
                // doubled, 6 are RRGGBB, 5 are AA RGB, 4 are ARGB and 3 are RGB, where a single
                // digit fills both nibbles. A character that is not hex reads as 0.
                switch (dist) {
                    case 8:
                        alpha0 = StrUtils.hexadecit(charAtDist(0), 0);
                        alpha1 = StrUtils.hexadecit(charAtDist(1), 0);
                        red0 = StrUtils.hexadecit(charAtDist(2), 0);
                        red1 = StrUtils.hexadecit(charAtDist(3), 0);
                        green0 = StrUtils.hexadecit(charAtDist(4), 0);
                        green1 = StrUtils.hexadecit(charAtDist(5), 0);
                        blue0 = StrUtils.hexadecit(charAtDist(6), 0);
                        blue1 = StrUtils.hexadecit(charAtDist(7), 0);
                        break;
                    case 7:
                        alpha0 = alpha1 = StrUtils.hexadecit(charAtDist(0), 0);
                        red0 = StrUtils.hexadecit(charAtDist(1), 0);
                        red1 = StrUtils.hexadecit(charAtDist(2), 0);
                        green0 = StrUtils.hexadecit(charAtDist(3), 0);
                        green1 = StrUtils.hexadecit(charAtDist(4), 0);
                        blue0 = StrUtils.hexadecit(charAtDist(5), 0);
                        blue1 = StrUtils.hexadecit(charAtDist(6), 0);
                        break;
                    case 6:
                        red0 = StrUtils.hexadecit(charAtDist(0), 0);
                        red1 = StrUtils.hexadecit(charAtDist(1), 0);
                        green0 = StrUtils.hexadecit(charAtDist(2), 0);
                        green1 = StrUtils.hexadecit(charAtDist(3), 0);
                        blue0 = StrUtils.hexadecit(charAtDist(4), 0);
                        blue1 = StrUtils.hexadecit(charAtDist(5), 0);
                        break;
                    case 5:
                        alpha0 = StrUtils.hexadecit(charAtDist(0), 0);
                        alpha1 = StrUtils.hexadecit(charAtDist(1), 0);
                        red1 = red0 = StrUtils.hexadecit(charAtDist(2), 0);
                        green1 = green0 = StrUtils.hexadecit(charAtDist(3), 0);
                        blue1 = blue0 = StrUtils.hexadecit(charAtDist(4), 0);
                        break;
                    case 4:
                        alpha1 = alpha0 = StrUtils.hexadecit(charAtDist(0), 0);
                        red1 = red0 = StrUtils.hexadecit(charAtDist(1), 0);
                        green1 = green0 = StrUtils.hexadecit(charAtDist(2), 0);
                        blue1 = blue0 = StrUtils.hexadecit(charAtDist(3), 0);
                        break;
                    case 3:
                        red1 = red0 = StrUtils.hexadecit(charAtDist(0), 0);
                        green1 = green0 = StrUtils.hexadecit(charAtDist(1), 0);
                        // For "#F00", red gets F,F, green and blue get 0,0, and alpha keeps 15,15.
                        blue1 = blue0 = StrUtils.hexadecit(charAtDist(2), 0);
                }
                jump(dist);
                deflt = Color.argbHexadecit(alpha0, alpha1, red0, red1, green0, green1, blue0, blue1);
            }
        } else if (checkSnippet("rgba", false, '(', ' ')) {
            jump(4);
            skipWhitespace();
            if (read() != '(') {
                deflt = null;
            } else {
                advance();
                // TODO support nested parenthesis
                int r = nextInt();
                int g = nextInt();
                int b = nextInt();
                // Alpha is read as a fraction and scaled by 255, and the cast truncates, so 0.5
                // becomes 127.
                int a = (int) (255 * nextFloat());
                // Consumes through the closing ')', including any extra text before it.
                advanceTo(')', true);
                deflt = Color.argb(a, r, g, b);
            }
        } else if (checkSnippet("rgb", false, '(', ' ')) {
            jump(3);
            skipWhitespace();
            if (read() != '(') {
                deflt = null;
            } else {
                advance();
                int r = nextInt();
                int g = nextInt();
                int b = nextInt();
                advanceTo(')', true);
                deflt = Color.rgb(r, g, b);
            }
        } else if (checkSnippet("hsla", false, '(', ' ')) {
            jump(4);
            skipWhitespace();
            if (read() != '(') {
                deflt = null;
            } else {
                advance();
                // TODO support nested parenthesis
                float h = nextFloat();
                // Saturation and lightness may carry units such as %, and they default to px.
                UnitValue s = nextUnitValue();
                UnitValue l = nextUnitValue();
                float a = nextFloat();
                advanceTo(')', true);
                deflt = Color.ahslDegrees(a, h, s.value(1), l.value(1));
            }
        } else if (checkSnippet("hsl", false, '(', ' ')) {
            jump(3);
            skipWhitespace();
            if (read() != '(') {
                deflt = null;
            } else {
                advance();
                // Lightness is the last argument and is read as a unit value, whose unit text ends
                // only at a separator. ')' is added as a separator for that one read so that
                // "50%)" yields "%" and not "%)". The original separators are restored afterwards,
                // and advanceTo consumes the ')'.
                float h = nextFloat();
                UnitValue s = nextUnitValue();
                skipWhitespace();
                char[] seps = getSeparators();
                char[] argSeps = Arrays.copyOf(seps, seps.length + 1);
                argSeps[seps.length] = ')';
                setSeparators(argSeps);
                UnitValue l = parseUnitValue(Unit.PX);
                setSeparators(seps);
                skipSeparator();
                advanceTo(')', true);
                deflt = Color.ahslDegrees(1f, h, s.value(1), l.value(1));
            }
        } else {
            // The fallback looks up the text up to the next separator as a named color, and the
            // cursor moves only when the name is known.
            int dist = distToSeparator();
            Integer named = WebColor.valueOf(String.valueOf(subSequence(dist)), null);
            if (named != null) jump(dist);
            if (named != null) deflt = named;
        }
        return deflt;
    }

    /**
     * Checks if snippet is present at the current position of the sequence.
     * <p>Note: linear complexity.</p>
     */
    public boolean checkSnippet(CharSequence snippet) {
        return checkSnippet(snippet, false, -1);
    }

    public boolean checkSnippet(CharSequence snippet, boolean ignoreCase, char... endsWith) {
        return checkSnippet(snippet, ignoreCase, -1, endsWith);
    }

    /**
     * Compares snippet with the text at the cursor and never moves it. maxLen, when not -1, caps
     * the window that is checked. When endsWith is non-empty, the character right after the match
     * must be one of its characters, unless the snippet ends exactly at the end of the window; so
     * with maxLen 4, "null" matches whatever comes next.
     */
    public boolean checkSnippet(CharSequence snippet, boolean ignoreCase, int maxLen, char... endsWith) {
        int len = snippet.length();
        int distToEnd = distToEnd();
        int toEnd = maxLen == -1 ? distToEnd : Math.min(maxLen, distToEnd);
        if (len <= toEnd) {
            int pos = getPos();
            for (int i = 0; i < len; i++) {
                char c = ignoreCase ? Character.toLowerCase(charAt(pos + i)) : charAt(pos + i); 
                char c1 = ignoreCase ? Character.toLowerCase(snippet.charAt(i)) : snippet.charAt(i);
                if (c != c1) return false;
            }
            if (endsWith == null || endsWith.length == 0 || len == toEnd) return true;
            return ArrayUtils.indexOf(charAt(pos + len), endsWith) != -1;
        }
        return false;
    }

    /**
     * Converts an absolute index into a distance from the cursor.
     */
    public int offset(int pos) {
        return pos - getPos();
    }

    /**
     * Returns 0 when the cursor is already on a separator, and the distance to the end when no
     * separator is left.
     */
    public int distToSeparator() {
        for (int pos = getPos(); pos < len; pos++) {
            char c = charAt(pos);
            if (isSeparator(c)) {
                return offset(pos);
            }
        }
        return distToEnd();
    }

    public int distToEnd() {
        return getLength() - getPos();
    }

    public int distTo(char c) {
        return distToLimited(-1, c);
    }

    /**
     * Returns -1 at the end of the sequence or when c is not found. Otherwise the index from
     * StrUtils.indexOfLimited is turned into a distance from the cursor.
     */
    public int distToLimited(int maxLen, char c) {
        int pos = getPos();
        if (pos == getLength()) return -1;
        final int idx = StrUtils.indexOfLimited(getSequence(), pos, maxLen, c);
        return idx == -1 ? -1 : idx - pos;
    }

    public int distTo(char... chars) {
        return distToLimited(-1, chars);
    }

    public int distToLimited(int maxLen, char... chars) {
        int pos = getPos();
        if (pos == getLength()) return -1;
        final int idx = StrUtils.indexOfLimited(getSequence(), pos, maxLen, chars);
        return idx == -1 ? -1 : idx - pos;
    }

    /**
     * Distance to the first '\r' or '\n', falling back to the end of the sequence when neither
     * follows.
     */
    public int distToEOL() {
        int sPos = getPos();
        int ePos = distToLimited(-1, '\r', '\n');
        if (ePos == -1) {
            ePos = getLength() - sPos;
        }
        return ePos;
    }

    /**
     * At the end current becomes '\0', and every digit switch in the parse methods stops on it. A
     * literal '\0' in the text stops them in the same way.
     */
    public char read() {
        current = pos == len ? 0 : charAt(pos);
        return current;
    }

    /**
     * Uses an absolute index, not one relative to the cursor.
     */
    public char charAt(int index) {
        return getSequence().charAt(index);
    }

    public char charAtDist(int dist) {
        return charAt(getPos() + dist);
    }

    /**
     * The second argument is a length, not an end index.
     */
    public CharSequence subSequence(int start, int len) {
        return getSequence().subSequence(start, start + len);
    }

    public CharSequence subSequence(int len) {
        return subSequence(getPos(), len);
    }

    public CharSequence subSequence() {
        int pos = getPos();
        return subSequence(pos, getLength() - pos);
    }

    /**
     * @return current position in the underlying {@link CharSequence}
     */
    public int getPos() {
        return pos;
    }

    /**
     * Unlike set and jump, this rejects a position equal to the length, so the end cannot be
     * reached here; on an empty sequence every value throws.
     */
    public void setPos(int pos) {
        if (pos < 0 || pos >= getLength()) {
            throw new IndexOutOfBoundsException("Position is out of range:" + pos);
        }
        this.pos = pos;
        read();
    }

    /**
     * @return true when position is set at the very end of the underlying {@link CharSequence}.
     */
    public boolean isFinished() {
        return getPos() == getLength();
    }

    /**
     * Reads one character ahead.
     */
    public void advance() {
        // At the end pos stays at len, but current is still re-read as '\0'.
        if (pos < len) {
            ++pos;
        }
        read();
    }

    /**
     * If c is never found, the cursor ends at len. With next set to true, the matched character is
     * consumed as well.
     */
    public void advanceTo(char c, boolean next) {
        while (pos < len) {
            if (c == charAt(pos)) {
                if (next) advance();
                break;
            }
            advance();
        }
    }

    /**
     * Returns false only when the cursor is already at the end. On the last line with no '\n' it
     * moves to the end and returns true.
     */
    public boolean nextLine() {
        int curPos = getPos();
        advanceTo('\n', true);
        int pos = getPos();
        return pos > curPos;
    }

    /**
     * Checks from the cursor to the next '\n' or the end without moving the cursor, so an empty
     * remainder counts as an empty line.
     */
    public boolean isLineEmpty() {
        for (int p = pos; p < len; p++) {
            char c = charAt(p);
            if (c == '\n') break;
            if (!StrUtils.isWhitespace(c)) return false;
        }
        return true;
    }
    
    /**
     * Advances the position for the given {@code interval}, while clamping the new last position between [0, len].
     */
    public void jump(int interval) {
        // Negative intervals move backwards, and the result is clamped so it never leaves 0..len.
        pos = MathUtils.clamp(pos + interval, 0, len);
        read();
    }

    public void skipWhitespace() {
        skipWhitespace(true);
    }

    /**
     * With includeLineBreaks set to false, only space and tab are skipped.
     */
    public void skipWhitespace(boolean includeLineBreaks) {
        while (pos < len) {
            char c = charAt(pos);
            if (includeLineBreaks ? StrUtils.isWhitespace(c) : c == ' ' || c == '\t') {
                advance();
            } else {
                break;
            }
        }
    }

    /**
     * Consumes a whole run of separators, so ",," or ", " between two values is skipped as one
     * gap.
     */
    public void skipSeparator() {
        while (pos < len) {
            char c = charAt(pos);
            if (isSeparator(c)) {
                advance();
            } else {
                break;
            }
        }
    }

    /**
     * Moves past the rest of the current token and then past the separators after it.
     */
    public void skipToNextToken() {
        while (pos < len) {
            char c = charAt(pos);
            if (isSeparator(c)) {
                break;
            } else {
                advance();
            }
        }
        skipSeparator();
    }

    /**
     * Goes back <code>len</code> characters, but without going out of range.
     *
     * @return new position in the underlying sequence.
     */
    private int rewind(int len) {
        // Changes pos without calling read(), so current still holds the character at the old
        // position.
        pos = Math.max(0, pos - len);
        return pos;
    }

    private void reportUnexpectedCharacterError(char c) {
        // Never returns normally: it throws a RuntimeException naming the character.
        throw new RuntimeException("Unexpected char '" + c + "'.");
    }

    /**
     * Returns mant times 10^exp. It gives 0 when mant is 0 or exp is below -125, signed infinity
     * when exp is 128 or more, and mant itself when exp is 0. Otherwise the value is computed in
     * double from POW_10 and cast, so buildFloat(5, -3) is 5 / 1000.0, giving 0.005f.
     */
    public static float buildFloat(int mant, int exp) {
        final float f;

        if (exp < -125 || mant == 0) {
            f = 0f;
        } else if (exp >= 128) {
            f = (mant > 0) ? Float.POSITIVE_INFINITY : Float.NEGATIVE_INFINITY;
        } else if (exp == 0) {
            f = mant;
        } else {
            // A mantissa of at least 2^26 (67108864) is raised by one before scaling; negative
            // mantissas never meet this test.
            if (mant >= (1 << 26)) {
                ++mant;
            }
            f = (exp > 0) ? (float) (mant * POW_10[exp]) : (float) (mant / POW_10[-exp]);
        }
        return f;
    }


}
