/*
 * Keeps a boolean on/off preference value, stores it through the inherited persistence calls and
 * shows a summary that depends on it. A click flips the value and asks the change listener. If the
 * listener approves, setChecked2 persists the value, notifies dependents and triggers a rebind,
 * and onBindView then picks the on, off or default summary. When the preference is not persistent,
 * the value survives instance-state saving through the nested SavedState parcel instead.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public abstract class TwoStatePreference extends Preference {
    public boolean checked;
    /**
     * Becomes true on the first setChecked2 call, so that first call persists the value even when
     * it equals the field's initial false.
     */
    public boolean checkedSet;
    /**
     * Selects which checked state disables dependents: true means dependents are disabled while
     * checked.
     */
    public boolean disableDependentsState;
    public CharSequence summaryOff;
    public CharSequence summaryOn;

    /**
     * Parcel form used only when the preference is not persistent; it appends the checked flag
     * after the parent's state.
     */
    static class SavedState extends BaseSavedState {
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
        public boolean checked;

        public SavedState(Parcel source) {
            super(source);
            // Reads the flag from the position where writeToParcel put it, encoded as 1 for true
            // and 0 for false.
            this.checked = source.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.checked ? 1 : 0);
        }
    }

    public TwoStatePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TwoStatePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoStatePreference(Context context) {
        this(context, null);
    }

    /**
     * Refreshes only when the on-summary is the one currently displayed.
     */
    public void setSummaryOn(CharSequence summary) {
        this.summaryOn = summary;
        if (isChecked()) {
            notifyChanged();
        }
    }

    public void setSummaryOff(CharSequence summary) {
        this.summaryOff = summary;
        if (!isChecked()) {
            notifyChanged();
        }
    }

    public void setDisableDependentsState(boolean disableDependentsState) {
        this.disableDependentsState = disableDependentsState;
    }

    @Override
    public boolean shouldDisableDependents() {
        // Dependents are disabled when the state matches disableDependentsState, or when this preference itself is unavailable
        if ((this.disableDependentsState ? this.checked : !this.checked) || super.shouldDisableDependents()) {
            return true;
        }
        return false;
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // A missing default attribute yields false.
        return Boolean.valueOf(a.getBoolean(index, false));
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        boolean z;
        // When restoring, the current field value is the fallback if nothing has been persisted
        // yet.
        if (restoreValue) {
            z = getPersistedBoolean(this.checked);
        } else {
            z = ((Boolean) defaultValue).booleanValue();
        }
        setChecked2(z);
    }

    /**
     * Unchanged values are ignored except on the very first call. Example: field false, call with
     * false and checkedSet false persists false and sets checkedSet, but sends no notifications
     * because changed is false.
     */
    public void setChecked2(boolean checked) {
        boolean changed = this.checked != checked;
        if (changed || !this.checkedSet) {
            this.checked = checked;
            this.checkedSet = true;
            persistBoolean(checked);
            if (changed) {
                // Dependents receive the disable decision computed from the already updated field.
                notifyDependencyChanged(shouldDisableDependents());
                notifyChanged();
            }
        }
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void onBindView(View view) {
        // Stays true until some text is set, and finally decides visibility.
        boolean useDefaultSummary = true;
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        if (summaryView != null) {
            if (this.checked && this.summaryOn != null) {
                summaryView.setText(this.summaryOn);
                useDefaultSummary = false;
            } else if (!this.checked && this.summaryOff != null) {
                summaryView.setText(this.summaryOff);
                useDefaultSummary = false;
            }
            if (useDefaultSummary) {
                CharSequence summary = getDefaultSummary();
                if (summary != null) {
                    summaryView.setText(summary);
                    useDefaultSummary = false;
                }
            }
            // 8 and 0 are View.GONE and View.VISIBLE, so the summary hides when there is no on,
            // off or default text.
            int newVisibility = 8;
            if (!useDefaultSummary) {
                newVisibility = 0;
            }
            // Visibility is only set when it differs from the current value.
            if (newVisibility != summaryView.getVisibility()) {
                summaryView.setVisibility(newVisibility);
            }
        }
    }

    @Override
    public void onClick() {
        boolean newValue = !isChecked();
        // The flip is applied only if the listener accepts the new value.
        if (callChangeListener(Boolean.valueOf(newValue))) {
            setChecked2(newValue);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference restores from storage, so no extra state is added.
        if (isPersistent()) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.checked = isChecked();
        return myState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState instance is unpacked; null or any other parcel goes straight to
        // the parent.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setChecked2(myState.checked);
    }
}
