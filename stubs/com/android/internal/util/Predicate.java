// Stand-in for Android's hidden com.android.internal.util.Predicate: a test on one value.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
