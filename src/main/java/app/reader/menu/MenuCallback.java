/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package app.reader.menu;

public interface MenuCallback {
}
