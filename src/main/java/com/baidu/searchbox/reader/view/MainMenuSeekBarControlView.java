/*
 * Wraps one SeekBar, inflated from a layout and stretched to the full width, and skins it for the
 * day or night reading theme. initView creates the bar and loads both progress drawables once;
 * applyTheme later switches between them and reloads the thumb. Seek events go through a
 * SeekBarHandler built around this view, and a new handler is created on each
 * getSeekBarChangeListener call.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderStateListener;
import app.reader.menu.SeekBarHandler;

public class MainMenuSeekBarControlView extends LinearLayout {
    public SeekBar seekBar;
    public LinearLayout.LayoutParams layoutParams;
    public Drawable nightDrawable;
    public Drawable dayDrawable;

    public MainMenuSeekBarControlView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        initView();
    }

    public MainMenuSeekBarControlView(Context context) {
        super(context);
        initView();
    }

    public MainMenuSeekBarControlView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    /**
     * Called by all three constructors, so seekBar is never null after construction.
     */
    public final void initView() {
        seekBar = (SeekBar) LayoutInflater.from(getContext()).inflate(
                R.layout.bdreader_seekbar_in_control, null, false);
        layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(seekBar, layoutParams);
        loadDrawables();
    }

    public final void loadDrawables() {
        dayDrawable = getResources().getDrawable(R.drawable.bdreader_seekbar_progress_selector);

        nightDrawable = getResources()
                .getDrawable(R.drawable.bdreader_seekbar_progress_selector_night);
        // At load time only the day theme sets the drawables; in dark theme the bar keeps its
        // layout defaults until applyTheme runs.
        if (!ReaderBridge.isDarkTheme()) {
            seekBar.setProgressDrawable(dayDrawable);
            seekBar.setThumb(ReaderBridge.getNovelDrawable("bdreader_seekbar_thumb"));
        }
    }

    public static void resetView(MainMenuSeekBarControlView menuView) {
    }

    public void applyTheme(BMenuView.Theme data) {
        // Removing the bar and adding it back with the same params leaves it as the last child.
        removeView(seekBar);
        addView(seekBar, layoutParams);
        // Every theme other than Day gets the night drawable.
        if (data == BMenuView.Theme.Day) {
            seekBar.setProgressDrawable(dayDrawable);
        } else {
            seekBar.setProgressDrawable(nightDrawable);
        }
        seekBar.setThumb(ReaderBridge.getNovelDrawable("bdreader_seekbar_thumb"));
    }


    public ReaderStateListener getProgressListener() {
        return null;
    }

    public void setProgressListener(ReaderStateListener progressListener) {
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarChangeListener() {
        return new SeekBarHandler(this);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Takes a drawable resource id and loads a fresh drawable on each call.
     */
    public void setSeekBarDrawable(int drawable) {
        seekBar.setProgressDrawable(getResources().getDrawable(drawable));
    }
}
