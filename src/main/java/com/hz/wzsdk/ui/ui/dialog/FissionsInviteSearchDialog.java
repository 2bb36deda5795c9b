/*
 * Collects optional search filters for invite records, a date range and an id, and posts them on
 * the default EventBus as a MultiFissionSearchEventBean. bindViews finds the views and sets the
 * default start to seven days ago. initData needs those bound views and wires the buttons. The
 * date field opens DateYMDPickerDialog with the current range. The picker's callback stores the
 * display strings that go into the event and the millisecond bounds used the next time the picker
 * opens.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.MultiFissionSearchEventBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.greenrobot.eventbus.EventBus;

public class FissionsInviteSearchDialog extends AdDialog {
    private ImageView closeButton;
    private TextView dateText;
    private EditText idInput;
    private TextView resetButton;
    private TextView searchButton;
    private Activity activity;
    private long startMillis;
    /**
     * Upper bound for the picker, fixed when the dialog is built rather than when it is opened.
     */
    private long endMillis = System.currentTimeMillis();
    /**
     * Parses the picker's date strings back to millis, so those strings must follow the yyyy-MM-dd
     * pattern.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Empty means no date filter; these strings, not the millis, go into the event.
     */
    private String startDateText = "", endDateText = "";

    public FissionsInviteSearchDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.BOTTOM, 1);
        this.activity = activity;
    }

    @Override
    protected void initData() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DateYMDPickerDialog(activity, startMillis, endMillis, new DateYMDPickerDialog.DateYMDRangeListener() {
                    @Override
                    public void onRangeSelected(long startMillis, long endMillis, String startDateStr, String endDateStr) {
                        // Shows two yyyy-MM-dd strings joined by one more hyphen.
                        dateText.setText(startDateStr + "-" + endDateStr);
                        startDateText = startDateStr;
                        endDateText = endDateStr;
                        FissionsInviteSearchDialog.this.startMillis = DateUtils.string2Millis(startDateStr, dateFormat);
                        FissionsInviteSearchDialog.this.endMillis = DateUtils.string2Millis(endDateStr, dateFormat);
                    }
                }).show();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the text filters; startMillis and endMillis keep their last values,
                // so the picker reopens on the previous range.
                dateText.setText("");
                startDateText = "";
                endDateText = "";
                idInput.setText("");
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idStr = idInput.getText().toString().trim();
                // Posts only when at least one filter is set; a search with every field empty just
                // closes the dialog.
                if (!TextUtils.isEmpty(startDateText) || !TextUtils.isEmpty(endDateText) || !TextUtils.isEmpty(idStr)) {
                    EventBus.getDefault().post(new MultiFissionSearchEventBean(startDateText, endDateText, idStr));
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fissions_invite_search;
    }

    @Override
    protected void bindViews() {
        closeButton = findViewById(R.id.iv_close);
        dateText = findViewById(R.id.tv_date);
        idInput = findViewById(R.id.et_id);
        resetButton = findViewById(R.id.tv_reset);
        searchButton = findViewById(R.id.tv_search);

        // Default start is the current moment minus seven days, in the device's default time zone.
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        startMillis = calendar.getTime().getTime();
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
}
