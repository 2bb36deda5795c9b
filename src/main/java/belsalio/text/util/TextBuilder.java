/*
 * Returns a fresh StringBuilder holding the given string, so callers can chain appends.
 */
package belsalio.text.util;

public class TextBuilder {
    public static StringBuilder create(String str) {
        return new StringBuilder().append(str);
    }
}
