/*
 * A time-of-day preference keeps a digit string of milliseconds since midnight in value and copies
 * its hour and minute into calendar, and all display reads calendar. Construction builds the
 * dialog and calendar once. setValue, initial-value setup and state restore all pass through
 * setTimeValue. showDialog starts the picker at calendar's time, and getSummary formats calendar
 * for the row. When the preference is not persistent, the raw string survives recreation through
 * SavedState instead of storage.
 */
package com.baidu.searchbox.novel.common.widget.bdbase;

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

import app.settings.preference.timepicker.ReaderTtsHolder;
import com.baidu.searchbox.story.widget.setting.DialogPreference;
import com.baidu.searchbox.story.widget.setting.Preference;
import com.baidu.searchbox.story.widget.setting.TimePickerDialog;
import com.example.novelaarmerge.R;

import java.util.Calendar;

/**
 * Preference whose value is a time of day stored as a digit string of milliseconds since midnight,
 * edited through a TimePickerDialog that is built once, at construction. The dialog's positive
 * button (ReaderTtsHolder) turns the picked hour and minute into the value.
 */
public class TimePickerPreference extends DialogPreference {
    /**
     * Holds the string exactly as last set, even when it is empty or not all digits; in those
     * cases calendar is left unchanged.
     */
    public String value;
    /**
     * Built in createDialog, so it is non-null after either constructor; the static accessors let
     * outside code read or replace it.
     */
    public TimePickerDialog dialog2 = null;
    /**
     * Starts at the current time; only HOUR_OF_DAY and MINUTE are ever set here, so the other
     * fields keep their values from construction.
     */
    public Calendar calendar;

    public TimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        createDialog(context);
    }

    public TimePickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createDialog(context);
    }

    @SuppressLint("PrivateResource")
    public final void createDialog(Context context) {
        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(context);
        dialog2 = (TimePickerDialog) builder.setTitle(getDialogTitle())
                .setNegativeButton(R.string.dialog_nagtive_button_text, null)
                .setPositiveButton(R.string.dialog_positive_button_text, new ReaderTtsHolder(this))
                .build();
        calendar = Calendar.getInstance();
    }

    // Accessors the dialog's button listeners (app.settings.preference.timepicker) use.
    public static TimePickerDialog setDialog(TimePickerPreference preference, TimePickerDialog dialog) {
        preference.dialog2 = dialog;
        return dialog;
    }

    public static TimePickerDialog getDialog(TimePickerPreference preference) {
        return preference.dialog2;
    }

    public static TimePickerDialog getDialogOf(TimePickerPreference preference) {
        return preference.dialog2;
    }

    public static Context getContext(TimePickerPreference preference) {
        return preference.getContext();
    }

    public static Context getContextOf(TimePickerPreference preference) {
        return preference.getContext();
    }

    public static boolean callChangeListenerForObject(TimePickerPreference preference, Object o) {
        return preference.callChangeListener(o);
    }

    public static boolean callChangeListenerForValue(TimePickerPreference preference, Object o) {
        return preference.callChangeListener(o);
    }

    public static boolean callChangeListenerOf(TimePickerPreference preference, Object o) {
        return preference.callChangeListener(o);
    }

    /** After a time was picked: the row shows the new summary. */
    public static void notifyDialogChanged(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static void notifyDialogClosed(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    public static void notifyChangedOf(TimePickerPreference preference) {
        preference.notifyChanged();
    }

    /** The picker is its own dialog, so there is no custom view in the AlertDialog. */
    @Override
    public View createDialogView() {
        return null;
    }

    /** Stores the picked time (persisted) and moves the calendar to it. */
    public void setValue(String v) {
        // Calendar is updated before the string is written to storage; persistString receives the
        // string as passed, even when setTimeValue left calendar unchanged.
        setTimeValue(v);
        persistString(v);
    }

    public void setTimeValue(String v) {
        value = v;
        // Null, empty or non-digit strings still replace value but leave calendar where it was.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            long millis = 0;
            try {
                // A digit string too long for a long throws here; millis stays 0 and the time
                // becomes midnight.
                millis = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Example: "81000000" gives 81000000 / 3600000 = 22 hours, and 81000000 / 60000 =
            // 1350, 1350 % 60 = 30 minutes, so 22:30. Any seconds beyond a whole minute are
            // dropped.
            calendar.set(Calendar.HOUR_OF_DAY, (int) (millis / 3600000L));
            calendar.set(Calendar.MINUTE, (int) (millis / 60000L % 60L));
        }
    }

    public void updateSummary(CharSequence summary) {
        setSummary(summary);
    }

    @Override
    public void dismissDialog() {
        // Only a showing dialog is dismissed, so calling this when nothing is open does nothing.
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }
    }

    /** Opens the time picker at the stored time (instead of DialogPreference's AlertDialog). */
    @Override
    public void showDialog(Bundle savedInstanceState) {
        // The picker's hour and minute fields are filled before show so it opens on the stored
        // time rather than on its own defaults.
        if (calendar != null) {
            dialog2.hour = calendar.get(Calendar.HOUR_OF_DAY);
            dialog2.minute = calendar.get(Calendar.MINUTE);
        }
        dialog2.show();
    }

    @Override
    public void onClick() {
        // A tap while the picker is already open does nothing, so a second dialog is not shown
        // over the first.
        if (dialog2 != null && dialog2.isShowing()) {
            return;
        }
        showDialog(null);
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, the current value is the fallback if nothing was stored; otherwise the
        // default from onGetDefaultValue is cast to String.
        setTimeValue(restoreValue ? getPersistedString(value) : (String) defaultValue);
        // getSummary formats the calendar just set, so the row text follows the new value.
        updateSummary(getSummary());
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as a string so it takes the same digit-string form as a stored
        // value.
        return a.getString(index);
    }

    /** The stored time in the device's time format (e.g. "22:30"). */
    @Override
    public CharSequence getSummary() {
        if (calendar == null) {
            return null;
        }
        // Follows the device's 12- or 24-hour setting. Because the summary is computed here, text
        // passed to setSummary is not what this returns.
        return DateFormat.getTimeFormat(getContext()).format(calendar.getTime());
    }

    public String getValueString() {
        return value;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // A persistent preference reloads its value from storage, so only the parent state is
        // saved.
        if (isPersistent()) {
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.time = getValueString();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // An exact class match is required, so a parent state or a subclass's state goes to the
        // parent unchanged.
        if (state != null && state.getClass().equals(SavedState.class)) {
            SavedState myState = (SavedState) state;
            super.onRestoreInstanceState(myState.getSuperState());
            // Only value and calendar are restored; nothing is persisted and the summary is not
            // reset here.
            setTimeValue(myState.time);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private static class SavedState extends Preference.BaseSavedState {
        public String time;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads the fields in the order writeToParcel writes them: parent state first, then time.
         */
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
    }
}
