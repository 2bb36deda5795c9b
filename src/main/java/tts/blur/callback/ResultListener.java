/*
 * Callbacks for an operation that yields a T, covering loading, result, failure, cancel and
 * finish.
 */
package tts.blur.callback;

public interface ResultListener<T>{
    void onLoading();
    void onDismiss();
    void onError();
    void onResult( T obj );
    void onCancel();
    void onFinish(boolean finished);

}
