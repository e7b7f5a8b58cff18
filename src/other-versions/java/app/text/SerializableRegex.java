/*
 * Holds a regex compiled once at construction, which throws on invalid syntax, and prints it back
 * as its source pattern. Pattern itself is serializable, so the wrapper can be serialized.
 */
package app.text;

import java.io.Serializable;
import java.util.regex.Pattern;
import runtime.Intrinsics;

public final class SerializableRegex implements Serializable {
    public final Pattern pattern;
    @Override
    public final String toString() {
        String pattern = this.pattern.toString();
        Intrinsics.checkNotNullExpressionValue(pattern, "toString(...)");
        return pattern;
    }
    public SerializableRegex(String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiled, "compile(...)");
        this.pattern = compiled;
    }
}
