/*
 * A BoxAlertDialog that hosts a BdTimePicker, centred horizontally with its wheels enabled and
 * preset from the hour and minute fields, as the builder's custom view. Builder.createDialog
 * returns this type, so that builder produces a TimePickerDialog. When fullScreen is true the
 * window can show over the lock screen and dismiss the keyguard.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BoxAlertDialog;
import com.example.novelaarmerge.R;

public class TimePickerDialog extends BoxAlertDialog {

    public boolean fullScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fullScreen is read only here, so it must be set before the dialog is created.
        if (fullScreen) {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        timePicker = new BdTimePicker(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        timePicker.setLayoutParams(params);
        timePicker.setWheelsEnabled(true);

        // hour and minute are copied into the picker once; changing the fields afterwards does not
        // move the wheels.
        timePicker.setHour(hour);
        timePicker.setMinute(minute);

        builder.setCustomView(timePicker);
    }

    public int hour;
    public int minute;

    public TimePickerDialog(Context context) {
        super(context, R.style.bdreader_NoTitleDialog);
    }

    public BdTimePicker timePicker;

    @Override
    public void show() {
        // With no single visible button the null check skips the restyle and the dialog still
        // shows.
        TextView textView = builder.getSingleVisibleButton();
        if (textView != null) {
            textView.setBackgroundResource(
                R.drawable.bdreader_dialog_btn_day_bg_all_selector);
        }

        super.show();
    }

    public static class Builder extends BoxAlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public BoxAlertDialog createDialog(Context context) {
            TimePickerDialog dialog = new TimePickerDialog(context);

            return dialog;
        }

    }
}
