/*
 * Builds the home "selected" page: a user header, picture and grid quick entries, a scrolling
 * activity banner, three recommend rows, a topic row and two hot-item grids, each opening a page
 * through QuickManager when tapped. Loading starts in onFirstLoadRemoteData, in a throttled
 * pull-to-refresh or after a successful bind, and each path calls getData, which resets the
 * picture-entry counter and asks the HomePresenter for data. The CullingPageCallback methods then
 * fill one section each and hide it on null or empty data. The three stored picture-entry lists
 * feed both rendering and their click handlers. initListener uses the views and adapters that
 * initView creates, so initView must run first.
 */
package com.hz.wzsdk.ui.ui.fragments.home.culling;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.RollingColourText;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.FraudTipsDialog;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.viewcontracts.culling.CullingPageCallback;
import com.hz.wzsdk.ui.presenter.home.HomePresenter;
import com.hz.wzsdk.ui.entity.home.culling.HotListBean;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingHotGradAdapter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingQuickAdapter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingRecommondAdapter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingSpecialAdapter;
import com.hz.wzsdk.ui.ui.dialog.PlayingIncomeTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Section data arrives only through the CullingPageCallback overrides below, and each one touches
 * only its own section's views. The flags "isShowFraud" and "lookCheck" live in SPUtils, so they
 * outlive this fragment.
 */
public class CullingFragment extends BaseCoreFragment implements CullingPageCallback {

    // 顶部登录
    private View mHeader;
    private ImageView mIvAvatar;
    private TextView mTvUserName;
    /**
     * Holds the user id with its first two characters removed; see updateMineInfo.
     */
    private TextView mCtvUserId;
    private RelativeLayout mRlAmount;
    /**
     * Animates to each new amount passed in by updateMineInfo; initView sets its unit to 2.
     */
    private RollingColourText mRctvAmount;
    private RelativeLayout mRlGold;
    private RollingColourText mRctvGold;


    /**
     * Text set by updatePlayingUi and hidden when the tip is empty; the enclosing mLlPlayTips row
     * handles the click.
     */
    private TextView mTvPlayTips;
    private LinearLayout mLlPlayTips;

    // 超级入口
    private View mLayoutQuickEntry;
    /**
     * Three rows of picture entries. The top and middle rows show two images each and the down row
     * shows four, all filled by updatePictureQuickFuncUi.
     */
    private LinearLayout mLlQuickEntryTop;
    private ImageView mIvQuickEntryTop1, mIvQuickEntryTop2;
    private LinearLayout mLlQuickEntryMiddle;
    private ImageView mIvQuickEntryMiddle1, mIvQuickEntryMiddle2;
    private LinearLayout mLlQuickEntryDown;
    private ImageView mIvQuickEntryDown1, mIvQuickEntryDown2, mIvQuickEntryDown3, mIvQuickEntryDown4;
    /**
     * Grid of quick entries, wrapped five per row by the flexbox manager and the item decoration
     * set up in initView.
     */
    private RecyclerView mRvQuick;
    private CullingQuickAdapter mCullingQuickAdapter;
    private FlexboxLayoutManager mQuickManager;

    // 动态更新
    private View mLayoutDynamic;
    /**
     * Its animation starts in onResume and onSupportVisible and stops in onSupportInvisible.
     */
    private TextBannerView mTbvDynamic;

    private Map<String, Object> mParamMap;
    private SwipeRefreshLayout mSwipe;

    // 推荐产品
    private View mLayoutRecommend;
    private TextView mTvRecommendAll;
    private RecyclerView mRvRecommend;
    private CullingRecommondAdapter mCullingRecommendAdapter;

    private View mLayoutRecApp;
    private TextView mTvRecAppAll;
    private RecyclerView mRvRecApp;
    private CullingRecommondAdapter mCullingRecAppAdapter;

    private View mLayoutRecGame;
    private TextView mTvRecGameAll;
    private RecyclerView mRvRecGame;
    private CullingRecommondAdapter mCullingRecGameAdapter;

    // 专题活动
    private View mLayoutSpecial;
    private TextView mTvSpecialAll;
    private RecyclerView mRvSpecial;
    private CullingSpecialAdapter mCullingSpecialAdapter;

    // 热门应用
    private View mLayoutHotApp;
    private TextView mTvHotAppAll;
    private CustomGridView mCgvHotApp;
    private CullingHotGradAdapter mHotAppAdapter;

    // 热门游戏
    private View mLayoutHotGame;
    private TextView mTvHotGameAll;
    private CustomGridView mCgvHotGame;
    private CullingHotGradAdapter mHotGameAdapter;

    /**
     * Time in milliseconds of the last pull-to-refresh that actually reloaded. It starts at 0, so
     * the first pull always loads.
     */
    private long lastRefreshTime;

    private ImageView mIvToTop;
    private NestedScrollView mNsvHomeRec;

    /**
     * Cap on how many quick entries are shown, the "more" entry included. It is read from dynamic
     * config once in initView.
     */
    private int mHomeEntryMaxLimit;
    

