/*
 * Settings row offering one choice among entries read from XML, with the chosen index stored in
 * shared preferences under the preference key plus "_single_suffix". Binding fills a choice view
 * with one item per entry. The item whose index equals the saved index, or defaultIndex when
 * nothing is stored, starts checked. The divider width depends on the entry count. persistIndex
 * writes a new index and ignores negative ones.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.preference.CatalogLoadParams;
import reader.core.settings.store.preference.util.PreferenceHelper;
import app.settings.preference.PreferenceItem;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.example.novelaarmerge.R;

public class NovelSingleChoicePreference extends Preference {

    public CharSequence[] entries;

    public CharSequence[] entryValues;

    /**
     * Set only through setPreferenceKey, which also replaces the base key.
     */
    public String preferenceKey;

    public SharedPreferences sharedPreferences;

    public SharedPreferences.Editor editor;

    /**
     * Computed once in the constructor from getKey(), so later key changes do not move where the
     * index is stored. A null key gives "null_single_suffix".
     */
    public String storageKey;

    /**
     * Index treated as chosen when no value is stored yet.
     */
    public int defaultIndex = 0;

    public NovelSingleChoicePreference(Context context) {
        this(context, null);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.singleChoicePreferenceStyle);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The styled attributes are recycled after reading. Entries or values whose attribute is
        // absent stay null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleChoicePreference);
        entries = a.getTextArray(R.styleable.SingleChoicePreference_entries);
        entryValues = a.getTextArray(R.styleable.SingleChoicePreference_entryValues);
        storageKey = getKey() + "_single_suffix";
        a.recycle();

        sharedPreferences = context.getSharedPreferences(
                PreferenceHelper.getPrefsName(context), Context.MODE_PRIVATE);

        setLayoutResource(R.layout.novel_single_choice_preference);
    }

    public static boolean notifyChangeListener(NovelSingleChoicePreference preference, Object newValue) {
        return preference.callChangeListener(newValue);
    }

    @SuppressLint("PrivateResource")
    @Override
    public void onBindView(View view) {
        setTitleColor(R.color.GC1);
        super.onBindView(view);
        NovelSingleChoiceView mMyChoiceView = (NovelSingleChoiceView) view.findViewById(R.id.my_choice_view);

        // Divider width by entry count: two entries use 163.5dp, three use 106.5dp, any other
        // count uses 80dp. With no entries, nothing is added to the choice view.
        int deviderWidth = R.dimen.novel_dimens_80dp;
        if (entries.length == 0) {
            return;
        } else if (entries.length == 2) {
            deviderWidth = R.dimen.novel_dimens_163_5dp;
        } else if (entries.length == 3) {
            deviderWidth = R.dimen.novel_dimens_106_5dp;
        }

        for (int i = 0; i < entries.length; i++) {
            // The saved index is read again for each item. With 1 stored and three entries, only
            // item 1 starts checked.
            boolean defaultState = getSavedIndex() == i;
            mMyChoiceView.addItem(
                    new CatalogLoadParams(i, entries[i].toString(), defaultState, new PreferenceItem(this)),
                    deviderWidth);
        }
    }

    /**
     * Scans from the end, so with duplicate values the last match wins. Returns -1 for a null
     * value, a null array or no match.
     */
    public int indexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String key) {
        preferenceKey = key;
        setKey(key);
    }

    /**
     * The index must lie within entryValues. Nothing happens when no values were loaded.
     */
    public void setPreferenceKeyAt(int index) {
        if (entryValues != null) {
            setPreferenceKey(entryValues[index].toString());
        }
    }

    public int getSavedIndex(){
        // Falls back to defaultIndex when nothing is stored under storageKey.
        return sharedPreferences.getInt(storageKey, getDefaultIndex());
    }

    /**
     * Negative indexes, such as -1 from indexOfValue, are not written. apply commits the change in
     * the background.
     */
    public void persistIndex(int savedIndex){
        if (savedIndex >= 0) {
            editor = sharedPreferences.edit();
            editor.putInt(storageKey, savedIndex);
            editor.apply();
        }
    }

    /**
     * Reports the row as not selectable; choices are made through the items in the choice view.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }
}
