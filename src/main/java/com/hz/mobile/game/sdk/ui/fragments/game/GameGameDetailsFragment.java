package com.hz.mobile.game.sdk.ui.fragments.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.game.GameDetailCallback;
import com.hz.mobile.game.sdk.entity.game.GameCheckBean;
import com.hz.mobile.game.sdk.entity.game.GameDetailsBean;
import com.hz.mobile.game.sdk.game.detail.GameDetailPresenter;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.CollectLabel;

/**
 * 游戏详情: the game's reward stages, play (after the server's check gives a link), collect, and
 * "换一个" for another suggested game.
 */
public class GameGameDetailsFragment extends BaseCoreFragment implements GameDetailCallback {

    private static final String KEY_AD_ID = "adId";
    /**
     * collectGame opt values: 1 adds the game to the collection, 0 removes it.
     */
    static final int OPT_COLLECT = 1;
    static final int OPT_CANCEL = 0;

    @AutoInstantiate
    GameDetailPresenter mPresenter;

    private int mAdId;
    private boolean mCollected;
    private ImageView mIvBack;
    private ImageView mIvIcon;
    private TextView mTvName;
    private TextView mTvDesc;
    private LinearLayout mLlStages;
    private TextView mTvCollect;
    private TextView mTvPlay;
    private TextView mTvChange;

    public static GameGameDetailsFragment newInstance(int adId) {
        Bundle args = new Bundle();
        args.putInt(KEY_AD_ID, adId);
        GameGameDetailsFragment fragment = new GameGameDetailsFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_details;
    }

    @Override
    protected void initView() {
        mAdId = getSupportArguments().getInt(KEY_AD_ID);
        mIvBack = findViewById(R.id.iv_back);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvName = findViewById(R.id.tv_name);
        mTvDesc = findViewById(R.id.tv_desc);
        mLlStages = findViewById(R.id.ll_stages);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvPlay = findViewById(R.id.tv_play);
        mTvChange = findViewById(R.id.tv_change);
    }

    @Override
    protected void initData() {
        mIvBack.setOnClickListener(v -> pop());
        mTvPlay.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.checkGame(mAdId);
            }
        });
        mTvCollect.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.collectGame(mAdId, mCollected ? OPT_CANCEL : OPT_COLLECT);
            }
        });
        mTvChange.setOnClickListener(v -> {
            if (!ClickUtils.isFastDoubleClick(v)) {
                mPresenter.loadAnotherAd();
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        mPresenter.loadGameDetails(mAdId);
    }

    @Override
    public void onGameDetailsResult(GameDetailsBean bean) {
        hideLoading(null);
        hideErrorView();
        GlideUtils.with(mContext, bean.getIconPath(), mIvIcon);
        mTvName.setText(bean.getName());
        mTvDesc.setText(bean.getDescription());
        mCollected = CollectLabel.show(mTvCollect, bean.getIsCollect() == 1);
        mLlStages.removeAllViews();
        for (GameDetailsBean.SubtaskGroup group : bean.getSubtaskGroups()) {
            TextView stage = new TextView(mContext);
            stage.setText(group.getTitle() + "  +" + group.getReward() + "元");
            mLlStages.addView(stage);
        }
    }

    @Override
    public void onGameResultFailed(GameDetailsBean bean, String error) {
        hideLoading(null);
        ToastUtils.toast(error);
        showErrorView();
    }

    @Override
    public void onFreshResult(GameCheckBean bean) {
        openGame(bean);
    }

    @Override
    public void onGameCheck(GameCheckBean bean) {
        openGame(bean);
    }

    /**
     * The checked link is the game itself; it opens in the app's H5 page.
     */
    private void openGame(GameCheckBean bean) {
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", bean.getDownloadUrl());
    }

    @Override
    public void onGameCheckFailed(String error) {
        ToastUtils.toast(error);
    }

    @Override
    public void onShareResult(ShareConfigBean shareConfigBean) {
    }

    @Override
    public void onCollectResult(int opt, boolean success) {
        mCollected = CollectLabel.onResult(mTvCollect, mCollected, opt == OPT_COLLECT, success);
    }

    @Override
    public void onGetAnotherXad(int adId) {
        mAdId = adId;
        showLoading(null);
        mPresenter.loadGameDetails(adId);
    }
}
