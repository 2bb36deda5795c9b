/*
 * Holds a low and a high bound, chained through next.
 */
package app.tasks;

public class SpanBounds {
  public final int low, high;
  public SpanBounds next;
  
  public SpanBounds(ContentRequest request, int low, int high, LayoutContext c) {
    this.low = low;
    this.high = high;
    next = null;
  }
}
