/*
 * Recolors the links in a BdAlertDialog's message view as they are touched. ACTION_DOWN sets the
 * fixed color BC59, and every other action restores the link_text_bg_selector color state list;
 * both come from the Resources given at construction.
 */
package ui.dialog.internal.host.view.dialog;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.widget.TextView;

import app.tips.hint.touch.LinkTouchCallback;
import com.baidu.android.ext.widget.dialog.BdAlertDialog;
import com.example.novelaarmerge.R;

public class AdRequestParams implements LinkTouchCallback {

    public final BdAlertDialog adsByPosition;

    public final Resources resources;

    public AdRequestParams(BdAlertDialog dialog, Resources resources) {
        this.adsByPosition = dialog;
        this.resources = resources;
    }

    @Override
    public void onLinkTouchCancel(TextView rest, MotionEvent event) {

    }

    @Override
    public void onLinkTouch(TextView rest, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each branch checks getMessageView for null first, so a dialog without a message view
            // is left unchanged.
            if (BdAlertDialog.getMessageView(adsByPosition) != null) {
                BdAlertDialog.getMessageView(adsByPosition).setLinkTextColor(resources.getColor(R.color.BC59));
            }
        } else {
            if (BdAlertDialog.getMessageView(adsByPosition) != null) {
                BdAlertDialog.getMessageView(adsByPosition).setLinkTextColor(resources.getColorStateList(R.color.link_text_bg_selector));
            }
        }
    }


}
