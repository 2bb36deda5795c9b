// Stand-in for the AppLog sdk's wait for its device id: told the id once it is known, it has the component factory
// make the device service then.
package com.bytedance.bdtracker;

import android.text.TextUtils;

import com.bytedance.applog.KFAizu10fKFAizuc83u10f;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;

public class NBQo0u1a2NBQo0u1063u1a2 implements KFAizu10fKFAizuc83u10f {
    private final ComponentFactory<?> factory;
    private final ComponentContainer container;
    private volatile Object made;

    public NBQo0u1a2NBQo0u1063u1a2(ComponentFactory<?> factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public void NCJhUlĀNCJhUlܹĀ(NCJhUlu100NCJhUlu739u100 payload) {
        if (made == null && !TextUtils.isEmpty(payload.NCJhUlĀNCJhUlܹĀ)) {
            made = factory.NCJhUlĀNCJhUlܹĀ(container);
        }
    }
}
