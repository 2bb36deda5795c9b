/*
 * Forwards every dismiss notification unchanged to the listener given at construction; a null
 * listener makes onDismiss throw.
 */
package app.net.request.delegate;



public final class AdRequestParams implements PickerDismissListener {
    public final PickerDismissListener convertDownloadTask;

    public AdRequestParams(PickerDismissListener convertDownloadTask) {
        this.convertDownloadTask = convertDownloadTask;
    }

    @Override
    public void onDismiss(boolean appWasUsed) {
        convertDownloadTask.onDismiss(appWasUsed);
    }


}
