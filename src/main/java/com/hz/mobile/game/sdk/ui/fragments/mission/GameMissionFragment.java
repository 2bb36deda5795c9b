/*
 * Builds the game mission hall: a search bar, shortcut icons that open other screens through
 * QuickManager keys, a scrolling winners banner, a category grid, and one embedded
 * GameMissionListFragment that lists tasks for the chosen category. On the first remote load it
 * shows loading and asks MissionPresenter, on an executor thread, for the dynamic rank and the
 * category list; the MissionTypeCallback methods then fill the banner and grid. The grid shows at
 * most eight categories, the eighth flagged "more" until tapped, and typeId links grid clicks, the
 * list fragment and setTypeDefault. A promotion strip for another app can be closed for the day,
 * after which a side icon slides partly off screen via a delayed SHRINK handler message and slides
 * back on tap or when the page becomes visible again.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.game.GameOtherCallback;
import com.hz.mobile.game.sdk.callback.mission.MissionTypeCallback;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.mobile.game.sdk.entity.game.GameOther;
import com.hz.mobile.game.sdk.entity.mission.DiscoverDynamicRankBean;
import com.hz.mobile.game.sdk.entity.mission.GameMissionTypeListBean;
import com.hz.mobile.game.sdk.mission.MissionPresenter;
import com.hz.mobile.game.sdk.reward.GameOtherPresenter;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameTypeAdapter;
import com.hz.mobile.game.sdk.ui.dialog.GameRecommendDialog;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.task.sdk.media.ViewAnimations;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏赚钱界面====任务大厅
 */

public class GameMissionFragment extends BaseCoreFragment implements MissionTypeCallback, GameOtherCallback {
    private TextView tvSearch;
    private ImageView ivPlay;
    private ColourTextView ctvPlay;
    private ImageView ivRecord;
    private ColourTextView ctvRecord;
    private ImageView ivCollect;
    private ColourTextView ctvCollect;
    private ImageView ivRank;
    private ColourTextView ctvRank;
    private ImageView ivInvite;
    private ColourTextView ctvInvite;
    private LinearLayout llDynamic;
    private TextBannerView tbvDynamic;
    private RelativeLayout rlForHide;
    private CustomGridView cgvProduct;

    /**
     * Holds only the visible slice of typeListBean's list: either its first eight items or all of
     * them.
     */
    private GameMissionGameTypeAdapter mGameTypeAdapter;
    /**
     * Never assigned in this class; initView and getData use it as already present.
     */
    @AutoInstantiate
    private MissionPresenter mPresenter;

    private ImageView ivBack;

    /**
     * Full category list after sorting and inserting the local "全部" entry; null until the first
     * non-null onTypeResult, which setTypeDefault checks for.
     */
    private GameMissionTypeListBean typeListBean;
    //当前选中的分类id，“全部”为本地构造的0
    private int typeId;
    //M端推荐的展开条与收起后的侧边入口
    private LinearLayout llSlogan;
    private ImageView ivSloganSide, ivSloganClose;
    private TextView tvDownloadHit;
    private float offX;//做移除动画时候，需要用的x偏移量

    /**
     * Both are set only by hideAnim from the side icon's x; while they are still 0, showAnim
     * returns without animating.
     */
    private float start;//收回
    private float end;//滑出、
    private static final int ANIM_DURATION = 800;//动画时长
    /**
     * Changed only in the animation end listeners, so it stays false while a slide-out is running.
     */
    private boolean isShrink;//当前是否收起

    /**
     * SharedPreferences key holding the millis of the last close tap; DateUtils.isToday on it
     * decides whether the strip stays closed today.
     */
    private static final String TODAY_CLOSE_TIME = "todayCloseTime";
    //关闭的message
    private static final int SHRINK = 74521;

