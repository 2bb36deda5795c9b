/*
 * Callback that receives string events; SdkCore.dispatchEvent forwards each one here.
 */
package sdk.aggregate.search.event;

public interface EventListener2 {
    void onEvent(String event);
}
