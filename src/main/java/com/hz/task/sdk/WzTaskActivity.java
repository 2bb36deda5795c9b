/*
 * Sets the task layout, stores "true" under "guide" in the guide-pages preferences, and starts the
 * inner ad controller and the timed red packet timer for this activity. It then loads
 * TaskBasisFragment as the root fragment, passing along the intent extras.
 */
package com.hz.task.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdController;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketScene;
import com.hz.wzsdk.core.bll.quick.QuickBasisActivity;

public class WzTaskActivity extends QuickBasisActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_basis_layout);
        SPUtils.put(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(),
                "guide", "true");
        InnerAdController.getInstance().startWithActivity(this);
        TimedRedPacketScene.getInstance().resumeTimer(this);
        // On recreation the restored fragment is reused, so a second root is only added when none
        // exists.
        SupportFragment basisFragment = findFragment(TaskBasisFragment.class);
        if (basisFragment == null) {
            TaskBasisFragment fragment = new TaskBasisFragment();
            fragment.addSupportArguments(getIntent().getExtras());
            loadRootFragment(R.id.content_view, fragment);
        }
    }
}
