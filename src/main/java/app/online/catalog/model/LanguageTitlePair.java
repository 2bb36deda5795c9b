/*
 * Immutable title and language pair with value equality and a natural ordering. Pairs sort by
 * language first and by title only when the languages match. Both fields take part in equals,
 * hashCode and compareTo alike.
 */
package app.online.catalog.model;

public final class LanguageTitlePair implements Comparable {

    static {
        new LanguageTitlePair("", "");
    }

    public final String title;
    public final String language;

    public LanguageTitlePair(String title, String language) {
        this.title = title;
        this.language = language;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LanguageTitlePair)) {
            return false;
        }
        LanguageTitlePair pair = (LanguageTitlePair) other;
        return language.equals(pair.language) && title.equals(pair.title);
    }

    public int hashCode() {
        // Equal pairs have equal fields and therefore equal sums, which keeps hashCode consistent
        // with equals.
        return language.hashCode() + title.hashCode();
    }

    @Override
    public int compareTo(Object other) {
        LanguageTitlePair pair = (LanguageTitlePair) other;
        int result = language.compareTo(pair.language);
        return result == 0 ? title.compareTo(pair.title) : result;
    }
}
