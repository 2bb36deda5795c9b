/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.reader.menu;

public interface ReaderStateListener {
}
