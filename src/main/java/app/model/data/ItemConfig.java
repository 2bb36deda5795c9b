/*
 * Abstract settings holder linking a BaseItem to its visibility, level and ItemStatus.
 */
package app.model.data;

public abstract class ItemConfig {
    public BaseItem item;
    public boolean visible;
    public int level;
    public String name;
    public ItemStatus status;
}
