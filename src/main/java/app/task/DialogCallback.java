/*
 * Declares an interface with no methods, so implementers need provide nothing.
 */
package app.task;

public interface DialogCallback {
}
