/*
 * Declares a subtype of BaseCallback that adds no methods of its own.
 */
package callbacks;

import core.BaseCallback;

public interface Marker extends BaseCallback {}
