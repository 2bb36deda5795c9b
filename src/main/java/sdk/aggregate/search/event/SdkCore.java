/*
 * Lazily creates one shared SdkCore through double-checked locking and forwards string events to
 * the assigned listener.
 */
package sdk.aggregate.search.event;

public class SdkCore {
    public static volatile SdkCore instance;
    public EventListener2 eventListener;

    public static SdkCore getInstance() {
        if (instance == null) {
            // Locks on an interned string literal
            synchronized ("AGS.AggregateSearch") {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    public void dispatchEvent(String event) {
        // Reads the field once, so a concurrent reset to null cannot cause a null dereference.
        EventListener2 l = eventListener;
        if (l != null) {
            l.onEvent(event);
        }
    }
}
