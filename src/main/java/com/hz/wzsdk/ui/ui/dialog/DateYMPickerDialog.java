/*
 * Lets the user pick a year and month from a bottom-anchored DatePicker whose day column is
 * hidden, and reports the choice as "year-MM" text. bindViews builds the starting text from the
 * constructor's timeMillis in the GMT+8 zone. The date-changed callback keeps timeMillis and
 * selectedYearMonth in step with the picker. The OK button passes selectedYearMonth to the
 * listener and then dismisses; cancelling by back or by an outside touch never calls the listener.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

public class DateYMPickerDialog extends AdDialog {
    private TextView okText;
    private DatePicker datePicker;
    /**
     * Holds the starting instant until the first picker change, then midnight on the first of the
     * chosen month in GMT+8; the OK handler treats zero as nothing chosen.
     */
    private long timeMillis;
    private String selectedYearMonth;
    private OnYearMonthPickedListener listener;

    public DateYMPickerDialog(Activity activity, long timeMillis, OnYearMonthPickedListener listener) {
        super(activity, 0L);
        this.timeMillis = timeMillis;
        this.listener = listener;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        contentView(Gravity.BOTTOM, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_date_ym_picker;
    }

    @Override
    protected void bindViews() {
        okText = findViewById(R.id.tv_ok);
        datePicker = findViewById(R.id.date_picker);

        // The GMT+8 zone decides which year and month the instant falls in, for both the starting
        // text and the picker; the change callback below reuses this same instance.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(timeMillis);
        // Calendar.MONTH is zero-based, so index 8 becomes "9" and is padded to "09", while index
        // 9 becomes "10" with no padding.
        int month = calendar.get(Calendar.MONTH);
        String m = String.valueOf(month + 1);
        if (month < 9) m = "0" + m;
        selectedYearMonth = calendar.get(Calendar.YEAR) + "-" + m;

        calendar.clear();
        calendar.setTimeInMillis(timeMillis);
        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String m = String.valueOf(monthOfYear + 1);
                        if (monthOfYear < 9) m = "0" + m;

                        // Clearing drops any time of day left from the starting instant; day 1
                        // plus the zeroed clock fields make timeMillis the start of the chosen
                        // month, whatever day was scrolled to.
                        calendar.clear();
                        calendar.set(year, monthOfYear, 1);

                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        long t = calendar.getTimeInMillis();
                        DateYMPickerDialog.this.timeMillis = t;

                        DateYMPickerDialog.this.selectedYearMonth = year + "-" + m;
                    }
                });
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the listener is not called twice.
                if (ClickUtils.isFastDoubleClick(v)) return;

                // Zero only when the caller passed 0 and the date was never changed; a toast asks
                // the user to pick a start time and the dialog stays open.
                if (timeMillis == 0) {
                    ToastUtils.toast("请选择开始时间");
                    return;
                }

                if (listener != null)
                    listener.onYearMonthPicked(selectedYearMonth);
                dismiss();
            }
        });

        hideDayField(datePicker);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    /**
     * On Lollipop and later it looks up the framework id "day" inside the picker and hides it. On
     * older versions it searches the picker's declared fields for mDaySpinner or mDayPicker and
     * hides that view. Any exception is printed and swallowed, so the dialog still works with the
     * day column showing.
     */
    private void hideDayField(DatePicker datePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null)
                        daySpinner.setVisibility(View.GONE);
                }
            } else {
                Field[] datePickerfFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerfFields) {
                    if ("mDaySpinner".equals(datePickerField.getName())
                            || "mDayPicker".equals(datePickerField.getName())) {
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = datePickerField.get(datePicker);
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

    /**
     * Receives the zero-padded "year-MM" text when OK is pressed.
     */
    public interface OnYearMonthPickedListener {
        void onYearMonthPicked(String chosenYearMonth);
    }
}
