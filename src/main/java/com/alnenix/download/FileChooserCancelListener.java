/*
 * Cancel handler for a file-chooser dialog: it dismisses the dialog and answers whichever upload
 * callbacks the activity holds with an empty result, so the pending WebView chooser request still
 * gets a reply.
 */
package com.alnenix.download;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.telsaria.jtrw.sobot.SobotMainActivity;

public class FileChooserCancelListener implements DialogInterface.OnClickListener {
    public final SobotMainActivity activity;

    public FileChooserCancelListener(final SobotMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        dialog.dismiss();
        try {
            ValueCallback<Uri> uploadMessage = activity.uploadMessage;
            if (uploadMessage != null) {
                // Uri.EMPTY answers the single-file callback and an empty array answers the
                // multi-file one, both meaning nothing was chosen.
                uploadMessage.onReceiveValue(Uri.EMPTY);
            }
            ValueCallback uploadMessageArray = activity.uploadMessageArray;
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{});
            }
            activity.uploadMessage = null;
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
