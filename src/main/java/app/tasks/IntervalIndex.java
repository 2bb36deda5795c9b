/*
 * Groups an append-only list of intervals into runs, each a SpanIndex over a contiguous slice of
 * the shared list, so callers can look runs up by position or by distance from a point.
 * addInterval extends or starts a run under the intervals lock, and lookups scan runs under the
 * nodes lock.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntervalIndex {

  public final List<Interval> intervals = Collections.synchronizedList(new ArrayList<Interval>());
  public final List<SpanIndex> nodes = Collections.synchronizedList(new ArrayList<SpanIndex>());
  
  /**
   * The run the next added interval may join; null means the next interval starts a new run or
   * joins none.
   */
  public SpanIndex currentNode;

  public boolean addInterval(Interval i) {
    synchronized (intervals) {
      // An interval that compares equal to the current run's position joins it: the slice grows by
      // one and the cached segment list is dropped so distance rebuilds it.
      if (currentNode != null && currentNode.position.compareTo(i) == 0) {
        currentNode.lastIndex++;
        currentNode.segmentList = null;
      } else {
        TextPosition position = null;
        SpanSpec spec = i.info.spec;
        if (spec.name != null) {
          position = new BoundedIntRange(i, spec);
        } else if (i.content instanceof ContentRequest) {
          // A request whose range is empty or all whitespace gets no position, so its interval
          // belongs to no run.
          boolean isAll = true;
          ContentRequest r = (ContentRequest) i.content;
          for (int cursor = r.cursor; cursor < r.cursor + r.length; cursor++) {
            if (!Character.isWhitespace(r.text[cursor])) {
              isAll = false;
              break;
            }
          }
          if (!isAll) {
            position = new LayoutStartPosition(i, (ContentRequest) i.content);
          }
        }
        if (position != null) {
          // fromIndex is the list size before the add below, which is the index this interval is
          // about to take.
          currentNode = new SpanIndex(position, intervals, intervals.size());
          nodes.add(currentNode);
        } else {
          currentNode = null;
        }
      }
      return intervals.add(i);
    }
  }

  public SpanIndex findNode(TextPosition target) {
    if (target == null) {
      return null;
    }
    synchronized (nodes) {
      for (SpanIndex w : nodes) {
        if (w.position == target || 
          w.position instanceof TextPosition && 
          target.paragraph == w.position.paragraph &&
          target.word == w.position.word &&
          target.offset == w.position.offset) {
          return w;
        }
      }
    }
    return null;
  }

  public Interval firstInterval() {
    synchronized (intervals) {
      return intervals.isEmpty() ? null : intervals.get(0);
    }
  }

  public Interval intervalAt(int i) {
    return intervals.get(i);
  }

  public void clear() {
    synchronized (intervals) {
      nodes.clear();
      currentNode = null;
      intervals.clear();
    }
  }

  public Interval lastInterval() {
    synchronized (intervals) {
      return intervals.isEmpty() ? null : intervals.get(intervals.size() -1);
    }
  }

  public SpanIndex findClosest(int cursorPosition, int viewportSize, int minSize, SpanFilter filter) {
    SpanIndex closest = null;
    // Starting one above minSize means only nodes at distance minSize or less qualify, so with
    // minSize 5 a node at 6 is skipped. Strict less-than keeps the earlier node on ties, and null
    // is returned when none qualify.
    int closestDistance = minSize + 1;
    synchronized (nodes) {
      for (SpanIndex node : nodes) {
        if (!filter.accept(node)) {
          continue;
        }
        int distance = node.distance(cursorPosition, viewportSize);
        if (distance < closestDistance) {
          closestDistance = distance;
          closest = node;
        }
      }
    }
    return closest;
  }
}
