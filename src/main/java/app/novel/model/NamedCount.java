/*
 * A mutable name-and-count pair, readable by field or by getter.
 */
package app.novel.model;

public class NamedCount {
    public String name;
    public int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
