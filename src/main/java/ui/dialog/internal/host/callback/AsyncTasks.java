/*
 * Declares an empty interface with no members in this callback package.
 */
package ui.dialog.internal.host.callback;

public interface AsyncTasks {
}
