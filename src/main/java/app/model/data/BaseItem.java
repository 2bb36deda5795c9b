/*
 * Abstract data holder for an item, made only of public mutable fields with no behavior;
 * ItemConfig refers to one through its item field.
 */
package app.model.data;

public abstract class BaseItem {
    public String path;
    public boolean enabled;
    public String name;
    public String category;
    public int priority;
    public String url;
    public String itemId;
    public String version;
    public String key;
    public String description;
    public String link;
    public String icon;
    public String lockedBy;
    public String note;
    public boolean selected;
    public int position;
}
