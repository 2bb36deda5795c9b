/*
 * Generic callback that receives either a typed result or an error code with a message.
 */
package reader.listener;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(int code, String message);
}
