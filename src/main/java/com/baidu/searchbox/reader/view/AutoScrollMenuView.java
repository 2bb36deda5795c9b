package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.page.AutoScrollManager;

/**
 * The menu shown while the page scrolls by itself: slower (event 3), the speed (1 to 10), faster
 * (event 2) and exit (event 1). The speed is kept as 0..9 ("auto_scroll_speed", default 4).
 */
public class AutoScrollMenuView extends BMenuView {

    public static final int EVENT_EXIT = 1;
    public static final int EVENT_FASTER = 2;
    public static final int EVENT_SLOWER = 3;

    private TextView speedView;
    private TextView slower;
    private TextView faster;

    public AutoScrollMenuView(Context context) {
        this(context, null);
    }

    public AutoScrollMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        body.setPadding(pad, pad, pad, pad);
        slower = item(context, R.string.bdreader_auto_scroll_slower, R.id.bdreader_auto_scroll_slower, EVENT_SLOWER);
        body.addView(slower, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        speedView = new TextView(context);
        speedView.setId(R.id.bdreader_auto_scroll_speed);
        speedView.setGravity(Gravity.CENTER);
        body.addView(speedView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        faster = item(context, R.string.bdreader_auto_scroll_faster, R.id.bdreader_auto_scroll_faster, EVENT_FASTER);
        body.addView(faster, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView exit = item(context, R.string.bdreader_auto_scroll_exit, R.id.bdreader_auto_scroll_exit_btn, EVENT_EXIT);
        body.addView(exit, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refreshState();
        return body;
    }

    private TextView item(Context context, int label, int id, int event) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> dispatchMenuEvent(event));
        return view;
    }

    /** The stored speed, 0..9. */
    public static int getSpeed() {
        return AutoScrollManager.getIntPref("auto_scroll_speed", 4);
    }

    /** One step faster (at most 9); the speed shown follows. */
    public void speedUp() {
        AutoScrollManager.setScrollSpeed(Math.min(9, getSpeed() + 1));
        refreshState();
    }

    /** One step slower (at least 0); the speed shown follows. */
    public void slowDown() {
        AutoScrollManager.setScrollSpeed(Math.max(0, getSpeed() - 1));
        refreshState();
    }

    /** Shows the speed as the reader sees it (1..10) and disables the end steps. */
    public void refreshState() {
        if (speedView == null) {
            return;
        }
        int speed = getSpeed();
        speedView.setText(String.valueOf(speed + 1));
        slower.setEnabled(speed > 0);
        faster.setEnabled(speed < 9);
    }

    @Override
    public void onShow() {
        refreshState();
    }

    @Override
    public void onThemeChanged() {
        int color = getThemeMode() == Theme.Day ? 0xFF333333 : 0xFF999999;
        View body = getContentView(this);
        if (body instanceof LinearLayout) {
            body.setBackgroundColor(getThemeMode() == Theme.Day ? 0xFFFFFFFF : 0xFF222222);
            for (int i = 0; i < ((LinearLayout) body).getChildCount(); i++) {
                ((TextView) ((LinearLayout) body).getChildAt(i)).setTextColor(color);
            }
        }
    }
}
