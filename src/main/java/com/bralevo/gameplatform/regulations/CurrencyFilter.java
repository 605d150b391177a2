/*
 * Restricts typed text to an unsigned decimal amount with at most two fraction digits and no
 * repeated leading zero. Its own rules run first, and anything they let through then goes to
 * DigitsKeyListener's digit-and-point check.
 */
package com.bralevo.gameplatform.regulations;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;

public class CurrencyFilter extends DigitsKeyListener {
    /**
     * Limits the fraction to two digits: with "12.34" in the field, a digit typed after the point
     * is dropped.
     */
    private static final int AFTER_DECIMAL = 2;

    public CurrencyFilter() {
        super(Boolean.FALSE,
                Boolean.TRUE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destString = dest.toString();

        int decimalPointIndex = destString.indexOf('.');

        // Deleting the only character yields "0" instead. For example, backspace on "5" leaves
        // "0", so the field never becomes empty.
        if (sourceString.isEmpty() && dest.length() == 1) {
            return "0";
        }

        // add leading zero for decimal point
        if (".".equals(sourceString) && decimalPointIndex == -1 && dstart == 0)
            return "0.";

        // disallow more than AFTER_DECIMAL digits after the decimal point
        if (decimalPointIndex != -1 && decimalPointIndex < dstart)
            if (dest.subSequence(decimalPointIndex + 1, dest.length()).length() >= AFTER_DECIMAL)
                return "";

        // disallow further leading zeros
        if ("0".equalsIgnoreCase(sourceString) && dstart < 2 && !TextUtils.isEmpty(destString) && destString.charAt(0) == '0') {
            // For example, with "0" in the field, typing another "0" at position 0 or 1 is
            // rejected.
            return "";
        }

        // The point and digits pass the parent's check; the constructor's arguments forbid a sign
        // and allow a decimal point.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
