// Stand-in for the support library's Pair: Android's own Pair.
package android.support.v4.util;

/**
 * Unlike the support Pair, this is an android.util.Pair.
 */
public class Pair<F, S> extends android.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }
}
