/*
 * Groups a book record's fields and gives value equality and hashing over six of them.
 */
package app.novel.model;

import java.util.Objects;

public class RecordKey {
    public String author;

    public String cover;

    public String url;

    public String name;

    public String title;

    public String category;

    /**
     * Equality and the hash both use name, author, cover, title, category and url. bookId,
     * coverImage, text and the user fields are ignored, so keys that differ only in those compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check stops a subclass instance from ever equaling a RecordKey.
        if (o == null || RecordKey.class != o.getClass()) return false;
        RecordKey recordKey = (RecordKey) o;
        return Objects.equals(name, recordKey.name) &&
                Objects.equals(author, recordKey.author) &&
                Objects.equals(cover, recordKey.cover) &&
                Objects.equals(title, recordKey.title) &&
                Objects.equals(category, recordKey.category) &&
                Objects.equals(url, recordKey.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, author, cover, title, category, url);
    }

    public String bookId;
    public String coverImage;
    public String text;
    public String userCommand;
    public String userText;
    public String userType;
}
