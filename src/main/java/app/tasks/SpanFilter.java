/*
 * Decides which SpanIndex runs findClosest may consider.
 */
package app.tasks;

public interface SpanFilter {
  public boolean accept(SpanIndex node);
}
