/*
 * Shows an hourly clock-in grid whose slot statuses are kept as JSON in ClockinDayStore, together
 * with a countdown to the next full hour, a scrolling barrage of other users' rewards, the user's
 * gold and money, and a banner ad. initClockInData reloads the stored slots, moves their statuses
 * by the current time, writes them back and restarts the countdown, which in turn reruns it at
 * each hour. getData fires four presenter requests whose answers come back through the ClockinView
 * callbacks. Those callbacks mark recorded slots as signed, set the checkResult gate that slot
 * taps consult, and feed the barrage. A tap on an open slot queues a reward dialog; a successful
 * reward marks the slot, saves it, refreshes the list and fetches everything again.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.sdk.core.utils.ScreenUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.clockinmodule.data.ClockinDayStore;
import com.hz.wzsdk.wzactivities.clockinmodule.ui.ClockinView;
import com.hz.wzsdk.wzactivities.activity.presenter.ActivityPresenter;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardItemBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.DayClockInBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class DayClockInFragment extends BaseCoreFragment implements ClockinView {

    private ImageView mIvClockInBack;
    private RelativeLayout mRlClockInGold;
    private TextView mRtvGold;
    private TextView mTvGold;
    private RelativeLayout mRlClockInMoney;
    private TextView mRtvMoney;
    private TextView mTvClockInMinute;
    private TextView mTvClockInSecond;
    private CustomGridView mRvClockInList;
    private LinearLayout mBarrageLayout;
    private NodeHeadView mNhvHead;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;
    @AutoInstantiate
    ActivityPresenter presenter;

    /**
     * Index of the slot whose reward dialog was last opened; getRewardResult marks this slot
     * signed, so it must still point at that slot when the reward answer arrives.
     */
    private int clickPosition;

    /**
     * Slot list shared by the grid, the store and the callbacks; each initClockInData replaces it,
     * and callbacks write statuses into it before saving it back as JSON.
     */
    private List<DayClockInBean> clockInBeanList;
    private DayClockInAdapter clockInAdapter;
    private DayClockInRewardDialog rewardDialog;
    /**
     * Created on the first countdown and reused afterwards; it is cancelled before each new
     * countdown and in onDestroyView.
     */
    private RxTimerUtils timerUtils;

    private ValueAnimator barrageAnimator;
    /**
     * Grows by one per finished or replaced barrage entry and picks the item as index modulo list
     * size, so it cycles through whichever list is current.
     */
    private int currentBarrageIndex;

    public static DayClockInFragment newInstance() {
        return new DayClockInFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_clock_in;
    }

    @Override
    protected void initView() {
        mIvClockInBack = (ImageView) findViewById(R.id.iv_clock_in_back);
        mRlClockInGold = (RelativeLayout) findViewById(R.id.rl_clock_in_gold);
        mRtvGold = (TextView) findViewById(R.id.rtv_gold);
        mTvGold = (TextView) findViewById(R.id.tv_gold);
        mRlClockInMoney = (RelativeLayout) findViewById(R.id.rl_clock_in_money);
        mRtvMoney = (TextView) findViewById(R.id.rtv_money);
        mTvClockInMinute = (TextView) findViewById(R.id.tv_clock_in_minute);
        mTvClockInSecond = (TextView) findViewById(R.id.tv_clock_in_second);
        mRvClockInList = (CustomGridView) findViewById(R.id.rv_clock_in_list);
        mBarrageLayout = (LinearLayout) findViewById(R.id.barrage_layout);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);

        clockInAdapter = new DayClockInAdapter(mContext);
        mRvClockInList.setAdapter(clockInAdapter);
        presenter.retryCheck();
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);

        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        loadBannerAd();
        // Closing from the head view pops this fragment whatever the SDK type, unlike the back
        // icon; the fail and onResult2 callbacks do nothing.
        mNhvHead.setupNodeTitle("OPEN_DAY_VIDEO_SIGN_ACT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onFail(String s) {

            }

            @Override
            public void onResult2() {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvClockInBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SDK type 0 finishes the whole host activity; any other type only pops this
                // fragment.
                if (ContentConfig.getWz_sdk_type() == 0) {
                    _mActivity.finish();
                } else {
                    pop();
                }
            }
        });
        mRlClockInGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are dropped so the exchange page opens once.
                if (ClickUtils.isFastDoubleClick(v)){
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "GOLD_EXCHANGE");
            }
        });
        mRlClockInMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)){
                    return;
                }
                QuickManager.INSTANCE.startWithAndroid(getContext(), "WITHDRAWAL");
            }
        });
        clockInAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<DayClockInBean>() {
            @Override
            public void onItemClick(View view, DayClockInBean dayClockInBean, int position) {
                // checkResult starts at 0 and only onCheckResult changes it, so taps made before
                // the check answer arrives get the not-open toast; values other than 0 and 2 let
                // the tap through.
                if (checkResult == 0) {
                    ToastUtils.toast("活动暂未开启，晚点再来吧~");
                    return;
                } else if (checkResult == 2) {
                    ToastUtils.toast("今日活动已结束，明天再来吧~");
                    return;
                }
                // Status 1 means already signed; every other status, including 0, 2 and 3, opens
                // the dialog, which receives that status and the position.
                if (dayClockInBean.getStatus() == 1) {
                    ToastUtils.toast("该时段您已经签到过了");
                    return;
                } else {//reward
                    clickPosition = position;
                    rewardDialog = new DayClockInRewardDialog(_mActivity, dayClockInBean.getStatus(), position);
                    DialogQueueManager.INSTANCE.addTask(_mActivity, rewardDialog);
                    rewardDialog.setRewardListener(new DayClockInRewardDialog.RewardListener() {
                        @Override
                        public void onReward(int position, String gold, int type, String hour, String minute, boolean isDouble) {
                            showLoading();
                            // Slots are 0-based here but the server gets 1-based numbers, matching
                            // onClockinRecordResult, which subtracts one; isDouble is sent as 1 or
                            // 0.
                            presenter.requestReward(gold, position + 1, type, hour, minute, isDouble ? 1 : 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows the loading view and fires the four data requests; onSupportVisible repeats the
     * requests only on non-first visits, leaving the first load to this method.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading();
        getData();
    }

    @Override
    protected void initData() {
        initClockInData();
    }

    /**
     * Holds the last enable value from onCheckResult; 0 and 2 block slot taps, and a null check
     * bean leaves it unchanged.
     */
    private int checkResult = 0;

    /**
     * Reads from the store rather than the field, so any change to clockInBeanList must be saved
     * first or it is lost. Status 1 comes from the callbacks; statuses 2 and 3 are moved here
     * against each slot's one-hour window. A slot whose time fails to parse keeps its status and
     * the loop goes on.
     */
    private void initClockInData() {
        clockInBeanList = GsonUtils.fromJson(ClockinDayStore.getDayStatus(), new TypeToken<List<DayClockInBean>>() {
        }.getType());

        for (int i = 0; i < clockInBeanList.size(); i++) {
            try {
                // An hour and a second before now; a slot still at status 3 whose stamp is at or
                // before this is reset to 0.
                long current = System.currentTimeMillis() - 3600000L - 1000L;
                long timeStamp = DateUtils.dateToStamp(clockInBeanList.get(i).getTime());

                Date now = new Date();

                Calendar cal = Calendar.getInstance();
                // 小时 分钟 秒
                String[] split = clockInBeanList.get(i).getTime().split(":");
                // Window start is today at the slot's HH:mm with seconds zeroed, e.g. "09:30"
                // gives 09:30:00; milliseconds are not cleared and carry over from the current
                // time.
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE),
                        Integer.parseInt(split[0]), Integer.parseInt(split[1]), 0);
                Date dateBegin = cal.getTime();

                Calendar cal2 = Calendar.getInstance();
                // Window end is one hour later, e.g. 10:30:00 for "09:30"; for a 23:xx slot the
                // hour 24 rolls over into the next day because Calendar is lenient by default.
                cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2.get(Calendar.DATE),
                        Integer.parseInt(split[0]) + 1, Integer.parseInt(split[1]), 0);
                Date dateEnd = cal2.getTime();

                boolean belongTime = DateUtils.belongCalendar(now, dateBegin, dateEnd);

                // The three checks run in this order: a 2 outside its window drops to 0; a 3
                // inside its window becomes 2 and so escapes the third check; only a 3 outside its
                // window can then be reset by its stamp.
                if (clockInBeanList.get(i).getStatus() == 2) {
                    if (!belongTime)
                        clockInBeanList.get(i).setStatus(0);
                }

                if (clockInBeanList.get(i).getStatus() == 3) {
                    if (belongTime)
                        clockInBeanList.get(i).setStatus(2);
                }

                if (clockInBeanList.get(i).getStatus() == 3) {
                    if (current >= timeStamp)
                        clockInBeanList.get(i).setStatus(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "initClockInData: 时间转换异常");
            }
        }
        // The adapter gets the adjusted list and the store gets the same statuses, so the next
        // reload starts from them; the countdown is restarted last.
        clockInAdapter.replaceAll(clockInBeanList);
        ClockinDayStore.saveDayStatus(GsonUtils.toJson(clockInBeanList));
        countdown();
    }

    /**
     * The four requests run independently, and each answer is handled in its own callback; the
     * reward list answer starts or replaces the barrage.
     */
    private void getData() {
        presenter.loadMineInfo();
        presenter.checkClockin();
        presenter.getClockinRecord();
        presenter.loadClockinRewardList();
    }

    /**
     * Counts down to the next full hour: at 14:37:25 the target is 15:00:00 and l is about 22 min
     * 35 s. At hour 23 the set hour 24 rolls over to midnight.
     */
    private void countdown() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY) + 1, 0, 0);
        long then = calendar.getTimeInMillis();
        long l = then - now;

        // An existing timer is cancelled and reused rather than a second one being created.
        if (null == timerUtils) {
            timerUtils = new RxTimerUtils();
        } else {
            timerUtils.cancel();
        }
        timerUtils.countdown(l, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // number is the remaining milliseconds, shown as zero-padded MM:SS; e.g. 1354000
                // gives second 1354, minute 22 and min_second 34, so "22" and "34". Under a minute
                // the minute field shows "00".
                long second = number / 1000;
                if (second < 60) {
                    mTvClockInMinute.setText("00");
                    if (second != 0) {
                        if (second < 10) {
                            mTvClockInSecond.setText("0" + second);
                        } else {
                            mTvClockInSecond.setText("" + second);
                        }
                    } else {
                        mTvClockInSecond.setText("00");
                    }
                } else {
                    long minute = second / 60;
                    long min_second = second % 60;
                    if (min_second != 0) {
                        if (minute < 10) {
                            mTvClockInMinute.setText("0" + minute);
                        } else {
                            mTvClockInMinute.setText("" + minute);
                        }
                        if (min_second < 10) {
                            mTvClockInSecond.setText("0" + min_second);
                        } else {
                            mTvClockInSecond.setText("" + min_second);
                        }
                    } else {
                        if (minute < 10) {
                            mTvClockInMinute.setText("0" + minute);
                        } else {
                            mTvClockInMinute.setText("" + minute);
                        }
                        mTvClockInSecond.setText("00");
                    }
                }
            }

            @Override
            public void onComplete() {
                // Waits one second past the hour before recomputing slot statuses, then starts the
                // next hour's countdown. initClockInData already calls countdown, so this second
                // call takes the cancel branch and restarts the timer.
                postDelayed(new AppExecutor.TaskCallback() {
                    @Override
                    public void work(Object... args) {
                        initClockInData();
                        countdown();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Hides both loading variants and the error view, then stores the enable flag and gives the
     * same toasts a slot tap would.
     */
    @Override
    public void onCheckResult(ClockinCheckBean clockinCheckBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        if (clockinCheckBean != null) {
            checkResult = clockinCheckBean.getEnable();
            if (checkResult == 0) {
                ToastUtils.toast("活动暂未开启，晚点再来吧~");
            } else if (checkResult == 2) {
                ToastUtils.toast("今日活动已结束，明天再来吧~");
            }
        }
    }

    /**
     * Record entries are 1-based slot numbers; e.g. [1, 3] marks indexes 0 and 2 as signed. An
     * entry out of range throws inside the loop and is caught and skipped. Nothing happens if the
     * slot list has not been built yet.
     */
    @Override
    public void onClockinRecordResult(ClockinRecordListBean clockinRecordListBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        if (clockinRecordListBean != null && clockinRecordListBean.getList() != null) {
            if (clockInBeanList == null) return;
            for (Integer integer : clockinRecordListBean.getList()) {
                try {
                    clockInBeanList.get(integer - 1).setStatus(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ClockinDayStore.saveDayStatus(GsonUtils.toJson(clockInBeanList));
            clockInAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMineInfoResult(MineInfo mineInfo) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        updateMineInfo(mineInfo);
    }

    /**
     * Marks the clicked slot signed and saves it before initClockInData, which reloads from the
     * store and would otherwise drop the change; that call also re-evaluates the times and
     * restarts the countdown. A null bean leaves everything untouched.
     */
    @Override
    public void getRewardResult(ClockinRewardBean clockinRewardBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        if (clockinRewardBean != null) {
            clockInBeanList.get(clickPosition).setStatus(1);
            ClockinDayStore.saveDayStatus(GsonUtils.toJson(clockInBeanList));
            initClockInData();
            if (rewardDialog != null) {
                rewardDialog.dismiss();
            }
            //刷新我的页面
            UserInfoManager.getInstance().refreshUserInfo();
            //弹出签到提示
            showRewardNoticeDialog(clockinRewardBean.getGold());
            //刷新数据
            getData();

        }
    }

    @Override
    public void onClockinRewardListResult(ClockinRewardListBean clockinRewardListBean) {
        // Each new list goes to startBarrageAnima, which replaces any entry still moving.
        startBarrageAnima(clockinRewardListBean.getList());
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        hideLoading(null);
        showErrorView();
    }


    private void showRewardNoticeDialog(int amount) {
        DayClockInRewardNoticeDialog dialog = new DayClockInRewardNoticeDialog(_mActivity, amount);
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * Shows one barrage entry at a time, sliding it right to left over 8 seconds, and chains the
     * next entry from onAnimationEnd.
     */
    private void startBarrageAnima(List<ClockinRewardItemBean> list) {
        if (list == null || list.size() == 0) return;
        // A running entry is paused, not cancelled, so its end listener never fires; removing its
        // view and advancing the index here takes the place of that listener.
        if (barrageAnimator != null && barrageAnimator.isRunning()) {
            barrageAnimator.pause();
            mBarrageLayout.removeAllViews();
            currentBarrageIndex++;
        }
        Log.d(TAG, "startBarrageAnima  启动弹幕");
        View barrageView = View.inflate(mContext, R.layout.layout_barrage_item, null);

        MultipleTextView barrageText = barrageView.findViewById(R.id.tv_content);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mContext.getResources().getDimensionPixelSize(R.dimen.dp_23));

        // Gives each entry a random top margin of 0 to 79 dp.
        int randomInt = new Random().nextInt(80);
        layoutParams.topMargin = DensityUtils2.dp2px(mContext, randomInt);

        // The modulo keeps the index inside the list even when a shorter list arrives; e.g. index
        // 7 on a 5-item list shows item 2.
        ClockinRewardItemBean item = list.get(currentBarrageIndex % list.size());
        barrageText.setPrefixText(item.getUserName() + "(" + item.getUserId() + ")通过签到红包领取了");
        barrageText.setContentText(item.getGold() + "");
        mBarrageLayout.addView(barrageView, layoutParams);

        float barrageWidth = 230.0F;
        // Starts 30 px inside the right edge and ends 30 px past the point where an item taken as
        // 230 dp wide has left the screen; e.g. a 1080 px screen at 3 px per dp moves from 1050 to
        // -660.
        barrageAnimator = ValueAnimator.ofFloat(ScreenUtils2.getScreenWidth(getActivity()) - 30,
                DensityUtils2.dp2px(mContext, -barrageWidth) + 30);

        barrageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                barrageView.setX((Float) animation.getAnimatedValue());
            }
        });

        barrageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the field before recursing means the nested call sees no running
                // animator and does not advance the index a second time.
                barrageAnimator = null;
                mBarrageLayout.removeAllViews();
                currentBarrageIndex++;
                //递归开启
                startBarrageAnima(list);
                // When the index reaches a multiple of the list size, one full pass is complete and
                // the list is fetched again. The new list goes through startBarrageAnima, which
                // replaces the entry already started above.
                if (currentBarrageIndex % list.size() == 0) {
                    //弹幕结束，重新拉取红包列表
                    presenter.loadClockinRewardList();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        barrageAnimator.setInterpolator(new LinearInterpolator());
        barrageAnimator.setDuration(8000);
        barrageAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the barrage while the fragment is hidden; onResume continues it from the same
        // point.
        if (barrageAnimator != null) {
            barrageAnimator.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (barrageAnimator != null) {
            barrageAnimator.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown so its callbacks stop writing into views that are being destroyed.
        if (timerUtils != null) {
            timerUtils.cancel();
        }
        super.onDestroyView();
    }
    /**
     * While the head view exists, the back key only opens its exit dialog and is consumed;
     * otherwise default handling runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    /**
     * The money view shows the amount and the gold view shows gold; a null info is ignored.
     */
    private void updateMineInfo(MineInfo mineInfo) {
        if (mineInfo == null) return;
        mRtvMoney.setText(String.valueOf(mineInfo.getAmount()));
        mRtvGold.setText(String.valueOf(mineInfo.getGold()));
    }

    /**
     * A MineInfo posted as an event updates the same two views as a direct load does.
     */
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MineInfo) {
            MineInfo mineData = (MineInfo) event;
            updateMineInfo(mineData);
        }
    }

    /**
     * Loads a banner into the container at the configured DKBANNER location; the wrapper is made
     * visible only once an ad loads, and every other callback does nothing.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getDKBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShowError(WZAdError baseError) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShow(WzAdInfo adInfo) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onAdLoadTimeout(long timeout) {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onRewardReached(long playTime) {

            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    /**
     * Non-first visits fire the four requests again; a pending group dialog is offered on every
     * visit.
     */
    @Override
    public void onSupportVisible(boolean isFirst) {
        super.onSupportVisible(isFirst);
        if (!isFirst) {
            getData();
        }
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }
}
