/*
 * Shared base for the one-tap login authorisation page. It keeps the UMVerifyHelper the page is
 * configured on, a weak reference to the hosting Activity with its application context, and an
 * optional switch listener that subclasses call when the user asks for another login method.
 * create2 picks the subclass from ContentConfig's SDK type, subclasses register listeners and
 * views in configure, and release undoes those registrations.
 */
package com.hz.wzsdk.core.bll.login.authpage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;

import java.lang.ref.WeakReference;

/**
 * 类别备注:页面抽象;
 */
public abstract class BaseAuthPage implements AuthPageLifecycle {
    public UMVerifyHelper verifyHelper;
    /**
     * Held weakly, so this page object does not keep the Activity from being collected.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Application context taken once in the constructor, used to build the switch TextView, read
     * strings and show toasts.
     */
    public Context appContext;
    /**
     * Width and height in dp, with axes set for the orientation by updateScreenSize; both stay 0
     * until that runs.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Package-private; set through setSwitchListener and cleared in release.
     */
    SwitchListener pageHandler;

    public BaseAuthPage(Activity context, UMVerifyHelper verifyHelper) {
        activityRef = new WeakReference<>(context);
        this.appContext = context.getApplicationContext();
        this.verifyHelper = verifyHelper;
    }

    /**
     * 根据 SDK 类型创建授权页，未知类型返回 null
     */
    public static BaseAuthPage create2(Activity context, UMVerifyHelper verifyHelper) {
        // Types 0, 1 and 2 all produce DefaultAuthPage. Any other value returns null, which
        // callers have to handle.
        switch (ContentConfig.getWz_sdk_type()){
            case 0:
            case 1: {
                return new DefaultAuthPage(context, verifyHelper);
            }
            case 2:
                return new DefaultAuthPage(context, verifyHelper);
        }

        return null;
    }

    public void setSwitchListener(SwitchListener listener) {
        pageHandler = listener;
    }

    @Override
    public void onResume() {
    }

    protected void updateScreenSize(int orientation) {
        int width = DensityUtils.px2dip(ScreenUtils.getScreenWidth());
        int height = DensityUtils.px2dip(ScreenUtils.getScreenHeight());
        // Starts from the display's current rotation; a recognised fixed orientation below
        // overrides it.
        int screenRotation = activityRef.get().getWindowManager().getDefaultDisplay().getRotation();
        // BEHIND, which DefaultAuthPage passes on API 26, is replaced by the Activity's own
        // requested orientation before matching.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            orientation = activityRef.get().getRequestedOrientation();
        }
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                // Landscape requests become ROTATION_90 and portrait ones ROTATION_180, so the
                // next switch swaps or keeps the axes. Any other orientation keeps the display's
                // rotation.
                screenRotation = Surface.ROTATION_90;
                break;

            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                screenRotation = Surface.ROTATION_180;
                break;
        }
        // Example: a 1080x2340 px screen at density 3 is 360x780 dp. A landscape request stores
        // screenWidth 780 and screenHeight 360, and a portrait request stores 360 and 780.
        switch (screenRotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                screenWidth = height;
                screenHeight = width;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                screenWidth = width;
                screenHeight = height;
                break;
            default:
                break;
        }
    }

    /**
     * Builds the "switch to other ways" link. It has wrap-content width and 50 dp height, is
     * centred horizontally with marginTop given in dp, and shows black 13 sp text.
     */
    protected View createSwitchView(int marginTop) {
        TextView tv = new TextView(appContext);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(50.0F));
        rllp.setMargins(0, DensityUtils.dip2px(marginTop), 0, 0);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tv.setText(R.string.hzwz_text_switch_other_ways);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setLayoutParams(rllp);
        return tv;
    }

    @Override
    public void release() {
        // Clears both listeners and removes both kinds of config that configure adds, then drops
        // pageHandler so a later switch click does nothing.
        verifyHelper.setAuthListener(null);
        verifyHelper.setUIClickListener(null);
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.removeAuthRegisterXmlConfig();
        setSwitchListener(null);
    }

    public interface SwitchListener {
        void onSwitch();
    }
}
