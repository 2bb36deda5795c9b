/*
 * Callback that receives one delivered event of type T.
 */
package app.bus.dispatch;

public interface Callback2<T> extends app.lib.common.dispatch.EventCallback<T> {
    void onDelivered(T t);
}
