/*
 * Shows a short-video feed inside this fragment and rewards the user for watching it. The feed is
 * either a KsAdSDK content page or a CpuAdView, chosen by the video type in the dynamic config.
 * Videos watched for at least watchingVideoDuration seconds are counted, and every rewardNum
 * counted videos a count reward dialog is requested. A one-shot timer also requests a time reward
 * dialog after rewardIntervalTime milliseconds. Both requests go through AppEventManager: the
 * dialog is shown at once when the app is idle, otherwise the event is queued, and EventBus string
 * tags can show either dialog later. The shared flags isDialogShow and hasStartTime, and the
 * visibility callbacks, decide when counting and timing start and stop.
 */
package com.hz.wzsdk.ui.ui.fragments.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.hz.lib.xutil.common.NetworkChangeReceiver;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.DateUtils;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.DeviceConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.ErrorTipsDialog;
import com.hz.wzsdk.ui.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频
 */
public class VideoOldFragment extends BaseCoreFragment implements NetworkChangeReceiver.NetStateChangeObserver {
    /**
     * Set in initView. Both reward dialogs check it before showing, so a gone activity gets no
     * dialog and the app status goes back to IDLE.
     */
    private WeakReference<Activity> mActivity;
    private RxTimerUtils timerUtils;
    private CpuAdView mCpuView;
    private static final int CHANNEL_ID = 1094;
    /**
     * Feed position recorded on the last qualifying KsContentPage page leave. A later leave counts
     * only if its position is greater than this one.
     */
    private int pageNum;
    /**
     * Number of counted videos since the last successful count reward. It is compared modulo
     * rewardNum and reset to 0 only in the count dialog's onSuccess.
     */
    private int watchNum;
    /**
     * Number of counted videos since the fragment last became visible. It is reset in
     * onSupportVisible, reported under event 25 in onSupportInvisible, and appended to the count
     * dialog's argument string.
     */
    private int allwatchNum;
    /**
     * Reloaded from config on every onSupportVisible. A value of 0 is replaced by 10 before the
     * modulo test, because int % 0 would throw ArithmeticException.
     */
    private int rewardNum;
    /**
     * True while either reward dialog is open. Count triggers and timer firings that arrive
     * meanwhile are dropped, not queued.
     */
    private boolean isDialogShow;
    /**
     * Guards startTime so that only one reward timer is pending at a time. It is cleared when the
     * timer fires or errors, and when the timer is disposed on a visibility change.
     */
    private boolean hasStartTime = false;
    /**
     * With watchingVideoDuration 5, an item left 4.2 s after this stamp is not counted, while one
     * left after 5.0 s is.
     */
    private long lastTimeMillis; // 保存点击页面切换的时间，做秒的校验
    /**
     * Created on a KsContentPage load error. It is dismissed on load finish, and on the next
     * CpuAdView content status it is also timer-cancelled and nulled.
     */
    private ErrorTipsDialog errorTipsDialog;

    private ImageView iv_video_logo;
    /**
     * Host container: the KsContentPage fragment is added into it by id, and the CpuAdView is
     * added to it as a child view.
     */
    private FrameLayout video_layout;

    /**
     * 全局的默认设置
     */
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;

    /**
     * 是否夜间模式
     */
    private boolean isDarkMode = false;

    /**
     * Reads the minimum watch time in seconds from the dynamic config. If any level of the config
     * chain is null it falls back to 5. initView caches the result in watchingVideoDuration.
     */
    private int getWatchingVideoDuration() {
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if(config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null){
            return config.getAppIn().getVideo().getWatchingVideoDuration();
        }
        return 5;
    }
    private int watchingVideoDuration ;

