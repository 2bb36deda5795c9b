/*
 * One run of intervals as the slice fromIndex to lastIndex of a shared list, with cached arrays
 * rebuilt when the slice length changes or the segment list is cleared.
 */
package app.tasks;

import java.util.List;

public final class SpanIndex {
  public static SpanFilter defaultFilter = new AcceptAllFilter();

  public final TextPosition position;
  public final List<Interval> children;

  public final int fromIndex;
  public int lastIndex;
  
  public Interval[] intervals;
  public SegmentList segmentList;

  public SpanIndex(TextPosition pos, List<Interval> children, int fromIndex) {
    this.position = pos;
    this.children = children;
    this.fromIndex = fromIndex;
    this.lastIndex = fromIndex + 1;
  }

  public final Interval[] getIntervals() {
    if (intervals == null || intervals.length != this.lastIndex - this.fromIndex) {
      synchronized(children) {
        this.intervals = new Interval[this.lastIndex - this.fromIndex];
        for (int i = 0; i < intervals.length; i++) {
          intervals[i] = children.get(this.fromIndex + i);
        }
      }
    }
    return intervals;
  }

  public int distance(int cursorPosition, int viewportSize) {
    if (segmentList == null) {
      segmentList = new SegmentList(getIntervals());
    }

    // Each segment's gap to the cursor on the value axis and to viewportSize on the start–end axis
    // combine by max, and the smallest over all segments wins, with 0 returned at once. Values
    // 10–20, cursor 25, range 0–5, viewportSize 8 give max(5, 3) = 5. No segments leaves
    // Integer.MAX_VALUE.
    int distance = Integer.MAX_VALUE;
    for (Segment s : segmentList.segments) {
      int xDist = 0;
      if (s.minValue > cursorPosition) {
        xDist = s.minValue - cursorPosition;
      } else if (s.maxValue < cursorPosition) {
        xDist = cursorPosition - s.maxValue;
      }
      int yDist = 0;
      if (s.start > viewportSize) {
        yDist = s.start - viewportSize;
      } else if (s.end < viewportSize) {
        yDist = viewportSize - s.end;
      }
      distance = Math.min(distance, Math.max(xDist, yDist));
      if (distance == 0) {
        return distance;
      }
    }
    return distance;
  }
}
