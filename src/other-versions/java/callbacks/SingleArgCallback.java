/*
 * Declares a callback type whose invoke method maps one object to an object result.
 */
package callbacks;

import core.BaseCallback;

public interface SingleArgCallback extends BaseCallback {
    Object invoke(Object obj);
}
