/*
 * Interface with no members, so implementing it adds no methods.
 */
package app.novel.bookfree;

public interface ShelfMarker {
}
