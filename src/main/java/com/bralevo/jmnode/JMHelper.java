/*
 * Provides static helpers that sort JMNode values by kind. Java null and the JMNull.NULL sentinel
 * both count as null, and the type tests reject null before checking the class. The casts fall
 * back to a default instead of throwing. It also supplies shared empty iterators and an empty
 * iterable of strings for callers that need an empty sequence.
 */
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMNull;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class JMHelper {

    private static Iterable<String> noStringsIterable = new Iterable<String>() {
		@Override
		public Iterator<String> iterator() {
			return noStringsIterator();
		}
    };

    
    private JMHelper() {

    }

    public static boolean isNull (JMNode node) {
        return node == null || node == JMNull.NULL;
    }
    
    public static boolean isNotNull (JMNode node) {
        return !isNull(node);
    }

    public static boolean isValue (JMNode node) {
        // JMNull.NULL is itself a JMValue (it is passed as one below), so the null check is what
        // keeps it from counting as a value.
        return isNotNull(node) && node instanceof JMValue;
    }

    public static boolean isArray (JMNode node) {
        return isNotNull(node) && node instanceof JMArray;
    }

    public static boolean isObject (JMNode node) {
        return isNotNull(node) && node instanceof JMObject;
    }

    public static JMValue asValue (JMNode node, JMValue defVal) {
        return isValue(node) ? ((JMValue)node) : defVal;
    }

    public static JMArray asArray (JMNode node, JMArray defVal) {
        return isArray(node) ? ((JMArray)node) : defVal;
    }

    public static JMObject asObject (JMNode node, JMObject defVal) {
        return isObject(node) ? ((JMObject)node) : defVal;
    }

    public static JMValue asValue (JMNode node) {
        // The one-argument casts return JMNull.NULL on a mismatch. That works for all three
        // because the sentinel is assignable to JMValue, JMArray and JMObject, so a caller gets a
        // null node and never a Java null.
        return asValue(node, JMNull.NULL);
    }

    public static JMArray asArray (JMNode node) {
        return asArray(node, JMNull.NULL);
    }

    /**
     * The cast to T is unchecked: if the node is a JMObject of a different subtype than the caller
     * expects, the ClassCastException appears at the caller's assignment, not here.
     */
    public static <T extends JMObject> T asObject (JMNode node) {
        return (T) asObject(node, JMNull.NULL);
    }
    
    public static Iterator<JMNode> noNodesIterator() {
    	return NoNodesIterator.instance();
    }
    
    public static Iterator<String> noStringsIterator() {
    	return NoStringsIterator.instance();
    }

    public static Iterable<String> noStringsIterable() {
    	return noStringsIterable;
    }
    
    // Implementations 
    
    private static class NoStringsIterator implements Iterator<String> {

    	final static NoStringsIterator instance = new NoStringsIterator();
    	
    	public static NoStringsIterator instance() {
    		return instance;
    	}
    	
		@Override
		public boolean hasNext() {
			return false;
		}

		@Override
		public String next() {
			throw new NoSuchElementException();
		}

		@Override
		public void remove() {
            // Since no element is ever returned, remove fails as it would on any iterator before
            // the first next call.
            throw new IllegalStateException();
		}

    }
    
    private static class NoNodesIterator implements Iterator<JMNode> {

        final static NoNodesIterator instance = new NoNodesIterator();
        
        public static NoNodesIterator instance() {
            return instance;
        }
        
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public JMNode next() {
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new IllegalStateException();
        }

    }
    
}
