package com.hz.wzsdk.ui.ui.fragments.mine;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.mine.MinePresenter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingQuickAdapter;
import com.hz.wzsdk.ui.view.mine.MineView;

/**
 * The mine page ("MINE"): the user's account and balance, the asset pages (withdraw, exchange,
 * records), messages, settings and the configured entries.
 */
public class MineFragment extends BaseCoreFragment implements MineView {

    @AutoInstantiate
    private MinePresenter presenter;
    private ImageView mIvAvatar;
    private TextView mTvNickName;
    private TextView mTvUserId;
    private TextView mTvGold;
    private TextView mTvAmount;
    private View mMessagePoint;
    private CullingQuickAdapter mEntryAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mIvAvatar = findViewById(R.id.iv_mine_avatar);
        mTvNickName = findViewById(R.id.tv_mine_nick_name);
        mTvUserId = findViewById(R.id.tv_mine_user_id);
        mTvGold = findViewById(R.id.tv_mine_gold);
        mTvAmount = findViewById(R.id.tv_mine_amount);
        mMessagePoint = findViewById(R.id.v_mine_message_point);
        RecyclerView entries = findViewById(R.id.rv_mine_entries);
        entries.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mEntryAdapter = new CullingQuickAdapter();
        entries.setAdapter(mEntryAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        route(R.id.tv_mine_withdraw, "WITHDRAWAL");
        route(R.id.tv_mine_exchange, "GOLD_EXCHANGE");
        route(R.id.tv_mine_income, "INCOME_DETAIL_CASH");
        route(R.id.tv_mine_withdraw_record, "WITHDRAWA_DETAIL");
        route(R.id.rl_mine_message, "MESSAGE_OFFICIAL_YI");
        route(R.id.tv_mine_service, "CUSTOMER_SERVICE");
        route(R.id.tv_mine_feedback, "FEEDBACK");
        route(R.id.tv_mine_setting, "SETTING");
        mEntryAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View v, FuncInletListBean.FuncInletBean data, int position) {
                QuickManager.INSTANCE.start(getActivity(), data.getFuncType(), data.getFuncOpt(), data.getFuncParam());
            }
        });
    }

    private void route(int viewId, final String funcOpt) {
        findViewById(viewId).setOnClickListener(v -> QuickManager.INSTANCE.startWithAndroid(getActivity(), funcOpt));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        presenter.loadAll();
        presenter.refreshMessagePoint();
    }

    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst) {
            presenter.loadAll();
            presenter.refreshMessagePoint();
        }
    }

    @Override
    public void onMinePageDataResult(MineInfo mineInfo, FuncInletListBean.FuncInletBeanList quickEntries,
                                     FuncInletListBean.FuncInletBeanList commonUse) {
        GlideUtils.with(getContext(), mineInfo.getAvatar(), mIvAvatar);
        mTvNickName.setText(mineInfo.getNickName());
        mTvUserId.setText(getString(R.string.hzwz_text_mine_user_id, mineInfo.getMemberId()));
        mTvGold.setText(String.valueOf(mineInfo.getGold()));
        mTvAmount.setText(String.valueOf(mineInfo.getAmount()));
        if (quickEntries != null) {
            mEntryAdapter.replaceAll(quickEntries.getFuncList());
        }
    }

    @Override
    public void onMinePageError() {
        showErrorView();
    }

    @Override
    public void onMineBannerResult(FuncInletListBean.FuncInletBeanList banner) {
    }

    @Override
    public void showPoint(boolean show) {
        mMessagePoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
