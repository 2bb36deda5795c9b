package app.preference;

import app.settings.preference.PreferenceItem;

public class CatalogLoadParams {
    public int id;
    public String label;
    /**
     * Set from a primitive, so it is non-null after construction. label holds the action argument.
     */
    public Boolean flag;
    public PreferenceItem item;
    
    public CatalogLoadParams(int id, String action, boolean bValue, PreferenceItem item) {
        this.id = id;
        this.label = action;
        this.flag = bValue;
        this.item = item;
    }
}
