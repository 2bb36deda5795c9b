/*
 * Empty marker interface; it is the type of HttpRequest's marker field.
 */
package app.net.request;

public interface TagMarker {
}
