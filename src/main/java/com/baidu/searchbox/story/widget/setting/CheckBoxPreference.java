/*
 * Two-state preference shown with a checkbox widget. The constructor reads the on and off
 * summaries and the dependents flag from styled attributes, and onBindView copies the inherited
 * checked state onto the row's checkbox view before binding the summary.
 */
package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.example.novelaarmerge.R;

public class CheckBoxPreference extends TwoStatePreference {

  public CheckBoxPreference(Context context) {
    this(context, null);

  }

  public CheckBoxPreference(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkBoxPreferenceStyle);
  }

  public CheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // When XML and style lack these attributes, the summaries are null and disableDependentsState
    // is false. The TypedArray is recycled once it has been read.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxPreference, defStyle,
        0);
    setSummaryOn(a.getString(R.styleable.CheckBoxPreference_summaryOn));
    setSummaryOff(a.getString(R.styleable.CheckBoxPreference_summaryOff));
    setDisableDependentsState(a.getBoolean(R.styleable.CheckBoxPreference_disableDependentsState,
        false));
    a.recycle();
    setWidgetLayoutResource(R.layout.bdreader_setting_preference_widget_checkbox);

  }

  @Override
  public void onBindView(View view) {
    super.onBindView(view);

    View checkboxView = view.findViewById(R.id.checkbox);
    // The widget layout may hold no Checkable with this id; in that case only the summary is
    // bound.
    if (checkboxView != null && checkboxView instanceof Checkable) {
      ((Checkable) checkboxView).setChecked(checked);
    }

    bindSummaryView(view);
  }

}
