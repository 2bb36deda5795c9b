/*
 * Declares no members, so implementing it adds only a type marker.
 */
package app.discovery.novel.listener;

public interface NovelEventMarker {
}
