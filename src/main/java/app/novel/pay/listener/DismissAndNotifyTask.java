/*
 * Closes the pay popup's helper, hiding the keyboard from the anchor view first, and does nothing
 * while the helper is null.
 */
package app.novel.pay.listener;

import app.discovery.novel.listener.NovelHomeRefresher2;

public class DismissAndNotifyTask implements Runnable {
    public final PayPopup dialog;

    @Override
    public void run() {
        if (this.dialog.popupHelper != null) {
            NovelHomeRefresher2.hideKeyboard(this.dialog.anchorView);
            this.dialog.popupHelper.dismiss();
        }
    }

    public DismissAndNotifyTask(PayPopup dialog) {
        this.dialog = dialog;
    }


}
