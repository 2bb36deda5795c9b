package app.toast.callback;


import app.reader.stat.AdActionType;
/**
 * Receives an action type and a cost time given as an int.
 */
public interface ToastShowCallback {
    void onAction(AdActionType actionType, int costTime);
}
