package app.model.data;

public class VersionTag {

    public int major;

    public int minor;

    public int build;

    /**
     * Joins minor and build with an underscore, e.g. minor 4 and build 12 give "4_12".
     */
    public String format() {
        return minor + "_" + build;
    }

    public String pageNumber;
}