    /**
     * Created by the base class through the annotation, since this class never assigns it. It must
     * be set before getData or onSupportVisible use it.
     */
    @AutoInstantiate
    private HomePresenter mCullingPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_culling;
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Each picture handler looks up a fixed index in its row's stored list and does nothing
        // until that list is long enough.
        mIvQuickEntryTop1.setOnClickListener(this::onQuickTop1Click);
        mIvQuickEntryTop2.setOnClickListener(this::onQuickTop2Click);
        mIvQuickEntryMiddle1.setOnClickListener(this::onQuickMiddle1Click);
        mIvQuickEntryMiddle2.setOnClickListener(this::onQuickMiddle2Click);
        mIvQuickEntryDown1.setOnClickListener(this::onQuickDown1Click);
        mIvQuickEntryDown2.setOnClickListener(this::onQuickDown2Click);
        mIvQuickEntryDown3.setOnClickListener(this::onQuickDown3Click);
        mIvQuickEntryDown4.setOnClickListener(this::onQuickDown4Click);


        // The header only reacts for users who are not yet authorised: it starts the WeChat bind
        // operation and reloads the page when that succeeds.
        mHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // A bound user gets no action from the header tap.
                if (LoginApi.getInstance().isAuth()) {
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
                    @Override
                    public void onSuccess(String bizData) {
                        // Shows the plain loading view before reloading; onCullingPageDataResult
                        // hides both loading forms once data returns.
                        showLoading();
                        getData();
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        // The bind error message is shown as a toast and the page is not reloaded.
                        ToastUtils.toast(errorMsg);
                    }

                    @Override
                    public void onRewardResult(boolean success) {
                    }

                    @Override
                    public void onAdInfo(WzAdInfo info) {
                    }

                    @Override
                    public void onVideoPlayComplete() {
                    }
                });
            }
        });
        // Refresh is throttled to one reload per 10000 ms. For example, a pull 4 seconds after the
        // last accepted one only stops the spinner. First load does not set lastRefreshTime, so a
        // pull right after it still reloads.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (System.currentTimeMillis() - lastRefreshTime > 10000) {
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    // No data callback follows on this path, so the spinner and both loading forms
                    // are cleared here.
                    mSwipe.setRefreshing(false);
                    hideLoading();
                    hideLoading(null);
                }
            }
        });
        mLayoutDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the banner-section show stat before opening the dynamic page, the same
                // target the banner items open.
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.JX_USER_MOVEMENT_SHOW.key, "");
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });
        // Quick-grid taps refresh the blacklist, log a stat with the entry title and start the
        // entry by its type, operation and parameter.
        mCullingQuickAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<FuncInletListBean.FuncInletBean>() {
            @Override
            public void onItemClick(View view, FuncInletListBean.FuncInletBean data, int position) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // 点击快捷方式时更新黑名单列表
                BlackManager.getInstance().refreshBlackInfo();
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.HOME_BAR_CLICK.key, data.getTitle());
                // Unlike pictureStartAndroid, this path does no device-abnormal check and passes
                // the func type along.
                QuickManager.INSTANCE.start(_mActivity, data.getFuncType(), data.getFuncOpt(), data.getFuncParam());

                // Only applet types 1 to 4 report play info, the same rule pictureStartAndroid
                // applies.
                if (data.getAppletType() == 1 || data.getAppletType() == 2 || data.getAppletType() == 3 || data.getAppletType() == 4) {
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "", data.getFuncOpt(), data.getIconPath(), data.getName());
                }
            }
        });
        // Items flagged as ads are skipped in all five product lists. Each list passes its own
        // location index, so the stats can tell which section a jump came from.
        mCullingRecommendAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<RecListBean.RecBean>() {
            @Override
            public void onItemClick(View view, RecListBean.RecBean data, int position) {
                if (data != null && !data.isHasAd()) {
                    // The jump runs before the rec-app report below, so a report failure cannot
                    // block navigation.
                    checkVerionAndJump(data, PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_CHOICEREC.index);
                    if (data.getIsRecApp() == 1) {
                        // The version code is parsed as a decimal int, so a non-numeric value
                        // skips the report after the jump has already been started. Action 4 is
                        // reported only for items flagged as rec apps.
                        try {
                            RecommendManager.getInstance().reportAction(data.getAppId(), Integer.parseInt(data.getAppVersionCode()),
                                    "", 4, data.getPackageName());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });
        mCullingRecAppAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<RecListBean.RecBean>() {
            @Override
            public void onItemClick(View view, RecListBean.RecBean data, int position) {
                if (data != null && !data.isHasAd()) {
                    checkVerionAndJump(data, PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_RECAPP.index);
                }

            }
        });
        mCullingRecGameAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<RecListBean.RecBean>() {
            @Override
            public void onItemClick(View view, RecListBean.RecBean data, int position) {
                if (data != null && !data.isHasAd()) {
                    checkVerionAndJump(data, PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_RECGAME.index);
                }

            }
        });
        // Topic items open the topic detail page by topic id, with no location stat.
        mCullingSpecialAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<TopicListBean.TopicBean>() {
            @Override
            public void onItemClick(View view, TopicListBean.TopicBean data, int position) {
                if (data != null && !data.isHasAd()) {

                    QuickManager.INSTANCE.startWithAndroid(getActivity(), "TOPIC_DETAIL", String.valueOf(data.getTopicId()));

                }
            }
        });
        mHotAppAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean data, int position) {
                if (data != null && !data.isHasAd()) {
                    checkVerionAndJump(data, PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_PREVALENT.index);
                }
            }
        });
        mHotGameAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductBean>() {
            @Override
            public void onItemClick(View view, ProductBean data, int position) {
                if (data != null && !data.isHasAd()) {
                    checkVerionAndJump(data, PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_HOTGAME.index);
                }
            }
        });
        // These views go through onClick(View), which dispatches on the view id.
        mRlAmount.setOnClickListener(this);
        mRlGold.setOnClickListener(this);
        mTvSpecialAll.setOnClickListener(this);
        // The play-tips row opens the income tip dialog through the dialog queue.
        mLlPlayTips.setOnClickListener(this::onPlayTipsClick);
        mIvToTop.setOnClickListener(this);
        mTvRecommendAll.setOnClickListener(this::onRecommendAllClick);
        mTvRecAppAll.setOnClickListener(this::onRecAppAllClick);
        mTvRecGameAll.setOnClickListener(this::onRecGameAllClick);
        mTvHotAppAll.setOnClickListener(this::onHotAppAllClick);
        mTvHotGameAll.setOnClickListener(this::onHotGameAllClick);
        // Every banner item opens the same dynamic page; the item text and position are ignored.
        mTbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });
    }


    private void onPlayTipsClick(View view) {
        // The dialog is queued rather than shown directly, so it waits its turn with other queued
        // dialogs.
        PlayingIncomeTipDialog dialog = new PlayingIncomeTipDialog(getActivity());
        DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
    }

    /**
     * The suppression covers passing LinearLayout.HORIZONTAL and a raw 0 where Flexbox expects its
     * own int constants. Both are 0, which Flexbox reads as row direction and start justification.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        mParamMap = new HashMap<>();
        mNsvHomeRec = findViewById(R.id.nsv_home_rec);
        mIvToTop = findViewById(R.id.iv_to_top);
        mSwipe = findViewById(R.id.culling_swipe);
        mHeader = findViewById(R.id.culling_header);
        // The header is shown only when the SDK type is 1. Its click listener is still attached
        // when it is hidden.
        mHeader.setVisibility(ContentConfig.getWz_sdk_type() == 1 ? View.VISIBLE : View.GONE);
        mIvAvatar = findViewById(R.id.iv_avatat);
        mTvUserName = findViewById(R.id.tv_username);
        mCtvUserId = findViewById(R.id.ctv_userid);
        mTvPlayTips = findViewById(R.id.tv_play_tips);
        mLlPlayTips = findViewById(R.id.ll_play_tips);
        mRlAmount = findViewById(R.id.rl_amount);
        mRlGold = findViewById(R.id.rl_gold);
        mRctvAmount = findViewById(R.id.rtv_amount);
        mRctvAmount.setUnit(2);
        mRctvGold = findViewById(R.id.rtv_gold);
        mLayoutDynamic = findViewById(R.id.layout_dynamic);
        mTbvDynamic = findViewById(R.id.tv_msg);

        // 初始化超级入口
        mLayoutQuickEntry = findViewById(R.id.layout_quick_entry);
        mLlQuickEntryTop = findViewById(R.id.ll_culling_quick_entry_top);
        mIvQuickEntryTop1 = findViewById(R.id.iv_culling_quick_entry_top1);
        mIvQuickEntryTop2 = findViewById(R.id.iv_culling_quick_entry_top2);
        mLlQuickEntryMiddle = findViewById(R.id.ll_culling_quick_entry_middle);
        mIvQuickEntryMiddle1 = findViewById(R.id.iv_culling_quick_entry_middle1);
        mIvQuickEntryMiddle2 = findViewById(R.id.iv_culling_quick_entry_middle2);
        mLlQuickEntryDown = findViewById(R.id.ll_culling_quick_entry_down);
        mIvQuickEntryDown1 = findViewById(R.id.iv_culling_quick_entry_down1);
        mIvQuickEntryDown2 = findViewById(R.id.iv_culling_quick_entry_down2);
        mIvQuickEntryDown3 = findViewById(R.id.iv_culling_quick_entry_down3);
        mIvQuickEntryDown4 = findViewById(R.id.iv_culling_quick_entry_down4);
        mRvQuick = findViewById(R.id.rv_culling_quick);
        // Row direction with wrapping lets the item decoration below spread five items across each
        // line.
        mQuickManager = new FlexboxLayoutManager(getActivity());
        mQuickManager.setFlexDirection(LinearLayout.HORIZONTAL);
        mQuickManager.setFlexWrap(FlexWrap.WRAP);
        mQuickManager.setJustifyContent(0x00000000);
        mRvQuick.setLayoutManager(mQuickManager);
        mCullingQuickAdapter = new CullingQuickAdapter();
        mRvQuick.setAdapter(mCullingQuickAdapter);

        // Items at position 5 and beyond get a dp_16 top gap, which leaves the first row of five
        // without it. The first item of each row has no left offset. The others share the leftover
        // width as left margins. For example, a 1000 px parent with 180 px items and 7 entries
        // gives (1000 - 900) / 4 = 25 px. With 3 entries it gives (1000 - 540) / 2 = 230 px. A
        // single entry is at position 0 and returns before the division.
        mRvQuick.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The top gap is set before the first-in-row return, so the items at positions 5,
                // 10 and so on still get it.
                if (parent.getChildAdapterPosition(view) > 4) {
                    outRect.top = (int) ResUtils.getDimens(R.dimen.dp_16);
                }

                // 给每个item设置具体的边隔值
                if (parent.getChildAdapterPosition(view) % 5 == 0) {
                    return;
                }

                int parentWidth = parent.getWidth();
                int viewWidth = view.getLayoutParams().width;
                int itemCount = parent.getAdapter().getItemCount();
                int margin = 0;
                if (itemCount > 4) {
                    int widthSum = viewWidth * 5;
                    int space = parentWidth - widthSum;
                    margin = space / 4;
                } else {
                    int widthSum = viewWidth * itemCount;
                    int space = parentWidth - widthSum;
                    margin = space / (itemCount - 1);
                }

                outRect.left = margin;
            }
        });

        mLayoutRecommend = findViewById(R.id.layout_recommond);
        // The three recommend sections include the same layout ids, so each lookup is scoped to
        // its own section view.
        TextView tvRecommondTitle = mLayoutRecommend.findViewById(R.id.ctv_title);
        tvRecommondTitle.setText(ResUtils.getString(R.string.hzwz_text_culling_recommond));
        tvRecommondTitle.getPaint().setFakeBoldText(true);
        mTvRecommendAll = mLayoutRecommend.findViewById(R.id.tv_recommond_all);
        mRvRecommend = mLayoutRecommend.findViewById(R.id.rv_recommond);
        mRvRecommend.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mCullingRecommendAdapter = new CullingRecommondAdapter();
        mRvRecommend.setAdapter(mCullingRecommendAdapter);

        // 推荐应用
        mLayoutRecApp = findViewById(R.id.layout_rec_app);
        TextView tvRecommondAppTitle = mLayoutRecApp.findViewById(R.id.ctv_title);
        tvRecommondAppTitle.setText(ResUtils.getString(R.string.hzwz_text_culling_recommond_app));
        tvRecommondAppTitle.getPaint().setFakeBoldText(true);
        mTvRecAppAll = mLayoutRecApp.findViewById(R.id.tv_recommond_all);
        mRvRecApp = mLayoutRecApp.findViewById(R.id.rv_recommond);
        mRvRecApp.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mCullingRecAppAdapter = new CullingRecommondAdapter();
        mRvRecApp.setAdapter(mCullingRecAppAdapter);

        // 推荐游戏
        mLayoutRecGame = findViewById(R.id.layout_rec_game);
        TextView tvRecommondGameTitle = mLayoutRecGame.findViewById(R.id.ctv_title);
        tvRecommondGameTitle.setText(ResUtils.getString(R.string.hzwz_text_culling_recommond_game));
        tvRecommondGameTitle.getPaint().setFakeBoldText(true);
        mTvRecGameAll = mLayoutRecGame.findViewById(R.id.tv_recommond_all);
        mRvRecGame = mLayoutRecGame.findViewById(R.id.rv_recommond);
        mRvRecGame.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mCullingRecGameAdapter = new CullingRecommondAdapter();
        mRvRecGame.setAdapter(mCullingRecGameAdapter);


        mLayoutSpecial = findViewById(R.id.layout_special);
        ColourTextView cRvSpecialTitle = mLayoutSpecial.findViewById(R.id.ctv_title);
        // The topic title keeps the text from its layout; only bold is applied here.
        cRvSpecialTitle.getPaint().setFakeBoldText(true);
        mTvSpecialAll = mLayoutSpecial.findViewById(R.id.tv_special_all);
        mRvSpecial = mLayoutSpecial.findViewById(R.id.rv_special);

        mRvSpecial.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mCullingSpecialAdapter = new CullingSpecialAdapter();
        mRvSpecial.setAdapter(mCullingSpecialAdapter);

        mLayoutHotApp = findViewById(R.id.layout_hot_app);
        ColourTextView cRvHotAppTitle = mLayoutHotApp.findViewById(R.id.ctv_hot_title);
        cRvHotAppTitle.setText(ResUtils.getString(R.string.hzwz_text_popular_app));
        cRvHotAppTitle.getPaint().setFakeBoldText(true);
        mTvHotAppAll = mLayoutHotApp.findViewById(R.id.tv_hot_all);
        mCgvHotApp = mLayoutHotApp.findViewById(R.id.cgv_hot);
        mHotAppAdapter = new CullingHotGradAdapter(getActivity());
        mCgvHotApp.setAdapter(mHotAppAdapter);

        mLayoutHotGame = findViewById(R.id.layout_hot_game);
        ColourTextView cRvHotGameTitle = mLayoutHotGame.findViewById(R.id.ctv_hot_title);
        cRvHotGameTitle.setText(ResUtils.getString(R.string.hzwz_text_hot_game));
        cRvHotGameTitle.getPaint().setFakeBoldText(true);
        mTvHotGameAll = mLayoutHotGame.findViewById(R.id.tv_hot_all);
        mCgvHotGame = mLayoutHotGame.findViewById(R.id.cgv_hot);
        mHotGameAdapter = new CullingHotGradAdapter(getActivity());
        mCgvHotGame.setAdapter(mHotGameAdapter);

        // 首页入口数量上限，未配置时默认15个
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config == null || config.getAppIn() == null
                || config.getAppIn().getWzProduct() == null || config.getAppIn().getWzProduct().getHomeEntryMaxLimit() == 0) {
            mHomeEntryMaxLimit = 15;
        } else {
            mHomeEntryMaxLimit = config.getAppIn().getWzProduct().getHomeEntryMaxLimit();
        }
        // The fraud tips dialog appears at most once per stored flag, because showFraudDialog
        // writes the flag before it shows anything.
        if (!SPUtils.getBoolean("isShowFraud", false)) {
            showFraudDialog(true);
        }
    }

    private FraudTipsDialog fraudTipsDialog;

    /**
     * The flag is saved even when the activity is finishing and nothing is shown, so the dialog is
     * not retried later. A true argument queues the dialog; false shows it at once.
     */
    private void showFraudDialog(boolean isRefreshPage) {
        SPUtils.putBoolean("isShowFraud", true);
        if (fraudTipsDialog == null) {
            fraudTipsDialog = new FraudTipsDialog(_mActivity);
        }
        // A dialog that is already showing is not queued twice.
        if (!_mActivity.isFinishing() && !fraudTipsDialog.isShowing()) {
            if (isRefreshPage) {
                DialogQueueManager.INSTANCE.addTask(_mActivity, fraudTipsDialog);
            } else {
                fraudTipsDialog.show();
            }
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The checks below are independent ifs on the view id, and at most one can match a given
        // view.
        int id = v.getId();

        if (id == R.id.iv_to_top) {
            // Scrolls the nested scroll view back to its top.
            mNsvHomeRec.fullScroll(View.FOCUS_UP);
        }

        if (id == R.id.rl_amount) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "WITHDRAWAL", "");
        }

        if (id == R.id.rl_gold) {
            // Logs the gold page show stat with the current news entry key before opening gold
            // exchange.
            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.GOLD_PAGE_SHOW.key, DelayPutStatHelper.getInstance().newsEntryKey);
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "GOLD_EXCHANGE");
        }

        if (id == R.id.tv_playing_all) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_PLAY_ALL");
        }
        if (id == R.id.tv_special_all) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "TOPIC_LIST");
        }
        if (id == R.id.tv_guess_all) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "GUESS_LIKE_LIST");
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load shows the null-argument loading form, which onCullingPageDataResult
        // clears.
        showLoading(null);
        getData();
    }

    @Override
    public void onCullingPageDataResult(MineInfo mineInfo) {
        // Both loading forms are hidden, since first load, bind success and refresh each show a
        // different one, or none.
        hideLoading(null);
        hideLoading();
        hideErrorView();
        mSwipe.setRefreshing(false);
        updateMineInfo(mineInfo);

    }

    @Override
    public void onEvent(Object message) {
        super.onEvent(message);
        if (message instanceof MineInfo) {
            updateMineInfo((MineInfo) message);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the animator when initView has not yet assigned the banner.
        if (mTbvDynamic != null) {
            mTbvDynamic.startViewAnimator();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mTbvDynamic != null) {
            mTbvDynamic.stopViewAnimator();
        }
    }

    /**
     * Counts picture-entry callbacks since the last getData. The outer picture container is
     * decided only once this reaches three.
     */
    private int mPictureQuickCount = 0;
    /**
     * The last non-empty entry lists for picture topics one, two and three. They survive empty
     * later responses, and the click handlers read them.
     */
    private List<FuncInletListBean.FuncInletBean> FuncInletBeanOne = new ArrayList<>();
    private List<FuncInletListBean.FuncInletBean> FuncInletBeanTwo = new ArrayList<>();
    private List<FuncInletListBean.FuncInletBean> FuncInletBeanThree = new ArrayList<>();

    @Override
    public void onSupportVisible(boolean isRefresh) {
        super.onSupportVisible(isRefresh);
        if (mTbvDynamic != null) {
            mTbvDynamic.startViewAnimator();
        }
        // 判断是否是新的一天
        if (!DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd").equals(SPUtils.getString("lookDate", ""))) {
            SdkLogger.info2(TAG, "onSupportVisible: ----------新的一天了");
            SPUtils.putString("lookCheck", "");
        }
        // lookCheck 有值时重新检查
        if (!TextUtils.isEmpty(SPUtils.getString("lookCheck", ""))) {
            mCullingPresenter.refreshLookCheck();
        }
    }

    /**
     * 更新用户信息界面
     *
     * @param userInfo 用户信息，为空时不更新
     */
    private void updateMineInfo(MineInfo userInfo) {
        // A null user leaves the header as it is.
        if (userInfo == null) {
            return;
        }
        GlideUtils.with(mContext, userInfo.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
        mTvUserName.setText(userInfo.getUserName());
        String userId = userInfo.getUserId();
        // Ids longer than two characters lose their first two: "ab1234" shows as "1234", while
        // "ab" is shown unchanged.
        if (userId.length() > 2) {
            userId = userId.substring(2);
        }
        mCtvUserId.setText(userId);

        mRctvAmount.runWithAnimation(String.valueOf(userInfo.getAmount()));
        mRctvGold.runWithAnimation(String.valueOf(userInfo.getGold()));
    }

    /**
     * 获取精选页所有数据
     */
    private void getData() {
        // Resets the picture counter so the three-callback gate in updatePictureQuickFuncUi starts
        // over for this load.
        mPictureQuickCount = 0;
        mCullingPresenter.loadHomeData();
    }

    // 快速入口
    @Override
    public void updateQuickFuncUi(FuncInletListBean.FuncInletBeanList data) {
        // A null or empty list hides the grid. Visibility is decided before filtering, so a list
        // emptied by the filter leaves an empty visible grid.
        if (data == null || data.getFuncList() == null || data.getFuncList().size() == 0) {
            mRvQuick.setVisibility(View.GONE);
            return;
        }
        mRvQuick.setVisibility(View.VISIBLE);
        // 判断 类型是否已经开启  如果是开启的 移除
        String lookValudCheck = SPUtils.getString("lookCheck", "");
        boolean serviceType = TodaySpUtils.getBoolean("OPEN_MILLION_JACKPOT", false);
        // "lookCheck" equal to "2" removes the look-gift entry, and the day-scoped jackpot flag
        // removes the jackpot entry. iterator.remove changes the list inside the passed data
        // object itself.
        if ("2".equals(lookValudCheck) || serviceType) {
            List<FuncInletListBean.FuncInletBean> funcList = data.getFuncList();
            Iterator<FuncInletListBean.FuncInletBean> iterator = funcList.iterator();
            while (iterator.hasNext()) {
                FuncInletListBean.FuncInletBean funcInletBean = iterator.next();
                if ("2".equals(lookValudCheck) && "OPEN_LOOK_GIFT_EARN".equals(funcInletBean.getFuncOpt())) {
                    iterator.remove();
                }

                if (serviceType && "OPEN_MILLION_JACKPOT".equals(funcInletBean.getFuncOpt())) {
                    iterator.remove();
                }
            }
        }

        // 如果入口个数超过最大数量 处理最后的显示
        if (data.getFuncList().size() <= mHomeEntryMaxLimit) {
            mCullingQuickAdapter.replaceAll(data.getFuncList());
        } else {
            List<FuncInletListBean.FuncInletBean> funcList = data.getFuncList();

            List<FuncInletListBean.FuncInletBean> saveList = new ArrayList<>();
            for (int i = 0; i < funcList.size(); i++) {
                if (i >= mHomeEntryMaxLimit -1) {
                    break;
                }
                saveList.add(funcList.get(i));
            }
            // The synthetic entry opens OPEN_QUICK_MORE with func type 2 and no icon, and goes
            // through the same click path as real entries.
            FuncInletListBean.FuncInletBean moreBean = new FuncInletListBean.FuncInletBean();
            moreBean.setFuncOpt("OPEN_QUICK_MORE");
            moreBean.setIconPath("");
            moreBean.setName("更多");
            moreBean.setTitle("更多");
            moreBean.setFuncType(2);
            saveList.add(moreBean);
            mCullingQuickAdapter.replaceAll(saveList);
        }
    }

    // 图片入口
    @Override
    public void updatePictureQuickFuncUi(FuncInletListBean.FuncInletBeanList data, String topic) {
        // The outer container is hidden on every call and shown again only in the check at the
        // end, once three calls have arrived.
        mPictureQuickCount++;
        mLayoutQuickEntry.setVisibility(View.GONE);
        if (data == null || data.getFuncList() == null || data.getFuncList().size() <= 0) {
            // An empty response hides a row only if no earlier list is stored for that topic, so
            // an older filled row stays visible.
            if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1().equals(topic)) {
                if (FuncInletBeanOne.isEmpty()) {
                    mLlQuickEntryTop.setVisibility(View.GONE);
                }
            } else if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2().equals(topic)) {
                if (FuncInletBeanTwo.isEmpty()) {
                    mLlQuickEntryMiddle.setVisibility(View.GONE);
                }
            } else if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3().equals(topic)) {
                if (FuncInletBeanThree.isEmpty()) {
                    mLlQuickEntryDown.setVisibility(View.GONE);
                }
            }
        } else {
            List<FuncInletListBean.FuncInletBean> funcList = data.getFuncList();
            if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick1().equals(topic)) {
                // The top and middle rows need at least two entries and the down row at least
                // four. Shorter lists hide the row and leave its stored list as it was.
                if (funcList.size() >= 2) {
                    mLlQuickEntryTop.setVisibility(View.VISIBLE);
                    GlideUtils.with(mContext, funcList.get(0).getIconPath(), mIvQuickEntryTop1, 0);
                    GlideUtils.with(mContext, funcList.get(1).getIconPath(), mIvQuickEntryTop2, 0);
                    FuncInletBeanOne.clear();
                    FuncInletBeanOne.addAll(funcList);
                } else {
                    mLlQuickEntryTop.setVisibility(View.GONE);
                }
            } else if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick2().equals(topic)) {
                if (funcList.size() >= 2) {
                    mLlQuickEntryMiddle.setVisibility(View.VISIBLE);
                    GlideUtils.with(mContext, funcList.get(0).getIconPath(), mIvQuickEntryMiddle1, 0);
                    GlideUtils.with(mContext, funcList.get(1).getIconPath(), mIvQuickEntryMiddle2, 0);
                    FuncInletBeanTwo.clear();
                    FuncInletBeanTwo.addAll(funcList);
                } else {
                    mLlQuickEntryMiddle.setVisibility(View.GONE);
                }
            } else if (ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getHome_picture_quick3().equals(topic)) {
                if (funcList.size() >= 4) {
                    mLlQuickEntryDown.setVisibility(View.VISIBLE);
                    GlideUtils.with(mContext, funcList.get(0).getIconPath(), mIvQuickEntryDown1, 0);
                    GlideUtils.with(mContext, funcList.get(1).getIconPath(), mIvQuickEntryDown2, 0);
                    GlideUtils.with(mContext, funcList.get(2).getIconPath(), mIvQuickEntryDown3, 0);
                    GlideUtils.with(mContext, funcList.get(3).getIconPath(), mIvQuickEntryDown4, 0);
                    FuncInletBeanThree.clear();
                    FuncInletBeanThree.addAll(funcList);
                } else {
                    mLlQuickEntryDown.setVisibility(View.GONE);
                }
            }
        }

        // From the third call on, the container is shown when any row is visible. A fourth or
        // later call re-evaluates it.
        if (mPictureQuickCount >= 3) {
            if (mLlQuickEntryTop.getVisibility() == View.VISIBLE || mLlQuickEntryMiddle.getVisibility() == View.VISIBLE
                    || mLlQuickEntryDown.getVisibility() == View.VISIBLE) {
                mLayoutQuickEntry.setVisibility(View.VISIBLE);
            } else {
                mLayoutQuickEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 下面是 图片快速入口的跳转
     */
    private void onQuickTop2Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanOne != null && FuncInletBeanOne.size() > 1) {
            pictureStartAndroid(FuncInletBeanOne.get(1));
        }
    }

    private void onQuickTop1Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanOne != null && FuncInletBeanOne.size() > 0) {
            pictureStartAndroid(FuncInletBeanOne.get(0));
        }
    }

    private void onQuickMiddle1Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanTwo != null && FuncInletBeanTwo.size() > 0) {
            pictureStartAndroid(FuncInletBeanTwo.get(0));
        }
    }

    private void onQuickMiddle2Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanTwo != null && FuncInletBeanTwo.size() > 1) {
            pictureStartAndroid(FuncInletBeanTwo.get(1));
        }
    }

    private void onQuickDown1Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanThree != null && FuncInletBeanThree.size() > 0) {
            pictureStartAndroid(FuncInletBeanThree.get(0));
        }
    }

    private void onQuickDown2Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanThree != null && FuncInletBeanThree.size() > 1) {
            pictureStartAndroid(FuncInletBeanThree.get(1));
        }
    }

    private void onQuickDown3Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanThree != null && FuncInletBeanThree.size() > 2) {
            pictureStartAndroid(FuncInletBeanThree.get(2));
        }
    }

    private void onQuickDown4Click(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (FuncInletBeanThree != null && FuncInletBeanThree.size() > 3) {
            pictureStartAndroid(FuncInletBeanThree.get(3));
        }
    }

    // 更多精选产品
    private void onRecommendAllClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "CULLING_RECOMMEND_LIST");
    }

    // 更多推荐应用
    private void onRecAppAllClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_APP");
    }

    // 更多推荐游戏
    private void onRecGameAllClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_GAME");
    }

    // 更多热门应用
    private void onHotAppAllClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_APP_HOT");
    }

    // 更多热门游戏
    private void onHotGameAllClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_GAME_HOT");
    }


    /**
     * Any exception from the first jumpDetail is logged and the jump is tried once more with the
     * same arguments; a second failure propagates. RecBean items are passed here too, so RecBean
     * is a ProductBean.
     */
    private void checkVerionAndJump(ProductBean data, int location) {
        try {
            jumpDetail(data, location);
        }catch (Exception e){
            e.printStackTrace();
            jumpDetail(data,location);
        }
    }

    private void jumpDetail(ProductBean data, int location) {
        // The entry location is recorded before the detail page opens, keyed by the app id.
        PutStatHelper.getInstance().enterLocation(data.getAppId(), location);
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));

    }

    /**
     * 图片快速入口处理跳转
     */
    private void pictureStartAndroid(FuncInletListBean.FuncInletBean data) {
        // The device check runs on the func operation and then on the parameter when one is
        // present. Either match shows a toast with the entry name and stops before any report or
        // navigation.
        if (AdLimitManager.getInstance().isDeviceAbnormal(String.valueOf(data.getFuncOpt()))) {
            ToastUtils.toast("您的设备异常，无法进入" + data.getName());
            return;
        }
        if (!TextUtils.isEmpty(data.getFuncParam())) {
            if (AdLimitManager.getInstance().isDeviceAbnormal(data.getFuncParam())) {
                ToastUtils.toast("您的设备异常，无法进入" + data.getName());
                return;
            }
        }
        if (data.getAppletType() == 1 || data.getAppletType() == 2 || data.getAppletType() == 3 || data.getAppletType() == 4) {
            DataApi.getInstance().reportPlayInfo(1, "", 0, "", data.getFuncOpt(), data.getIconPath(), data.getName());
        }
        // Uses getContext, where the grid-click path passes the activity and the func type.
        QuickManager.INSTANCE.startWithAndroid(getContext(), data.getFuncOpt(), data.getFuncParam());
    }

    @Override
    public void updateDynamicUi(DiscoverDynamicRankBean dynamicRankBean) {
        // A null or empty rank list hides the whole banner section.
        if (dynamicRankBean == null || dynamicRankBean.getList() == null || dynamicRankBean.getList().size() == 0) {
            mLayoutDynamic.setVisibility(View.GONE);
        } else {
            mLayoutDynamic.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            // Each line is built as prefix + name + "(ID:" + id + ")" + content, followed by the
            // reward unless the group type is 4. For example, user "A", id 7, content "X",
            // currency type 1 and 100 gold give prefix + "A(ID:7)X100" + gold unit. Any other
            // currency type appends the amount and the yuan string.
            for (DiscoverDynamicRankBean.RankListBean rankListBean : dynamicRankBean.getList()) {
                StringBuffer sb = new StringBuffer();
                sb.append(ResUtils.getString(R.string.hzwz_text_gongxi));
                sb.append(rankListBean.getUserName());
                sb.append("(ID:");
                sb.append(rankListBean.getUserId());
                sb.append(")");
                sb.append(rankListBean.getContent());
                if (rankListBean.getGroupType() != 4) {
                    if (rankListBean.getCurrencyType() == 1) {
                        sb.append(rankListBean.getShowGold() + ResUtils.getString(R.string.hzwz_text_gold));
                    } else {
                        sb.append(rankListBean.getShowAmount() + ResUtils.getString(R.string.hzwz_text_yuan));
                    }
                }
                datas.add(sb.toString());
            }
            mTbvDynamic.setDatas(datas);
        }
    }

    @Override
    public void updatePlayingUi(PlayListBean playListBean) {
        // Only the text view is hidden when the tip is missing; the clickable row around it keeps
        // its visibility.
        if (playListBean == null || TextUtils.isEmpty(playListBean.getRewardTip())) {
            mTvPlayTips.setVisibility(View.GONE);
        } else {
            mTvPlayTips.setVisibility(View.VISIBLE);
            SpannableString tip = new SpannableString(playListBean.getRewardTip());
            // The colored span runs from index 6 to length - 10, so a tip shorter than 16
            // characters is shown without it. Example: a 30-character tip colors characters 6 to 19.
            // The span only sets the color; its onClick does nothing.
            if (playListBean.getRewardTip().length() >= 16) {
                tip.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(ResUtils.getColor(R.color.hzwz_color_ff48));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                }, 6, playListBean.getRewardTip().length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTvPlayTips.setText(tip);
        }
    }

    @Override
    public void updateRecUi(RecListBean recListBean, int recAppType) {
        // recAppType 0精选， 1=游戏，2=应用
        if (recAppType == 0) {
            if (recListBean == null || recListBean.getList() == null || recListBean.getList().size() == 0) {
                mLayoutRecommend.setVisibility(View.GONE);
            } else {
                mLayoutRecommend.setVisibility(View.VISIBLE);
                mCullingRecommendAdapter.replaceAll(recListBean.getList());
            }
        } else if (recAppType == 2) {
            if (recListBean == null || recListBean.getList() == null || recListBean.getList().size() == 0) {
                mLayoutRecApp.setVisibility(View.GONE);
            } else {
                mLayoutRecApp.setVisibility(View.VISIBLE);
                mCullingRecAppAdapter.replaceAll(recListBean.getList());
            }
        } else if (recAppType == 1) {
            if (recListBean == null || recListBean.getList() == null || recListBean.getList().size() == 0) {
                mLayoutRecGame.setVisibility(View.GONE);
            } else {
                mLayoutRecGame.setVisibility(View.VISIBLE);
                mCullingRecGameAdapter.replaceAll(recListBean.getList());
            }
        }
    }


    @Override
    public void updateTopicListUi(TopicListBean topicListBean) {
        // A null or empty topic list hides the topic section; otherwise the adapter contents are
        // replaced.
        if (topicListBean == null || topicListBean.getList() == null || topicListBean.getList().size() == 0) {
            mLayoutSpecial.setVisibility(View.GONE);
        } else {
            mLayoutSpecial.setVisibility(View.VISIBLE);
            mCullingSpecialAdapter.replaceAll(topicListBean.getList());
        }
    }

    /**
     * Profit rank data is accepted and ignored; no view on this page shows it.
     */
    public void updateProfitRankUi(CommonBaseRankListBean profitRankListBean) {
    }

    @Override
    public void updateHotUi(HotListBean hotListBean, int rankType) {
        // rankType 1热门游戏 2热门应用
        if (rankType == 1) {
            if (hotListBean == null || hotListBean.getList() == null || hotListBean.getList().size() == 0) {
                mLayoutHotGame.setVisibility(View.GONE);
            } else {
                mLayoutHotGame.setVisibility(View.VISIBLE);
                mHotGameAdapter.replaceAll(hotListBean.getList());
            }
        } else if (rankType == 2) {
            if (hotListBean == null || hotListBean.getList() == null || hotListBean.getList().size() == 0) {
                mLayoutHotApp.setVisibility(View.GONE);
            } else {
                mLayoutHotApp.setVisibility(View.VISIBLE);
                mHotAppAdapter.replaceAll(hotListBean.getList());
            }
        }
    }
}
