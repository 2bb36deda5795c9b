/*
 * Book key that uses only the title for identity and always reports English as its language.
 */
package app.online.catalog.model;

import app.online.catalog.model.BookTitleBase;

public class BookByTitle extends BookTitleBase {
    public BookByTitle(String title) {
        super(title);
    }

    /**
     * equals and hashCode both rely only on getTitle, so equal keys hash alike and work as HashMap
     * or HashSet keys.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookByTitle)) {
            return false;
        }
        return getTitle().equals(((BookByTitle) other).getTitle());
    }

    public int hashCode() {
        return getTitle().hashCode();
    }

    /**
     * Constant whatever the title is.
     */
    public String getLanguage() {
        return "en";
    }
}
