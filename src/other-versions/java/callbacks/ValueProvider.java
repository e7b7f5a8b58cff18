/*
 * Declares a callback type whose provide method returns an object and takes no arguments.
 */
package callbacks;

import core.BaseCallback;

public interface ValueProvider extends BaseCallback {
    Object provide();
}
