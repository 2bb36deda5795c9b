/*
 * An empty interface: it declares no members.
 */
package app.reader.menu;

public interface PageMarker {
}
