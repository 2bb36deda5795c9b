package com.baidu.searchbox.novel.common.widget.bdbase;


import app.novel.guide.popup.Creator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;

import app.AdDataModel.AnimUtils.AdHelper.AdUtils.AdDataModel.AnimUtils.OnSelectListener;
import app.novel.ad.ThemeSupport;
import app.novel.util.NovelUtils;
import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import java.util.Calendar;

/**
 * Preference whose value is a time of day stored as a digit string of milliseconds since midnight,
 * edited through a TimePickerDialog that is built once, at construction.
 */
public class TimePickerPreference extends DialogPreference {

    public String value;
    public TimePickerDialog dialog2 = null;
    public Calendar calendar;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        createDialog(context);
        // Only this constructor attaches the ThemeSupport tag; the three-argument one does not.
        ThemeSupport themeSupport = new ThemeSupport(this);
        NovelUtils.setViewTag(this, themeSupport);
    }

    @SuppressLint("PrivateResource")
    public final void createDialog(Context context) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        // The title is read when the dialog is built. The positive button's listener receives this
        // preference, and the chosen time is applied there, not in onDialogClosed.
        dialog2 = (TimePickerDialog) builder.setTitle(getDialogTitle())
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new OnSelectListener(this))
                .create();

        // Must exist before setTimeValue or getSummary run, because both read it. Both
        // constructors call this method for that reason.
        calendar = Calendar.getInstance();
    }

    public void refreshDialog(){
        NovelUtils.recycleResource(this);
    }

    public TimePickerPreference(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        createDialog(context);
    }

    // Static accessors for helper classes outside this class.
    public static TimePickerDialog setDialog(TimePickerPreference preference, TimePickerDialog dialog) {
        preference.dialog2 = dialog;
        return dialog;
    }

    public static void notifyChangedOf(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static Context getContextOf(TimePickerPreference preference) {
        return preference.context;
    }

    public static void notifyPreferenceChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static boolean callChangeListenerOf(TimePickerPreference preference, Object o) {
        return preference.callChangeListener(o);
    }

    public static boolean checkChangeListener(TimePickerPreference preference, Object o) {
        return preference.callChangeListener(o);
    }

    public static TimePickerDialog getDialogOf(TimePickerPreference preference) {
        return preference.dialog2;
    }

    @Override
    public View createDialogView() {
        return null;
    }

    @Override
    public void bindMessageView(View view) {
        super.bindMessageView(view);
    }

    /**
     * The raw string is kept and passed to the summary even when it is not all digits. Only digit
     * strings move the calendar.
     */
    public void setTimeValue(String v) {
        value = v;
        notifySummary(value);

        if (TextUtils.isDigitsOnly(value)) {
            long millis = 0;
            // A digit string too long for a long fails to parse, so millis stays 0 and the time
            // becomes midnight.
            try {
                millis = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: "27000000" gives 27000000 / 3600000 = 7 hours and 27000000 / 60000 % 60 =
            // 30 minutes, so 07:30. Hours are not wrapped at 24.
            calendar.set(Calendar.HOUR_OF_DAY, (int) (millis / 3600000L));
            calendar.set(Calendar.MINUTE,
                    (int) (millis / 60000L % 60L));
        }
    }

    /**
     * Intentionally empty: the result is handled by the positive-button listener.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    @Override
    public void onDismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        refreshDialog();
    }

    @Override
    public void onDialogShowing(Bundle savedInstanceState) {
        if (calendar != null) {
            // Seeds the picker with the current value so it opens on the stored time.
            dialog2.hour = calendar.get(Calendar.HOUR_OF_DAY);
            dialog2.minute = calendar.get(Calendar.MINUTE);
        }
        dialog2.show();
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the in-memory value is the fallback if nothing is persisted.
        setTimeValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
        applySummary(getSummary());
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public CharSequence getSummary() {
        if (calendar == null) {
            return null;
        }
        // The summary always comes from the calendar, in the device's 12- or 24-hour format.
        return DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
    }

    private static class SavedState extends Preference.BaseSavedState {
        public String time;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel source) {
            super(source);
            time = source.readString();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(time);
        }
    


    public Object getSuperState() {
        return superState;
    }


}

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Persistent values are reloaded from storage, so only non-persistent ones ride in the
        // saved state.
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.time = getValueString();
        return myState;
    }

    public String getValueString() {
        return value;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // An exact class match means a subclass's state goes to super unchanged.
        if (state != null && state.getClass().equals(SavedState.class)) {
            // Restore the instance state
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            setTimeValue(myState.time);
        } else {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
        }
    }

    public boolean persistent;

    public String getContext() {
        return context;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void applySummary(CharSequence charSequence) {
    }

    public boolean callChangeListener(Object obj) {
        return false;
    }

    public Object getPersistedString(String text) {
        return null;
    }

    public void notifyChanged() {
    }

    public void notifySummary(String text) {
    }


}
