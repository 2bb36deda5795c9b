/*
 * Describes a text position by paragraph, word and offset, and orders it against other positions,
 * intervals and cursors, always comparing the paragraph first and then where its word-to-offset
 * span falls.
 */
package app.tasks;

public abstract class TextPosition implements Comparable {
	public final int paragraph;
	public final int word;
	public final int offset;

	@Override
	public int compareTo(Object o) {
		TextPosition other = (TextPosition)o;
		if (paragraph != other.paragraph) {
			return paragraph < other.paragraph ? -1 : 1;
		}
		// In the same paragraph this word-to-offset span sorts before the other when its offset is
		// below the other's word, so offset 5 against word 7 gives -1; overlapping spans compare
		// as 0.
		if (offset < other.word) {
			return -1;
		}
		if (word > other.offset) {
			return 1;
		}
		return 0;
	}

	public TextPosition(int paragraphIndex, int word, int offset) {
		this.paragraph = paragraphIndex;
		this.word = word;
		this.offset = offset;
	}

	public final int compareToInterval(Interval interval) {
		if (paragraph != interval.paragraph) {
			return paragraph < interval.paragraph ? -1 : 1;
		}
		// Only the interval's word is used, so 0 means that word lies inside this word-to-offset
		// span.
		if (offset < interval.word) {
			return -1;
		}
		if (word > interval.word) {
			return 1;
		}
		return 0;
	}

	public final int compareToCursor(LayoutOptions o) {
		int paraIndex = o.getParagraph();
		if (paragraph != paraIndex) {
			return paragraph < paraIndex ? -1 : 1;
		}
		int wordIndex = o.getOffset();
		if (offset < wordIndex) {
			return -1;
		}
		if (word > wordIndex) {
			return 1;
		}
		return 0;
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof TextPosition)) {
			return false;
		}
		TextPosition position = (TextPosition)o;
		return paragraph == position.paragraph && word == position.word && offset == position.offset;
	}
}
