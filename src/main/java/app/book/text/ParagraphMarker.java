/*
 * Declares no methods, so implementing it only tags a type.
 */
package app.book.text;

public interface ParagraphMarker {
}
