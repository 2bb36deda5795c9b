/*
 * Extends the Context supplier with a value getter and an Object-to-Object transform.
 */
package app.pane.toolbar;

public interface ReaderBridge extends ContextProvider {
    java.lang.Object getValue();
    java.lang.Object transform(java.lang.Object findCachePathOrUrl);
}
