package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.AutoPageTurnTask;
import app.reader.menu.ChangePageClickListener;
import app.reader.menu.ChangePageLongClickListener;
import app.reader.menu.ChangePageMenuClickListener;
import app.reader.menu.ChangePageMenuTouchListener;
import app.reader.menu.ChangePageRepeatTask;
import app.reader.menu.ChangePageRunnable;
import app.reader.menu.ChangePageTouchListener;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * The page-turn menu: "previous" and "next" turn one page; holding one turns page after page
 * until released; "auto" turns to the next page every few seconds until touched.
 */
public class ChangePageMenuView extends BMenuView {

    /** Set by a long press; the next finger-up ends the repeat instead of clicking. */
    public static boolean longPressed;
    /** Set while auto turning; the next finger-up on the page stops it for two seconds. */
    public static boolean ignoreTouchUp;

    public static final long REPEAT_INTERVAL = 400L;
    public static final long AUTO_TURN_INTERVAL = 5000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable repeatTask = new ChangePageRepeatTask(this);
    private final Runnable autoTurnTask = new AutoPageTurnTask(this);
    /** Goes on auto turning after a touch paused it (when auto turning is on). */
    private final Runnable resumeTask = () -> {
        if (this.autoTurning) {
            this.handler.removeCallbacks(this.autoTurnTask);
            this.handler.postDelayed(this.autoTurnTask, AUTO_TURN_INTERVAL);
        }
    };
    private boolean repeatForward = true;
    private boolean autoTurning;

    public ChangePageMenuView(Context context) {
        this(context, null);
    }

    public ChangePageMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = button(context, R.string.bdreader_menu_previous_page, R.id.bdreader_change_page_previous);
        previous.setOnClickListener(new ChangePageClickListener(this));
        previous.setOnLongClickListener(v -> {
            repeatForward = false;
            return new ChangePageLongClickListener(this, new ChangePageRunnable(this)).onLongClick(v);
        });
        previous.setOnTouchListener(new ChangePageMenuTouchListener(this, repeatTask, resumeTask));
        body.addView(previous, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView auto = button(context, R.string.bdreader_menu_auto_turn, R.id.bdreader_change_page_auto);
        auto.setOnClickListener(v -> startAutoTurn());
        body.addView(auto, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView next = button(context, R.string.bdreader_menu_next_page, R.id.bdreader_change_page_next);
        next.setOnClickListener(new ChangePageMenuClickListener(this));
        next.setOnLongClickListener(v -> {
            repeatForward = true;
            return new ChangePageLongClickListener(this, new ChangePageRunnable(this)).onLongClick(v);
        });
        next.setOnTouchListener(new ChangePageMenuTouchListener(this, repeatTask, resumeTask));
        body.addView(next, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return body;
    }

    private TextView button(Context context, int label, int id) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static boolean turn(boolean forward) {
        ReaderHost host = ReaderHost.instance;
        return host instanceof ReadingController
                && ((ReadingController) host).runAction(forward ? "nextPage" : "previousPage");
    }

    /** "previous" clicked. */
    public void onPreviousClick() {
        turn(false);
    }

    /** "next" clicked. */
    public void onNextClick() {
        turn(true);
    }

    /** A long press began: pages turn one after another. */
    public void startRepeat() {
        handler.removeCallbacks(repeatTask);
        handler.post(repeatTask);
    }

    /** One step of the repeat (ChangePageRepeatTask). */
    public void repeatStep() {
        if (!turn(repeatForward)) {
            stopRepeat();
        }
    }

    /** The long press ended: the repeat stops. */
    public void stopRepeat() {
        handler.removeCallbacks(repeatTask);
    }

    /** Turns to the next page every few seconds; a touch pauses it for two seconds. */
    public void startAutoTurn() {
        autoTurning = true;
        ignoreTouchUp = true;
        handler.removeCallbacks(autoTurnTask);
        handler.postDelayed(autoTurnTask, AUTO_TURN_INTERVAL);
    }

    /** One auto turn; at the last page auto turning ends. */
    public void turnNextPage() {
        if (!turn(true)) {
            stopAutoTurn();
        }
    }

    /** Pauses auto turning (ChangePageTouchListener posts it again). */
    public void resetState() {
        handler.removeCallbacks(autoTurnTask);
    }

    public void stopAutoTurn() {
        autoTurning = false;
        ignoreTouchUp = false;
        handler.removeCallbacks(autoTurnTask);
        handler.removeCallbacks(repeatTask);
    }

    public boolean isAutoTurning() {
        return autoTurning;
    }

    @Override
    public void onHide() {
        handler.removeCallbacks(repeatTask);
    }

    @Override
    public void onDetached() {
        stopAutoTurn();
    }

    public static Handler getRepeatHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler accessHandler(ChangePageMenuView view) {
        return view.handler;
    }

    public static Handler getHandler(ChangePageMenuView view) {
        return view.handler;
    }

    /** The interval of the long-press repeat. */
    public static long getRepeatInterval(ChangePageMenuView view) {
        return REPEAT_INTERVAL;
    }

    /** The interval of auto turning. */
    public static long getTurnInterval(ChangePageMenuView view) {
        return AUTO_TURN_INTERVAL;
    }
}
