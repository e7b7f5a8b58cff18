package app.text;

import java.util.regex.Matcher;
import runtime.Intrinsics;

/**
 * Resultado de uma busca: o Matcher posicionado no trecho encontrado e o texto em que ele procurou.
 */
public final class MatchedText {

	public final Matcher matcher;
	public final CharSequence input;

	public MatchedText(Matcher matcher, CharSequence input) {
		// Only input is checked; matcher is stored as given.
		Intrinsics.checkNotNullParameter(input, "input");
		this.matcher = matcher;
		this.input = input;
	}
}
