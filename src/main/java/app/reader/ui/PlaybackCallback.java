/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.reader.ui;

public interface PlaybackCallback {
}
