/*
 * Recolors the links in a BdDialog's message view on touch, using the dialog's own Resources. A
 * press sets the fixed color BC59, and any other action restores the link_text_bg_selector color
 * state list.
 */
package ui.dialog.internal.host.view.dialog;

import android.view.MotionEvent;
import android.widget.TextView;

import app.tips.hint.touch.LinkTouchCallback;
import com.baidu.android.ext.widget.dialog.BdDialog;
import com.example.novelaarmerge.R;

public class LinkTouchListener implements LinkTouchCallback {

    public final BdDialog dialog;

    public LinkTouchListener(BdDialog dialog) {
        this.dialog =dialog;
    }

    @Override
    public void onLinkTouchCancel(TextView rest, MotionEvent event) {

    }

    @Override
    public void onLinkTouch(TextView rest, MotionEvent event) {

        // Only ACTION_DOWN counts as a press. Up, move and cancel events all take the else branch
        // and restore the selector.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each branch checks for a null message view first, so a dialog without one is left
            // untouched.
            if (BdDialog.getMessageView(dialog) != null) {
                BdDialog.getMessageView(dialog).setLinkTextColor(dialog.getResources().getColor(R.color.BC59));
            }
        } else {
            if (BdDialog.getMessageView(dialog) != null) {
                BdDialog.getMessageView(dialog).setLinkTextColor(dialog.getResources().getColorStateList(R.color.link_text_bg_selector));
            }
        }
    }
}
