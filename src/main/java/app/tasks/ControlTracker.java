package app.tasks;

import java.util.ArrayList;
import java.util.List;

import app.book.text.ModelListCache;

public final class ControlTracker {
	public final AdStrategy startCursor;
	public final AdStrategy endCursor;
	/** The start cursor under the name the scroll list uses. */
	public final AdStrategy tracker;
	/** The start cursor under the name the chapter page builder uses. */
	public final AdStrategy cursor;
	public int tagOffset;
	public boolean isCollecting;
	public boolean reversed;
	public String lastLabel;
	public int tagCount;
	public final ArrayList<TextLine> openElements;
	public int nestingLevel;
	public int elementOffset;
	public int lastParagraph;
	/** The chapter the page belongs to, and the element offset in its last paragraph where it ends. */
	public int chapter;
	/** The page's position key in its chapter ("para:elem:char" of its start). */
	public String tail;
	public String readType;
	public ItemType state;
	/**
	 * Коллекция интервалов.
	 */
	public final IntervalIndex intervals;
	public boolean isEnd;

	/** Whether this is the book's last page. */
	public boolean isEnd() {
		return isEnd;
	}
	public int nextIndex;
	public boolean isHyperlink;
	/** The page's hyperlinks (set by the layout when it finds links). */
	public List<Object> hyperlinks;

	public ControlTracker() {
		this.startCursor = new AdStrategy();
		this.endCursor = new AdStrategy();
		this.tracker = this.startCursor;
		this.cursor = this.startCursor;
		this.openElements = new ArrayList<TextLine>();
		this.nestingLevel = 0;
		// -1 means no paragraph has been recorded yet.
		this.lastParagraph = -1;
		this.readType = ModelListCache.buildKey(0, 0, 0);
		this.state = ItemType.Empty;
		this.intervals = new IntervalIndex();
		this.isEnd = false;
		this.nextIndex = 0;
		this.hyperlinks = new ArrayList<Object>(5);
	}

	/**
	 * Clears cursors and open elements; lastParagraph, intervals, hyperlinks and the other fields
	 * keep their values.
	 */
	public void reset() {
		this.startCursor.clear();
		this.endCursor.clear();
		this.openElements.clear();
		this.nestingLevel = 0;
		this.isEnd = false;
	}

	/**
	 * Walks open elements from the last back and stops at the n-th break. With fewer breaks, the
	 * first element is used. Example: breaks at 1 and 4 of 0..4, n 1 picks element 4.
	 */
	public void applyReversed(AdStrategy adStrategy, int n) {
		// A zero n or no open elements clears the target instead of searching.
		if (this.openElements.isEmpty() || n == 0) {
			adStrategy.clear();
			return;
		}
		TextLine textLine = null;
		for (int index = this.openElements.size() - 1; index >= 0; --index) {
			textLine = this.openElements.get(index);
			if (textLine.isBreak && --n == 0) {
				break;
			}
		}
		adStrategy.setLeft(textLine.paragraph);
		adStrategy.setRange(textLine.startIndex, textLine.rightIndent);
	}

	/**
	 * Counts breaks from the first element; with too few, the last element is used. Takes
	 * baseOffset and limit, not startIndex and rightIndent.
	 */
	public void applyForward(AdStrategy adStrategy, int n) {
		if (this.openElements.isEmpty() || n == 0) {
			adStrategy.clear();
			return;
		}
		TextLine textLine = null;
		for (final TextLine textLine2 : this.openElements) {
			textLine = textLine2;
			if (textLine2.isBreak && --n == 0) {
				break;
			}
		}
		adStrategy.setLeft(textLine.paragraph);
		adStrategy.setRange(textLine.baseOffset, textLine.limit);
	}

	/**
	 * True when no open element is a break, including when none are open.
	 */
	public boolean isBalanced() {
		for (final TextLine textLine : this.openElements) {
			if (textLine.isBreak) {
				return false;
			}
		}
		return true;
	}

	public boolean isEmptySelection() {
		if (this.endCursor == null) {
			return false;
		}
		return this.endCursor.isEmpty() && !this.endCursor.isAtEnd();
	}

	/**
	 * Orders by lastParagraph, then by end cursor; with a null tracker the result is false.
	 */
	public boolean precedes(ControlTracker tracker) {
		if (tracker == null) {
			return false;
		}
		if (this.lastParagraph < tracker.lastParagraph) {
			return true;
		}
		if (this.lastParagraph > tracker.lastParagraph) {
			return false;
		}
		return this.endCursor.isBefore(tracker.endCursor);
	}
}
