package app.online.catalog.model;

/** A book known by its title in a language. */
public abstract class BookTitleBase {
    private final String title;

    protected BookTitleBase(String title) {
        this.title = title == null ? "" : title;
    }

    public String getTitle() {
        return title;
    }

    public abstract String getLanguage();
}
