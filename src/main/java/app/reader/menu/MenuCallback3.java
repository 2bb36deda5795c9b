/*
 * Marker interface that declares no methods.
 */
package app.reader.menu;

public interface MenuCallback3 {
}
