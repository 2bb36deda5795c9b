package com.hz.wzsdk.common.base.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hz.wzsdk.common.fragmentation.SupportActivity;

/**
 * Base of the sdk's activities: a main-thread handler whose messages arrive in onHandler (so
 * background work can post results by message), and a click hook for the views it listens to.
 * Pending messages are dropped when the activity is destroyed.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandler(msg);
        }
    };

    public Handler getHandler() {
        return handler;
    }

    protected void onHandler(Message msg) {
    }

    public void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
