/*
 * Default setup of the one-tap authorisation page. configure installs a click handler for the
 * page's built-in controls and a custom "switch to other ways" view that forwards to the base
 * class's switch listener. It also installs a custom title-bar layout and the full UI config with
 * privacy links, logo, button styling and vertical offsets. release in the base class removes what
 * is installed here.
 */
package com.hz.wzsdk.core.bll.login.authpage;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMCustomInterface;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONObject;

/**
 * 类别备注:默认授权页面的配置；
 */
public class DefaultAuthPage extends BaseAuthPage {
    public DefaultAuthPage(Activity context, UMVerifyHelper verifyHelper) {
        super(context, verifyHelper);
    }

    @Override
    public void configure() {
        // Control codes 700000 to 700004 map to keys 0 to 4. Any other code leaves key at -1,
        // which matches no case.
        verifyHelper.setUIClickListener(new UMAuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                try {
                    // The JSON is parsed before the code is checked. A malformed string or a
                    // missing field throws, and the catch ends the handler with no effect.
                    JSONObject jsonObj = new JSONObject(jsonString);
                    int key = -1;
                    switch (code) {
                        case "700000":
                            key = 0;
                            break;
                        case "700001":
                            key = 1;
                            break;
                        case "700002":
                            key = 2;
                            break;
                        case "700003":
                            key = 3;
                            break;
                        case "700004":
                            key = 4;
                            break;
                        default:
                            break;
                    }
                    switch (key) {
                        case 4:
                            SdkLogger.debugMessage("点击协议，name: " + jsonObj.getString("name") + ", url: " + jsonObj.getString("url"));
                            break;
                        case 3:
                            SdkLogger.debugMessage("checkbox状态变为" + jsonObj.getBoolean("isChecked"));
                            break;
                        case 2:
                            // Key 2 carries the checkbox state when the login button is clicked.
                            // If it is unchecked, a toast asks the user to accept the agreements,
                            // since setLogBtnToastHidden(true) below hides the library's own
                            // toast.
                            boolean agree = jsonObj.getBoolean("isChecked");
                            if (!agree) {
                                Toast.makeText(appContext, "请阅读并同意协议后再登录", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            SdkLogger.debugMessage("点击了授权页默认切换其他登录方式");
                            break;
                        case 0:
                            SdkLogger.debugMessage("点击了授权页默认返回按钮");
                            // The auth page is quit first and then the host Activity is finished,
                            // so backing out also leaves the login Activity.
                            verifyHelper.quitLoginPage();
                            activityRef.get().finish();
                            break;
                    }
                } catch (Throwable e) {
                }
            }
        });

        //切换其他登录方式入口
        verifyHelper.removeAuthRegisterXmlConfig();
        // Both config lists are cleared before adding, so calling configure again replaces the
        // view and layout instead of adding a second copy.
        verifyHelper.removeAuthRegisterViewConfig();
        verifyHelper.closeAuthPageReturnBack(true);
        // The switch link sits 350 dp from the top, below the login button (offset 290, height
        // 42). setSwitchAccHidden(true) below hides the library's own switch text, so this view is
        // the entry point.
        verifyHelper.addAuthRegistViewConfig("switch_msg", new UMAuthRegisterViewConfig.Builder()
                .setView(createSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new UMCustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // pageHandler is null until setSwitchListener runs and again after
                        // release; clicks in those states do nothing.
                        if (pageHandler != null)
                            pageHandler.onSwitch();
                    }
                })
                .build());

        //自定义titleBar
        verifyHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.login_custom_full_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                            @Override
                            public void onViewCreated(View view) {
                            }
                        })
                        .build()
        );

        int orientation;
        // Only API 26 gets BEHIND, which follows the host Activity's orientation; every other API
        // level is locked to sensor portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        UMAuthUIConfig.Builder uiConfigBuilder = new UMAuthUIConfig.Builder();
        // Both agreement links take their base URL from ContentConfig and have ?navHidden=1
        // appended.
        uiConfigBuilder.
                setAppPrivacyOne(appContext.getString(R.string.wz_login_user_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getService_protocol_url() + "?navHidden=1").
                setAppPrivacyTwo(appContext.getString(R.string.wz_login_privacy_agreement), ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getUser_protocol_url() + "?navHidden=1");

        // The offsets stack the page from the top: logo at 84 (95 tall, ending at 179), slogan at
        // 190, number at 230, login button at 290 (42 tall, ending at 332) and switch at 330. The
        // privacy text is placed 55 from the bottom.
        verifyHelper.setAuthUIConfig(uiConfigBuilder
                .setCheckboxHidden(false)
                .setAppPrivacyColor(Color.GRAY, ResUtils.getColor(R.color.hzwz_color_ff48))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setStatusBarColor(0)
                .setStatusBarUIFlag(1024)
                .setNavHidden(true)
                .setLightColor(true)
                .setWebNavTextSize(20)
                //设置授权页面弹入、弹出动画
                .setAuthPageActIn("null", "null")
                .setAuthPageActOut("null", "null")
                //自定义隐私协议页面相关参数
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setLogoImgPath("ic_login_logo").setLogoWidth(145).setLogoHeight(95)
                //登录按钮
                .setLogBtnBackgroundPath("shape_common_button_r20_bg3")
                //设置授权页的屏幕方向
                .setScreenOrientation(orientation)
                .setLogoOffsetY(84)
                .setSloganOffsetY(190)
                .setNumFieldOffsetY(230)
                .setLogBtnOffsetY(290)
                .setSwitchOffsetY(330 )
                .setPrivacyOffsetY_B(55)
                .setLogBtnTextSize(18)
                .setLogBtnHeight(42)
                .setLogBtnWidth(328)
                .create());

        SdkLogger.errorMessage("============");
    }
}
