/*
 * Holds a fixed reference to a header-footer adapter, which HeaderSpanSizeLookup reads.
 */
package app.shelf.adapter.base;

/**
 * Adapter Reference
 */
public class AdapterRef {

    public final HeaderFooterAdapter adapter;

    public AdapterRef(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }
}
