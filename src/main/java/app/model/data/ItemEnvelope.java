/*
 * Groups a key with a current and a default ItemSpec, all three set by the constructor.
 */
package app.model.data;

public class ItemEnvelope {
    public String key;
    public ItemSpec spec;
    public ItemSpec defaultSpec;

    public ItemEnvelope(String key, ItemSpec spec, ItemSpec defaultSpec, RequestOptions options) {
        this.key = key;
        this.spec = spec;
        this.defaultSpec = defaultSpec;
    }
}
