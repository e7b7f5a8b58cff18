/*
 * Declares a callback type whose invoke method maps two objects to one object result.
 */
package callbacks;

import core.BaseCallback;

public interface BinaryCallback extends BaseCallback {
    Object invoke(Object obj, Object obj2);
}
