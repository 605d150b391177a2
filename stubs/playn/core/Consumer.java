// Stand-in for playn.core.Consumer of the project's PlayN fork (not in any released playn-core).
package playn.core;

/**
 * Receives items one at a time; returning false asks the producer to stop.
 */
public interface Consumer<T> {

    boolean consume(T item);
}
