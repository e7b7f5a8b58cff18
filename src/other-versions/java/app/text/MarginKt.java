/*
 * Strips a leading "|" margin from multi-line text. The string is split into lines with
 * LineIterator, a blank first or last line is dropped, and in every other line the leading blanks
 * up to a "|" are cut along with the bar. Lines without the bar are kept as they are, and the
 * result is joined with \n. For "\n    |a\n  b\n  " the output is "a\n  b".
 */
package app.text;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.EmptyLists;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import lists.SingletonLists;
import runtime.Intrinsics;
import textbase.StringFunctionsBase;

public abstract class MarginKt extends StringFunctionsBase {
    /**
     * Tira de cada linha os espaços iniciais seguidos da margem "|"; a primeira e a
     * última linha são descartadas quando estão em branco.
     */
    public static String trimMargin(String receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        if (TextUtilsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }
        Iterator it = new LineIterator(receiver);
        List lines;
        if (!it.hasNext()) {
            lines = EmptyLists.INSTANCE;
        } else {
            Object first = it.next();
            if (!it.hasNext()) {
                lines = SingletonLists.toSingletonList(first);
            } else {
                ArrayList collected = new ArrayList<>();
                collected.add(first);
                while (it.hasNext()) {
                    collected.add(it.next());
                }
                lines = collected;
            }
        }
        // The original length serves as the capacity hint, since trimming never makes the text
        // longer.
        int length = receiver.length();
        lines.size();
        int lastIndex = ArrayUtils.getLastIndex(lines);
        ArrayList trimmedLines = new ArrayList<>();
        Iterator it2 = lines.iterator();
        int index = 0;
        while (it2.hasNext()) {
            Object next = it2.next();
            int nextIndex = index + 1;
            String trimmed = null;
            if (index < 0) {
                ArrayUtils.throwIndexOverflow();
                throw null;
            }
            String line = (String) next;
            // Middle lines are always kept, and the first and last only when they are not blank,
            // so a single blank line gives an empty string.
            if (index != 0 && index != lastIndex || !TextUtilsKt.isBlank(line)) {
                int lineLength = line.length();
                int marginStart = 0;
                while (true) {
                    if (marginStart >= lineLength) {
                        // -1 marks a line made only of blanks, which is then kept unchanged.
                        marginStart = -1;
                        break;
                    }
                    char ch = line.charAt(marginStart);
                    // Both tests are needed because isWhitespace rejects no-break spaces that
                    // isSpaceChar accepts.
                    if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                        break;
                    }
                    marginStart++;
                }
                if (marginStart != -1 && CharSequencesKt.startsWith(line, "|", marginStart, false)) {
                    // Only the bar is removed and the spaces after it stay, so "  | x" becomes "
                    // x".
                    trimmed = line.substring(1 + marginStart);
                    Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
                }
                if (trimmed == null) {
                    trimmed = line;
                }
            }
            // trimmed is null here only for a dropped blank first or last line.
            if (trimmed != null) {
                trimmedLines.add(trimmed);
            }
            index = nextIndex;
        }
        StringBuilder sb = new StringBuilder(length);
        CollectionUtils.joinTo(trimmedLines, sb, "\n", "", "", "...", null);
        return sb.toString();
    }
}
