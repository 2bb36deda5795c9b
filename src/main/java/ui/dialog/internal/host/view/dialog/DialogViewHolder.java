/*
 * Holds references to an alert dialog layout's views, looked up by id from a parent ViewGroup in
 * the constructor. It also carries per-dialog settings such as cancelability, text gravity,
 * DialogInterface listeners and a button callback. All fields are public and mutable, so callers
 * read and assign them directly. The holder itself attaches no listeners and applies no settings.
 */
package ui.dialog.internal.host.view.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

public class DialogViewHolder {

    /**
     * Starts as Boolean.TRUE, so the dialog counts as cancelable until a caller assigns another
     * value.
     */
    public Boolean cancelable  = Boolean.TRUE;

    public int buildFullReportJson   = -1;

    /**
     * Holds -1 until a caller assigns a gravity.
     */
    public int textGravity  = -1;

    public DialogInterface.OnCancelListener onCancelListener;

    public DialogInterface.OnDismissListener onDismissListener;

    public DialogInterface.OnKeyListener onKeyListener;

    public DialogInterface.OnShowListener onShowListener;

    /**
     * Invoked with the dialog and this holder, so the handler can reach any of the views below.
     */
    public DialogButtonCallback buttonCallback;

    public LinearLayout titlePanel;
    public TextView titleView;
    public TextView messageView;

    public LinearLayout messageContent;

    public TextView positiveButton;

    public TextView negativeButton;

    public TextView neutralButton;

    public View divider3;

    public View divider4;

    public RelativeLayout alertRoot;

    public LinearLayout buttonPanel;

    public View divider2;

    /**
     * findViewById returns null for an id missing from parent, so any view field may be null. A
     * view of an unexpected type throws ClassCastException at its cast.
     */
    public DialogViewHolder(ViewGroup parent) {
        titlePanel = (LinearLayout) parent.findViewById(R.id.title_panel);
        titleView = (TextView) parent.findViewById(R.id.dialog_title);
        messageView = (TextView) parent.findViewById(R.id.dialog_message);

        messageContent = (LinearLayout)parent.findViewById(R.id.dialog_message_content);

        positiveButton = (TextView) parent.findViewById(R.id.positive_button);
        negativeButton = (TextView) parent.findViewById(R.id.negative_button);
        neutralButton = (TextView) parent.findViewById(R.id.neutral_button);
        divider3 = parent.findViewById(R.id.divider3);
        divider4 = parent.findViewById(R.id.divider4);
        View customPanel = parent.findViewById(R.id.dialog_customPanel);
        FrameLayout customContent = (FrameLayout) parent.findViewById(R.id.dialog_custom_content);
        ImageView icon = (ImageView) parent.findViewById(R.id.dialog_icon);
        alertRoot = (RelativeLayout) parent.findViewById(R.id.searchbox_alert_dialog);
        divider2 = parent.findViewById(R.id.divider2);
        BoxScrollView messageScrollView = (BoxScrollView)parent.findViewById(R.id.message_scrollview);

        buttonPanel = (LinearLayout) parent.findViewById(R.id.btn_panel);
        customPanel = parent.findViewById(R.id.dialog_customPanel);
    }
}
