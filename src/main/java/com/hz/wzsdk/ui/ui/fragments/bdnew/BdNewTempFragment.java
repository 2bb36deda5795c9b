package com.hz.wzsdk.ui.ui.fragments.bdnew;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.utils.ReadStatsUtils;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * The Baidu home page (routes BDNEW_MAIN, OPEN_WZINFORMATION): the Baidu content feed of the
 * recommend channel, with the app sid of the novel config. A tapped article opens in the SDK's
 * landing page; the time until the page closes counts as read time (ReadStatsUtils).
 */
public class BdNewTempFragment extends BaseCoreFragment {
    /** The content union's recommend channel. */
    private static final int RECOMMEND_CHANNEL_ID = 1022;

    private CpuAdView cpuView;
    /** When the article being read was tapped (0: none open). */
    private long readStart;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bdnew;
    }

    @Override
    protected void initView() {
        CustomToolBar toolBar = findViewById(R.id.ctb_bar);
        toolBar.setOnBackClickListener(v -> pop());
    }

    @Override
    protected void initData() {
        String appSid = ContentConfig.mTTConfigBean == null || ContentConfig.mTTConfigBean.getNovel() == null
                ? "" : ContentConfig.mTTConfigBean.getNovel().getAppSid();
        CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder().build();
        cpuView = new CpuAdView(mContext, appSid, RECOMMEND_CHANNEL_ID, param,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String error) {
                        SdkLogger.debug("BdNewTempFragment", "loadDataError: " + error);
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdImpression(String s) {
                    }

                    @Override
                    public void onContentClick() {
                        readStart = System.currentTimeMillis();
                    }

                    @Override
                    public void onContentImpression(String s) {
                    }

                    @Override
                    public void onExitLp() {
                    }

                    @Override
                    public void onLpContentStatus(Map<String, Object> data) {
                        // the article's landing page closed: the time read since its tap counts as today's news reading
                        if (readStart > 0) {
                            ReadStatsUtils.addReadTime((int) (System.currentTimeMillis() - readStart));
                            readStart = 0;
                        }
                    }
                });
        ViewGroup content = findViewById(R.id.fl_content);
        content.addView(cpuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        cpuView.requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cpuView != null) {
            cpuView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cpuView != null) {
            cpuView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (cpuView != null) {
            cpuView.onDestroy();
        }
        super.onDestroy();
    }
}
