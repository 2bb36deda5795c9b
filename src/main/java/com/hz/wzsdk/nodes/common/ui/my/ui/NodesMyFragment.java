/*
 * Builds the mine page. initView binds the layout's views and sets up a horizontal strip of quick
 * entries, initListener wires the rows and buttons, and initData asks the presenter for user info,
 * the unread message count and the quick-entry list. The presenter answers through the MineView
 * callbacks, which fill the header and balances, toggle the message badge and fill the strip with
 * at most five entries; a MineInfo event also refreshes the header. Most taps pass a
 * fast-double-click guard and then open a page through QuickManager or JoinGroupHelper, some after
 * logging a throttled stat. Pull-to-refresh and a successful bind operation repeat the same three
 * requests.
 */
package com.hz.wzsdk.nodes.common.ui.my.ui;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.mine.page.presenter.MinePresenter;
import com.hz.wzsdk.nodes.common.mine.page.view.MineView;
import com.hz.wzsdk.nodes.common.module.group.helper.JoinGroupHelper;
import com.hz.wzsdk.nodes.common.ui.my.entry.MessagePointBean;

/**
 * Mine page: a user header, cash and gold balances, a message badge, a row of at most five quick
 * entries, and menu rows that open pages through QuickManager or JoinGroupHelper.
 */
public class NodesMyFragment extends BaseCoreFragment implements MineView {

    /**
     * Not assigned anywhere in this class, so getData depends on it being filled through the
     * AutoInstantiate annotation before initData runs.
     */
    @AutoInstantiate
    private MinePresenter mPresenter;

    /**
     * The view fields below stay null until initView binds them, so initListener and the result
     * callbacks need initView to have run first.
     */
    private RelativeLayout mRlUserInfo;
    private ImageView mIvAvatar;
    private ColourTextView mCtvUsername;
    private ColourTextView mCtvUid;
    private ImageView mIvEditUser;
    private ColourTextView mCtvCash;
    private ShapeTextView mTvCashExchange;
    private ColourTextView mCtvGold;
    private ShapeTextView mCtvGoldAmount;
    private ShapeTextView mTvCashExchangeGold;
    private TextView mTvAuditAmount;
    private RelativeLayout mRlJoinGroup;
    private RelativeLayout mRlSchool;
    private RelativeLayout mRlBind;
    private RelativeLayout mRlPromotion;
    private RelativeLayout mRlMoneyInfo;
    private RelativeLayout mRlGetMoneyInfo;
    private RelativeLayout mRlWithdrawalRecord;
    private RelativeLayout mRlRecode;
    private RelativeLayout mRlJoinGroup2;
    private RelativeLayout mRlContactService;
    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlProblem;
    private RelativeLayout mRlMessages;
    private ShapeTextView mStvMessages;
    private RelativeLayout mRlSetting;
    private RelativeLayout mRlSubscript;
    private ShapeTextView mStvMessagesNum;
    private SwipeRefreshLayout mMineSwipe;
    private ColourTextView mCtvMasterId;
    private ColourTextView mCtvLine;
    private TextView mTvQuickTop;
    private LinearLayout mLlQuickTop;
    private RecyclerView mRvQuickTop;

