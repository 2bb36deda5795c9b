package com.hz.wzsdk.common.base.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A floating view added to its activity's window: made from getLayout(), placed with setPosition
 * (pixels from the top left), then show/hide/remove. Subclasses find their views in initView and
 * set listeners in initData; onResume/onPause/onStart/onDestroy follow the activity when
 * needLifeCycle is true.
 */
public abstract class BaseWindow extends MvpWindow {

    protected View mFloatView;
    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams mLayoutParams;
    private boolean added;

    public BaseWindow(Activity activity) {
        super(activity);
        mFloatView = LayoutInflater.from(activity).inflate(getLayout(), null);
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        initView();
        initData();
        layout(mLayoutParams);
    }

    protected abstract int getLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Last chance to adjust the window's layout params before it is shown.
     */
    protected void layout(WindowManager.LayoutParams params) {
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mFloatView.setOnClickListener(listener);
    }

    public void setPosition(int x, int y) {
        mLayoutParams.x = x;
        mLayoutParams.y = y;
        if (added) {
            mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
        }
    }

    public void show() {
        Activity activity = mActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!added) {
            mLayoutParams.token = activity.getWindow().getDecorView().getWindowToken();
            mWindowManager.addView(mFloatView, mLayoutParams);
            added = true;
        }
        mFloatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mFloatView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return added && mFloatView.getVisibility() == View.VISIBLE;
    }

    public void remove() {
        if (added) {
            mWindowManager.removeViewImmediate(mFloatView);
            added = false;
        }
        releasePresenters();
    }

    public boolean needLifeCycle() {
        return true;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        remove();
    }
}
