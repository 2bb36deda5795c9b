package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.core.ReaderApp;
import app.reader.menu.BrightFollowSystemClickListener;
import app.reader.menu.BrightSeekBarListener;
import app.reader.menu.ReadSettingsMenuView;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * The brightness row of the settings menu: a seek bar (0..100 % of the reader's brightness range)
 * and "System", which hands brightness back to the system. Dragging sets the reader's own
 * brightness (through the menu's callback) and leaves "System".
 */
public class BrightMenuView extends LinearLayout {

    /** The statistics group of the row's events. */
    public static String statisticsGroup = "novel";

    private final SeekBar seekBar;
    private final TextView followSystem;
    private final TextView label;
    private FBReader reader;
    private BMenuView.SeekBarCallback callback;

    public BrightMenuView(Context context) {
        this(context, null);
    }

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        label.setText(R.string.bdreader_menu_brightness);
        addView(label);
        seekBar = new SeekBar(context);
        seekBar.setId(R.id.bdreader_brightness_seekbar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new BrightSeekBarListener(this));
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        followSystem = new TextView(context);
        followSystem.setText(R.string.bdreader_menu_follow_system);
        followSystem.setId(R.id.bdreader_brightness_follow_system);
        followSystem.setOnClickListener(new BrightFollowSystemClickListener(this));
        addView(followSystem);
    }

    public void setReader(FBReader reader) {
        this.reader = reader;
    }

    public void setCallback(BMenuView.SeekBarCallback callback) {
        this.callback = callback;
    }

    private static ReadingController controller() {
        return ReaderHost.instance instanceof ReadingController ? (ReadingController) ReaderHost.instance : null;
    }

    private static boolean followsSystem() {
        ReadingController controller = controller();
        return controller == null || controller.isSysBrightness();
    }

    /** Puts the bar at the reader's brightness (percent of its range). */
    public void initProgress() {
        ZLibrary library = ZLibrary.Instance();
        if (library instanceof ReaderApp) {
            ReaderApp app = (ReaderApp) library;
            int max = Math.max(1, app.brightnessConfig.maxBrightness);
            seekBar.setProgress(app.getBrightnessLevel() * 100 / max);
        }
        followSystem.setSelected(followsSystem());
    }

    public void updateBrightness() {
        initProgress();
    }

    public void refreshTheme(ReadSettingsMenuView menu, boolean changed) {
        boolean day = menu.getThemeMode() == BMenuView.Theme.Day;
        int text = day ? 0xFF333333 : 0xFF999999;
        label.setTextColor(text);
        followSystem.setTextColor(followsSystem() ? 0xFFFF824A : text);
    }

    public void refreshSkin() {
        followSystem.setTextColor(followsSystem() ? 0xFFFF824A : label.getCurrentTextColor());
    }

    public void release() {
        callback = null;
        reader = null;
    }

    // ---- the seek bar's events (BrightSeekBarListener) ----

    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            setFollowSystem(this, false);
        }
        if (callback != null) {
            callback.onProgressChanged(bar, progress, fromUser);
        }
    }

    public void onStartTrackingTouch(SeekBar bar) {
        if (callback != null) {
            callback.onStartTrackingTouch(bar);
        }
    }

    public void onStopTrackingTouch(SeekBar bar) {
        if (callback != null) {
            callback.onStopTrackingTouch(bar);
        }
    }

    /**
     * Follows the system brightness (true: the window takes the system's level again) or the
     * reader's own (false); the choice is kept in the reader settings ("sysBrightness").
     */
    public static void setFollowSystem(BrightMenuView view, boolean follow) {
        ReadingController controller = controller();
        if (controller != null) {
            controller.prefs.edit().putBoolean("sysBrightness", follow).apply();
        }
        FBReader reader = view.reader != null ? view.reader : FBReader.current;
        if (follow && reader != null) {
            WindowManager.LayoutParams attrs = reader.getWindow().getAttributes();
            attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            reader.getWindow().setAttributes(attrs);
        }
        view.followSystem.setSelected(follow);
        view.refreshSkin();
    }
}
