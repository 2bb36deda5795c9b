/*
 * Runs the daily punch-in screen: a grid of the month's punch days, a scrolling banner of recent
 * winners, a guess-you-like list, a banner ad and a switch that adds or removes a calendar
 * reminder. initView binds the views and starts the ad, initData sets the switch from the
 * calendar, and onFirstLoadRemoteData calls getData, which asks the presenter for data unless it
 * is cached. The presenter answers through the ClockView callbacks, which fill the views. The
 * punch config and like list sit in static fields shared by every instance of this fragment, and
 * both error callbacks clear the config so the next getData reloads it.
 */
package com.hz.wzsdk.ui.ui.fragments.clock;

import permission.request.PermissionApi.PermissionGrantCallback;
import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.TextBannerView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.utils.CalendarUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.clock.ClockView;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.presenter.clock.HomeFeedPresenter;
import com.hz.wzsdk.ui.ui.adapter.clock.ClockGradAdapter;
import com.hz.wzsdk.ui.ui.adapter.culling.CullingGuessLikeAdapter;
import com.hz.wzsdk.ui.ui.dialog.PunchPreviewDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 打卡
 */
public class ClockInFragment extends BaseCoreFragment implements ClockView {
    /**
     * Used as the event description wherever a reminder is added, both on a normal grant and after
     * the settings guide grants access.
     */
    private final String CALENDAR_DESC = "参与玩赚打卡，领取现金奖励";
    private static final int REQUEST_CODE_CALENDAR = 1;
    /**
     * 权限相关
     */
    public String[] permission = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    /**
     * Static, so it outlives this fragment. getData reuses it instead of reloading, and
     * onLikeRecListResult overwrites it.
     */
    private static HomeRecLikeBean recLikeBean;
    /**
     * Static and shared by every instance. It is set by onClockCfgResult and cleared by onError
     * and onRequestError, so a failed load is retried on the next getData.
     */
    private static ClockCfgBean cfgBean;