    /**
     * 30 seconds in milliseconds between a close or expand and the automatic slide-out.
     */
    private static final int DELAY_TIME = 30 * 1000;
    /**
     * Used twice in setAdaptation: to hide the promotion when running inside that package, and to
     * check whether it is installed.
     */
    private static final String MGAME_PACKAGE_NAME = "com.hzappwz.mgame";


    @AutoInstantiate
    private GameOtherPresenter recommendPresenter;
    //判断是否展示过推荐广告
    private static boolean isOpen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_mission_hall;
    }

    @Override
    protected void initView() {
        tvSearch = (TextView) findViewById(R.id.tv_search);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ctvPlay = (ColourTextView) findViewById(R.id.ctv_play);
        ivRecord = (ImageView) findViewById(R.id.iv_record);
        ctvRecord = (ColourTextView) findViewById(R.id.ctv_record);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ctvCollect = (ColourTextView) findViewById(R.id.ctv_collect);
        ivRank = (ImageView) findViewById(R.id.iv_rank);
        ctvRank = (ColourTextView) findViewById(R.id.ctv_rank);
        ivInvite = (ImageView) findViewById(R.id.iv_invite);
        ctvInvite = (ColourTextView) findViewById(R.id.ctv_invite);
        llDynamic = (LinearLayout) findViewById(R.id.ll_dynamic);
        rlForHide = (RelativeLayout) findViewById(R.id.rl_for_hide);
        tbvDynamic = (TextBannerView) findViewById(R.id.tbv_dynamic);
        cgvProduct = (CustomGridView) findViewById(R.id.cgv_product);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llSlogan = (LinearLayout) findViewById(R.id.ll_slogan);
        ivSloganSide = (ImageView) findViewById(R.id.iv_slogan_side);
        tvDownloadHit = (TextView) findViewById(R.id.tv_download_hit);
        ivSloganClose = (ImageView) findViewById(R.id.iv_slogan_close);

        // The clicked text and index are ignored; any banner item opens the same discover dynamic
        // screen.
        tbvDynamic.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String s, int i) {
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
            }
        });
        mGameTypeAdapter = new GameMissionGameTypeAdapter(getActivity());
        cgvProduct.setAdapter(mGameTypeAdapter);
        // The pager holds exactly this one list fragment for type 0; the casts of
        // mFragments.get(0) elsewhere rely on it.
        mFragments.add(GameMissionListFragment.newInstance(0));
        mViewPager = (NoScrollViewPager) findViewById(R.id.ns_view_pager);
        mViewPager.setNoScroll(false);
        // One title for the one page.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments, new String[]{"1"}));
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(mFragments.size());

        // Must run after the views above are bound, since it changes their visibility and layout
        // params.
        setAdaptation();
        if(!isOpen){
            recommendPresenter.requestGameOther();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each shortcut has an icon and a text that run the same action.
        mGameTypeAdapter.setOnItemClickListener((view, gameType, i) -> onGameTypeItemClick(view,gameType,i));
        ivPlay.setOnClickListener(view ->  onPlayRecordIconClick(view));
        ctvPlay.setOnClickListener(view ->  onPlayRecordTextClick(view));
        ivCollect.setOnClickListener(view -> onMyCollectIconClick(view));
        ctvCollect.setOnClickListener(view -> onMyCollectTextClick(view));
        ivRank.setOnClickListener(view -> onRankIconClick(view));
        ctvRank.setOnClickListener(view -> onRankTextClick(view));
        ivInvite.setOnClickListener(view -> onInviteIconClick(view));
        ctvInvite.setOnClickListener(view -> onInviteTextClick(view));
        ivRecord.setOnClickListener(view -> onRewardRecordIconClick(view));
        ctvRecord.setOnClickListener(view -> onRewardRecordTextClick(view));
        tvSearch.setOnClickListener(view -> onSearchClick(view));
        ivBack.setOnClickListener(view -> onBackClick(view));
        ivSloganClose.setOnClickListener(view -> onSloganCloseClick(view));
        llSlogan.setOnClickListener(view -> onSloganBannerClick(view));
        ivSloganSide.setOnClickListener(view -> onSloganSideClick(view));
    }


    public void setAdaptation() {
        View top = findViewById(R.id.ic_top);
        View space = findViewById(R.id.ic_space);
        RelativeLayout rlSearch = (RelativeLayout) findViewById(R.id.rl_search_bg);
        // SDK type 2 drops the spacer and uses the alternate top colour and search background.
        if (ContentConfig.getWz_sdk_type() == 2) {
            space.setVisibility(View.GONE);
            top.setBackgroundColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            rlSearch.setBackground(ResUtils.getDrawable(R.drawable.shape_game_r15_bg2));
        } else {
            space.setVisibility(View.VISIBLE);
        }

        // In basic mode there is no back button, so the search box loses its left margin, gets a
        // fixed width and is centred.
        if (isBasic()) {
            ivBack.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlSearch.getLayoutParams();
            lp.leftMargin = 0;
            lp.width = (int) ResUtils.getDimens(R.dimen.dp_328);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.ic_mission_slogan);
        //收起时往右边偏移的距离（图片宽度的3/5），做移出屏幕的动画的时候需要
        offX = (drawable.getIntrinsicWidth() * 3 / 5);

        //如果今天点了关闭按钮，就显示收起来的按钮
        if (DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.VISIBLE);
        }

        //在M端隐藏
        if (AppUtils.getAppPackageName().equals(MGAME_PACKAGE_NAME)) {
            llSlogan.setVisibility(View.GONE);
            ivSloganSide.setVisibility(View.GONE);
        }
        //如果安装了M端，则展示立即打开
        if (AppUtils.isInstallApp(MGAME_PACKAGE_NAME)) {
            tvDownloadHit.setText(R.string.wz_game_open_hit);
            ivSloganSide.setImageResource(R.drawable.ic_mission_open_slogan);
        }
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Loading stays up until onTypeResult or onError hides it; the list fragment starts its
        // own load immediately on this thread.
        showLoading(null);
        getData();
        ((GameMissionListFragment) mFragments.get(0)).getData();
    }

    public void getData() {
        // Both presenter loads start from the executor thread; the banner animation is stopped in
        // between and onDynamicResult restarts it with new data.
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.loadDynamicRank(1, 50);
                tbvDynamic.stopViewAnimator();

                mPresenter.loadTypes();
            }
        });
    }

    @Override
    public void onError(String s) {
        hideLoading(null);
        if (isBasic()) {
            showErrorView();
        } else {
            showErrorView(true);
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean discoverDynamicRankBean) {
        if (discoverDynamicRankBean == null) {
            llDynamic.setVisibility(View.GONE);
            return;
        }
        llDynamic.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        for (DiscoverDynamicRankBean.RankListBean bean : discoverDynamicRankBean.getList()) {
            StringBuilder builder = new StringBuilder();
            builder.append(ResUtils.getString(R.string.hzwz_text_gongxi)).append(bean.getUserName()).append("(ID:").append(bean.getUserId()).append(")").append(bean.getContent());
            // Group type 4 gets no amount; otherwise currency type 1 appends gold, any other value
            // yuan, e.g. name A, id 7, showGold 100 gives greeting + "A(ID:7)" + content + "100" +
            // gold text.
            if (bean.getGroupType() != 4) {
                if (bean.getCurrencyType() == 1) {
                    builder.append(bean.getShowGold()).append(ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    builder.append(bean.getShowAmount()).append(ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }
            list.add(builder.toString());
        }
        tbvDynamic.setDatas(list);
        tbvDynamic.startViewAnimator();
    }

    @Override
    public void onTypeResult(GameMissionTypeListBean gameTypeListBean) {
        if (gameTypeListBean != null) {
            hideAllLoading();
            //加上 全部
            GameType gameType = new GameType();
            gameType.setName("全部");
            gameType.setId(0);

            Collections.sort(gameTypeListBean.getList());
            gameTypeListBean.getList().add(0, gameType);

            gameTypeListBean.getList().get(0).setSelected(true);
            typeId = gameTypeListBean.getList().get(0).getId();

            typeListBean = gameTypeListBean;
            // With ten server types the list has eleven items: item 7 gets the "more" flag and the
            // grid shows items 0–7; eight or fewer items are shown whole.
            if (gameTypeListBean.getList().size() > 8) {
                gameTypeListBean.getList().get(7).setMore(true);
                mGameTypeAdapter.replaceAll(gameTypeListBean.getList().subList(0, 8));
            } else {
                mGameTypeAdapter.replaceAll(gameTypeListBean.getList());
            }
        } else {
            // A null list shows the empty view over rlForHide and hides the pager.
            hideLoading(null);
            showEmptyView(rlForHide);
            mViewPager.setVisibility(View.GONE);
        }
    }

    private void onGameTypeItemClick(View view, GameType gameType, int i) {
        // A throttled stat with the category name is recorded for every tap, including the "more"
        // tap.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_CATE_CHOOSE.key, gameType.getName());
        // The "more" tap only expands the grid to the full list and clears its flag; selection and
        // the task list are unchanged.
        if (gameType.isMore()) {
            gameType.setMore(false);
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        } else {
            typeId = gameType.getId();
            // Selection is by position i across the full list, so exactly one item ends up
            // selected.
            for (int index = 0; index < typeListBean.getList().size(); index++) {
                GameType bean = typeListBean.getList().get(index);
                bean.setSelected(index == i);
            }
            // Re-shows as many items as the grid already has, so an expanded grid stays expanded.
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, mGameTypeAdapter.getCount()));
            ((GameMissionListFragment) mFragments.get(0)).update(typeId);
        }
    }


    //试玩记录
    private void onPlayRecordIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    private void onPlayRecordTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PLAY_RECORD_ON");
    }

    //我的收藏
    private void onMyCollectIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    private void onMyCollectTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    //流水排行榜
    private void onRankIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    private void onRankTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_PROFIT_RANK");
    }

    //邀请好友
    private void onInviteIconClick(View view) {
        // The invite stat key is recorded before opening the invite screen.
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    private void onInviteTextClick(View view) {
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_INVITE.key);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "INVITE_FRIEND_ACTIVITY");
    }

    //领取记录
    private void onRewardRecordIconClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }

    private void onRewardRecordTextClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_REWARD_RECORD");
    }

    //搜索栏
    private void onSearchClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_SEARCH");
    }

    //返回
    private void onBackClick(View view) {
        pop();
    }

    //展开banner的下载
    private void onSloganBannerClick(View view) {
        // Fast repeated taps are dropped so the product page is not opened twice.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        downloadMGame();
    }

    //展开banner关闭
    private void onSloganCloseClick(View view) {
        closeHit();
    }

    //收起的图片入口
    private void onSloganSideClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // When shrunk, a tap only slides the icon back; a tap on the fully shown icon opens the
        // download page.
        if (isShrink) {
            showAnim();
        } else {
            downloadMGame();
        }

    }


    //跳转下载M端
    public void downloadMGame() {
        // Same fixed product detail entry whether or not the app is installed.
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", "10177auto");
    }

    //关闭M端推荐
    public void closeHit() {
        // INVISIBLE keeps the strip's space in the layout, unlike the GONE used in setAdaptation.
        llSlogan.setVisibility(View.INVISIBLE);
        ivSloganSide.setVisibility(View.VISIBLE);
        SPUtils.putLong(TODAY_CLOSE_TIME, DateUtils.getNowMills());
        // After 30 seconds onHandler receives SHRINK and calls hideAnim.
        sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
    }

    //移出屏幕收起
    public void hideAnim() {
        // The icon moves right by offX, e.g. x 900 with offX 150 slides to 1050 over 800 ms while
        // scaling to 0.7.
        start = ivSloganSide.getX();
        end = start + offX;
        // An x of 0 gives start 0, and the slide is skipped, leaving start and end for showAnim.
        if (start == 0.0f || end == 0.0f) {
            return;
        }
        ObjectAnimator anim = new ObjectAnimator();
        anim.setDuration(ANIM_DURATION);
        anim.setTarget(ivSloganSide);
        anim.setFloatValues(start, end);
        anim.setPropertyName("x");
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShrink = true;
            }
        });
        ViewAnimations.animateScale(ivSloganSide, 1f, 0.7f, ANIM_DURATION);
    }

    //从收起状态展开
    public void showAnim() {
        // Replays the last hideAnim range in reverse; with start and end still 0 nothing happens.
        if (start == 0.0f || end == 0.0f) {
            return;
        }
        ObjectAnimator anim = new ObjectAnimator();
        anim.setDuration(ANIM_DURATION);
        anim.setTarget(ivSloganSide);
        anim.setFloatValues(end, start);
        anim.setPropertyName("x");
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShrink = false;
                // Clears any pending SHRINK before queuing a new one, so one slide-out stays
                // scheduled.
                removeMessages(SHRINK);
                sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
            }
        });
        ViewAnimations.animateScale(ivSloganSide, 0.7f, 1f, ANIM_DURATION);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the page stops the banner, cancels a pending slide-out and collapses the grid
        // via setTypeDefault.
        if (tbvDynamic != null) {
            tbvDynamic.stopViewAnimator();
        }
        removeMessages(SHRINK);
        setTypeDefault();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        if (tbvDynamic != null) {
            tbvDynamic.startViewAnimator();
        }
        //如果今天关闭过：已收起则展开；否则重新计时收起
        if (DateUtils.isToday(SPUtils.getLong(TODAY_CLOSE_TIME, 0))) {
            if (isShrink) {
                showAnim();
            } else {
                removeMessages(SHRINK);
                sendEmptyMessageDelayed(SHRINK, DELAY_TIME);
            }
        }
    }

    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        switch (msg.what) {
            // SHRINK is the only message handled here; the empty default makes the missing break
            // harmless.
            case SHRINK:
                hideAnim();
            default:
        }
    }

    /**
     * Finds the selected typeId's index in the full list, defaulting to 0 if absent.
     */
    public void setTypeDefault(){
        if(typeListBean == null || mGameTypeAdapter == null)
            return;
        int newPlace = 0;
        for (int i = 0; i < typeListBean.getList().size(); i++) {
            GameType bean = typeListBean.getList().get(i);
            if(bean.getId() == typeId ) {
                newPlace = i;
                break;
            }
        }
        //原位置超出部分，不做
        if(newPlace > 7)
            return;
        //如果正常，则放回原位置
        if (typeListBean.getList().size() > 8) {
            typeListBean.getList().get(7).setMore(true);
            mGameTypeAdapter.replaceAll(typeListBean.getList().subList(0, 8));
        } else {
            mGameTypeAdapter.replaceAll(typeListBean.getList());
        }
    }

    /**
     * 隐藏所有loading
     */
    public void hideAllLoading() {
        // Run on a non-null category result: clears the loading, empty and error views and shows
        // the pager again.
        hideLoading(null);
        hideEmptyView(rlForHide);
        hideErrorView();
        mViewPager.setVisibility(View.VISIBLE);
    }


    /**
     * 获得广告成功
     *
     * @param adBean 新广告
     */
    @Override
    public void onGetAnotherXad(GameOther adBean) {
        // A null ad leaves isOpen false so the next initView requests again; otherwise the flag is
        // set before the dialog shows the ad id, name, reward and icon.
        if (adBean != null) {
            isOpen = true;
            GameRecommendDialog recommendDialog = new GameRecommendDialog(getActivity());
            recommendDialog.setAdInfo(String.valueOf(adBean.getAdId()), adBean.getAdName(), adBean.getReward(), adBean.getIconPath());
            recommendDialog.show();
        }
    }

}
