/*
 * Registers the fragment on the default EventBus when its views are lazily initialised and
 * unregisters it on destroy, forwarding each received event to the overridable onEvent on the main
 * thread.
 */
package com.hz.wzsdk.common.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.base.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public abstract class EventBusFragment extends MvpFragment implements BaseView {
    
    // 事件响应
    public void onEvent(Object object) {
    
    }
    
    /**
     * Subscribing to Object means that, with EventBus's default event inheritance, every event
     * posted on the default bus arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCallback(Object object) {
        onEvent(object);
    }
    
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guard keeps a repeated lazy init from registering twice, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
