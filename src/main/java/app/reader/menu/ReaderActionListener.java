/*
 * Callback interface with a single action method that takes no arguments and returns nothing.
 */
package app.reader.menu;

public interface ReaderActionListener {
    void onAction();
}
