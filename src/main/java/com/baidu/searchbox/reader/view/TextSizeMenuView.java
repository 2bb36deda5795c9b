package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.PayHideAnimationListener;
import app.reader.menu.ReadSettingsMenuView;

/**
 * The font size row of the settings menu: "A-", a slider over the ten size levels (shown 1..10,
 * kept 0..9 by TextStyleManager) and "A+". A change is stored at once and reported to the menu's
 * action listener as 18 (smaller) or 19 (larger).
 */
public class TextSizeMenuView extends LinearLayout {

    public static final int LEVELS = 10;
    public static final int ACTION_SMALLER = 18;
    public static final int ACTION_LARGER = 19;

    private final StickyProgressBar levelBar;
    private final TextView smaller;
    private final TextView larger;
    private BMenuView.MenuActionListener actionListener;

    public TextSizeMenuView(Context context) {
        this(context, null);
    }

    public TextSizeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        smaller = new TextView(context);
        smaller.setText(R.string.bdreader_menu_text_smaller);
        smaller.setId(R.id.bdreader_text_size_smaller);
        smaller.setOnClickListener(v -> step(-1));
        addView(smaller);
        levelBar = new StickyProgressBar(context);
        levelBar.setLevels(0, LEVELS);
        levelBar.setListener(new PayHideAnimationListener(this));
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(0, height, 1f);
        params.leftMargin = params.rightMargin = height / 2;
        addView(levelBar, params);
        larger = new TextView(context);
        larger.setText(R.string.bdreader_menu_text_larger);
        larger.setId(R.id.bdreader_text_size_larger);
        larger.setOnClickListener(v -> step(1));
        addView(larger);
    }

    /** One level smaller or larger, through the slider's own callback. */
    private void step(int delta) {
        int level = app.ui.textstyle.TextStyleManager.getInstance().getFontSize() + delta;
        if (level < 0 || level >= LEVELS) {
            return;
        }
        levelBar.setLevel(level);
        new PayHideAnimationListener(this).b(level, LEVELS);
    }

    public void setActionListener(BMenuView.MenuActionListener listener) {
        this.actionListener = listener;
    }

    /** The level shown, 1-based (the stored level plus one). */
    public void setTextSizeLevel(int level) {
        levelBar.setLevel(level - 1);
    }

    public int getTextSizeLevel() {
        return levelBar.currentLevel + 1;
    }

    /** Takes the day or night colours of the settings menu. */
    public void updateTheme(ReadSettingsMenuView menu, boolean changed) {
        boolean day = menu.getThemeMode() == BMenuView.Theme.Day;
        int text = day ? 0xFF333333 : 0xFF999999;
        smaller.setTextColor(text);
        larger.setTextColor(text);
        levelBar.setColors2(day ? 0xFFFF824A : 0xFF8A4A2A, day ? 0xFFDDDDDD : 0xFF444444);
    }

    /** The listener told of size changes (18 smaller, 19 larger), or null. */
    public static BMenuView.MenuActionListener getActionListener(TextSizeMenuView view) {
        return view.actionListener;
    }
}