    /**
     * Builds a CpuAdView feed, adds it to video_layout, requests its data, and then removes any
     * KsContentPage fragment so only this feed remains. Called from initView, from onConnect, and
     * from the refresh button of the error dialog.
     */
    private void showBdVideo(){
        String androidVersion = HzParameter.Device.getDeviceId();
        String customUserId;
        // The custom user id is the first 16 characters of the device id held in androidVersion.
        // When that id is empty, a random UUID with its dashes removed (32 hex characters) is cut
        // to its first 16 characters instead.
        if (!TextUtils.isEmpty(androidVersion)) {
            customUserId = androidVersion.substring(0,16);
        } else {
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        final CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                // 可选：设置详情页的字体
                .setLpFontSize(mDefaultCpuLpFontSize)
                .setLpDarkMode(isDarkMode)
                // 可选：自定义用户ID，不应携带个人隐私信息，不超过16位字母和数字组合
                .setCustomUserId(customUserId)
                .addExtra("locknews","1")
                .build();

        // Ad info captured by the listener callbacks below for stat reporting. Its placement id is
        // the app sid from the novel config, and its network type is BAIDU.
        WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()), 7);
        adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
        adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getNovel().getAppSid()));
        adInfo.setNetworkType(NetworkType.BAIDU);
        // The same novel app sid is passed as the view's app id, together with CHANNEL_ID and the
        // request params.
        mCpuView = new CpuAdView(mContext, ContentConfig.mTTConfigBean.getNovel().getAppSid(), CHANNEL_ID, param,
                new CpuAdView.CpuAdViewInternalStatusListener() {
                    @Override
                    public void loadDataError(String s) {
                        Log.i(TAG, "loadDataError: " + s);
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick: ");
                        QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_CLICK");
                    }

                    @Override
                    public void onAdImpression(String s) {
                        Log.i(TAG, "onAdImpression: " + s);
                        QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_SHOW");
                    }

                    @Override
                    public void onContentClick() {
                        Log.i(TAG, "onContentClick: ");
                    }

                    @Override
                    public void onContentImpression(String s) {
                        Log.i(TAG, "onContentImpression: " + s);
                        // Marks the moment the current content started, used for the
                        // watch-duration test in onLpContentStatus.
                        lastTimeMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onExitLp() {
                        Log.d(TAG, "onExitLp: 退出sdk详情页");
                    }

                    // Each status callback acts as the end of one viewed item. It closes any error
                    // dialog, logs whatever known keys are present, and then applies the same
                    // counting rule as the KsContentPage page leave, except that there is no
                    // position check here.
                    @Override
                    public void onLpContentStatus(Map<String, Object> map) {
                        if(errorTipsDialog != null && errorTipsDialog.isShowing()){
                            errorTipsDialog.dismiss();
                            errorTipsDialog.cancelTimer();
                            errorTipsDialog = null;
                        }

                        // The map is used for logging only; a key that is missing or holds another
                        // type is just left out of the log line.
                        if (map != null) {
                            // 一定有的值
                            Object type = map.get("type");
                            Object contentId = map.get("contentId");
                            Object act = map.get("act");

                            // 视频一定有的值
                            Object vduration = map.get("vduration");
                            Object vprogress = map.get("vprogress");

                            // 可能有的值
                            Object webContentH = map.get("webContentH");
                            Object webScroolY = map.get("webScroolY");
                            StringBuilder builder = new StringBuilder();
                            if (type instanceof String) {
                                builder.append("type = ").append(type);
                            }
                            if (contentId instanceof String) {
                                builder.append(",contentId = ").append(contentId);
                            }
                            if (act instanceof String) {
                                builder.append(",act =  ").append(act);
                            }
                            if (vduration instanceof Integer) {
                                builder.append(",vduration =  ").append(vduration);
                            }
                            if (vprogress instanceof Integer) {
                                builder.append(",vprogress = ").append(vprogress);
                            }
                            if (webContentH instanceof Integer) {
                                builder.append(", webContentH = ").append(webContentH);
                            }
                            if (webScroolY instanceof Integer) {
                                builder.append(",webScroolY = ").append(webScroolY);
                            }
                            Log.d(TAG, "onLpCustomEventCallBack: " + builder.toString());
                        }
                        // 观看时长达标才计数
                        if (System.currentTimeMillis() - lastTimeMillis >= watchingVideoDuration*1000L) {
                            allwatchNum++;
                            watchNum++;
                            SdkLogger.error2("短视频定数", "观看数量:"+watchNum+" 触发数量："+rewardNum);
                            if(rewardNum == 0){
                                rewardNum = 10;
                            }
                            // With rewardNum 10, triggers happen at watchNum 10, 20, 30 and so on.
                            // A skipped or failed dialog does not reset watchNum, so the next
                            // trigger comes 10 counted videos later.
                            if (watchNum % rewardNum == 0) {
                                // The trigger is dropped rather than queued while a dialog is
                                // open, so that count step gives no reward.
                                if(isDialogShow){
                                    SdkLogger.error2("短视频定数", "isDialogShow:"+isDialogShow);
                                    return;
                                }
                                AppEventManager manager = AppEventManager.INSTANCE;
                                // When idle, the status is set before the dialog is shown so other
                                // features see the app as busy. Otherwise only the event is queued
                                // in AppEventManager.
                                if(manager.isIdle()){
                                    SdkLogger.error2("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                    manager.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                    showCountDialog();
                                }else {
                                    SdkLogger.error2("短视频定数", "当前非空闲状态---"+manager.getAppStatus()+"，加入事件队列");
                                    manager.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                }
                            }
                        }
                    }
                });
        ViewGroup.LayoutParams rParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        video_layout.addView(mCpuView, rParams);
        mCpuView.requestData();
        // The KsContentPage fragment is paused, stopped and removed so it no longer plays under
        // the new view. Failures are printed and ignored, and the field itself is kept.
        if(null != mKsContentPage){
            try {
                mKsContentPage.getFragment().onPause();
                mKsContentPage.getFragment().onStop();
                getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitNowAllowingStateLoss();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    private Disposable timeDis;

    int watchTime;
    Disposable watchTimedis;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_old;
    }

    @Override
    protected void initData() {

    }

    /**
     * Interval in milliseconds between time rewards. The default is 3*60*1000 = 180000 ms. It is
     * read in onSupportVisible only when no timer is pending.
     */
    public long getRewardInterval(){
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if(config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null){
            return config.getAppIn().getVideo().getRewardIntervalTime();
        }
        return 3*60*1000;
    }

    /**
     * Number of counted videos per count reward, 10 when the config chain is incomplete.
     */
    public int getRewardNum(){
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if(config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null){
            return config.getAppIn().getVideo().getRewardNum();
        }
        return 10;
    }
    /**
     * A value of 0 selects the KsContentPage feed; any other value selects the CpuAdView feed. The
     * default is 0.
     */
    public int getVideoType(){
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if(config != null && config.getAppIn() != null && config.getAppIn().getVideo() != null){
            return config.getAppIn().getVideo().getVideoType();
        }
        return 0;}

    @Override
    protected void initView() {
        mActivity = new WeakReference<>(getActivity());
        NetworkUtils.addNetworkChangeObserver(this);
        this.timerUtils = RxTimerUtils.get();
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        video_layout = (FrameLayout) findViewById(R.id.video_layout);
        watchingVideoDuration = getWatchingVideoDuration();

        if(getVideoType() == 0){
            showVideo();
        }else {
            showBdVideo();
        }
        ContactServiceManager.getInstance().getContactService(1, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {

            }

            @Override
            public void onFail(String msg) {
                iv_video_logo.setVisibility(View.VISIBLE);
            }
        });
        iv_video_logo.setOnClickListener(v -> onVideoLogoClick(v));
    }

    @Override
    public void onConnect(boolean isWifi) {
        if(null != mCpuView){
            mCpuView.onDestroy();
            video_layout.removeView(mCpuView);
            mCpuView = null;
        }
        if(null != mKsContentPage){
            try {
                getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitNowAllowingStateLoss();
            }catch (Throwable e){
                e.printStackTrace();
            }
            mKsContentPage = null;
        }
        if(getVideoType() == 0){
            showVideo();
        }else {
            showBdVideo();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEventManager manager = AppEventManager.INSTANCE;
        manager.removeEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
        manager.removeEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
        if(null != mCpuView){
            mCpuView.onDestroy();
        }
        NetworkUtils.removeNetworkChangeObserver(this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object obj) {
        if (obj instanceof String) {
            String tag = (String) obj;
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog(), tag)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                showTimeDialog();
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog(), tag)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                showCountDialog();
            }
        }
    }

    /**
     * 展示短视频定时奖励弹窗
     */
    private void showTimeDialog(){
        // If the activity is gone, the status is reset to IDLE here, because the caller already
        // set it to VIDEO_TIME_REWARD.
        if(null == mActivity || null == mActivity.get()){
            SdkLogger.error2("短视频定时","页面无效，无法展示短视频定时奖励弹窗");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        isDialogShow = true;
        // mActivity is non-null past the check above, so the first branch of the ternary is taken.
        // The last argument joins the configured videoSecond points value and 1 with '#'.
        DialogApi.getInstance().showTimerBonus( mActivity != null?mActivity.get():getActivity(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {
                // Every outcome clears isDialogShow, returns the status to IDLE and schedules the
                // next time reward. startTime itself ignores the call if a timer is already
                // pending.
                isDialogShow = false;
                SdkLogger.error2("短视频定时","弹窗关闭");
                startTime();
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                startTime();
            }

            @Override
            public void onFail(String msg) {
                // 后端请求出了问题
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                startTime();
            }
        },5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoSecond()+"#1");
    }

    /**
     * 展示短视频次数奖励弹窗
     */
    private void showCountDialog(){
        if(null == mActivity || null == mActivity.get()){
            SdkLogger.error2("短视频定数","页面无效，无法展示短视频次数奖励弹窗");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        isDialogShow = true;
        // The last argument joins the configured videoNum value and allwatchNum with '#'. For
        // example, a value of 20 with 30 counted videos gives "20#30".
        DialogApi.getInstance().showTimerBonus(mActivity != null?mActivity.get():getActivity(), new DialogApi.BonusCallback() {
            @Override
            public void onSkip() {
                SdkLogger.error2("短视频定数","跳过领奖");
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                // The timer is restarted only if none is pending, because a count dialog can close
                // while a time reward timer is still running.
                if(!hasStartTime){
                    startTime();
                }
            }

            @Override
            public void onSuccess() {
                SdkLogger.error2("短视频定数","弹窗关闭");
                isDialogShow = false;
                if(!hasStartTime){
                    startTime();
                }
                // Only a successful claim resets the count, so a skipped or failed dialog still
                // leaves the user rewardNum videos away from the next trigger.
                watchNum = 0;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onFail(String msg) {
                // 后端请求出了问题
                SdkLogger.error2("短视频定数","后端请求数据失败");
                isDialogShow = false;
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                if(!hasStartTime){
                    startTime();
                }
            }
        },5,ContentConfig.mBaseFinalBean.getRewardpoints().getVideoNum()+"#"+allwatchNum);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopVideoTimer();
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        }
        if (null != mCpuView) {
            mCpuView.onPause();
        }
        DataApi.getInstance().addEventEndAction(24);
        if(allwatchNum>0){
            DataApi.getInstance().addEventAction(25,String.valueOf(allwatchNum));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSupportVisible(boolean first) {
        super.onSupportVisible(first);
        starVideoTimer();
        rewardNum = getRewardNum();
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        }else {
            rewardIntervalTime = getRewardInterval();
        }
        startTime();
        if (null != mCpuView) {
            mCpuView.onResume();
        }
        DataApi.getInstance().addEventStartAction(24);
        allwatchNum =0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Time reward interval in milliseconds. A value of 0 or less disables the timer.
     */
    private long rewardIntervalTime;
    /**
     * 开始计时
     */
    private void startTime(){
        if(hasStartTime){
            SdkLogger.error2("短视频定时","已经开始计时了");
            return;
        }
        hasStartTime = true;
        SdkLogger.error2("短视频定时","计时开始，间隔时间为："+ rewardIntervalTime);
        // hasStartTime is already true here, so with a non-positive interval every later startTime
        // call returns early until a visibility change clears the flag.
        if(rewardIntervalTime <= 0){
            return;
        }
        // One-shot timer that delivers its single value on the main thread. Its disposable is
        // stored in timeDis so the visibility callbacks can cancel it.
        Observable.timer(rewardIntervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeDis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long result) {
                        // The flag is cleared first and the timer is not rescheduled here. The
                        // next timer is started by the dialog callbacks, or by the count dialog's
                        // callbacks when this firing is dropped because a dialog is already open.
                        hasStartTime = false;
                        SdkLogger.error2("短视频定时","计时中，间隔时间为："+ rewardIntervalTime);
                        if(isDialogShow) {
                            SdkLogger.error2("短视频定时","isDialogShow："+ isDialogShow);
                            return;
                        }
                        AppEventManager manager = AppEventManager.INSTANCE;
                        if(manager.isIdle()){
                            SdkLogger.error2("短视频定时","当前空闲状态，展示短视频定时奖励弹窗");
                            manager.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                            showTimeDialog();
                        }else {
                            SdkLogger.error2("短视频定时","当前非空闲状态---"+manager.getAppStatus()+"，加入事件队列");
                            manager.addEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After an error the flag is cleared and a new timer is scheduled right
                        // away with the same interval.
                        e.printStackTrace();
                        hasStartTime = false;
                        SdkLogger.error2("短视频定时","定时错误:"+e.getMessage());
                        startTime();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Counts seconds of visibility into watchTime on the main thread. Any previous counter is
     * disposed first so two counters never add to watchTime at once.
     */
    public void starVideoTimer(){
        if (null != watchTimedis) {
            watchTimedis.dispose();
        }
        Observable.interval(1,TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        watchTimedis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long result) {
                        watchTime++;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
    /**
     * Disposes the counter and merges the seconds into a per-day total. Example: on the same day,
     * a stored total of 120 plus a watchTime of 30 stores 150. On a new day the current time is
     * stamped and 30 is stored alone. In both branches watchTime goes back to 0.
     */
    public void stopVideoTimer(){
        if (null != watchTimedis) {
            watchTimedis.dispose();
        }
        long videoDayTime = KeyValueStore.getInstance().getLong("video_day_time", 0);
        if(DateUtils.isSameDay(videoDayTime)){
            watchTime = KeyValueStore.getInstance().getInt("video_watch_time",0)+watchTime;
            KeyValueStore.getInstance().putInt("video_watch_time",watchTime);
            watchTime = 0;
        }else {
            KeyValueStore.getInstance().putLong("video_day_time",System.currentTimeMillis());
            KeyValueStore.getInstance().putInt("video_watch_time",watchTime);
            watchTime = 0;
        }
    }

    /**
     * logo点击事件
     */
    private void onVideoLogoClick(View view) {
        download();
    }
    /**
     * Opens the product detail screen through QuickManager with fixed arguments. It is triggered
     * by a click on the logo.
     */
    public void download() {
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL","10017auto");
    }

    @Override
    public void onDisconnect() {

    }

    protected KsContentPage mKsContentPage;


    /**
     * After a 150 ms delay posted on the container, this builds a KsScene from the video content
     * id and loads the content page. It attaches the load, page and video listeners and adds the
     * page's fragment into video_layout.
     */
    private void showVideo() {
        //页面初始化及预加载
        video_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                KsScene scene = new KsScene.Builder(ContentConfig.mTTConfigBean.getVideo().getContentId())
                        .build();

                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                // Ad info for the KsContentPage ad items, with the video content id as placement
                // id and network type KS.
                WzAdInfo adInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()),7);
                adInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
                adInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()));
                adInfo.setNetworkType(NetworkType.KS);
                mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage page, String msg) {
                        Log.d("ContentPage", "onLoadError:" + msg);
                        // A load error shows the refresh dialog, whose button switches the feed to
                        // CpuAdView.
                        showErrorTipsDialog();
                    }

                    @Override
                    public void onLoadFinish(KsContentPage page, int adNum) {
                        Log.d("ContentPage", "onLoadFinish:" + adNum);
                         if(errorTipsDialog != null && errorTipsDialog.isShowing()){
                            errorTipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage page, int adNum) {
                        Log.d("ContentPage", "onLoadStart:" + adNum);
                    }
                });


                mKsContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Enter:" + contentItem);
                        // Marks the start of the item just entered, for the duration test in
                        // onPageLeave.
                        lastTimeMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Leave: " + contentItem);
                        // An item counts only when it was watched at least watchingVideoDuration
                        // seconds and the fragment is visible to the user. Ad items that pass this
                        // test are reported as impressions instead of being counted.
                        if (System.currentTimeMillis() - lastTimeMillis >= watchingVideoDuration*1000L && isSupportVisible()) {
                            // materialType 为 2 时是广告
                            if (contentItem.materialType != 2) {
                                int currentPage = contentItem.position;
                                SdkLogger.error2("短视频定数", "onDPPageChange:" + currentPage);
                                // Example: with pageNum 3, leaving position 4 counts. Leaving
                                // position 2 after scrolling back does not count but still sets
                                // pageNum to 2, so the next forward leave at 3 counts again.
                                if (currentPage > pageNum) {
                                    allwatchNum ++;
                                    watchNum++;
                                    SdkLogger.error2("短视频定数", "观看数量:"+watchNum+" 触发数量："+rewardNum);
                                    if(rewardNum == 0){
                                        rewardNum = 10;
                                    }
                                    if (watchNum % rewardNum == 0) {
                                        if(isDialogShow){
                                            SdkLogger.error2("短视频定数", "isDialogShow:"+isDialogShow);
                                            return;
                                        }
                                        AppEventManager manager = AppEventManager.INSTANCE;
                                        if(manager.isIdle()){
                                            SdkLogger.error2("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                            manager.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                            showCountDialog();
                                        }else {
                                            SdkLogger.error2("短视频定数", "当前非空闲状态---"+manager.getAppStatus()+"，加入事件队列");
                                            manager.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                        }
                                    }
                                }
                                pageNum = currentPage;
                            } else {
                                Log.e(TAG, "该页面为广告页面");
                                QuickManager.INSTANCE.reportAdStat("drawvideo",adInfo, "HZ_AD_STAT_NODE_SHOW");
                            }
                        }
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Pause" + contentItem);
                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Resume:" + contentItem);
                    }
                });


                mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayResume: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                        Log.d("ContentPage", "视频PlayError: " + contentItem);
                        // Only ad items report play errors, with what and extra passed as the
                        // error's code and message.
                        if(contentItem.materialType == 2){
                            QuickManager.INSTANCE.reportAdError("drawvideo", adInfo.getNetworkPlacementId(), "ks", adInfo.getHzPlaceId(), new WZAdError(String.valueOf(what), String.valueOf(extra)));
                        }
                    }

                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                        if(contentItem.materialType == 2){
                            QuickManager.INSTANCE.reportAdStat("drawvideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END");
                        }
                    }
                });
                // State-loss-tolerant commit, so adding the fragment does not throw if the host
                // state has already been saved.
                Fragment fragment = mKsContentPage.getFragment();
                getChildFragmentManager().beginTransaction().add(R.id.video_layout, fragment)
                        .commitAllowingStateLoss(); //添加组件到页面上
            }
        },150);
    }

    /**
     * 短视频信息流加载失败弹窗
     */
    private void showErrorTipsDialog(){
        // Each call creates a new dialog and replaces the field. The OK button shows a refreshing
        // message and builds the CpuAdView feed, whose first content status dismisses this dialog.
        errorTipsDialog = new ErrorTipsDialog(mActivity.get());
        errorTipsDialog.setTips("遇到了点小问题，刷新下试试吧~","刷新");
        errorTipsDialog.setOnOkClickListener(new ErrorTipsDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                errorTipsDialog.showErrorTips("刷新中");
                showBdVideo();
            }
        });
        errorTipsDialog.show();
    }
}
