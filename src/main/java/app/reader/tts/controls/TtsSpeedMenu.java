/*
 * Builds and shows the text-to-speech speed menu. It takes a view from the reader's launcher and
 * finds a container in it, then adds a speed progress bar and a row of seven speed labels.
 * Dragging the bar or tapping a label is passed to listeners that hold this menu. The current
 * choice is marked by enlarging and recoloring one label. The widgets are built once, on the first
 * call to show, and later calls only make the container visible.
 */
package app.reader.tts.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.BackgroundMenuLayout;
import com.baidu.searchbox.reader.view.SpeechProgressBar;
import com.example.novelaarmerge.R;

import app.reader.control.ReaderSession;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.guide.TtsConfig;
import app.reader.menu.ReaderBridge;
import app.reader.page.ShiftPageViewController;
import app.novel.util.NovelUtils;
import app.tasks.ui.TailConfig;

/**
 * 语速菜单类
 */
public class TtsSpeedMenu {

    /**
     * Set only when the tagged view in the launcher's layout is a LinearLayout; both the bar and
     * the label row are added into it.
     */
    public ViewGroup speedContainer;

    public SpeechProgressBar progressBar;
    /**
     * The array index doubles as the progress value, so label i matches progress i, from 0
     * ("0.5x") to 6 ("2x").
     */
    public TextView[] speedLabels;
    /**
     * Index of the label now highlighted; it starts at 0, so the first selectSpeed call restores
     * label 0's plain style.
     */
    public int selectedIndex = 0;
    public BackgroundMenuLayout menuLayout;

    public void initMenu() {
        ReaderViewHost launcher = ReaderManager.getInstance(ReaderBridge.getReaderContext()).launcher;
        if (launcher == null) {
            return;
        }

        View speedView = launcher.createRow("GET_TTS_SPEED_MENU_VIEW", null);
        // The menu layout is carried as the tag of the returned row view, not as the view itself;
        // without a ViewGroup tag nothing is built.
        if (!(speedView.getTag()instanceof ViewGroup)) {
            return;
        }

        ViewGroup rootView = (ViewGroup) speedView.getTag();
        final View speedContainer =
                rootView.findViewWithTag("ll_speed_container");
        if (speedContainer instanceof LinearLayout) {
            this.speedContainer = (ViewGroup) speedContainer;
        }

        final Context context = rootView.getContext();
        progressBar = new SpeechProgressBar(context);
        LinearLayout.LayoutParams deepLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TailConfig.dimenToPx(R.dimen.dimen_30dp));
        deepLayout.topMargin = TailConfig.dimenToPx(R.dimen.dimen_2dp);
        deepLayout.bottomMargin = TailConfig.dimenToPx(R.dimen.dimen_2dp);
        this.speedContainer.addView(progressBar, deepLayout);

        menuLayout = new BackgroundMenuLayout(context);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                TailConfig.dimenToPx(R.dimen.dimen_12dp));
        menuParams.topMargin = TailConfig.dimenToPx(R.dimen.dimen_3dp);
        // menuLayout must exist before createSpeedLabels runs, because each label is added to it.
        this.speedContainer.addView(menuLayout, menuParams);
        Drawable thumbDrawable = ReaderBridge.getNovelDrawable("bdreader_seekbar_thumb");
        if (thumbDrawable instanceof BitmapDrawable) {
            Bitmap thumbBitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
            int width = TailConfig.dimenToPx(R.dimen.dimen_30dp);
            int height = TailConfig.dimenToPx(R.dimen.dimen_30dp);
            progressBar.setScaledThumb(thumbBitmap, width, height);
        }
        int color_17 = NovelUtils.getColor(R.color.GC17);
        int color_37 = NovelUtils.getColor(R.color.GC37);
        progressBar.setColors(color_17, color_17);
        progressBar.setLevels(0, 7);
        progressBar.setColors2(color_37, color_37);
        //创建语速值
        createSpeedLabels(context);

        // 设置回调
        progressBar.setListener(new SpeedSeekBarListener(this));

        if (progressBar != null) {
            // Maps the stored speed to a label index by subtracting 3 and clamping at 0. A stored
            // speed of 5 gives index 2 ("1x"), and 2 gives 0. An index above 6 still sets the bar,
            // but selectSpeed ignores it.
            int defaultSpeed = Math.max(TtsConfig.getSpeed() - 3, 0);
            progressBar.setProgress(defaultSpeed);
            selectSpeed(defaultSpeed, progressBar.getContext());
        }
    }

    public final void selectSpeed(int index, Context context) {
        if (speedLabels == null || speedLabels.length == 0) {
            return;
        }
        // Out-of-range indexes leave the current highlight unchanged.
        if (index < 0 || index >= speedLabels.length) {
            return;
        }
        // The old label is reset before the new one is styled, so that when index equals
        // selectedIndex the label still ends up highlighted.
        TextView previousLabel = speedLabels[selectedIndex];
        previousLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TailConfig.
                dimenToPx(R.dimen.dimen_9dp));
        previousLabel.setTextColor(NovelUtils.getColor(R.color.GC4));

        TextView currentLabel = speedLabels[index];
        currentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TailConfig
                .dimenToPx(R.dimen.dimen_10_5dp));
        ReaderBridge.getReaderContext();
        currentLabel.setTextColor(NovelUtils.getColor(R.color.NC1));


        selectedIndex = index;
    }

    /**
     * The label texts are built in here and their order must match the progress levels. Each
     * label's click listener gets its own index i.
     */
    public final void createSpeedLabels(Context context) {
        String[] speedLabels = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "1.75x", "2x"};

        this.speedLabels = new TextView[7];
        for (int i = 0; i < this.speedLabels.length; i++) {
            TextView label = new TextView(ReaderBridge.getReaderContext());
            label.setText(speedLabels[i]);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, TailConfig.
                    dimenToPx(R.dimen.dimen_9dp));
            ReaderBridge.getReaderContext();
            label.setTextColor(NovelUtils.getColor(R.color.GC4));
            label.setOnClickListener(new SpeedOptionClickListener(this, i));

            // Every label gets the same fixed 25dp width and centered text.
            int width = TailConfig.dimenToPx(R.dimen.dimen_25dp);
            label.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams labelParams =
                    new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.START_OF);

            this.speedLabels[i] = label;
            menuLayout.addView(label, labelParams);
        }
    }

    public final void refreshReader() {
        // Asks the shared reader session to refresh the reader view.
        ReaderSession.getInstance().requestReaderRefresh();
    }

    /** READER_MSG_SHOW_TTS_SPEED_MENU: builds the speed menu and shows it. */
    public void show() {
        // A null progressBar means the menu was never built, or initMenu returned early because
        // there was no launcher, so the build is tried again.
        if (progressBar == null) {
            initMenu();
        }
        if (speedContainer != null) {
            speedContainer.setVisibility(View.VISIBLE);
        }
    }
}
