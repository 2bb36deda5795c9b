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

    public String configEnabled;
    public int customDelay;
    public boolean customDelayEnabled;
    public String delayMillis;
    public boolean enabled;
    public String flagEnabled;
    public boolean fullScreen;
    public String testEnabled;
    public String testTimeMillis;
    public String valueEnabled;
    public boolean vertical;
}
