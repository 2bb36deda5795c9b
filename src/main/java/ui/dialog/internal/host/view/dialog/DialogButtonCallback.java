/*
 * Declares a single-method callback that receives a BoxAlertDialog together with its
 * DialogViewHolder.
 */
package ui.dialog.internal.host.view.dialog;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

public interface DialogButtonCallback {

    void onButtonClick(BoxAlertDialog dialog, DialogViewHolder dialogViewHolder);
}
