/*
 * Long-press handler that shows the device OAID from the SDK config in a long toast. It returns
 * false, so the long press is not consumed.
 */
package app.cpl.task.ui;

import android.view.View;
import android.widget.Toast;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import belsalio.text.util.TextBuilder;

public class TaskIdLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(v.getContext(), TextBuilder.create("").append(((SdkConfig2) ApiClient.instance).getOaid()).toString(),
                Toast.LENGTH_LONG).show();
        return false;
    }
}
