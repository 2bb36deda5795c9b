/*
 * Looks up the views of an alert dialog layout once, from the decor view group passed to the
 * constructor, and keeps them in public fields. Alongside the views it carries dialog settings: a
 * cancelable flag, show, dismiss, key and cancel listeners, two indexes and a binder. Other code
 * reads and writes these fields directly. Nothing here attaches a listener or changes a view.
 */
package app.core.ui.common.widget.custom.dialog.box.alert;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxScrollView;
import com.example.novelaarmerge.R;

public class AlertViewHolder {
        public AlignTextView messageView;
        public TextView positiveButton;
        public TextView negativeButton;
        public TextView neutralButton;
        public FrameLayout customContent;
        public LinearLayout messageContainer;
        public TextView titleView;
        public RelativeLayout alertRoot;
        public LinearLayout buttonPanel;
        public LinearLayout titlePanel;
    
        public View bottomDivider;
        public View messageDivider;
        public View topDivider;
    
        /**
         * The binder's bind method receives a BoxAlertDialog together with this holder.
         */
        public DialogViewBinder binder;
    
        /**
         * This is a boxed Boolean that starts as true.
         */
        public Boolean cancelable = true;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public DialogInterface.OnCancelListener cancelListener;
    
        /**
         * Both indexes start at -1, a value no list position can take.
         */
        public int defaultIndex = -1;
        public int itemIndex = -1;
    
        /**
         * Each lookup searches the decor tree by id, so the decor must be inflated from the
         * matching layout. findViewById returns null for an absent id. The casts throw
         * ClassCastException if a view has another type.
         */
        public AlertViewHolder(ViewGroup decor) {
            titlePanel = (LinearLayout) decor.findViewById(R.id.title_panel);
            titleView = (TextView) decor.findViewById(R.id.dialog_title);
            messageView = (AlignTextView) decor.findViewById(R.id.dialog_message);
            messageContainer = (LinearLayout) decor.findViewById(R.id.dialog_message_content);
            positiveButton = (TextView) decor.findViewById(R.id.positive_button);
            negativeButton = (TextView) decor.findViewById(R.id.negative_button);
            neutralButton = (TextView) decor.findViewById(R.id.neutral_button);
            bottomDivider = decor.findViewById(R.id.divider3);
            messageDivider = decor.findViewById(R.id.divider4);
            decor.findViewById(R.id.dialog_customPanel);
            customContent = (FrameLayout) decor.findViewById(R.id.dialog_custom_content);
            ImageView alertIcon = (ImageView) decor.findViewById(R.id.dialog_icon);
            this.alertRoot = (RelativeLayout) decor.findViewById(R.id.searchbox_alert_dialog);
            this.topDivider = decor.findViewById(R.id.divider2);
            BoxScrollView scrollView = (BoxScrollView) decor.findViewById(R.id.message_scrollview);
            buttonPanel = (LinearLayout) decor.findViewById(R.id.btn_panel);
            decor.findViewById(R.id.dialog_customPanel);
            // the line between the buttons, the message block and the title block (BoxAlertDialog shows/colours them)
            buttonDivider = decor.findViewById(R.id.divider5);
            // These two fields point at the same objects as messageContainer and titlePanel, so a
            // change made through either name reaches the same view.
            messageLayout = messageContainer;
            titleLayout = titlePanel;
        }
    

    public android.view.View buttonDivider;
    public android.view.View messageLayout;
    /**
     * The constructor does not set this, so it stays 0 until some other code assigns it.
     */
    public int positiveTextColor;
    public android.view.View titleLayout;
}
