/*
 * Declares an empty interface with no members, so it can only tag types.
 */
package app.sdk.core.web.bridge;

public interface Marker {
}