    /**
     * Serves all three loads in getData; its results come back through the ClockView methods
     * below.
     */
    @AutoInstantiate
    private HomeFeedPresenter mClockPresenter;
    private CustomToolBar mCtbClock;
    private TextView mTvStatus;
    private View mLayoutBody;
    private TextView mTvDesc;
    private TextBannerView mTbvMsg;
    private SwitchCompat mSwitch;
    private View mLayoutDynamic;
    private CustomGridView mCgvClockList;
    /**
     * Its item click listener is replaced on every updateUi so that it captures the current today
     * index and gift distance.
     */
    private ClockGradAdapter mClockGradAdapter;
    private LinearLayout mLlWeek;
    private View mLayoutGuessLike;
    private TextView mTvGuessLikeAll;
    private RecyclerView mRvGuessLike;
    private ImageView mIvNoPunch;
    private TextView mTvNoPunch;
    private CullingGuessLikeAdapter mCullingGuessLikeAdapter;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    private ImageView mIvHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clock_in;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        mIvHeader = findViewById(R.id.iv_clock_header);
        mLayoutBody = findViewById(R.id.layout_body);
        mCtbClock = findViewById(R.id.ctb_clock);
        mTvStatus = findViewById(R.id.tv_clock_status);
        mTvDesc = findViewById(R.id.tv_clock_desc);
        mTbvMsg = findViewById(R.id.tv_msg);
        mSwitch = findViewById(R.id.sc_switch_compat);
        mLayoutDynamic = findViewById(R.id.layout_dynamic);
        mCgvClockList = findViewById(R.id.gv_clock_list);
        mLlWeek = findViewById(R.id.ll_week);
        mIvNoPunch = findViewById(R.id.iv_no_punch);
        mTvNoPunch = findViewById(R.id.tv_no_punch);
        mClockGradAdapter = new ClockGradAdapter(getContext());
        mCgvClockList.setAdapter(mClockGradAdapter);
        mLayoutGuessLike = findViewById(R.id.layout_guess_like);
        // Looked up inside the guess-like layout rather than the fragment root.
        mTvGuessLikeAll = mLayoutGuessLike.findViewById(R.id.tv_guess_all);
        mRvGuessLike = mLayoutGuessLike.findViewById(R.id.rv_guess);
        mRvGuessLike.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
        mCullingGuessLikeAdapter = new CullingGuessLikeAdapter();
        mRvGuessLike.setAdapter(mCullingGuessLikeAdapter);
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);


        // Must run after mAdBanner and mLlAdBanner are bound, since the ad call and its load
        // callback use them.
        loadBannerAd();
    }

    @Override
    protected void initData() {
        //是否已经添加了日历时间
        if (PermissionHelper.hasPermissions(getActivity(), permission)) {
            boolean calendarEvent = CalendarUtils.hasCalendarEvent(getContext(), getCalendarTitle());
            mSwitch.setChecked(calendarEvent);
        } else {
            //未授权的情况下默认也为关闭状态
            mSwitch.setChecked(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTbvMsg.setItemOnClickListener(new TextBannerView.ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String data, int position) {
                // Opens the dynamic page and passes the clicked banner text along.
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC", data);
            }
        });
        // Also fires on the programmatic setChecked calls in the permission callbacks whenever
        // they change the state. A reset to false then runs deleteCalendarEvent, which does
        // nothing while permission is missing.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    addCalendarEvent();
                } else {
                    deleteCalendarEvent();
                }
            }
        });
        mCullingGuessLikeAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HomeRecLikeBean.LikeBean>() {
            @Override
            public void onItemClick(View view, HomeRecLikeBean.LikeBean likeBean, int position) {
                // Records the entry location before the detail page opens.
                PutStatHelper.getInstance().enterLocation(likeBean.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_CLOCKIN_GUESSYOULICK.index);

                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(likeBean.getAppId()));
            }
        });
        mCtbClock.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView imageView) {
                pop();
            }
        });
        mTvGuessLikeAll.setOnClickListener(this);
        mLayoutDynamic.setOnClickListener(this);
    }

    private void getData() {
        // A blocked device gets no config request and no loading view; the week header and grid
        // are swapped for the no-punch image and text.
        if (AdLimitManager.getInstance().isPunchBlocked()) {
            ToastUtils.toast("此设备异常，不允许进行打卡");
            mLlWeek.setVisibility(View.GONE);
            mCgvClockList.setVisibility(View.GONE);
            mIvNoPunch.setVisibility(View.VISIBLE);
            mTvNoPunch.setVisibility(View.VISIBLE);
        } else if (cfgBean == null || cfgBean.getTodayPunchStatus() == 1) {
            showLoading(null);
            mClockPresenter.loadClockCfg();

        } else {
            updateUi();
        }
        // Requested on every call, even on a blocked device.
        mClockPresenter.loadDynamicListByCate(1, 50);
        if (recLikeBean == null) {
            mClockPresenter.loadLikeRecList();
        } else if (recLikeBean.getList() == null || recLikeBean.getList().size() == 0) {
            mLayoutGuessLike.setVisibility(View.GONE);
        } else {
            mLayoutGuessLike.setVisibility(View.VISIBLE);
            mCullingGuessLikeAdapter.replaceAll(recLikeBean.getList());
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData();
    }

    @Override
    protected void wzsdkAdapter() {
        super.wzsdkAdapter();
        // Both casts assume the body and toolbar sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBody.getLayoutParams();
        RelativeLayout.LayoutParams tbParams = (RelativeLayout.LayoutParams) mCtbClock.getLayoutParams();
        // Type 1 shows the header image, places the body under it with no margin and pushes the
        // toolbar 30dp down with a white back icon and no title. Any other type hides the header,
        // gives the toolbar a white background and title, and places the body under it with a 48dp
        // top margin.
        if (ContentConfig.getWz_sdk_type() == 1) {
            mIvHeader.setVisibility(View.VISIBLE);
            mCtbClock.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_white_back));
            mCtbClock.setTitle("");

            layoutParams.addRule(RelativeLayout.BELOW, mIvHeader.getId());
            layoutParams.setMargins(0, 0, 0, 0);
            tbParams.setMargins(0, (int) ResUtils.getDimens(R.dimen.dp_30), 0, 0);
        } else {
            mIvHeader.setVisibility(View.GONE);
            mCtbClock.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_black_left_back));
            mCtbClock.setBackgroundColor(ResUtils.getColor(R.color.hzwz_color_ffff));

            layoutParams.addRule(RelativeLayout.BELOW, mCtbClock.getId());
            layoutParams.setMargins(0, (int) ResUtils.getDimens(R.dimen.dp_48), 0, 0);
            mCtbClock.setTitle(ResUtils.getString(R.string.hzwz_text_daily_clock));
            tbParams.setMargins(0, 0, 0, 0);
        }
        // The params are set back so that the changed rule and margins are applied.
        mLayoutBody.setLayoutParams(layoutParams);
        mCtbClock.setLayoutParams(tbParams);
    }

    /**
     * i is today's index in the padded grid, and size is the number of cells from today to the
     * next gift day, or -1 if none follows.
     */
    private void setPunchListener(int i, int size) {
        mClockGradAdapter.setOnItemClickListener((v, t, position) -> {
            // Cells up to and including today, blanks among them, are ignored.
            if (position <= i) {
                return;
            }
            PunchPreviewDialog dialog;
            float money = 0f;
            // Currency type 1 previews the gold reward; any other type previews the cash amount.
            if (t.getCurrencyType() == 1) {
                money = t.getRewardGold();
            } else {
                money = t.getRewardAmount();
            }
            // size is the same for every clicked cell. It counts from today, not from the clicked
            // day, and the last argument says whether the clicked day itself is a gift day.
            dialog = new PunchPreviewDialog(getActivity(), money, t.getCurrencyType(), size, t.getPunchGift() == 1);
            // Shown through the dialog queue rather than directly, so it waits its turn with other
            // queued dialogs.
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
        });
    }

    /**
     * Needs a non-null cfgBean with a non-empty list.
     */
    private void updateUi() {
        mTvDesc.setText(cfgBean.getPunchTip());
        //是否打卡
        if (cfgBean.getTodayPunchStatus() == 1) {
            mTvStatus.setText(ResUtils.getString(R.string.hzwz_text_today_not_clocked));
        } else {
            mTvStatus.setText(ResUtils.getString(R.string.hzwz_text_today_clocked));
        }
        // Status 2 means punched today. It throttles the daily punch stat, adds the range stat
        // when today's entry also has status 2, and opens a timer bonus of type 5. The key for
        // that bonus joins the PUNCH reward point and the config id with '#'.
        if (cfgBean.getTodayPunchStatus() == 2) {
            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_EVERYDAY_NUM.key, "");

            // The today date code is 1-based: code 3 reads list.get(2). A code outside the list
            // throws here.
            if (cfgBean.getList().get(cfgBean.getTodayDateCode() - 1).getStatus() == 2) {
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_DAY_RANGE.key, "");
            }

            DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(String msg) {
                }

                @Override
                public void onSkip() {

                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getPUNCH() + "#" + cfgBean.getPunchCfgId());
        }

        List<ClockCfgBean.ClockListBean> list = new ArrayList<>();

        int x = 0;
        // weekCode % 7 blank cells go ahead of the first day: weekCode 3 gives three blanks and
        // weekCode 7 gives none.
        for (int i = 0; i < cfgBean.getList().get(0).getWeekCode() % 7; i++) {
            ClockCfgBean.ClockListBean clockListBean = new ClockCfgBean.ClockListBean();
            clockListBean.setEmpty(true);
            list.add(clockListBean);
        }

        //今天的坐标
        int i = cfgBean.getTodayDateCode() + list.size() - 1;
        // Stays -1 when no gift day lies after today.
        int size = -1;
        list.addAll(cfgBean.getList());

        // Example: date code 4 after 2 blanks makes i = 4 + 2 - 1 = 5. A gift at index 8 is
        // reached at y = 8 with x = 3, so size is 3.
        for (int y = i + 1; y < list.size(); y++) {
            x++;
            if (list.get(y).getPunchGift() == 1) {
                size = x;
                break;
            }
        }
        // The adapter gets the padded list, so click positions match i.
        mClockGradAdapter.replaceAll(list);

        //设置打卡的点击事件
        setPunchListener(i, size);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The two ids are checked independently, and each opens its own page.
        if (view.getId() == R.id.tv_guess_all) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "GUESS_LIKE_LIST");
        }
        if (view.getId() == R.id.layout_dynamic) {
            QuickManager.INSTANCE.startWithAndroid(getActivity(), "HOME_DISCOVER_DYNAMIC");
        }
    }

    @Override
    public void onLikeRecListResult(HomeRecLikeBean recLikeBean) {
        // A blocked device never gets a config result, so loading and error views are cleared here
        // instead.
        if (AdLimitManager.getInstance().isPunchBlocked()) {
            hideLoading();
            hideLoading(null);
            hideErrorView();
        }
        // Writes the static field, so the result is cached for later instances. An empty list
        // stays cached and keeps the section hidden, while null forces a reload next time.
        this.recLikeBean = recLikeBean;
        if (recLikeBean == null || recLikeBean.getList() == null || recLikeBean.getList().size() == 0) {
            mLayoutGuessLike.setVisibility(View.GONE);
        } else {
            mLayoutGuessLike.setVisibility(View.VISIBLE);
            mCullingGuessLikeAdapter.replaceAll(recLikeBean.getList());
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean rankBean) {
        // getList is read without a null check once the bean itself is non-null.
        if (rankBean == null) {
            mLayoutDynamic.setVisibility(View.GONE);
        } else {
            mLayoutDynamic.setVisibility(View.VISIBLE);
            List<String> items = new ArrayList<>();

            for (DiscoverDynamicRankBean.RankListBean listBean : rankBean.getList()) {
                // Each line is the congratulation text, the user name, "(ID:" plus the user id,
                // ")" and the content.
                StringBuffer buffer = new StringBuffer(ResUtils.getString(R.string.hzwz_text_gongxi)).append(listBean.getUserName()).append("(ID:").append(listBean.getUserId()).append(")").append(listBean.getContent());
                // Group type 4 gets no amount. Otherwise, currency type 1 appends the gold figure
                // and unit, and any other type appends the cash figure and yuan unit.
                if (listBean.getGroupType() != 4) {
                    if (listBean.getCurrencyType() == 1) {
                        buffer.append(listBean.getShowGold());
                        buffer.append(ResUtils.getString(R.string.hzwz_text_gold));
                    } else {
                        buffer.append(listBean.getShowAmount());
                        buffer.append(ResUtils.getString(R.string.hzwz_text_yuan));
                    }
                }
                items.add(buffer.toString());
            }
            mTbvMsg.setDatas(items);
        }
    }

    @Override
    public void onClockCfgResult(ClockCfgBean cfgBean) {
        // Both hideLoading overloads are called to clear the loading that getData showed.
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // The config is kept in the static field, which updateUi reads. getData skips the request
        // while the field holds a config whose today status is not 1.
        this.cfgBean = cfgBean;
        updateUi();
    }

    @Override
    public void onError(String message) {
        hideLoading(null);
        hideLoading();
        showErrorView(true);
        // Only the config cache is dropped; a cached like list stays.
        cfgBean = null;
    }

    /**
     * 添加打卡日历事件
     */
    private void addCalendarEvent() {
        // Any existing event with the same title is deleted before adding, so turning the switch
        // on repeatedly leaves one event. A partial grant turns the switch back off.
        checkPermission(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    mSwitch.setChecked(false);
                    return;
                }

                if (CalendarUtils.hasCalendarEvent(getContext(), getCalendarTitle())) {
                    CalendarUtils.deleteCalendarEvent(getContext(), getCalendarTitle());
                }
                CalendarUtils.addCalendarEvent(getContext(), getCalendarTitle(), CALENDAR_DESC);
                mSwitch.setChecked(true);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                mSwitch.setChecked(false);
                // On a permanent denial, the toast and settings guide appear only once the flag
                // saved below is already true, that is, from the second permanent denial on.
                if (never) {
                    boolean hasRequestCalendar = SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_request_calendar(), false);
                    if (hasRequestCalendar) {
                        Toast.makeText(getContext(), "打开打卡提醒需要日历访问权限，请手动打开", Toast.LENGTH_LONG).show();
                        PermissionHelper.showGrantGuide(getActivity(), permissions, new PermissionGrantCallback() {
                            @Override
                            public void onGranted() {
                                // Same delete-then-add as the normal grant path, run once the user
                                // grants access from the settings guide.
                                if (CalendarUtils.hasCalendarEvent(getContext(), getCalendarTitle())) {
                                    CalendarUtils.deleteCalendarEvent(getContext(), getCalendarTitle());
                                }
                                CalendarUtils.addCalendarEvent(getContext(), getCalendarTitle(), CALENDAR_DESC);
                                mSwitch.setChecked(true);
                            }

                            @Override
                            public void onDenied() {
                                mSwitch.setChecked(false);
                            }
                        });
                    }
                    // Written after the check, so the first permanent denial only sets the flag.
                    SPUtils.putBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_has_request_calendar(), true);
                }
            }
        });
    }

    /**
     * The app name is the title used to find, delete and add the event, so any calendar event with
     * that title counts as the reminder.
     */
    public String getCalendarTitle() {
        return getContext().getString(R.string.app_name);
    }

    /**
     * The container is shown only once an ad loads. Every other callback is empty, so after a
     * failure or timeout it keeps the visibility set by the layout.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getMRDKBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onAdShowError(WZAdError wzAdError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdLoadFailed(WZAdError wzAdError) {

            }

            @Override
            public void onAdLoadTimeout(long l) {

            }

            @Override
            public void onRewardReached(long l) {

            }
        });
    }

    /**
     * 请求权限
     */
    private void checkPermission(PermissionCallback callback) {
        // When the permissions are already held, onGranted runs at once with a null list and all
        // set to true, so callbacks must not read the list.
        if (PermissionHelper.hasPermissions(getActivity(), permission)) {
            callback.onGranted(null, true);
        } else {
            PermissionHelper.request(getActivity()).permissions(permission).callback(callback);
        }
    }

    /**
     * 删除打卡日历事件
     */
    private void deleteCalendarEvent() {
        // Acts only when permission is already held and the event exists; it never asks for
        // permission. In that case checkPermission calls onGranted at once, so the delete runs
        // right away.
        if (PermissionHelper.hasPermissions(getActivity(), permission)) {
            final boolean calendarEvent = CalendarUtils.hasCalendarEvent(getContext(), getCalendarTitle());
            if (calendarEvent) {
                checkPermission(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            mSwitch.setChecked(false);
                            return;
                        }
                        CalendarUtils.deleteCalendarEvent(getContext(), getCalendarTitle());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
            }
        }
    }

    /**
     * Clears the cached config like onError but, beyond what the super call does, shows no error
     * view here.
     */
    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        hideLoading(null);
        hideLoading();
        cfgBean = null;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Sent each time the fragment becomes invisible, through the throttled stat helper.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.CLOCKIN_SHOW.key, "");
    }
}
