/*
 * Wraps a TTCustomController as a ValueSet under keys 262101 to 262113, with every entry stored
 * through putGetter. All the privacy switches and device values are read from the controller only
 * when get() is called, not when this method runs. The location entry nests a ValueSet built by
 * z.if__3. The mediation privacy entry is the only one evaluated up front. The result is what
 * if_.if__3 stores under 261012.
 */
package com.bytedance.sdk.openadsdk.z.if_.z;

import NovelEventCodes.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AsyncTasks.AdRequestParams;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTCustomController;

public class j {

    /** Exposes the privacy switches of a {@link TTCustomController} as lazily read values. */
    public static final ValueSet if__3(final TTCustomController controller) {
        // As in the other packers, the AdRequestParams instance is taken before the null check,
        // and a null controller yields null.
        AdRequestParams params = AdRequestParams.getInstance();
        if (controller == null) {
            return null;
        }

        params.putGetter(262101, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseLocation();
            }
        });
        // Each get() calls z.if__3 on the current getTTLocation() result; if that result is null,
        // z.if__3 returns null, so this entry reads as null.
        params.putGetter(262102, new ValueSet.ValueGetter() {
            @Override
            public ValueSet get() {
                return z.if__3(controller.getTTLocation());
            }
        });
        params.putGetter(262103, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.alist();
            }
        });
        params.putGetter(262104, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUsePhoneState();
            }
        });
        params.putGetter(262105, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getDevImei();
            }
        });
        params.putGetter(262106, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseWifiState();
            }
        });
        params.putGetter(262107, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getMacAddress();
            }
        });
        params.putGetter(262108, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseWriteExternal();
            }
        });
        params.putGetter(262109, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getDevOaid();
            }
        });
        params.putGetter(262110, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUseAndroidId();
            }
        });
        // This entry is evaluated now, not lazily: the mediation privacy config is converted once
        // if present, otherwise null is stored. The keys are also written out of numeric order
        // here, with 262113 before 262112 and 262111.
        params.putGetter(262113, controller.getMediationPrivacyConfig() != null ? com.bytedance.sdk.openadsdk.mediation.init.if_.if_.if_.x.if__3(controller.getMediationPrivacyConfig()) : null);
        params.putGetter(262112, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return controller.getAndroidId();
            }
        });
        params.putGetter(262111, new ValueSet.ValueGetter() {
            @Override
            public Boolean get() {
                return controller.isCanUsePermissionRecordAudio();
            }
        });
        return params.build();
    }
}
