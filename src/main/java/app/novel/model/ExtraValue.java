/*
 * Holds a single string in a public, mutable field and has no behavior of its own.
 */
package app.novel.model;

public class ExtraValue {
    public String value;
}
