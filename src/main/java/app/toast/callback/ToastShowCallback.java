package app.toast.callback;

/**
 * Receives an action type and a cost time given as an int.
 */
public interface ToastShowCallback {
    void onAction(AdActionType actionType, int costTime);
}
