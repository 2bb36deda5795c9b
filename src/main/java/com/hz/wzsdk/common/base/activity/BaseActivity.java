package com.hz.wzsdk.common.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hz.wzsdk.common.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the sdk's activities: a main-thread handler whose messages arrive in onHandler (so
 * background work can post results by message), the app's events (EventBus) in onEvent while the
 * activity lives, and a click hook for the views it listens to. Pending messages are dropped when
 * the activity is destroyed.
 */
public class BaseActivity extends SupportActivity implements View.OnClickListener {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandler(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
    }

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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
