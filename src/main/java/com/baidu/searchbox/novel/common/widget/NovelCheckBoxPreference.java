/*
 * Checkbox preference that runs the standard binding and then replaces the checkbox's button
 * drawable with the novel reader's selector. A missing checkbox view is skipped, and any error is
 * printed rather than thrown.
 */
package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.story.widget.setting.CheckBoxPreference;
import com.example.novelaarmerge.R;

public class NovelCheckBoxPreference extends CheckBoxPreference {

    public NovelCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindView(View view) {
        // The base binding runs first, so the checkbox found below is the one it has just set up.
        super.onBindView(view);
        try {
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            if (checkBox != null) {
                checkBox.setButtonDrawable(NovelUtils.loadDrawable(R.drawable.novel_reader_set_preference_checkbox_selector));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
