/*
 * Recolors the title and subtitle of a time picker preference row after it is bound, picking GC1
 * when nightMode is set and GC5 otherwise.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.bdbase.TimePickerPreference;
import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;

public class NovelTimePickerPreference extends TimePickerPreference {
    public NovelTimePickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindPreferenceView(View view) {
        super.bindPreferenceView(view);
        // Runs after the parent binding so these colors replace whatever that binding set.
        updateTextColors();
    }

    @SuppressLint({"PrivateResource"})
    public void updateTextColors() {
        try {
            // When no view is bound nothing changes; any exception during lookup is printed and
            // not thrown.
            if (this.preferenceView != null) {
                TextView titleTextView = (TextView) this.preferenceView.findViewById(R.id.title);
                if (titleTextView != null) {
                    titleTextView.setTextColor(NovelUtils.getColor(isNightMode() ? R.color.GC1 : R.color.GC5));
                }
                TextView subTitleTextView = (TextView) this.preferenceView.findViewById(R.id.subtitle);
                if (subTitleTextView != null) {
                    subTitleTextView.setTextColor(NovelUtils.getColor(isNightMode() ? R.color.GC1 : R.color.GC5));
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Starts false, so the GC5 colors are used until a caller sets it.
     */
    public boolean nightMode;

    public boolean isNightMode() {
        return nightMode;
    }
}
