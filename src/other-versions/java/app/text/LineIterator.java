/*
 * Yields the lines of a character sequence lazily: hasNext scans ahead for the next separator and
 * records where the line ends, and next returns that slice and moves past the separator. Empty
 * text yields one empty line, and text that ends in a separator yields a final empty line.
 */
package app.text;

import java.util.Iterator;
import java.util.NoSuchElementException;
import markers.MappedMarker;
import runtime.Intrinsics;

/**
 * Iterador sobre as linhas de um texto, separadas por \n, \r ou \r\n.
 * state: 0 = próxima linha por calcular, 1 = próxima linha pronta, 2 = fim.
 * delimiterLength fica -1 depois da última linha.
 */
public final class LineIterator implements Iterator<String>, MappedMarker {

	public final CharSequence text;
	public int nextStart;
	public int state;
	public int lineEnd;
	public int delimiterLength;

	public LineIterator(CharSequence text) {
		Intrinsics.checkNotNullParameter(text, "string");
		this.text = text;
		this.nextStart = 0;
	}

	@Override
	public boolean hasNext() {
		int s = this.state;
		if (s == 0) {
			int dl = this.delimiterLength;
			if (dl < 0) {
				this.state = 2;
				return false;
			} else {
				CharSequence text = this.text;
				int le = text.length();
				int start = this.nextStart;
				int n = text.length();
				// If no separator is found, the line runs to the end of the text and dl stays -1,
				// which marks it as the last line.
				dl = -1;
				while (start < n) {
					char c = text.charAt(start);
					if (c == '\n' || c == '\r') {
						le = start;
						int delim;
						// \r followed by \n counts as one two-character separator, so for "a\r\nb"
						// lineEnd is 1 and the next line starts at 3.
						if (c == '\r' && start + 1 < text.length() && text.charAt(start + 1) == '\n') {
							delim = 2;
						} else {
							delim = 1;
						}
						dl = delim;
						break;
					}
					++start;
				}
				this.delimiterLength = dl;
				this.lineEnd = le;
				this.state = 1;
				return true;
			}
		} else {
			return s == 1;
		}
	}

	@Override
	public String next() {
		if (!this.hasNext()) throw new NoSuchElementException();
		this.state = 0;
		int end = this.lineEnd;
		int start = this.nextStart;
		this.nextStart = end + this.delimiterLength;
		return this.text.subSequence(start, end).toString();
	}

	@Override
	public void remove() { throw new UnsupportedOperationException("Operation is not supported for read-only collection"); }
}
