/*
 * Holds one nullable string and converts it on demand: numeric getters parse the text and fall
 * back to the given default, boolean conversion accepts numbers or a few words, and every setter
 * stores its argument's text form. Comparison is by text, and toString quotes the value through
 * the inherited appendQuoted helper.
 */
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class JMText extends JMAbstractValue {

    /**
     * Lower-case words that read as true after the text is trimmed and lower-cased.
     */
    private static final Set<String> trueVals = new HashSet<String>(Arrays.asList("y", "yes", "true"));

    private String value;

    public JMText() {
    }

    public static JMText valueOf(Object val) {
        // String.valueOf turns a null argument into the text null rather than a null value.
        return new JMText(String.valueOf(val));
    }

    public JMText(String value) {
        set(value);
    }

    @Override
    public JMText copy() {
        return new JMText(asText());
    }

    @Override
    public Boolean asBoolean(Boolean defVal) {
        return asBoolean(asText());
    }

    @Override
    public Short asShort(Short defVal) {
        try {
            // Short.parseShort rejects " 7" and "1.5" with NumberFormatException, so the passed
            // default comes back; the other numeric getters fall back the same way with their own
            // parser.
            defVal = Short.parseShort(asText());
        } catch (NumberFormatException e) { /* Empty */ }
        return defVal;
    }

    @Override
    public Integer asInt(Integer defVal) {
        try {
            defVal = Integer.parseInt(asText());
        } catch (NumberFormatException e) { /* Empty */ }
        return defVal;
    }

    @Override
    public Float asFloat(Float defVal) {
        try {
            defVal = Float.parseFloat(asText());
        } catch (NumberFormatException e) { /* Empty */ }
        return defVal;
    }

    @Override
    public Double asDouble(Double defVal) {
        try {
            defVal = Double.parseDouble(asText());
        } catch (NumberFormatException e) { /* Empty */ }
        return defVal;
    }

    @Override
    public Long asLong(Long defVal) {
        try {
            defVal = Long.parseLong(asText());
        } catch (NumberFormatException e) { /* Empty */ }
        return defVal;
    }

    @Override
    public String asText(String defVal) {
        return value;
    }

    @Override
    public void set(JMValue val) {
        set(val.asText());
    }

    @Override
    public void set(String val) {
        value = val;
    }

    @Override
    public void set(Number val) {
        set(String.valueOf(val));
    }

    @Override
    public void set(Boolean val) {
        set(val ? "true" : "false");
    }

    @Override
    public JMValue.Type valueType() {
        return JMValue.Type.TEXT;
    }

    @Override
    public int compareTo(JMValue o) {
        // Ordering is by characters, so "10" sorts before "9".
        return asText().compareTo(o.asText());
    }

    @Override
    public String toString() {
        String s;
        if (value == null) {
            s = null;
        } else {
            int len = value.length();
            // Capacity is the text, two quotes and one spare char per 16, so a 32-char value
            // starts at 36; the builder still grows if more is written.
            len = len + 2 + (len >> 4);
            StringBuilder sb = new StringBuilder(len);
            appendQuoted(sb, value);
            s = sb.toString();
        }
        return s;
    }

    public static Boolean asBoolean(String val) {
        Boolean b;
        try {
            // Numeric text is true when it is at least 1: "2" and " 1.0 " give true, while "0.5"
            // and "-3" give false.
            b = Double.parseDouble(val.trim()) >= 1;
        } catch (NumberFormatException e) {
            // Non-numeric text uses the word set, so "Yes" is true and "on" is false.
            b = trueVals.contains(val.trim().toLowerCase());
        }
        return b;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o != null && o.getClass() == getClass() && ((JMText) o).value.equals(value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

}
