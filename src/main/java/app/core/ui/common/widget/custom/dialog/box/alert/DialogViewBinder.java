/*
 * A callback contract that takes a BoxAlertDialog and the AlertViewHolder of its views.
 */
package app.core.ui.common.widget.custom.dialog.box.alert;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;

public interface DialogViewBinder {
    void bind(BoxAlertDialog dialog, AlertViewHolder viewHolder);
}
