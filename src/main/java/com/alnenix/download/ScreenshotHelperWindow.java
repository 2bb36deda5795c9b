/*
 * Builds a draggable overlay that shows a title and a timestamp. The constructor runs initView,
 * which inflates the layout, hooks this class up as its touch listener and prepares WRAP_CONTENT
 * overlay layout params without adding the view to the window manager. Dragging changes only the
 * vertical position and calls updateViewLayout, so rootView must already be attached before the
 * user touches it. updateTime can be called from any thread because the text change is posted to
 * the main looper.
 */
package com.alnenix.download;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaria.jtrw.mzqjtrw.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenshotHelperWindow implements View.OnTouchListener {

    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    /**
     * Subtracted from every raw Y so that positions are measured from below the status bar.
     */
    public int statusBarHeight;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View rootView;
    public TextView timeView;
    public TextView titleView;
    public Context context;

    public String title;
    /**
     * The finger's Y inside the view at touch-down; subtracting it keeps the same point of the
     * view under the finger while dragging.
     */
    public float touchOffsetY;

    public ScreenshotHelperWindow(Context context, String title) {
        this.context = context;
        this.title = title;
        initView();
    }

    public void updateTime(){
        String dateString = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm:ss");
            // If formatting fails, the empty string is posted, which clears the time text.
            dateString = sdf.format(new Date(System.currentTimeMillis()));
        }catch (Exception e){}
        String finalDateString = dateString;
        new Handler(Looper.getMainLooper()).post(() -> setTime(finalDateString));
    }

    private void setTime(String time){
        timeView.setText(time);
    }

    @Override

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY()-statusBarHeight;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY()-statusBarHeight;
                break;
            case MotionEvent.ACTION_MOVE:

                lastRawX = event.getRawX();
                lastRawY = event.getRawY()-statusBarHeight;
                // For a raw Y of 600, a 60 px status bar and a touch 40 px into the view, the
                // window top moves to y = 500.
                int offsetY = (int)(lastRawY-touchOffsetY);
                layoutParams.y = offsetY;
                windowManager.updateViewLayout(rootView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            // Returning here leaves rootView, the text views and layoutParams unset.
            return;
        }
        statusBarHeight = DeviceHelper2.getStatusBarHeight(context);
        rootView = inflater.inflate(R.layout.mzq_task_screenshot_helper, null);
        rootView.setOnTouchListener(this);

        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        titleView.setText(title);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        LinearLayout rlFloat = (LinearLayout) rootView.findViewById(R.id.rl_float);

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

    }
}
