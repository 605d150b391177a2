/*
 * Pattern that can expose the GL-backed image it draws from.
 */
package playn.core.gl;

import playn.core.Pattern;

public interface GLPattern extends Pattern {
    AbstractImageGL<?> image();
}
