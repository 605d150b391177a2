/*
 * Turns the read-only object view into a read-write one by overriding the four mutators to forward
 * to the wrapped object. All reads come from the parent class unchanged.
 */
package com.bralevo.jmnode.nodes.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Wrapper class delegating all read and write operations to a wrapped JMObject instance.
 */
public class JMObjectWrapper<T extends JMNode> extends JMObjectROWrapper<T> {

    public JMObjectWrapper() { /* Empty */}

    public JMObjectWrapper(JMObject<T> real) {
        super(real);
    }

    @Override
    public void mergeWith(JMObject<T> object) {
        real.mergeWith(object);
    }

    @Override
    public JMObjectWrapper<T> copy() {
        // Overridden so a copy stays writable instead of falling back to the parent's read-only
        // copy.
        return new JMObjectWrapper<T>(real.copy());
    }

    @Override
    public void clear() {
        real.clear();
    }

    @Override
    public void remove(String field) {
        real.remove(field);
    }

    @Override
    public void put(String field, T node) {
        real.put(field, node);
    }
}
