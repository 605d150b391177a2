package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

/**
 * Scalar node: text, number or boolean, readable as any of them.
 */
public interface JMValue extends JMNode, Comparable<JMValue> {

    /**
     * JMAbstractValue.isNull is true exactly when valueType() is NULL.
     */
    enum Type {
        TEXT, NUMBER, BOOL, NULL
    }

    Type valueType();

    /**
     * True for the null node and for wrappers of it.
     */
    boolean isNull();

    /**
     * Narrowed to JMValue, so a copy keeps the scalar methods without a cast.
     */
    @Override
    JMValue copy();

    Boolean asBoolean(Boolean defVal);

    Short asShort(Short defVal);

    Integer asInt(Integer defVal);

    Float asFloat(Float defVal);

    Double asDouble(Double defVal);

    Long asLong(Long defVal);

    String asText(String defVal);

    /**
     * JMAbstractValue passes null as the default here, so an unreadable value gives null.
     */
    Boolean asBoolean();

    Short asShort();

    Integer asInt();

    Float asFloat();

    Double asDouble();

    Long asLong();

    String asText();

    void set(JMValue val);

    void set(String val);

    void set(Number val);

    void set(Boolean val);
}
