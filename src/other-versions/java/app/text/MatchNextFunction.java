/*
 * Function object that takes a match and finds the next match of the same pattern in the same
 * input, or returns null when none is left.
 */
package app.text;

import callbacks.SingleArgCallback;
import java.util.regex.Matcher;
import runtime.FunctionReference;
import runtime.Intrinsics;

public final class MatchNextFunction extends FunctionReference implements SingleArgCallback {
    public static final MatchNextFunction NEXT = new MatchNextFunction(1, MatchedText.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object obj) {
        MatchedText mr = (MatchedText) obj;
        Intrinsics.checkNotNullParameter(mr, "p0");
        CharSequence input = mr.input;
        Matcher matcher = mr.matcher;
        // Depois de um trecho vazio avança um caractere para não repetir a mesma posição.
        int indexAfterEnd = matcher.end() + (matcher.end() == matcher.start() ? 1 : 0);
        // Matcher.find(int) throws when its start is past the input length: for input "ab", an
        // empty match at 2 gives 3, and the search ends here.
        if (indexAfterEnd > input.length()) {
            return null;
        }
        // A fresh matcher is used because find(int) resets the matcher, which would move the one
        // held by the given result.
        Matcher newMatcher = matcher.pattern().matcher(input);
        Intrinsics.checkNotNullExpressionValue(newMatcher, "matcher(...)");
        if (!newMatcher.find(indexAfterEnd)) {
            return null;
        }
        return new MatchedText(newMatcher, input);
    }

    public MatchNextFunction(int arity, Class owner, String name, String sig, int flags) {
        super(arity, owner, name, sig, flags);
    }
}
