/*
 * Marker interface with no methods for action bar event listeners.
 */
package titlebar;

public interface ActionBarEventListener {
}
