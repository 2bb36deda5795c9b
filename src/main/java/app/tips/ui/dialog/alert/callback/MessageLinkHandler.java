package app.tips.ui.dialog.alert.callback;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.android.ext.widget.dialog.BdAlertDialog;
import com.example.novelaarmerge.R;

import app.tips.hint.touch.LinkTouchCallback;

/**
 * Link touches in an alert dialog's message: a pressed link shows the pressed colour, otherwise the
 * selector's.
 */
public class MessageLinkHandler implements LinkTouchCallback {
    public BdAlertDialog bdAlertDialog;
    public Resources resources;

    public MessageLinkHandler(BdAlertDialog bdAlertDialog, Resources resources) {
        this.bdAlertDialog = bdAlertDialog;
        this.resources = resources;
    }

    @Override
    public void onLinkTouchCancel(TextView rest, MotionEvent event) {
        if (rest != null && resources != null) {
            rest.setLinkTextColor(resources.getColorStateList(R.color.link_text_bg_selector));
        }
    }

    @Override
    public void onLinkTouch(TextView rest, MotionEvent event) {
        if (rest == null || resources == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rest.setLinkTextColor(resources.getColor(R.color.BC59));
        } else {
            rest.setLinkTextColor(resources.getColorStateList(R.color.link_text_bg_selector));
        }
    }
}
