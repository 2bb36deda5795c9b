package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.story.reader.setting.preference.PreferenceTreeHelper;

/**
 * Base of the reader's settings items (the AOSP preference model): a key, a title and summary, an
 * order inside its {@link PreferenceGroup}, a value kept in the manager's shared preferences, a
 * dependency on another item's state, and a list row built from {@link #layoutResource} (plus an
 * optional widget inside R.id.widget_frame).
 */
public class Preference implements Comparable<Preference> {

    /** Told when the item's row must be redrawn (notifyChanged) or the tree changed (notifyHierarchyChanged). */
    public interface OnPreferenceChangeInternalListener {
        void onPreferenceChange(Preference preference);

        void onPreferenceHierarchyChange(Preference preference);
    }

    /** Asked before a new value is stored; false keeps the old value. */
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    /** Told when the item is clicked; true means the click was handled. */
    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Context context;
    public PreferenceTreeHelper preferenceManager;
    /** Id given by the manager when attached (stable adapter ids). */
    public long id;
    public String key;
    public CharSequence title;
    public int titleRes;
    public CharSequence summary;
    /** Colour resource for the title (0: the layout's own colour). */
    public int titleColor;
    public int order = Integer.MAX_VALUE;
    public Intent intent;
    public Bundle extras;
    public boolean enabled = true;
    public boolean selectable = true;
    public boolean visible = true;
    public boolean requiresKey;
    public boolean persistent = true;
    public String dependency;
    public Object defaultValue;
    public boolean dependencyMet = true;
    public boolean shouldDisableView = true;
    public int layoutResource = R.layout.bdreader_setting_preference;
    public int widgetLayoutResource;
    public boolean hasSpecifiedLayout;
    /** Items whose dependency is this one. */
    public List<Preference> dependents;
    /** Set by the base onSaveInstanceState/onRestoreInstanceState, checked by the dispatchers. */
    public boolean superStateCalled;
    /** The row last bound to this item. */
    public View preferenceView;
    public OnPreferenceChangeInternalListener internalListener;
    public OnPreferenceChangeListener changeListener;
    public OnPreferenceClickListener clickListener;

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (attrs != null || defStyle != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference, defStyle, 0);
            for (int i = a.getIndexCount() - 1; i >= 0; i--) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.Preference_android_key) {
                    key = a.getString(attr);
                } else if (attr == R.styleable.Preference_android_title) {
                    titleRes = a.getResourceId(attr, 0);
                    title = a.getString(attr);
                } else if (attr == R.styleable.Preference_android_summary) {
                    summary = a.getString(attr);
                } else if (attr == R.styleable.Preference_android_order) {
                    order = a.getInt(attr, order);
                } else if (attr == R.styleable.Preference_android_layout) {
                    layoutResource = a.getResourceId(attr, layoutResource);
                    hasSpecifiedLayout = true;
                } else if (attr == R.styleable.Preference_android_widgetLayout) {
                    widgetLayoutResource = a.getResourceId(attr, widgetLayoutResource);
                } else if (attr == R.styleable.Preference_android_enabled) {
                    enabled = a.getBoolean(attr, true);
                } else if (attr == R.styleable.Preference_android_selectable) {
                    selectable = a.getBoolean(attr, true);
                } else if (attr == R.styleable.Preference_android_persistent) {
                    persistent = a.getBoolean(attr, persistent);
                } else if (attr == R.styleable.Preference_android_dependency) {
                    dependency = a.getString(attr);
                } else if (attr == R.styleable.Preference_android_defaultValue) {
                    defaultValue = onGetDefaultValue(a, attr);
                } else if (attr == R.styleable.Preference_android_shouldDisableView) {
                    shouldDisableView = a.getBoolean(attr, shouldDisableView);
                }
            }
            a.recycle();
        }
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Preference(Context context) {
        this(context, null, 0);
    }

    /** The value an XML android:defaultValue gives; subclasses read their own type. */
    public Object onGetDefaultValue(TypedArray a, int index) {
        return null;
    }

    public Context getContext() {
        return context;
    }

    public PreferenceTreeHelper getPreferenceManager() {
        return preferenceManager;
    }

    public long getId() {
        return id;
    }

    // ---- key, title, summary, order ----

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        if (requiresKey && !hasKey()) {
            requireKey();
        }
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(key);
    }

    public void requireKey() {
        if (key == null) {
            throw new IllegalStateException("Preference does not have a key assigned.");
        }
        requiresKey = true;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        if ((title == null && this.title != null) || (title != null && !title.equals(this.title))) {
            titleRes = 0;
            this.title = title;
            notifyChanged();
        }
    }

    public void setTitle(int titleResId) {
        setTitle(context.getString(titleResId));
        titleRes = titleResId;
    }

    public void setTitleColor(int colorRes) {
        if (titleColor != colorRes) {
            titleColor = colorRes;
            notifyChanged();
        }
    }

    public CharSequence getSummary() {
        return summary;
    }

    public void setSummary(CharSequence summary) {
        if ((summary == null && this.summary != null) || (summary != null && !summary.equals(this.summary))) {
            this.summary = summary;
            notifyChanged();
        }
    }

    public void setSummary(int summaryResId) {
        setSummary(context.getString(summaryResId));
    }

    /** The summary shown when a subclass has none of its own (TwoStatePreference's on/off texts). */
    public CharSequence getDefaultSummary() {
        return getSummary();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        if (order != this.order) {
            this.order = order;
            notifyHierarchyChanged();
        }
    }

    /** Lower order first; items with the same order by title. */
    @Override
    public int compareTo(Preference another) {
        if (order != Integer.MAX_VALUE || (order == Integer.MAX_VALUE && another.order != Integer.MAX_VALUE)) {
            return order - another.order;
        } else if (title == null) {
            return 1;
        } else if (another.title == null) {
            return -1;
        } else {
            return title.toString().compareToIgnoreCase(another.title.toString());
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Bundle getExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    public Bundle peekExtras() {
        return extras;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    // ---- enabled / selectable / visible / dependency ----

    public boolean isEnabled() {
        return enabled && dependencyMet;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyDependencyChanged(shouldDisableDependents());
            notifyChanged();
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            notifyChanged();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifyHierarchyChanged();
        }
    }

    public boolean getShouldDisableView() {
        return shouldDisableView;
    }

    public void setShouldDisableView(boolean shouldDisableView) {
        this.shouldDisableView = shouldDisableView;
        notifyChanged();
    }

    public String getDependency() {
        return dependency;
    }

    public void setDependency(String dependencyKey) {
        unregisterDependency();
        dependency = dependencyKey;
        registerDependency();
    }

    public boolean isDependencyMet() {
        return dependencyMet;
    }

    /** Whether the items depending on this one are disabled: by default when this one is disabled. */
    public boolean shouldDisableDependents() {
        return !isEnabled();
    }

    /** Tells every dependent this item's state changed. */
    public void notifyDependencyChanged(boolean disableDependents) {
        final List<Preference> list = dependents;
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).onDependencyChanged(this, disableDependents);
        }
    }

    public void onDependencyChanged(Preference dependency, boolean disableDependent) {
        if (dependencyMet == disableDependent) {
            dependencyMet = !disableDependent;
            notifyDependencyChanged(shouldDisableDependents());
            notifyChanged();
        }
    }

    /** Takes the dependency's current state at once (PreferenceGroup calls it when it registers). */
    public void syncDependencyView(Preference dependency, View view) {
        onDependencyChanged(dependency, dependency.shouldDisableDependents());
        updateViewEnabled(view);
    }

    /** Finds an item of the same screen by key (null before the item is attached to a manager). */
    public Preference findPreferenceByKey(String key) {
        if (TextUtils.isEmpty(key) || preferenceManager == null) {
            return null;
        }
        return preferenceManager.findPreference(key);
    }

    public void registerDependency() {
        if (TextUtils.isEmpty(dependency)) {
            return;
        }
        Preference preference = findPreferenceByKey(dependency);
        if (preference == null) {
            throw new IllegalStateException("Dependency \"" + dependency + "\" not found for preference \"" + key
                    + "\" (title: \"" + title + "\"");
        }
        if (preference.dependents == null) {
            preference.dependents = new ArrayList<>();
        }
        preference.dependents.add(this);
        onDependencyChanged(preference, preference.shouldDisableDependents());
    }

    public void unregisterDependency() {
        if (dependency != null) {
            Preference oldDependency = findPreferenceByKey(dependency);
            if (oldDependency != null && oldDependency.dependents != null) {
                oldDependency.dependents.remove(this);
            }
        }
    }

    // ---- attach ----

    /** Called when the item is added to a group of a manager: takes an id and its first value. */
    public void onAttachedToHierarchy(PreferenceTreeHelper manager) {
        preferenceManager = manager;
        if (manager != null) {
            id = manager.nextId();
        }
        dispatchSetInitialValue();
    }

    /** Called when the whole screen is attached (the dependency can be looked up now). */
    public void onAttached() {
        registerDependency();
    }

    public void onDetached() {
        unregisterDependency();
    }

    /** Hook of a screen shown in an activity (PreferenceScreen opens itself when it has no title). */
    public void onAttachedToActivity() {
    }

    public void dispatchSetInitialValue() {
        if (!shouldPersist() || !getSharedPreferences().contains(key)) {
            if (defaultValue != null) {
                onSetInitialValue(false, defaultValue);
            }
        } else {
            onSetInitialValue(true, null);
        }
    }

    /** Sets the first value: the stored one (restoreValue) or the default. */
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    }

    // ---- persistence ----

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean shouldPersist() {
        return preferenceManager != null && isPersistent() && hasKey();
    }

    public SharedPreferences getSharedPreferences() {
        if (preferenceManager == null) {
            return null;
        }
        return preferenceManager.getPreferences();
    }

    public SharedPreferences.Editor getEditor() {
        if (preferenceManager == null) {
            return null;
        }
        return preferenceManager.getEditor();
    }

    public boolean shouldCommit() {
        return preferenceManager != null && !preferenceManager.batchMode;
    }

    private void tryCommit(SharedPreferences.Editor editor) {
        if (shouldCommit()) {
            editor.apply();
        }
    }

    public boolean persistString(String value) {
        if (!shouldPersist()) {
            return false;
        }
        if (TextUtils.equals(value, getPersistedString(null))) {
            return true;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        tryCommit(editor);
        return true;
    }

    public String getPersistedString(String defaultReturnValue) {
        if (!shouldPersist()) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getString(key, defaultReturnValue);
    }

    public boolean persistInt(int value) {
        if (!shouldPersist()) {
            return false;
        }
        if (value == getPersistedInt(~value)) {
            return true;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        tryCommit(editor);
        return true;
    }

    public int getPersistedInt(int defaultReturnValue) {
        if (!shouldPersist()) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getInt(key, defaultReturnValue);
    }

    public boolean persistBoolean(boolean value) {
        if (!shouldPersist()) {
            return false;
        }
        if (value == getPersistedBoolean(!value)) {
            return true;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        tryCommit(editor);
        return true;
    }

    public boolean getPersistedBoolean(boolean defaultReturnValue) {
        if (!shouldPersist()) {
            return defaultReturnValue;
        }
        return getSharedPreferences().getBoolean(key, defaultReturnValue);
    }

    // ---- listeners ----

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        changeListener = listener;
    }

    public OnPreferenceChangeListener getOnPreferenceChangeListener() {
        return changeListener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        clickListener = listener;
    }

    /** Asks the change listener about a new value; true (store it) when there is none. */
    public boolean callChangeListener(Object newValue) {
        return changeListener == null || changeListener.onPreferenceChange(this, newValue);
    }

    public void setOnPreferenceChangeInternalListener(OnPreferenceChangeInternalListener listener) {
        internalListener = listener;
    }

    /** The row must be redrawn. */
    public void notifyChanged() {
        if (internalListener != null) {
            internalListener.onPreferenceChange(this);
        }
    }

    /** Items were added, removed or reordered. */
    public void notifyHierarchyChanged() {
        if (internalListener != null) {
            internalListener.onPreferenceHierarchyChange(this);
        }
    }

    // ---- clicks ----

    /** The item's own click action (DialogPreference opens its dialog, TwoStatePreference toggles). */
    public void onClick() {
    }

    /**
     * A click on the item's row in a screen's list: ignored while disabled; then the item's own
     * action, its click listener, the manager's tree listener, and last its intent.
     */
    public void onClick(PreferenceScreen screen) {
        if (!isEnabled()) {
            return;
        }
        onClick();
        if (clickListener != null && clickListener.onPreferenceClick(this)) {
            return;
        }
        if (preferenceManager != null && preferenceManager.treeClickListener != null
                && preferenceManager.treeClickListener.onPreferenceTreeClick(screen, this)) {
            return;
        }
        if (intent != null) {
            Intent start = new Intent(intent);
            if (!(context instanceof android.app.Activity)) {
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(start);
        }
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    // ---- the row ----

    public int getLayoutResource() {
        return layoutResource;
    }

    public void setLayoutResource(int layoutResId) {
        if (layoutResId != layoutResource) {
            hasSpecifiedLayout = true;
            layoutResource = layoutResId;
        }
    }

    public int getWidgetLayoutResource() {
        return widgetLayoutResource;
    }

    public void setWidgetLayoutResource(int widgetLayoutResId) {
        if (widgetLayoutResId != widgetLayoutResource) {
            widgetLayoutResource = widgetLayoutResId;
        }
    }

    /** The row last bound (null before the list showed it). */
    public View getView() {
        return preferenceView;
    }

    /** The row for a list: the recycled one or a new one, bound to this item. */
    public View getView(View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : onCreateView(parent);
        bindPreferenceView(view);
        return view;
    }

    public View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutResource, parent, false);
        ViewGroup widgetFrame = (ViewGroup) layout.findViewById(R.id.widget_frame);
        if (widgetFrame != null) {
            if (widgetLayoutResource != 0) {
                inflater.inflate(widgetLayoutResource, widgetFrame);
            } else {
                widgetFrame.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    /** Remembers the row and fills it. */
    public void bindPreferenceView(View view) {
        preferenceView = view;
        onBindView(view);
    }

    /** Fills the row: title (in titleColor), summary, enabled state. */
    public void onBindView(View view) {
        TextView titleView = (TextView) view.findViewById(R.id.title);
        if (titleView != null) {
            CharSequence t = getTitle();
            if (!TextUtils.isEmpty(t)) {
                titleView.setText(t);
                titleView.setVisibility(View.VISIBLE);
                if (titleColor != 0) {
                    titleView.setTextColor(context.getResources().getColor(titleColor));
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
        bindSummaryView(view);
        if (shouldDisableView) {
            updateViewEnabled(view);
        }
    }

    /** Shows the summary in R.id.summary, hiding it when there is none. */
    public void bindSummaryView(View view) {
        TextView summaryView = (TextView) view.findViewById(R.id.summary);
        if (summaryView != null) {
            CharSequence s = getSummary();
            if (!TextUtils.isEmpty(s)) {
                summaryView.setText(s);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                summaryView.setVisibility(View.GONE);
            }
        }
    }

    /** Enables or disables the row and all its children. */
    public void updateViewEnabled(View view) {
        if (view == null) {
            return;
        }
        boolean enable = isEnabled();
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                updateViewEnabled(group.getChildAt(i));
            }
        }
    }

    // ---- instance state ----

    public void saveHierarchyState(Bundle container) {
        dispatchSaveInstanceState(container);
    }

    public void dispatchSaveInstanceState(Bundle container) {
        if (hasKey()) {
            superStateCalled = false;
            Parcelable state = onSaveInstanceState();
            if (!superStateCalled) {
                throw new IllegalStateException("Derived class did not call super.onSaveInstanceState()");
            }
            if (state != null) {
                container.putParcelable(key, state);
            }
        }
    }

    public Parcelable onSaveInstanceState() {
        superStateCalled = true;
        return BaseSavedState.EMPTY_STATE;
    }

    public void restoreHierarchyState(Bundle container) {
        dispatchRestoreInstanceState(container);
    }

    public void dispatchRestoreInstanceState(Bundle container) {
        if (hasKey()) {
            Parcelable state = container.getParcelable(key);
            if (state != null) {
                superStateCalled = false;
                onRestoreInstanceState(state);
                if (!superStateCalled) {
                    throw new IllegalStateException("Derived class did not call super.onRestoreInstanceState()");
                }
            }
        }
    }

    public void onRestoreInstanceState(Parcelable state) {
        superStateCalled = true;
        if (state != BaseSavedState.EMPTY_STATE && state != null) {
            throw new IllegalArgumentException("Wrong state class -- expecting Preference State");
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            sb.append(title).append(' ');
        }
        if (!TextUtils.isEmpty(summary)) {
            sb.append(summary).append(' ');
        }
        return sb.toString().trim();
    }

    /** State a subclass saves on top of its superclass's. */
    public static class BaseSavedState extends AbsSavedState {
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }

        public static final Parcelable.Creator<BaseSavedState> CREATOR = new Parcelable.Creator<BaseSavedState>() {
            @Override
            public BaseSavedState createFromParcel(Parcel in) {
                return new BaseSavedState(in);
            }

            @Override
            public BaseSavedState[] newArray(int size) {
                return new BaseSavedState[size];
            }
        };
    }

    /** The plain saved state a group screen extends. */
    public static class SavedState extends BaseSavedState {
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
