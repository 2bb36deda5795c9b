package app.model.data;

public class ItemGroup {

    /**
     * Any of the normal, hover and pressed catalogs may be null.
     */
    public String label;
    public Catalog normal;
    public boolean clickable;
    public Catalog hover;
    public Catalog pressed;
    public String key;
}
