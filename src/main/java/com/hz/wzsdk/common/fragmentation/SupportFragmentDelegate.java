package com.hz.wzsdk.common.fragmentation;

import android.content.res.TypedArray;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Per-fragment helpers that are not part of the fragment's own API.
 */
public class SupportFragmentDelegate {
    private final Fragment fragment;

    public SupportFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Gives a view without a background the window background of the theme, so a fragment started
     * on top of another one does not show the one below through it.
     */
    public void setBackground(View view) {
        if (view == null || view.getBackground() != null || fragment.getContext() == null) {
            return;
        }
        TypedArray a = fragment.getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
    }
}
