/*
 * Empty marker interface; it declares no methods and adds no behaviour.
 */
package app.task;

public interface TaskMarker {
}
