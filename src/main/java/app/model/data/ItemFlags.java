package app.model.data;

/**
 * Held by ItemSpec; unset fields default to false or zero.
 */
public class ItemFlags {
    public boolean featured;
    public boolean pinned;
    public boolean hidden;
    public int sortOrder;
    public boolean free;
}
