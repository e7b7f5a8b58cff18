/*
 * Looks up charsets once when the class loads and keeps only UTF-8 in a constant.
 */
package app.text;

import java.nio.charset.Charset;
import runtime.Intrinsics;

public abstract class Charsets {
    public static volatile Charset cachedCharset;
    public static volatile Charset overrideCharset;
    public static final Charset UTF_8;

    static {
        Charset charset = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
        UTF_8 = charset;
        // These five lookups are checked but not stored, and like UTF-8 they are charsets that
        // every Java platform must support, so forName does not throw here.
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16BE"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("UTF-16LE"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("US-ASCII"), "forName(...)");
        Intrinsics.checkNotNullExpressionValue(Charset.forName("ISO-8859-1"), "forName(...)");
    }
}
