/*
 * Plain data holder for a catalog entry, made only of public mutable fields and no methods;
 * ItemGroup uses separate instances for its normal, hover and pressed states.
 */
package app.model.data;

public class Catalog {
    public String path;
    public boolean enabled;
    public String title;
    public String category;
    public int priority;
    public String url;
    public String kind;
    public String summary;
    public String tag;
    public boolean locked;
    public String code;
    public String note;
    public String type;
    public String subtitle;
    public String description;
    public String link;
    public String icon;
    public String source;
    public boolean visible;
}
