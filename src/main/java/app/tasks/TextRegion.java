/*
 * Spans a start position to an optional end and is empty while start is null; it orders regions,
 * tests overlap with a page's cursor bounds by paragraph, and exposes its start as a cursor.
 */
package app.tasks;

public class TextRegion implements Comparable {
	public TextPosition start;
	public TextPosition end;
	public final AdConfigHolder model;

	public TextRegion(AdConfigHolder adConfigHolder) {
		RegionKind kind = RegionKind.None;
		model = adConfigHolder;
	}

	public boolean overlaps(ControlTracker controlTracker) {
		if (isEmpty()) {
			return false;
		}
		if (controlTracker.startCursor.isUnset() || controlTracker.endCursor.isUnset()) {
			return false;
		}
		// The page [startCursor, endCursor) overlaps the region when it starts before the region's end paragraph
		// and ends after its start paragraph.
		int regionStart = start.paragraph;
		// A missing end collapses the region to its start paragraph.
		int regionEnd = end != null ? end.paragraph : start.paragraph;
		if (controlTracker.startCursor.getParagraphIndex() > regionEnd) {
			return false;
		}
		if (controlTracker.endCursor.getParagraphIndex() < regionStart) {
			return false;
		}
		return true;
	}

	@Override
	public int compareTo(Object o) {
		TextRegion other = (TextRegion) o;
		if (isEmpty() || other.isEmpty()) {
			// Empty regions sort before non-empty ones and compare equal to each other.
			return isEmpty() == other.isEmpty() ? 0 : isEmpty() ? -1 : 1;
		}
		return start.compareTo(other.start);
	}

	public LayoutOptions toCursor() {
		if (isEmpty()) {
			return null;
		}
		// The start values are copied into finals so the anonymous cursor keeps them even if start
		// is later reassigned.
		final int p = start.paragraph;
		final int w = start.word;
		return new LayoutOptions() {
			@Override
			public int getParagraph() {
				return p;
			}

			@Override
			public int getOffset() {
				return w;
			}
		};
	}

	public boolean isEmpty() {
		return start == null;
	}
}
