package com.bralevo.jmnode;

/**
 * Converts between a foreign tree representation and JMNode trees.
 */
public interface JMAdapter<T> {

    /**
     * Lets the adapter spot foreign nodes holding an expression and parse them into a node.
     */
    interface ExpressionHandler<T> {
        boolean isExpression(T node);

        JMNode parse(T node);
    }

    T encode(JMNode root);

    JMNode decode(T root);
}
