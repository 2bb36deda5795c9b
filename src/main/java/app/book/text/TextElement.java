/*
 * Declares an empty interface with no members.
 */
package app.book.text;

public interface TextElement {
}
