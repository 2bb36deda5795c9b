/*
 * Collects the views of a message dialog layout from a decor view group: the message text, its
 * content block, a negative button, a close icon and the root. It also carries the cancelable flag
 * and the show, dismiss, key and cancel listeners for other code to read. Every lookup happens
 * once, in the constructor.
 */
package app.core.ui.common.widget.custom.dialog.box.alert;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class MessageDialogHolder {
    public RelativeLayout alertRoot;
    public TextView messageView;
    public TextView negativeButton;
    public ImageView closeIcon;
    public LinearLayout messageContent;
    public Boolean cancelable = true;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnKeyListener keyListener;
    public DialogInterface.OnCancelListener cancelListener;

    /**
     * Here the title panel id is cast to RelativeLayout, where AlertViewHolder casts it to
     * LinearLayout. In this layout that view must be a RelativeLayout, or the cast throws.
     */
    public MessageDialogHolder(ViewGroup decor) {
        RelativeLayout titlePanel = (RelativeLayout) decor.findViewById(R.id.title_panel);
        messageView = (TextView) decor.findViewById(R.id.dialog_message);
        messageContent = (LinearLayout) decor.findViewById(R.id.dialog_message_content);
        negativeButton = (TextView) decor.findViewById(R.id.negative_button);
        closeIcon = (ImageView) decor.findViewById(R.id.dialog_close_icon);
        alertRoot = (RelativeLayout) decor.findViewById(R.id.searchbox_alert_dialog);
        decor.findViewById(R.id.dialog_customPanel);
    }

    /**
     * The constructor does not assign these three fields, so they stay null until other code sets
     * them.
     */
    public android.view.View container;
    public android.widget.TextView messageText;
    public android.view.View negativeButtonArea;
}