    /**
     * Created in initView and shared by the strip's RecyclerView, the item-click listener in
     * initListener and onMineFuncInletResult, which replaces its contents.
     */
    private MyQuickTopAdapter mTopAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.frgament_nodes_my;
    }

    @Override
    protected void initView() {
        mIvAvatar = findViewById(R.id.iv_avatar);
        mCtvUsername = findViewById(R.id.ctv_username);
        mCtvUid = findViewById(R.id.ctv_uid);
        mCtvLine = findViewById(R.id.ctv_line);
        mCtvMasterId = findViewById(R.id.ctv_master_id);
        mIvEditUser = findViewById(R.id.iv_edit_user);
        mCtvCash = findViewById(R.id.ctv_cash);
        mTvCashExchange = findViewById(R.id.tv_cash_exchange);
        mCtvGold = findViewById(R.id.ctv_gold);
        mCtvGoldAmount = findViewById(R.id.ctv_gold_amount);
        mTvCashExchangeGold = findViewById(R.id.tv_cash_exchange_gold);
        mTvAuditAmount = findViewById(R.id.tv_audit_amount);
        mRlJoinGroup = findViewById(R.id.rl_join_group);
        mRlSchool = findViewById(R.id.rl_school);
        mRlBind = findViewById(R.id.rl_bind);
        mRlPromotion = findViewById(R.id.rl_promotion);
        mRlMoneyInfo = findViewById(R.id.rl_money_info);
        mRlGetMoneyInfo = findViewById(R.id.rl_get_money_info);
        mRlWithdrawalRecord = findViewById(R.id.rl_withdrawal_record);
        mRlRecode = findViewById(R.id.rl_recode);
        mRlJoinGroup2 = findViewById(R.id.rl_join_group2);
        mRlContactService = findViewById(R.id.rl_contact_service);
        mRlFeedback = findViewById(R.id.rl_feedback);
        mRlProblem = findViewById(R.id.rl_problem);
        mRlMessages = findViewById(R.id.rl_messages);
        mStvMessages = findViewById(R.id.stv_messages);
        mRlSetting = findViewById(R.id.rl_setting);
        mRlSubscript = findViewById(R.id.rl_subscript);
        mStvMessagesNum = findViewById(R.id.stv_messages_num);
        mRlUserInfo = findViewById(R.id.rl_user_info);
        mMineSwipe = findViewById(R.id.mine_swipe);
        mTvQuickTop = findViewById(R.id.tv_quick_top);
        mLlQuickTop = findViewById(R.id.ll_quick_top);

        mRvQuickTop = findViewById(R.id.rv_quick_top);
        // A horizontal LinearLayoutManager lays the quick entries out in one row, which the item
        // decoration below spreads across the full width.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvQuickTop.setLayoutManager(manager);

        mTopAdapter = new MyQuickTopAdapter();
        mRvQuickTop.setAdapter(mTopAdapter);

        // Spreads the entries so the first sits at the left edge and the last ends at the right
        // edge, with equal gaps between neighbours.
        mRvQuickTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 居中，间距相等
                if (parent.getChildPosition(view) == 0) {
                    // The first item gets no left offset, so a single-item list never reaches the
                    // division by count - 1 below.
                    return;
                }

                // 总边距除以（n-1），才能保证除最后一个item外，其他item之间的距离是完全相等的。
                int parentWidth = parent.getWidth(); // parent 的宽度
                // Uses the layout-params width, so the item layout must declare a fixed pixel
                // width; wrap and match values are negative constants and would skew the
                // arithmetic.
                int itemWidth = view.getLayoutParams().width;  // 每个item的宽度（已知）
                int count = parent.getAdapter().getItemCount(); // 列表中的item数量
                // Integer division: with a 1000 px parent, 160 px items and 5 entries, (1000 -
                // 800) / 4 gives 50 px before each item after the first, and any remainder pixels
                // end up at the right end.
                int childSpace = (parentWidth - itemWidth * count) / (count - 1); // 中间间隔

                outRect.left = childSpace;
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Fires the three presenter requests without waiting; each answer comes back separately
     * through getUserInfoResult, getMessagePoint and onMineFuncInletResult.
     */
    private void getData() {
        mPresenter.requestUserInfo();
        mPresenter.requestMessagePoint();
        mPresenter.requestMineFuncInlet();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Refreshing reruns getData; the spinner is cleared by getUserInfoResult or
        // getMessagePoint, whichever arrives first, not by onMineFuncInletResult.
        mMineSwipe.setOnRefreshListener(() -> onRefreshData());
        mRlUserInfo.setOnClickListener(view -> onBindWechatClick(view));
        // The edit icon only shows a fixed toast after the double-click check and opens no page.
        mIvEditUser.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }

            ToastUtils.toast("开发中");
        });
        mTvCashExchange.setOnClickListener(view -> onCashExchangeClick(view));
        mTvCashExchangeGold.setOnClickListener(view -> onGoldExchangeClick(view));
        mRlJoinGroup.setOnClickListener(view -> onJoinGroupClick(view));
        mRlSchool.setOnClickListener(view -> onSchoolClick(view));
        mRlBind.setOnClickListener(view -> onUserCenterClick(view));
        mRlPromotion.setOnClickListener(view -> onPromotionClick(view));
        mRlMoneyInfo.setOnClickListener(view -> onIncomeClick(view));
        mRlGetMoneyInfo.setOnClickListener(view -> onGetMoneyInfoClick(view));
        mRlWithdrawalRecord.setOnClickListener(view -> onWithdrawalRecordClick(view));
        mRlRecode.setOnClickListener(view -> onGoldExchangeDetailClick(view));
        mRlJoinGroup2.setOnClickListener(view -> onJoinGroup2Click(view));
        mRlContactService.setOnClickListener(view -> onContactServiceClick(view));
        mRlFeedback.setOnClickListener(view -> onFeedbackClick(view));
        mRlProblem.setOnClickListener(view -> onProblemClick(view));
        mRlMessages.setOnClickListener(view -> onMessagesClick(view));
        mRlSetting.setOnClickListener(view -> onSettingClick(view));

        // Quick-entry taps have no double-click guard; each tap logs a throttled stat with the
        // entry title and hands the entry's function type, option and parameter to QuickManager.
        mTopAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(final View v, final FuncInletListBean.FuncInletBean item, final int position) {
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.MY_BAR_CLICK.key, item.getTitle());

                QuickManager.INSTANCE.start(getActivity(), item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
            }
        });
    }

    //刷新数据
    private void onRefreshData() {
        getData();
    }

    //设置
    private void onSettingClick(View view) {
        // Each handler below starts with the same isFastDoubleClick guard, so a repeated tap on
        // the same view in quick succession does nothing.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "SETTING");
    }

    //消息
    private void onMessagesClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The stat is logged before navigation and carries an empty value, unlike the exchange
        // handlers, which pass the helper's entryKey.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.MESSAGE_SHOW.key, "");
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "MESSAGE_OFFICIAL_YI");
    }

    //常见问题
    private void onProblemClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        QuickManager.INSTANCE.startWithAndroid(getContext(), "COMMON_PROBLEM");
    }

    //意见反馈
    private void onFeedbackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "FEEDBACK");
    }

    //联系客服
    private void onContactServiceClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Passes a different argument to JoinGroupHelper than the two join-group rows, which both
        // pass 1.
        JoinGroupHelper.join(_mActivity, 3);
    }

    //加入群
    private void onJoinGroup2Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Opens the same JoinGroupHelper target as the first join-group row; keep both rows in step.
        JoinGroupHelper.join(_mActivity, 1);
    }

    //金币明细
    private void onGoldExchangeDetailClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE_DETAIL");
    }

    //金币兑换
    private void onGoldExchangeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Logs the gold page stat tagged with the helper's current entryKey, then opens the gold
        // exchange page.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().entryKey);

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
    }

    //提现记录
    private void onWithdrawalRecordClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWA_DETAIL");
    }

    //现金兑换
    private void onCashExchangeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Same pattern as the gold exchange button, but with the money page stat and the
        // three-argument start form that passes an empty extra value.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.MONEY_PAGE_SHOW.key, DelayPutStatHelper.getInstance().entryKey);

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
    }

    //获利明细
    private void onGetMoneyInfoClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(getContext(), "INCOME_DETAIL_CASH");
    }

    //获利信息
    private void onIncomeClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Opens an H5 page through QuickManager with the page address as the third argument; the
        // user centre and school rows use the same form.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", "http://app.example/#/income");
    }

    //成员推广
    private void onPromotionClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_KTZ_MY_PROMOTE");
    }

    //用户中心
    private void onUserCenterClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", "http://app.example/#/user");
    }

    //绑定微信
    private void onBindWechatClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Once LoginApi reports the user as authorised, the header tap does nothing, so the bind
        // operation starts only for users who are not authorised.
        if (LoginApi.getInstance().isAuth()) {
            return;
        }

        // Only onFail and onSuccess act: a failure toasts the returned message, and a success
        // shows the loading state and reruns all three requests so the header reflects the new
        // binding. The ad-related callbacks are left empty.
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(final String adId) {
                showLoading();
                getData();
            }

            @Override
            public void onRewardResult(final boolean state) {

            }

            @Override
            public void onAdInfo(final WzAdInfo wzAdInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    //在线学堂
    private void onSchoolClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_APP_H5", "http://203.0.113.10:10090/#?source=kuaituihome&tab=kuaitui");
    }

    //加入群
    private void onJoinGroupClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        JoinGroupHelper.join(_mActivity, 1);
    }

    /**
     * Does nothing for null, so the previous header and balances stay on screen.
     */
    private void updateMineInfo(MineInfo data) {

        if (data != null) {
            // Loads the avatar with the ic_setting_avatar drawable as its fallback image.
            GlideUtils.with(mContext, data.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            mCtvUsername.setText(data.getUserName());
            mCtvUid.setText(data.getUserId());

            // The master id and its separator line are shown or hidden together, so no separator
            // is left behind when there is no master id.
            if (TextUtils.isEmpty(data.getMasterId())) {
                mCtvMasterId.setVisibility(View.GONE);
                mCtvLine.setVisibility(View.GONE);
            } else {
                mCtvMasterId.setVisibility(View.VISIBLE);
                mCtvLine.setVisibility(View.VISIBLE);

                mCtvMasterId.setText(data.getMasterId());
            }

            // The audit badge appears only for a positive check amount; zero or a negative amount
            // hides it.
            if (data.getCheckAmount() > 0) {
                mRlSubscript.setVisibility(View.VISIBLE);
                mTvAuditAmount.setText(String.valueOf(data.getCheckAmount()));
            } else {
                mRlSubscript.setVisibility(View.GONE);
            }

            // Cash and gold appear as their raw String.valueOf forms, with no formatting.
            mCtvCash.setText(String.valueOf(data.getAmount()));
            mCtvGold.setText(String.valueOf(data.getGold()));

            // Divides gold by 10000 in float for the approximate amount: for example, 25000 gold
            // becomes 2.5, which is formatted to at most two decimals and wrapped with the ≈
            // prefix and 元 suffix.
            float goldAmount = (float) data.getGold() / 10000;
            //计算最多支持小数点后2位
            String tmpAmount = NumberFormatUtils.format(String.valueOf(goldAmount), 2);
            mCtvGoldAmount.setText("≈" + tmpAmount + "元");
        }
    }

    @Override
    public void getUserInfoResult(final MineInfo mineInfo) {
        // Clears the pull-to-refresh spinner even when mineInfo is null.
        mMineSwipe.setRefreshing(false);

        updateMineInfo(mineInfo);
    }

    @Override
    public void getMessagePoint(final MessagePointBean messagePointBean) {
        mMineSwipe.setRefreshing(false);
        // A null bean or a count below 1 hides both the dot and the number; with 3 unread, both
        // show and the number reads 3.
        if (messagePointBean == null || messagePointBean.getNoReadCount() < 1) {
            mStvMessages.setVisibility(View.GONE);
            mStvMessagesNum.setVisibility(View.GONE);
        } else {
            mStvMessages.setVisibility(View.VISIBLE);
            mStvMessagesNum.setVisibility(View.VISIBLE);
            mStvMessagesNum.setText(String.valueOf(messagePointBean.getNoReadCount()));
        }
    }

    @Override
    public void onEvent(final Object event) {
        super.onEvent(event);
        // Lets a MineInfo posted as an event update the header the same way a presenter result
        // does; the base class still receives every event first.
        if (event instanceof MineInfo) {
            updateMineInfo((MineInfo) event);
        }
    }

    @Override
    public void onMineFuncInletResult(final FuncInletListBean.FuncInletBeanList mineFuncInletListBean) {
        // A null bean, a null list or an empty list hides the title, the container and the strip
        // together.
        if (mineFuncInletListBean == null || mineFuncInletListBean.getFuncList() == null || mineFuncInletListBean.getFuncList().size() == 0) {
            mRvQuickTop.setVisibility(View.GONE);
            mTvQuickTop.setVisibility(View.GONE);
            mLlQuickTop.setVisibility(View.GONE);
        } else {
            mRvQuickTop.setVisibility(View.VISIBLE);
            mTvQuickTop.setVisibility(View.VISIBLE);
            mLlQuickTop.setVisibility(View.VISIBLE);


            // Only the first five entries are shown: a list of 8 is cut to indices 0 to 4 with
            // subList, while a list of five or fewer goes in unchanged.
            if (mineFuncInletListBean.getFuncList().size() > 5) {
                mTopAdapter.replaceAll(mineFuncInletListBean.getFuncList().subList(0, 5));
            } else {
                mTopAdapter.replaceAll(mineFuncInletListBean.getFuncList());
            }
        }
    }

}
