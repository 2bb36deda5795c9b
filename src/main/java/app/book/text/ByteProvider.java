/*
 * Supplies bytes to callers one at a time through readByte.
 */
package app.book.text;

public interface ByteProvider {

    byte readByte();
}
