/*
 * Display flags for an item spec with no logic; booleans default to false and integers to 0.
 */
package app.model.data;

public class ItemFlags {
    public boolean featured;
    public boolean pinned;
    public boolean hidden;
    public int sortOrder;
    public boolean free;


    /** The ad_abtest groups: 1_1 (switch + test_time in ms), 2_1, 2_2, 3_3. */
    public boolean customDelayEnabled;
    public int customDelay;
    public boolean vertical;
    public boolean fullScreen;
    public boolean configEnabled;
}
