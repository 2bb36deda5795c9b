/*
 * Shows a draggable overlay from a Service with a title, an optional time row and a back arrow.
 * initView inflates the layout and prepares overlay layout params; setInfo fills in the texts, and
 * refreshFloatWindow re-lays out the view when it is attached. onTouch drags the window
 * vertically. On a tap with clickEnabled set, it brings this app's task to the front, starts a
 * TaskLaunchRunnable on a new thread and marks launched. isAppForeground is a static check of
 * whether the app's process runs with foreground importance.
 */
package com.alnenix.download;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaria.jtrw.mzqjtrw.R;

import java.util.List;

public class TaskFloatWindow implements View.OnTouchListener {

    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    /**
     * Reset to false by initView and set true after any tap handled while clickEnabled, even when
     * no task matched.
     */
    public boolean launched;
    /**
     * Starts false, so taps do nothing until it is set.
     */
    public boolean clickEnabled;
    public int statusBarHeight;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View rootView;
    public RelativeLayout timeLayout;
    public TextView titleView;
    public TextView timeView;
    public ImageView backArrow;
    public Context context;

    public float touchOffsetY;

    /**
     * The service is kept as the context for inflation and system service lookups.
     */
    public TaskFloatWindow(Service service) {
        context = service;
        initView();
    }

    public void hideBackArrow() {
        backArrow.setVisibility(View.GONE);
    }

    public final void initView() {
        launched = false;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            return;
        }
        statusBarHeight = DeviceHelper2.getStatusBarHeight(context);
        rootView = inflater.inflate(R.layout.mzq_task_layout_task_float, null);
        rootView.setOnTouchListener(this);

        timeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_time);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        backArrow = (ImageView) rootView.findViewById(R.id.iv_arrow_back);
        LinearLayout rlFloat = (LinearLayout) rootView.findViewById(R.id.rl_float);

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it; both need the
        // overlay permission to be shown over other apps.
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * An empty or null time hides the time row and the arrow. A later call with a time shows the
     * time row again; the arrow stays hidden.
     */
    public void setInfo(String title, String time) {

        titleView.setText(title);
        if (DeviceHelper.isNotNullString(time)) {
            timeView.setText(time);
            timeLayout.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            hideBackArrow();
        }
    }

    @Override

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - statusBarHeight;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:

                lastRawX = event.getRawX();
                lastRawY = event.getRawY() - statusBarHeight;
                int offsetY = (int) (lastRawY - touchOffsetY);
                // only move the window while it stays below a 100dp margin from the top
                int minOffsetY = (int) ((100 * context.getResources().getDisplayMetrics().density) + 0.5f);
                // A drag that would go above the margin leaves y at its last value, yet the layout
                // update below still runs.
                if (offsetY > minOffsetY) {
                    layoutParams.y = offsetY;
                }
                windowManager.updateViewLayout(rootView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:

                // A tap means no ACTION_MOVE changed the raw position: the exact float coordinates
                // at down and at the last move must match, so even a one-pixel drag is not a tap.
                if (downRawX == lastRawX && downRawY == lastRawY && clickEnabled) {
                    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    assert activityManager != null;
                    // Looks at up to 100 running tasks; on current Android versions this call is
                    // limited mainly to the caller's own tasks.
                    List<ActivityManager.RunningTaskInfo> appTaskList = activityManager.getRunningTasks(100);
                    for (final ActivityManager.RunningTaskInfo appTask : appTaskList) {
                        assert appTask.topActivity != null;
                        if (appTask.topActivity.getPackageName().equals(context.getPackageName())) {

                            // moveTaskToFront needs the REORDER_TASKS permission.
                            activityManager.moveTaskToFront(appTask.id, 0);

                            new Thread(new TaskLaunchRunnable(this, context, activityManager, appTask)).start();
                            // Only the first task whose top activity belongs to this package is
                            // handled.
                            break;
                        }
                    }
                    launched = true;
                }
                break;
        }
        return true;
    }

    /**
     * Always true, so the null check in isAppForeground never throws.
     */
    private static final boolean assertionsOff = true;

    /**
     * Returns true only when a running process with this app's process name has
     * IMPORTANCE_FOREGROUND; otherwise it returns false.
     */
    public static boolean isAppForeground(TaskFloatWindow the, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!assertionsOff && activityManager == null) {
            throw new AssertionError();
        }
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && processInfo.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /** Re-lays out the float after its texts changed (when it is on the screen). */
    public void refreshFloatWindow() {
        // A non-null parent means the view is attached; failures from updateViewLayout are
        // printed, not thrown.
        if (rootView != null && rootView.getParent() != null) {
            try {
                windowManager.updateViewLayout(rootView, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
