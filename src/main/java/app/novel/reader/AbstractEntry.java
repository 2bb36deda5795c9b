/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.novel.reader;

public abstract class AbstractEntry {
}
