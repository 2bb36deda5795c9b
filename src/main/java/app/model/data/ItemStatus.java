/*
 * Abstract status holder that records only whether an item is downloaded.
 */
package app.model.data;

public abstract class ItemStatus {
    public boolean downloaded;
}
