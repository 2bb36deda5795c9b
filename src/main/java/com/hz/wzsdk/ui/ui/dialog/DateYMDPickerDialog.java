/*
 * Shows a dialog with start and end date labels above a DatePicker that keeps its day column, so
 * the user picks a range by year, month and day. bindViews turns the constructor's millisecond
 * bounds into zero-padded year-month-day text through a fixed GMT+8 calendar and opens the picker
 * on the start date. selectIndex tracks which label is active. Each picker change turns the chosen
 * day into its first millisecond for the start or its last millisecond for the end, and updates
 * that label. Confirm validates the pair, passes both times and texts to DateYMDRangeListener, and
 * then dismisses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class DateYMDPickerDialog extends AdDialog {
    private TextView confirmButton;
    private TextView startTimeView;
    private TextView endTimeView;
    private DatePicker datePicker;
    private DateYMDRangeListener listener;
    /**
     * Bounds in epoch milliseconds, with an exact 0 treated as not chosen on confirm. Once picked,
     * start holds 00:00:00.000 and end holds 23:59:59.999 of their days.
     */
    private long startTime;
    private long endTime;
    /**
     * The same year-month-day text shown in the labels and handed to the listener, e.g. month
     * index 0 and day 5 give "-01-05" after the year.
     */
    private String startTimeText;
    private String endTimeText;
    /**
     * 0 while the start label is active and 1 while the end label is active. It picks which bound
     * the change listener writes.
     */
    private int selectIndex;

    public DateYMDPickerDialog(Activity mActivity, long startTime, long endTime, DateYMDRangeListener listener) {
        super(mActivity, 0L);
        this.startTime = startTime;
        this.endTime = endTime;
        this.listener = listener;
        // Back presses and outside taps close the dialog without reaching the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setDialogSize(80, 1.0);
    }

    /**
     * Sets the DatePicker's day column to GONE. From Lollipop on it uses the framework's "day"
     * view id. On older releases it uses reflection on a field named mDaySpinner or mDayPicker.
     * Exceptions are printed and otherwise ignored.
     */
    private void hideDayField(DatePicker datePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem()
                        .getIdentifier("day", "id", "android");

                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // getDeclaredFields lists only fields declared on the picker's own runtime class,
                // not inherited ones.
                Field[] datePickerFields = datePicker.getClass().getDeclaredFields();

                for (Field field : datePickerFields) {
                    if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                        field.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = field.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_picker;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void bindViews() {
        confirmButton = findViewById(R.id.tv_ok);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        datePicker = findViewById(R.id.date_picker);
        // A single calendar pinned to GMT+8 is shared by all the listeners below, so calendar
        // fields do not depend on the device's zone. Every use clears or resets it first.
        final Calendar convertDownloadTask = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        convertDownloadTask.setTimeInMillis(startTime);
        startTimeView.setSelected(true);
        int month = convertDownloadTask.get(Calendar.MONTH);
        String monthStr = String.valueOf(month+1);
        // MONTH is zero-based, so indexes 0–8 (shown as months 1–9) get a leading zero.
        if (month < 9) {
            monthStr = "0" + monthStr;
        }
        int day = convertDownloadTask.get(Calendar.DAY_OF_MONTH);
        String dayStr = String.valueOf(day);
        // The day is padded the same way: 5 becomes "05" and 10 stays "10".
        if (day < 10) {
            dayStr = "0" + dayStr;
        }
        startTimeText = convertDownloadTask.get(Calendar.YEAR) + "-" + monthStr + "-" + dayStr;
        startTimeView.setText(startTimeText);
        convertDownloadTask.clear();
        convertDownloadTask.setTimeInMillis(endTime);
        int endMonth = convertDownloadTask.get(Calendar.MONTH);
        String endMonthStr = String.valueOf(endMonth+1);
        if (endMonth < 9) {
            endMonthStr = "0" + endMonthStr;
        }
        int endDay = convertDownloadTask.get(Calendar.DAY_OF_MONTH);
        String endDayStr = String.valueOf(endDay);
        if (endDay < 10) {
            endDayStr = "0" + endDayStr;
        }
        endTimeText = convertDownloadTask.get(Calendar.YEAR) + "-" + endMonthStr + "-" + endDayStr;
        endTimeView.setText(endTimeText);
        convertDownloadTask.clear();


        // The picker opens on the start day, and init installs the listener that updates whichever
        // bound is active.
        convertDownloadTask.setTimeInMillis(startTime);
        datePicker.init(convertDownloadTask.get(Calendar.YEAR), convertDownloadTask.get(Calendar.MONTH), convertDownloadTask.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                // i1 is the zero-based month, so index 0 becomes "01". i2 is the day of month and
                // is padded below.
                String monthStr = String.valueOf(i1+1);
                if (i1 < 9) {
                    monthStr = "0" + monthStr;
                }
                String dayStr = i2 + "";
                if (i2 < 10) {
                    dayStr = "0" + dayStr;
                }
                // clear() followed by set(year, month, day) gives midnight of the picked day in
                // GMT+8, with no hour or minute carried over from the previous value.
                convertDownloadTask.clear();
                convertDownloadTask.set(i, i1, i2);
                if (selectIndex == 0) {
                    convertDownloadTask.set(Calendar.HOUR_OF_DAY, 0);
                    convertDownloadTask.set(Calendar.MINUTE, 0);
                    convertDownloadTask.set(Calendar.SECOND, 0);
                    convertDownloadTask.set(Calendar.MILLISECOND, 0);
                    // 选择起始时间
                    long l = convertDownloadTask.getTimeInMillis();
                    SdkLogger.log("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + l);
                    startTime = l;
                    startTimeText = i + "-" + monthStr + "-" + dayStr;
                    startTimeView.setText(startTimeText);
                } else {
                    // The end keeps the picked day but moves to 23:59:59.999. Picking the same day
                    // for both bounds therefore gives a range 86,399,999 ms long, which passes the
                    // confirm check.
                    convertDownloadTask.set(Calendar.DAY_OF_MONTH, i2);
                    convertDownloadTask.set(Calendar.HOUR_OF_DAY, 23);
                    convertDownloadTask.set(Calendar.MINUTE, 59);
                    convertDownloadTask.set(Calendar.SECOND, 59);
                    convertDownloadTask.set(Calendar.MILLISECOND, 999);
                    // 选择结束时间
                    long l = convertDownloadTask.getTimeInMillis();
                    SdkLogger.log("DatePicker", "selectIndex: " + selectIndex + "-----select time----" + l);
                    endTime = l;
                    endTimeText = i + "-" + monthStr + "-" + dayStr;
                    endTimeView.setText(endTimeText);
                }
            }
        });
        // Tapping a label makes it active and moves the picker to that bound's stored day, so the
        // next picker change overwrites that bound. Rapid repeat taps are dropped.
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                selectIndex = 0;
                startTimeView.setSelected(true);
                endTimeView.setSelected(false);
                convertDownloadTask.clear();
                convertDownloadTask.setTimeInMillis(startTime);
                datePicker.updateDate(convertDownloadTask.get(Calendar.YEAR), convertDownloadTask.get(Calendar.MONTH), convertDownloadTask.get(Calendar.DAY_OF_MONTH));
            }
        });
        // Same as the start label, but later picker changes write endTime.
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                selectIndex = 1;
                startTimeView.setSelected(false);
                endTimeView.setSelected(true);
                convertDownloadTask.clear();
                convertDownloadTask.setTimeInMillis(endTime);
                datePicker.updateDate(convertDownloadTask.get(Calendar.YEAR), convertDownloadTask.get(Calendar.MONTH), convertDownloadTask.get(Calendar.DAY_OF_MONTH));
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // The checks run in order, and the first failing one shows a toast and leaves the
                // dialog open. An end earlier than the start is rejected, while equal values pass.
                if (startTime == 0L) {
                    ToastUtils.toast("请选择开始时间");
                    return;
                }
                if (endTime == 0L) {
                    ToastUtils.toast("请选择结束时间");
                    return;
                }
                if (endTime < startTime) {
                    ToastUtils.toast("结束时间不能小于开始时间");
                    return;
                }
                // With no listener, confirming only closes the dialog.
                if (listener != null) {
                    listener.onRangeSelected(startTime, endTime, startTimeText, endTimeText);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Receives the confirmed range as epoch milliseconds plus the year-month-day texts shown in
     * the labels.
     */
    public interface DateYMDRangeListener {
        /**
         * 返回选择的日期范围
         */
        void onRangeSelected(long startTime, long endTime, String startTimeText, String endTimeText);
    }

}
