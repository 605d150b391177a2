// Stand-in for the DY SDK's embedded Rhino (relocated org.mozilla.javascript.ConsString): a JS string made by
// joining two strings, flattened when read.
package com.weldevex.org.mozilla.javascript;

public class ConsString implements CharSequence {

    private final CharSequence left;
    private final CharSequence right;

    public ConsString(CharSequence left, CharSequence right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public String toString() {
        return left.toString() + right;
    }

    @Override
    public int length() {
        return left.length() + right.length();
    }

    @Override
    public char charAt(int index) {
        // Rebuilt on each call; Rhino flattens it once.
        return toString().charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return toString().subSequence(start, end);
    }
}
