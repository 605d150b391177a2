package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;

/**
 * This abstract class can be used as a base class for custom JMValue implementations
 */
public abstract class JMAbstractValue implements JMValue {

    @Override
    public JMNode.Type nodeType() {
        return JMNode.Type.VALUE;
    }

    @Override
    public boolean isNull() {
        // Subclasses signal null only through valueType().
        return valueType() == JMValue.Type.NULL;
    }

    @Override
    public Boolean asBoolean() {
        // A null default here means an unreadable value gives null.
        return asBoolean(null);
    }

    @Override
    public Short asShort() {
        return asShort(null);
    }

    @Override
    public Integer asInt() {
        return asInt(null);
    }

    @Override
    public Float asFloat() {
        return asFloat(null);
    }

    @Override
    public Double asDouble() {
        return asDouble(null);
    }

    @Override
    public Long asLong() {
        return asLong(null);
    }

    @Override
    public String asText() {
        return asText(null);
    }

    /**
     * JSON form of the value: text is quoted and escaped, other values are written as they are.
     */
    @Override
    public String toString() {
        String text = asText();
        // Non-text values are written bare, e.g. 5. Text "5" becomes "\"5\"". A value without text
        // returns null, not the word null.
        if (text == null || valueType() != Type.TEXT) {
            return text;
        }
        // Two extra chars for the quotes. Escapes can still grow the buffer.
        StringBuilder sb = new StringBuilder(text.length() + 2);
        appendQuoted(sb, text);
        return sb.toString();
    }

    /**
     * Appends str to sb as a JSON string literal.
     */
    public static void appendQuoted(StringBuilder sb, String str) {
        sb.append('"');
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
    }
}
