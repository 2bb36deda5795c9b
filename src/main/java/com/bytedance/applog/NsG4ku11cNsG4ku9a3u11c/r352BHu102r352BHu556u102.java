/*
 * Registers one Device component that requires Analytics and is marked privacy-enabled; its
 * factory builds the device object only when AppLog already has a device id.
 */
package com.bytedance.applog.NsG4ku11cNsG4ku9a3u11c;

import android.text.TextUtils;

import com.bytedance.applog.NCJhUlu100NCJhUlu739u100;
import com.bytedance.bdtracker.LMpZUu1acLMpZUu6e0u1ac;
import com.bytedance.bdtracker.NBQo0u1a2NBQo0u1063u1a2;
import com.volcengine.onekit.component.Component;
import com.volcengine.onekit.component.ComponentContainer;
import com.volcengine.onekit.component.ComponentFactory;
import com.volcengine.onekit.component.ComponentRegistrar;
import com.volcengine.onekit.component.Dependency;
import com.volcengine.onekit.service.Analytics;
import com.volcengine.onekit.service.Device;

import java.util.Arrays;
import java.util.List;

public class r352BHu102r352BHu556u102 implements ComponentRegistrar {
    public List<Component> NCJhUlĀNCJhUlܹĀ() {
        return Arrays.<Component>asList(Component.builder(Device.class)
                .addDependency(Dependency.required(Analytics.class))
                .enablePrivacy()
                .factory(new ComponentFactory<Device>() {
                    @Override
                    public Object NCJhUlĀNCJhUlܹĀ(ComponentContainer container) {
                        LMpZUu1acLMpZUu6e0u1ac device = null;
                        // The id stays empty until AppLog has started, and TextUtils.isEmpty
                        // treats null and empty alike.
                        if (!TextUtils.isEmpty(NCJhUlu100NCJhUlu739u100.HwwT4ęHwwT4Դę())) {
                            device = new LMpZUu1acLMpZUu6e0u1ac();
                        } else {
                            // Without an id, an observer built from this factory and the container
                            // is handed to AppLog, which calls it at once if the id has appeared
                            // meanwhile, or else after start; this call returns null.
                            NCJhUlu100NCJhUlu739u100.Uc50RyāUc50Ryбā(new NBQo0u1a2NBQo0u1063u1a2(this, container));
                        }
                        return device;
                    }
                })
                .build());
    }
}
