/*
 * Base activity that, on creation, records its concrete class with QuickManager, starts
 * InnerActivityManager's first timer, preloads ads and then runs a permission chain driven by the
 * dynamic config. The chain asks for storage when forceFile is 1; on a grant it asks for location
 * when forceLocation is 1, then checks GPS, and finally reports device info. A NewDynamicConfig
 * event reruns the chain, so a config that arrives after onCreate still triggers it. Request code
 * 11122 ties the GPS settings screen back to the location step, and a new intent carrying a "path"
 * extra is routed to QuickManager.startWz.
 */
package com.hz.wzsdk.core.bll.quick;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionCallbacks;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.utils.PermissionUtils;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.PermissionHelper;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.ui.base.BaseCoreActivity;

import java.util.List;

public abstract class QuickBasisActivity extends BaseCoreActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() yields the runtime subclass, since this class is abstract.
        QuickManager.INSTANCE.setBaseActivity(getClass());

        InnerActivityManager.getInstance().startFirstTimer(this);
        QuickManager.INSTANCE.preloadAd(this);
        // If the config has not loaded yet this does nothing, and the NewDynamicConfig branch of
        // onEvent retries it.
        checkFilePermission();
    }

    @Override
    public void onEvent(Object msg) {
        super.onEvent(msg);
        if (msg instanceof NewDynamicConfig) {
            checkFilePermission();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls, such as QuickMainFragment
        // reading key_func_opt, see the new extras rather than the launch intent.
        setIntent(intent);
        String path = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // Any exception from startWz is swallowed, so a bad path cannot escape onNewIntent.
            try {
                QuickManager.INSTANCE.startWz(QuickBasisActivity.this, path, "");
            } catch (Exception e) {
                // no-op
            }
        }
    }

    private void checkFilePermission() {
        DynamicConfigManager configManager = DynamicConfigManager.getInstance();
        NewDynamicConfig config = configManager.getConfig();
        // Only a value of exactly 1 forces the request; the location step and device report are
        // reached only through this grant callback or the 11122 result, so when forceFile is not 1
        // neither runs from onCreate.
        if (config != null && config.getBase() != null && config.getBase().getForceFile() == 1) {
            PermissionHelper.requestPermissions(QuickBasisActivity.this,
                    PermissionUtils.getExternalStoragePermission(QuickBasisActivity.this),
                    "请打开文件读写权限，否则将无法使用此功能！", new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            checkLocationPermission();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Denial is handed to PermissionCallbacks.onDenied, and the chain
                            // stops here.
                            PermissionCallbacks.onDenied(this, permissions, never);
                        }
                    });
        }
    }

    private void checkLocationPermission() {
        DynamicConfigManager configManager = DynamicConfigManager.getInstance();
        NewDynamicConfig config = configManager.getConfig();
        // Same rule as the storage check: only forceLocation equal to 1 asks for the permission;
        // any other value reports device info at once.
        if (config != null && config.getBase() != null && config.getBase().getForceLocation() == 1) {
            PermissionHelper.requestPermissions(QuickBasisActivity.this,
                    PermissionUtils.getLocationPermission(QuickBasisActivity.this),
                    "请打开定位权限，否则将无法使用此功能！", new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            // After the grant, the GPS check and what follows run through
                            // AppExecutor rather than directly in the callback.
                            AppExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!PermissionUtils.checkGPSIsOpen(QuickBasisActivity.this)) {
                                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        // Returning from the settings screen reaches
                                        // onActivityResult with 11122, which reruns the whole
                                        // location step and so checks GPS again.
                                        startActivityForResult(locationIntent, 11122);
                                    } else {
                                        DataApi.getInstance().reportDeviceInfo(QuickBasisActivity.this);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            PermissionCallbacks.onDenied(this, permissions, never);
                        }
                    });
        } else {
            DataApi.getInstance().reportDeviceInfo(QuickBasisActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; the GPS state is checked afresh instead.
        if (requestCode == 11122) {
            checkLocationPermission();
        }
    }
}
