/*
 * Base activity for the earn screens. On creation it sets the shared layout, stores the guide
 * flag, starts the inner ad controller, resumes the timed red-packet timer and queues a start-app
 * stat. On pause and resume it reports to AppLog, and on resume it also tells QuickManager.
 * Subclasses load their fragments after calling super.onCreate.
 */
package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdController;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketScene;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;

/**
 * 挖赚主Activity
 */
public abstract class WzActivity extends QuickBasisActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set here because subclasses load fragments into a container from it
        // right after super.onCreate returns.
        setContentView(R.layout.activity_basis_layout);

        // The guide flag is written as the string "true" every time this activity is created, not
        // just the first time.
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide","true");

        InnerAdController.getInstance().startWithActivity(this);

        TimedRedPacketScene.getInstance().resumeTimer(this);

        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.START_APP.key, "",true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The AppLog pause and resume calls follow this activity's own lifecycle, so each pause
        // has a matching resume.
        AppLog.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.onResume(this);
        QuickManager.INSTANCE.onResume();
    }
}
