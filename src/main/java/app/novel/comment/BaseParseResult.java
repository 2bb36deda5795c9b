/*
 * Shared base holding the outcome flag that subclasses' parse methods set.
 */
package app.novel.comment;

public abstract class BaseParseResult {
    public boolean success = false;

    public boolean valid;
}
