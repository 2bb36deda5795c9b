package app.model.data;

/**
 * One page of a chapter as the bullet-comment calls name it: its page number ("pn") and the first and last
 * paragraph of the chapter on it ("si", "ei").
 */
public class VersionTag {

    /** The first paragraph index on the page ("si"). */
    public int major;

    /** The last paragraph index on the page ("ei"). */
    public int minor;

    public String pageNumber;

    public VersionTag() {
    }

    public VersionTag(String pageNumber, int si, int ei) {
        this.pageNumber = pageNumber;
        this.major = si;
        this.minor = ei;
    }

    /**
     * The page's key in the answer's "userData": "si_ei", e.g. paragraphs 4 to 12 give "4_12".
     */
    public String format() {
        return major + "_" + minor;
    }
}
