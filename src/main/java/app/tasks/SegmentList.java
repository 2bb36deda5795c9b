/*
 * Flattens intervals into a sorted chain of segments over their start-to-end ranges, each segment
 * carrying the combined min and max value of the intervals covering it. Each interval splits the
 * segments it overlaps at its edges, then a final pass merges neighbours and bridges gaps.
 */
package app.tasks;

import java.util.LinkedList;
import java.util.ListIterator;

public class SegmentList {
  public final LinkedList<Segment> segments = new LinkedList<Segment>();

  public SegmentList(Interval[] intervals) {
    for (Interval i : intervals) {
      if (segments.isEmpty()) {
        segments.add(new Segment(i.minValue, i.maxValue, i.start, i.end));
        continue;
      }
      int start = i.start;
      int end = i.end;
      ListIterator<Segment> it = segments.listIterator();
      while (it.hasNext()) {
        Segment seg = it.next();
        if (seg.end <= start) {
          continue;
        }
        if (seg.start >= end) {
          break;
        }
        // Splitting keeps boundaries exact: a 0–10 segment and an interval 4–6 become 0–4, 4–6 and
        // 6–10, with only the middle one widened. The previous, add, next steps put the left part
        // before seg and leave the cursor after seg.
        if (seg.start < start) {
          Segment _seg = new Segment(seg);
          _seg.end = start;
          seg.start = start;
          it.previous();
          it.add(_seg);
          it.next();
        }
        if (seg.end > end) {
          Segment _seg = new Segment(seg);
          _seg.start = end;
          seg.end = end;
          it.add(_seg);
        }
        seg.minValue = Math.min(seg.minValue, i.minValue);
        seg.maxValue = Math.max(seg.maxValue, i.maxValue);
      }
      // Parts of the interval before the first or after the last segment become new segments
      // carrying only its own values.
      if (start < segments.getFirst().start) {
        segments.add(0, new Segment(i.minValue, i.maxValue, start, Math.min(end, segments.getFirst().start)));
      }
      if (end > segments.getLast().end) {
        segments.add(new Segment(i.minValue, i.maxValue, Math.max(start, segments.getLast().end), end));
      }
    }

    // Merge neighbours with equal bounds and fill overlapping gaps
    Segment last = null;
    ListIterator<Segment> it = segments.listIterator();
    while (it.hasNext()) {
      Segment seg = it.next();
      if (last != null) {
        // Equal value bounds merge by stretching last to seg's end, even across a gap.
        if (last.minValue == seg.minValue && last.maxValue == seg.maxValue) {
          last.end = seg.end;
          it.remove();
          continue;
        }
        if (last.end != seg.start &&
                last.minValue <= seg.maxValue &&
                last.maxValue >= seg.minValue) {
          it.previous();
          it.add(new Segment(
            Math.max(last.minValue, seg.minValue),
            Math.min(last.maxValue, seg.maxValue),
            last.end,
            seg.start));
          it.next();
        }
      }
      last = seg;
    }
  }
}
