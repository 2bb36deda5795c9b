/*
 * Shows the current user's avatar, name and id, which it loads through DataApi, and then hands off
 * to a home activity. The back button, the login button, a failed user-info request and a null
 * MineInfo all end in goHomeActivityTwo. That method resolves the home class by reflection, starts
 * it, stores a "login" flag in shared preferences and finishes this screen. Views are bound in
 * onCreate before the request is made, so the callback writes into fields that are already set.
 */
package com.hz.wzsdk.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * <b>功能描述：</b><br>
 * 登录
 */
public class HZWzLoginActivity extends BaseActivity {

    private ImageView iv_login_back;
    private ImageView iv_login_wzicon;
    private ImageView iv_login_targericon;
    private ImageView iv_login_usericon;
    private TextView tv_login_username;
    private TextView tv_login_userid;
    private Button btn_login_login;

    /**
     * 点击 - 返回
     *
     * @param v View
     */
    private void onBackClick(View v) {
        // A repeated tap inside the fast-click window returns without navigating, so only one home
        // activity gets started.
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        goHomeActivityTwo(null);
    }

    /**
     * 点击 - 登录
     *
     * @param v View
     */
    private void onLoginClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        // The login button has the same effect as back: no sign-in call is made here, and it goes
        // straight to the home activity.
        goHomeActivityTwo(null);
    }

    /**
     * Any Throwable from Class.forName, such as a missing class or a linkage error, is swallowed
     * and gives null, which callers use as the cue to try a fallback name.
     */
    private Class<?> checkAndGetHomeClass(String homeActivityClassFullName) {
        try {
            return Class.forName(homeActivityClassFullName);
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    private void getData() {
        // The screen stays open only after a successful response; onFail leaves right away.
        DataApi.getInstance().getUserInfo(new DataApi.OnUserInfoCallback() {
            @Override
            public void onFail(String errorMsg) {
                goHomeActivityTwo(null);
            }

            @Override
            public void onUserInfo(MineInfo mineInfo) {
                setUserInfo(mineInfo);
            }
        });
    }

    /**
     * A null or empty path resolves to the cocos AppActivity, falling back to the sample
     * MainActivity when that class is absent. Each package check below starts from the previous
     * choice and may replace it, so at most one override applies. For example, package
     * "com.jvgurm.nitm" picks MobileGameActivity, and that class passes unchanged through the
     * later checks into ktzClass. A failed override lookup leaves null rather than the earlier
     * class.
     */
    private void goHomeActivityTwo(String mCurrentHomeActivityPath) {
        try {
            if (TextUtils.isEmpty(mCurrentHomeActivityPath)) {
                mCurrentHomeActivityPath = "org.cocos2dx.javascript.AppActivity";
            }
            Class<?> mainClass = checkAndGetHomeClass(mCurrentHomeActivityPath);
            if (mainClass == null) {
                mainClass = checkAndGetHomeClass("com.hzgame.wzsdk.simple.MainActivity");
            }
            //wzrjsd
            Class<?> wzrjsdClass = mainClass;
            if ("com.nuttv.frfeb".equals(getPackageName())) {
                wzrjsdClass = checkAndGetHomeClass("com.kernel.wzrjsd.ui.activity.WzMokoActivity");
            }
            //Imoney
            Class<?> earnClass = wzrjsdClass;
            if ("com.hzgamewz.nywx.imoney".equals(getPackageName())) {
                earnClass = checkAndGetHomeClass("com.hzappwz.task.ui.activity.WzEarnActivity");
            }
            //cheerful
            Class<?> cheerfulClass = earnClass;
            if ("com.hzgamewz.bdnew.yuyue".equals(getPackageName())) {
                cheerfulClass = checkAndGetHomeClass("com.hzgamewz.bdnew.yuyue.ui.activity.WzCheerfulActivity");
            }
            //video
            Class<?> videoClass = cheerfulClass;
            if ("com.jrev.hedfb".equals(getPackageName())) {
                videoClass = checkAndGetHomeClass("com.hz.video.sdk.WzVideoActivity");
            }
            //MobileGame
            Class<?> mobileGameClass = videoClass;
            if ("com.jvgurm.nitm".equals(getPackageName())) {
                mobileGameClass = checkAndGetHomeClass("com.hzappwz.mgame.ui.activity.MobileGameActivity");
            }
            //novel
            Class<?> novel2Class = mobileGameClass;
            if ("com.nmryt.uhgvv".equals(getPackageName())) {
                novel2Class = checkAndGetHomeClass("com.hzappwz.novel2.ui.activity.WzNovelActivity");
            }
            //mGame
            Class<?> mgameClass = novel2Class;
            if ("com.hgif.bviujm".equals(getPackageName())) {
                mgameClass = checkAndGetHomeClass("com.ghit.ylkku.ui.activity.MobileGameActivity");
            }
            //bdnew
            Class<?> dramaClass = mgameClass;
            if ("com.vhbfj.niewl".equals(getPackageName())) {
                dramaClass = checkAndGetHomeClass("com.hzgamewz.bdnew.ui.activity.WzBdNewActivity");
            }
            //Ktz
            Class<?> ktzClass = dramaClass;
            if ("com.quickmake.push".equals(getPackageName())) {
                ktzClass = checkAndGetHomeClass("com.quickmake.push.ui.activity.WzKtzActivity");
            }

            // If starting the activity throws, the catch below logs the error, and neither the
            // preference write nor finish runs, so the user stays on this screen.
            startActivity(new Intent(this, ktzClass));
            // The "login" key in the guide-pages preference file is set to "1" only after
            // startActivity has returned.
            SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "login", "1");
            // Finishing removes this screen from the back stack, so pressing back from the home
            // activity does not return here.
            finish();
        } catch (Throwable e) {
            SdkLogger.errorThrowable("[开屏广告] 跳转失败", e);
        }
    }

    private void initData() {
        getData();
    }

    private void initView() {
        iv_login_back = findViewById(R.id.iv_login_back);
        iv_login_wzicon = findViewById(R.id.iv_login_wzicon);
        iv_login_targericon = findViewById(R.id.iv_login_targericon);
        iv_login_usericon = findViewById(R.id.iv_login_usericon);
        tv_login_username = findViewById(R.id.tv_login_username);
        tv_login_userid = findViewById(R.id.tv_login_userid);
        btn_login_login = findViewById(R.id.btn_login_login);

        // Method references send clicks to the private handlers, which apply the double-click
        // guard themselves.
        iv_login_back.setOnClickListener(this::onBackClick);
        btn_login_login.setOnClickListener(this::onLoginClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hzwz_login_activity);
        // initView must run before initData, so that setUserInfo finds non-null view fields when
        // the callback arrives.
        initView();
        initData();
    }

    public void setUserInfo(MineInfo mUserInfoBean) {
        if (mUserInfoBean != null) {
            GlideUtils.with(this, mUserInfoBean.getAvatar(),
                    iv_login_usericon, -1,
                    R.drawable.ic_setting_avatar);
            tv_login_username.setText(mUserInfoBean.getUserName());
            tv_login_userid.setText(mUserInfoBean.getUserId());
        } else {
            // A null MineInfo is handled like a failed request and navigates home.
            goHomeActivityTwo(null);
        }
    }
}
