/*
 * Drives the reader's pay-preview page for a chapter that is not yet readable. The constructor
 * inflates one layout, binds its views, and picks text sizes from the saved font level.
 * updateDataToView parses the chapter record's JSON into buy and bonus info, chooses among the
 * bonus panel, the login box and the price panel, and then recolours everything for the reader
 * theme. Clicks come back through onClick, and the purchase sheet calls back through the
 * PayTabListener methods; both send fetches and purchases to the ChapterBuyManager singleton,
 * whose fields they share. Helper runnables and callbacks reach this object's state through the
 * static accessors and post their UI work to the main-thread handler.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import bridge.impl.NovelSdk;
import app.novel.reader.ui.common.util.AdRequestParams;
import app.novel.util.ResourceUtils;
import base.platform.novel.common.stat.helper.StatLogger;
import support.base.util.common.AppUtils;
import app.common.text.util.StringHelper;

import app.reader.data2.ClickRecord;
import app.reader.data2.PayStatus;
import app.reader.data2.ReaderManager;
import app.reader.data2.StatParams;
import app.discovery.novel.listener.NovelLogger;
import novel.ad.request.NovelVideoInfo;
import app.core.novel.pay.common.ad.VideoExtra;
import app.novel.db.BookDataStore;
import novel.pay.preview.BuySuccessRunnable;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.ChapterPurchaseView;
import novel.pay.preview.ListScrollTracker;
import novel.pay.preview.NovelEventReporter;
import novel.pay.preview.PayCountDownTimer;
import novel.pay.preview.BuyFailedRunnable;
import novel.pay.preview.PayPreviewAttachListener;
import novel.pay.preview.PayPreviewBuyCallback;
import novel.pay.preview.PayTabListener;
import novel.pay.preview.PayType;
import novel.pay.preview.PreviewLoadCallback;
import novel.pay.preview.PreviewResultListener;
import app.core.novel.pay.common.view.preview.ProgressCallback;
import app.core.novel.pay.common.view.preview.RefreshRunnable;
import app.novel.reader2.ViewUtils;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.model.AdVideoInfo;
import app.novel.model.BottomBannerInfo;
import app.novel.model.ChapterInfo;
import app.novel.sync.BeanProductTask;
import app.novel.utils.NovelActivityUtils;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.rule.model.RuleEntry;
import app.core.novel.view.comment.rule.helper.manager.CommentRuleHelper;
import app.core.novel.view.settings.store.CommentSettings;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns one inflated view tree. It is the click listener for that tree's buttons and
 * the tab listener for the ChapterPurchaseView sheets it creates, so every user action returns to
 * this object.
 */
public class PayPreviewManager implements View.OnClickListener, PayTabListener {

    private static final String TAG = "PayPreviewManager";

    /**
     * Values of BuyInfo.buyType that are compared in this class: one chapter versus the whole
     * book. Any other buyType matches neither branch in showPayPreviewView.
     */
    private static final String BUY_TYPE_CHAPTER = "chapter";
    private static final String BUY_BY_ALL = "all";
    private static final String NIGHT_TEXT_COLOR = "#666666";

    /**
     * These three constants are passed unchanged as arguments to StatLogger.sendEvent when the
     * reward video is requested.
     */
    private static final String AD_PID = "913";
    private static final String AD_FROM = "afd";
    private static final String AD_ID_ENCOURAGEMENT = "encourage";

    /**
     * Static, so every instance shares the same map. The first constructor call creates it, and
     * later constructor calls keep the existing map.
     */
    public static ConcurrentHashMap<Integer, Boolean> resultCache;
    /**
     * Title sizes in pixels for font levels 0 to 9. The saved level, or the reader font level
     * minus one, indexes this array.
     */
    public static final int[] titleTextSizes = {53, 55, 63, 69, 75, 81, 88, 95, 101, 108};
    /**
     * Content sizes in pixels for the same ten levels as titleTextSizes. The same index selects
     * from both arrays.
     */
    public static final int[] contentTextSizes = {42, 44, 50, 55, 60, 65, 70, 76, 81, 86};

    public CountDownTimer mCountdownTimer;
    public LinearLayout mAutoBuyMoreContainer;
    public TextView mTitleView;
    public BdBaseImageView mOperTimerView;
    public BdBaseImageView mAutoBuyCheckIcon;
    public NovelContainerImageView mBuyMoreTipImage;
    public LinearLayout mBottomBannerLayout;
    public LinearLayout mBuyMoreLayout;
    public BottomBannerInfo bottomBannerInfo;
    public ChapterInfo.DiscountInfo mBonusInfo;
    public TextView mCouponTipView;
    public ImageView mAutoBuyMoreIcon;
    public LinearLayout mAutoBuyLayout;
    public TextView mAutoBuyMoreTip;
    public BdBaseImageView mBottomArrowView;
    public RelativeLayout mBonusContainer;
    public NovelPayPreviewTextView mContentView;
    public TextView mBuyMoreText;
    public NovelVideoInfo mVideoRequest;
    public RelativeLayout mHintText;
    public AdVideoInfo mAdVideoInfo;
    public TextView mLoginTip;
    public ListView mListView;
    public TextView mSubmitView;
    public View mDiscountView;
    public TextView mSigleTipView;
    public View mUnderLine;
    /**
     * The cid whose price panel was last drawn. isRefreshView compares against it so the panel is
     * not rebuilt for the same chapter, and clearLastCid resets it.
     */
    public String mLastCid;
    public TextView mBottomBannerTipView;
    public TextView mLoginSubTip;
    public ImageView mCouponArrow;
    public TextView mCouponTip;
    public LoadingView mLoadingView;
    public TextView mAutoBuyTip;
    public View mPreviewRoot;
    public BonusPreviewManager bonusManagerText;
    public TextView mDiscount;
    /**
     * The record passed to the latest updateDataToView. Its sourceKey JSON supplies the gid and
     * the cid, and statParams.sourceName is the fallback cid.
     */
    public ClickRecord mCurrentChapter;
    public ChapterPurchaseView mPurchaseView;
    public NovelContainerImageView mBottomBannerIconView;
    /**
     * Parsed from the record's "buy_info" JSON. Many paths dereference it without a null check,
     * including showPayPreviewView, onConfirm, doPayTask and the submit click.
     */
    public ChapterInfo.BuyInfo mBuyInfo;
    public TextView mOperTipText;
    public long mGid;
    /**
     * Time in milliseconds of the last accepted reward-video click. Buy-more mode 2 uses it as a
     * 500 ms debounce.
     */
    public long convertDownloadTask = 0L;
    /**
     * True once the latest record yielded buy info or bonus info, or its status is the
     * not-logged-in status. When it is false, updateDataToView stops before touching any view.
     */
    public boolean mHasData = false;
    /**
     * Sent to the server as 1 or 0 on every fetch and purchase. It is toggled by the auto-buy row
     * and can be restored from storage in showPayPreviewView.
     */
    public boolean mAutoBuySelected = true;
    /**
     * 0 means the buy-more link is inactive for clicks. 1 opens the bonus guide and 2 opens the ad
     * video. updateAdVideoTip sets 1 or 2.
     */
    public int mBuyMoreMode = 0;
    /**
     * Title text size in pixels. The default 63 equals titleTextSizes[2] and is kept when no valid
     * level is found.
     */
    public int bannerImage = 63;
    /**
     * Content text size in pixels. The default 50 equals contentTextSizes[2].
     */
    public int contentTextSize = 50;
    public Context mContext;
    public Handler mHandler;
    public View mInflatedView;

    public PayPreviewManager(Context context) {
        // Only the application context is kept, so the layout is inflated and activities are
        // started with it. This is why each startActivity call here adds FLAG_ACTIVITY_NEW_TASK.
        mContext = context.getApplicationContext();
        // Bound to the main looper, so runnables posted by the static helpers run on the UI thread
        // whatever thread the purchase callbacks use.
        mHandler = new Handler(Looper.getMainLooper());

        if(mCountdownTimer != null){
            mCountdownTimer.cancel();
        }
        // Inflated with no parent, so the tree stays detached until getView hands it to a
        // container.
        mInflatedView = LayoutInflater.from(mContext).inflate(R.layout.novel_pay_preview, null, false);

        if (resultCache == null) {
            resultCache = new ConcurrentHashMap<Integer, Boolean>();
        }
        
        // Must run after inflation because initViews looks up every child in mInflatedView.
        initViews();
    }

    /**
     * Returns the saved reader text-size level. It gives -1 when the preferences object is null or
     * the key is absent, and initViews treats -1 as no saved level.
     */
    public final int getSavedButextTextSize() {
        SharedPreferences bubblePreference = NovelSdk.getAppContext().getSharedPreferences(
                "sp_novel", Context.MODE_PRIVATE);
        if(bubblePreference == null) return -1;
        return bubblePreference.getInt("now_text_size_sp", -1);
    }
    
    public final void initViews(){
    	
        // The level is resolved in order: saved level, then reader font level minus one, then the
        // default. For example, saved level 4 gives title 75 px; no saved level with font level 1
        // gives index 0 and title 53 px.
        int index = getSavedButextTextSize();
        if(index < 0 || index >= 10){
            index = NovelUtils.getFontLevel() - 1;
            if(index < 0 || index >= 10){
                bannerImage = 63;
            }else{
                bannerImage = titleTextSizes[index];
            }
        }else{
            bannerImage = titleTextSizes[index];
        }
        
        // The same lookup is repeated for the body size. A saved level 4 gives 60 px here, so
        // title and body always come from the same index.
        index = getSavedButextTextSize();
        if(index < 0 || index >= 10){
            index = NovelUtils.getFontLevel() - 1;
            if(index < 0 || index >= 10){
                contentTextSize = 50;
            }else{
                contentTextSize = contentTextSizes[index];
            }
        }else{
            contentTextSize = contentTextSizes[index];
        }
    	
        // Every view binding below depends on this root. If the layout lacked it, all fields would
        // stay null and later calls that use them would throw.
        View detailWrapper = mInflatedView.findViewById(R.id.pay_preview_root);
        mPreviewRoot = detailWrapper;
        if (detailWrapper != null) {
            // The listener receives this manager. The attach and detach of the preview is
            // therefore routed back here.
            detailWrapper.addOnAttachStateChangeListener(new PayPreviewAttachListener(this));
            mTitleView = (TextView) detailWrapper.findViewById(R.id.pay_preview_title);
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerImage);
            mDiscount = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_title_lite);
            // In notch mode the title is lifted by 24dp and the compact title is made invisible.
            // Otherwise, on a portrait notch screen, the compact title is pushed down by the
            // status-bar height so it clears the cutout.
            if (NovelUtils.isNotchMode()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleView.getLayoutParams();
                int realtopmargin = (int) mContext.getResources().getDimension(R.dimen.novel_dimens_24dp);
                params.topMargin -= realtopmargin;
                mTitleView.setLayoutParams(params);
                
                mDiscount.setVisibility(View.INVISIBLE);
            } else {
                if (NovelUtils.isPortrait()  && AppUtils.isNotchScreen(AppContextHolder.getCurrentActivity())) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDiscount.getLayoutParams();
                    params.topMargin = params.topMargin + AdRequestParams.getStatusBarHeight();
                    mDiscount.setLayoutParams(params);
                }
            }

            mContentView = (NovelPayPreviewTextView) detailWrapper.findViewById(R.id.pay_preview_content);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            mUnderLine = detailWrapper.findViewById(R.id.pay_under_line);

			RelativeLayout bonusContainer = (RelativeLayout) detailWrapper.findViewById(
					R.id.relative_novel_bonus_root);
			// The bonus panel is owned by its own manager. updateDataToView shows or hides it, and
			// this class never touches that panel's children directly.
			bonusManagerText = new BonusPreviewManager(mContext, bonusContainer);

            mBonusContainer = (RelativeLayout) detailWrapper.findViewById(R.id.relative_novel_pay_login_root);
            mLoginTip = (TextView) detailWrapper.findViewById(R.id.tv_novel_pay_preview_login_tip);
            mLoginSubTip = (TextView) detailWrapper.findViewById(R.id.tv_novel_pay_preview_login_sub_tip);
            NovelReaderLoginBtnView loginButton = (NovelReaderLoginBtnView) detailWrapper
                    .findViewById(R.id.btn_novel_pay_login);
            // Guarded because the login button is the only binding here checked for null. The
            // other click targets are assumed present.
            if (loginButton != null) {
                loginButton.setOnClickListener(this);
            }

            mDiscountView = detailWrapper.findViewById(R.id.relative_novel_pay_preview_root);
            mSigleTipView = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_sigle_price_tip);
            mCouponTip = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            mCouponTip.setOnClickListener(this);
            mCouponArrow = (ImageView) detailWrapper.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            mCouponArrow.setOnClickListener(this);
            mAutoBuyLayout = (LinearLayout) detailWrapper.findViewById(R.id.ll_auto_buy_contrainer);
            mAutoBuyLayout.setOnClickListener(this);
            mAutoBuyCheckIcon = (BdBaseImageView) detailWrapper
                    .findViewById(R.id.bbiv_auto_buy_check_icon);
            mAutoBuyTip = (TextView) detailWrapper.findViewById(R.id.tv_auto_buy_check_tip);
            mSubmitView = (TextView) detailWrapper.findViewById(R.id.bt_pay_submit);
            mCouponTipView = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // The submit listener is set later, in showPayPreviewView. Until then the button is
            // clickable but not handled, and doPayTask turns clickability off while a purchase
            // runs.
            mSubmitView.setClickable(true);

            mAutoBuyMoreContainer = (LinearLayout) detailWrapper
                    .findViewById(R.id.ll_auto_buy_more_container);
            mAutoBuyMoreTip = (TextView) detailWrapper.findViewById(R.id.tv_auto_buy_more);
            mAutoBuyMoreIcon = (ImageView) detailWrapper.findViewById(R.id.bbiv_auto_buy_more_icon);
            mAutoBuyMoreContainer.setOnClickListener(this);

            mHintText = (RelativeLayout) detailWrapper.findViewById(R.id.rl_oprate_area_contrainer);
            mBuyMoreText = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_buy_more);
            mHintText.setOnClickListener(this);
            mBuyMoreText.setOnClickListener(this);
            mBuyMoreLayout = (LinearLayout) detailWrapper.findViewById(R.id.ll_pay_preview_buy_more);
            mBuyMoreTipImage = (NovelContainerImageView) detailWrapper.findViewById(R.id.sdv_buy_preview_bonus_video_tip);

            mOperTimerView = (BdBaseImageView) detailWrapper
                    .findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            mOperTipText = (TextView) detailWrapper.findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);

            mBottomBannerLayout = (LinearLayout) detailWrapper
                    .findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            mBottomBannerIconView = (NovelContainerImageView) detailWrapper
                    .findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            mBottomBannerTipView = (TextView) detailWrapper
                    .findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            mBottomArrowView = (BdBaseImageView) detailWrapper
                    .findViewById(R.id.bbiv_bottom_banner_right_arrow);

            mLoadingView = (LoadingView) detailWrapper.findViewById(R.id.novel_pay_preview_loading);
            // The loading view starts with the generic message. The purchase paths swap it to the
            // multi-chapter message before showing it.
            mLoadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
            
        }
    }
    
    /**
     * Returns false, with no view changes, when data is null or yields nothing to show. Otherwise
     * it fills title and content, picks the panel, installs the progress callback, and applies the
     * theme. The early return inside the theme block still reports true.
     */
    public boolean updateDataToView(ClickRecord data) {
        int themeMode = 0;

        if (data == null) {
            return false;
        }

        // Runs only on the first record this instance receives. In notch mode, a changed flag
        // turns off the scroll tracker's refresh.
        if (mCurrentChapter == null) {
            if (NovelUtils.isNotchMode()) {
                if (ListScrollTracker.getInstance().isChanged(data.flag)) {
                    ListScrollTracker.getInstance().refreshEnabled = false;
                }
            }
        }

        mCurrentChapter = data;

        if (mCurrentChapter == null) {
            mHasData = false;
        } else {
            // The record's sourceKey is a JSON string that holds gid, buy_info and bonus_info. An
            // empty string leaves mHasData false.
            String resp = mCurrentChapter.sourceKey;
            if(TextUtils.isEmpty(resp)){
            	mHasData = false;
            } else {
                try {
                    JSONObject json = new JSONObject(resp);
                    json.optInt("show_autobuy_setting");
                    mGid = json.optLong("gid");
                    mBuyInfo = ChapterInfo.parseBuyInfo(json.optString("buy_info"));
                    mBonusInfo = ChapterInfo.parseDiscountInfo(json.optString("bonus_info"));

                    // A login-required record still counts as data, so the login box can show
                    // without any price info. If the JSON fails to parse, mHasData keeps the value
                    // from the previous call.
                    mHasData = mBuyInfo != null || mBonusInfo != null ||
                            mCurrentChapter.status == PayStatus.STATUS_NOT_LOGIN;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!mHasData) {
            return false;
        }

        NovelLogger.logDebug(TAG, "updateDataToView()");

        if (mCurrentChapter != null) {
            if (mTitleView != null && mContentView != null) {

                mTitleView.setText(mCurrentChapter.label);
                mDiscount.setText(mCurrentChapter.label);
                String content = mCurrentChapter.link;
                // Two ideographic spaces indent the first line of the preview text. Null or empty
                // content shows an empty text.
                mContentView.applyText(!TextUtils.isEmpty(content)
                        ? StringHelper.concat("\u3000\u3000", content.trim()) : "", false);

                if (mCurrentChapter != null) {
                	 String payType = mCurrentChapter.flag;
                	 // The record's flag is turned into a comment rule so the preview text view
                	 // can decorate itself for that flag.
                	 RuleEntry ruleEntry = CommentRuleHelper.toRuleEntry(payType);
                	 mContentView.setComment(payType, ruleEntry);
                }
            }

            // A seven-days-free bonus takes priority over the status: both the login box and the
            // price panel are hidden.
            if(mBonusInfo != null && mBonusInfo.is7DaysFree){
                mBonusContainer.setVisibility(View.GONE);
                mDiscountView.setVisibility(View.GONE);

                if(bonusManagerText != null) {
                    bonusManagerText.show(mBonusInfo, mCurrentChapter);
                }
            } else {
                // The choice is made by enum position. Position 1 shows the login box and reports
                // its display; position 2 shows the price panel. Any other position leaves the
                // panels as they were.
                int section = mCurrentChapter.status.ordinal();
                if (section == 1) {
                    if (bonusManagerText != null) {
                        bonusManagerText.hide();
                    }

                    mBonusContainer.setVisibility(View.VISIBLE);
                    mDiscountView.setVisibility(View.GONE);

                    NovelEventReporter.reportHalfBuyShow();
                } else if (section == 2) {
                    // isRefreshView also records the new cid, so a second call for the same
                    // chapter skips the rebuild.
                    boolean shouldUpdate = isRefreshView();
                    if (shouldUpdate) {
                        showPayPreviewView(mCurrentChapter);
                    }
                }
            }

            CommentSettings.Config commentConfig = CommentRuleHelper.commentSettings;
            // The progress callback is installed only when comment settings are absent or
            // disabled. releaseCallback clears it again.
            if (!(commentConfig != null && commentConfig.isEnabled())) {
                ChapterBuyManager.getInstance().callback = new ProgressCallback(this);
            }
        }

        if (mCurrentChapter != null) {
            try {
                // The theme name comes from a reflective-style invoke on the reader manager, and a
                // failure is caught below. This leaves the views on their previous colours.
                String readerTheme = (String) ReaderManager.getInstance(mContext).invoke("getReaderTheme", new Object[0]);
                int color = ReaderManager.getInstance(mContext).getBookIndex();
                String bgColor;
                if (!TextUtils.isEmpty(readerTheme) && readerTheme.equalsIgnoreCase("defaultDark")) {
                    bgColor = "#000000";
                    themeMode = 1;
                } else {
                    // Each of these six light themes keeps its own page colour: the reader's
                    // getBookIndex() value is passed as the background, and the method returns at
                    // once.
                    if (!TextUtils.isEmpty(readerTheme) && (readerTheme.equalsIgnoreCase("simple")
                          || readerTheme.equalsIgnoreCase("gray") || readerTheme.equalsIgnoreCase("parchment") || readerTheme
                          .equalsIgnoreCase("darkyellow") || readerTheme.equalsIgnoreCase("eye_friendly") || readerTheme
                          .equalsIgnoreCase("memory"))) {
                        fixTheme(0, color);
                        return true;
                    }
                    // Any other theme, including an empty name, falls back to day mode on white.
                    // Only "defaultDark" reaches night mode on black.
                    bgColor = "#FFFFFF";
                }
                fixTheme(themeMode, Color.parseColor(bgColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        
        return true;

    }

    /**
     * Decides whether the price panel must be rebuilt. An empty sourceKey always refreshes. A cid
     * equal to mLastCid, ignoring case, skips the rebuild.
     */
    private boolean isRefreshView() {
        String extraInfo = mCurrentChapter.sourceKey;
        if (TextUtils.isEmpty(extraInfo)) {
            NovelLogger.logDebug(TAG, "isRefreshView():extraInfo is empty! refresh view!");
            return true;
        }
        String cid = NovelUtils.getJsonField(extraInfo, "cid");
        // Example: the first call for cid "12" finds mLastCid null, stores "12" and returns true.
        // A second call for "12" returns false until clearLastCid runs.
        if (!TextUtils.isEmpty(mLastCid) && mLastCid.equalsIgnoreCase(cid)) {
            NovelLogger.logDebug(TAG, "isRefreshView(): mLastCid = cid, not refresh view!");
            return false;
        }
        NovelLogger.logDebug(TAG, StringHelper.newBuilder("isRefreshView(): lastCid=")
                .append(mLastCid).append("cid=").append(cid)
                .append("mLastCid != cid ,refresh view!").toString());
        // Storing the cid here is what makes the next call for the same chapter return false.
        mLastCid = cid;
        return true;
    }

    /**
     * Shows the multi-chapter loading message and refetches buy info for the current chapter with
     * the current auto-buy choice. PreviewResultListener handles the answer. Without a current
     * chapter, only the loader appears.
     */
    @Override
    public void onCancel() {
        mLoadingView.setMessageResId(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        mLoadingView.setVisibility(View.VISIBLE);

        if (mCurrentChapter != null) {
            // The cid is read from sourceKey first. The stat params' sourceName is the fallback
            // when that field is empty, the same lookup used by the other purchase paths.
            String cid = NovelUtils.getJsonField(mCurrentChapter.sourceKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                StatParams statParams = mCurrentChapter.statParams;
                if (statParams != null) {
                    cid = statParams.sourceName;
                }
            }
            ChapterBuyManager.getInstance().fetchBuyInfo(mContext, mGid, cid,
                    mAutoBuySelected ? 1 : 0, new PreviewResultListener(this));
        }
    }

    /**
     * Opens the reward-video activity for the current chapter. Without network it only shows a
     * toast and returns, so no state or stat is touched.
     */
    public final void showAdVideo() {
        boolean available = NovelActivityUtils.isNetworkAvailable();
        if (!available) {
            ToastHelper.makeToast(mContext,
                    mContext.getString(R.string.novel_video_no_network))
                    .loading(false);
            return;
        }

        // the reward video of the chapter (NovelAdJiliVideoActivity, source 1000: watching it unlocks the chapter)
        NovelLogger.logDebugWithTag("onEvaVideoClick Novel payPage AdVideo Request:", String.valueOf(mVideoRequest));
        // The video state is reset to incomplete before launch, so an earlier finished video
        // cannot count for this request.
        NovelPrefs.setEvaVideoState("not_complete");

        // A missing chapter sends an empty chapter id rather than skipping the launch.
        String nid = mCurrentChapter == null ? ""
                : NovelUtils.getJsonField(mCurrentChapter.sourceKey, "cid");

        StatLogger.sendEvent(AppUtils.isAdEnabled(true), "click", AD_FROM, AD_PID, null, null,
                AD_ID_ENCOURAGEMENT);

        // NEW_TASK is required because mContext is the application context, not an activity.
        Intent intent = new Intent(mContext, NovelAdJiliVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookid", String.valueOf(mGid));
        intent.putExtra("chapterID", nid);
        intent.putExtra(
                "reward", mBuyInfo == null ? 0 : Integer.valueOf(mBuyInfo.reward).intValue());
        intent.putExtra("source_invoke_encourage_video", 1000);

        intent.putExtra("novel_ad_video_info", mVideoRequest);
        // Without buy info the price and the reward both fall back to 0.
        intent.putExtra("chapter_price",
                mBuyInfo != null ? mBuyInfo.costBeans : 0);
        mContext.startActivity(intent);
    }

    /**
     * Buys beans for the purchase: by default the chapter's needPayBeans, or the sheet's account
     * count when auto-buy is on and that count is non-zero. Requires mBuyInfo to be set.
     */
    @Override
    public void onConfirm() {
        mLoadingView.setMessageResId(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        mLoadingView.setVisibility(View.VISIBLE);
        int beans = mBuyInfo.needPayBeans;
        String payChannel;
        if (mPurchaseView != null) {
        	payChannel = mPurchaseView.mPurchaseTag;
            // Example: needPayBeans 30 with an auto-buy sheet counting 120 sends 120. With
            // auto-buy off, or a count of 0, it sends 30.
            if (mPurchaseView.mAutoBuyEnabled && mPurchaseView.getAccountCount() != 0) {
                beans = mPurchaseView.getAccountCount();
            }
        } else {
            payChannel = "";
        }
        NovelEventReporter.reportPurchaseLoading("show", payChannel, "loading");
        // The task runs asynchronously. PayPreviewBuyCallback receives the same bean amount so it
        // can match the result.
        NovelBaseTask buy = new BeanProductTask(beans);
        buy.listener = new PayPreviewBuyCallback(this, beans);
        buy.executeAsync();
    }
    
    /** Reloads the preview's chapter info (while auto buy retries). */
    @Override
    public void refresh() {
        postRefresh(this);
    }

    /**
     * Posts the reload to the main thread, so refresh can be called from any thread.
     */
    public static void postRefresh(PayPreviewManager vm) {
        vm.mHandler.post(new RefreshRunnable(vm));
    }

    /**
     * Marks the chapter's cid with 0 in the buy manager's shared values, then posts the success
     * handling to the UI thread. The count argument is not read.
     */
    public static void applyCidAndPost(PayPreviewManager vm, int count) {
        String cid = NovelUtils.getJsonField(vm.mCurrentChapter.sourceKey, "cid");
        if (TextUtils.isEmpty(cid)) {
            StatParams statParams = vm.mCurrentChapter.statParams;
            if (statParams != null) {
                cid = statParams.sourceName;
            }
        }

        // If the buy manager has no values map yet, the cid is not recorded, but the success
        // runnable is still posted.
        ContentValues cv = ChapterBuyManager.getInstance().values;
        if (cv != null) {
            cv.put(cid, Integer.valueOf(0));
        }
        vm.mHandler.post(new BuySuccessRunnable(vm));
    }

    public static void hideViews(PayPreviewManager vm) {
        if(vm.mBuyMoreLayout != null){
            vm.mBuyMoreLayout.setVisibility(View.INVISIBLE);
        }
        if(vm.mBuyMoreTipImage != null){
            vm.mBuyMoreTipImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Persists the auto-buy choice for the book only when the gid is positive and the check icon
     * is visible. A hidden check icon leaves the stored state untouched.
     */
    public static void reportAutoBuyState(PayPreviewManager vm) {
        if (vm.mGid > 0 &&
                (vm.mAutoBuyCheckIcon != null && vm.mAutoBuyCheckIcon.getVisibility() == View.VISIBLE)) {
            String canAutoBuy = vm.mAutoBuySelected ? "1" : "0";
            // The "1"/"0" round trip stores exactly mAutoBuySelected as a boolean.
            BookDataStore.getInstance().setAutoBuyState(vm.mGid, "1".equals(canAutoBuy));
        }
    }

    /**
     * Forces the next isRefreshView call to rebuild the price panel, even for the same chapter.
     */
    public static void clearLastCid(PayPreviewManager vm) {
        vm.mLastCid = null;
    }

    /**
     * Opens the multi-chapter purchase sheet. A new sheet replaces any previous mPurchaseView, so
     * later accessors return this one.
     */
    public final void showMultiBuyDialog() {
        if (ReaderManager.getInstance(mContext).hasBookmark()) {
            ReaderManager.getInstance(mContext).dismissDialogs();
        }
        // Lets the children of the preview take focus while the sheet is over it. The half-buy and
        // coupon paths do the same before opening their sheets.
        if (mInflatedView != null) {
            ((ViewGroup) mInflatedView)
                    .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // The sheet is attached to the preview root and reports back through this manager's
        // PayTabListener methods.
        mPurchaseView = new ChapterPurchaseView(mContext,
                (ViewGroup) mPreviewRoot, this);
        mPurchaseView.updateState(PayType.MUTIBUY, mBuyInfo);
    }

    /**
     * Enters buy-more mode 1 only when buy info carries extraInfo and the ad has not expired.
     * Without extraInfo, a single chapter's buy info that offers the reward video (showEva) enters
     * mode 2; otherwise nothing is changed. The countdown timer ticks once per second and is
     * stored in mCountdownTimer.
     */
    public final void updateAdVideoTip() {
        if (mBuyInfo == null) {
            return;
        }

        String payType = mBuyInfo.buyType;
        // The extraInfo branch takes priority. The reward-video branch below is reached only when
        // extraInfo is empty.
        if (!TextUtils.isEmpty(mBuyInfo.extraInfo)) {
            mAdVideoInfo = new AdVideoInfo(mBuyInfo.extraInfo);
            if (mAdVideoInfo == null) {
                setBuyMoreHidden(payType);
            } else if (!isAdExpired()) {
                mBuyMoreMode = 1;
                if (mBuyMoreLayout != null) {
                    mBuyMoreLayout.setVisibility(View.VISIBLE);
                }
                if (mBuyMoreTipImage != null) {
                    mBuyMoreTipImage.setVisibility(View.INVISIBLE);
                }

                if (mHintText != null) {
                    mHintText.setVisibility(View.VISIBLE);
                }
                if (mBuyMoreText != null) {
                    mBuyMoreText.setVisibility(View.VISIBLE);
                    setUnderlineText(mAdVideoInfo.title);
                    updateCountdownText();
                }
                NovelEventReporter.reportBuyMoreClick("show");
                if (mAdVideoInfo != null && !isAdExpired()) {
                    // The timer ticks every 1000 ms, and PayCountDownTimer receives this manager
                    // so each tick can refresh the countdown text.
                    mCountdownTimer = new PayCountDownTimer(this,
                            1000L * mAdVideoInfo.endTime, 1000L);
                    mCountdownTimer.start();
                }
            }
        } else if (mBuyInfo.showEva == 1 && TextUtils.equals(BUY_TYPE_CHAPTER, payType)) {
            // the chapter may be read free by watching a reward video instead: the buy-more link offers it
            mBuyMoreMode = 2;
            if (mBuyMoreLayout != null) {
                mBuyMoreLayout.setVisibility(View.VISIBLE);
            }
            if (mHintText != null) {
                mHintText.setVisibility(View.VISIBLE);
            }
            if (mBuyMoreText != null) {
                mBuyMoreText.setVisibility(View.VISIBLE);
                setUnderlineText(mContext.getString(R.string.novel_pay_preview_eva_read_free));
            }
        }

    }

    /**
     * Formats the time left until the ad's endTime, which is in seconds. It writes the text only
     * while the tip view is visible, and writes an empty string when there is no ad or it has
     * expired.
     */
    public final void updateCountdownText() {
        String remainstr;
        if (mAdVideoInfo == null || isAdExpired()) {
            remainstr = "";
        } else {
            // Whole seconds remaining. endTime is multiplied by 1000 to compare with the clock in
            // milliseconds.
            long remainingSeconds = (mAdVideoInfo.endTime * 1000L - System.currentTimeMillis()) / 1000L;

            int remaindays, remainHours, remainMinute;
            StringBuilder sb = new StringBuilder();
            if (remainingSeconds > 86400L) {

                // Example: 90000 s gives 1 day, and (90000 - 86400) / 3600 gives 1 hour, shown as
                // 1天1小时.
                remaindays = (int) Math.floor(remainingSeconds / 86400L);
                remainHours = (int) Math.ceil((remainingSeconds - remaindays * 86400L) / 3600L);
                remainstr = sb.append(remaindays).append("天").append(remainHours).append("小时").toString();
            } else if (remainingSeconds > 3600L) {
                // Example: 3725 s gives 1 hour, and 125 / 60 gives 2 minutes, shown as 1小时2分.
                remainHours = (int) Math.floor(remainingSeconds / 3600L);
                remainMinute = (int) Math.ceil((remainingSeconds - remainHours * 3600L) / 60L);
                remainstr = sb.append(remainHours).append("小时").append(remainMinute).append("分")
                        .toString();

            } else if (remainingSeconds > 60L) {

                // In this branch the variable named remainHours actually holds minutes. Example:
                // 125 s gives 2 minutes and 5 seconds, shown as 2分5秒.
                remainHours = (int) Math.floor(remainingSeconds / 60L);
                remainMinute = (int) Math.ceil(remainingSeconds - remainHours * 60L);
                remainstr = sb.append(remainHours).append("分").append(remainMinute).append("秒").toString();
            } else if (remainingSeconds > 0L) {
                // Under a minute only the seconds are shown. A value of exactly 0 falls to the
                // "0秒" branch below.
                remainstr = StringHelper.appendToString(new StringBuilder(),
                        (int) Math.ceil(remainingSeconds), "秒");
            } else {
                remainstr = "0秒";
            }
        }
        // A hidden tip view is not updated, so the text can be stale when the view is shown again.
        if (mOperTipText != null && mOperTipText.getVisibility() == View.VISIBLE) {
            mOperTipText.setText(remainstr);
        }

    }

    /**
     * Clears the progress callback that updateDataToView installed on the shared buy manager.
     */
    public void releaseCallback() {
        ChapterBuyManager.getInstance().callback = null;
    }

    /**
     * Loads the preview of the selected sheet tab for the current chapter. The tab index goes to
     * the server with the auto-buy flag, and PreviewLoadCallback receives the result.
     */
    @Override
    public void onTabSelected(int index) {
        if (mCurrentChapter != null) {
            String cid = NovelUtils.getJsonField(mCurrentChapter.sourceKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                StatParams statParams = mCurrentChapter.statParams;
                if (statParams != null) {
                    cid = statParams.sourceName;
                }
            }
            ChapterBuyManager.getInstance().fetchBuyPreview(mContext, mGid, cid,
                    mAutoBuySelected ? 1 : 0, index, new PreviewLoadCallback(this));
        }
    }

    /**
     * Opens the half-screen purchase sheet. Unlike showMultiBuyDialog it reuses an existing
     * mPurchaseView, so the auto-buy flag and the tag set here replace the old ones.
     */
    public final void showHalfBuy(boolean autoBuy, String tag) {
        if (ReaderManager.getInstance(mContext).hasBookmark()) {
            ReaderManager.getInstance(mContext).dismissDialogs();
        }
        if (mInflatedView != null) {
            ((ViewGroup) mInflatedView)
                    .setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        
        if (mPurchaseView == null) {
            mPurchaseView = new ChapterPurchaseView(mContext,
                    (ViewGroup) mPreviewRoot, this);
        }
        // The flags must be set before updateState, because onConfirm reads them from the sheet to
        // pick the bean amount and pay channel.
        mPurchaseView.mAutoBuyEnabled = autoBuy;
        mPurchaseView.mPurchaseTag = tag;
        mPurchaseView.updateState(PayType.HALFBUY, mBuyInfo);
    }

    /**
     * Records the current chapter, the gid and the page index as the pending purchase in the
     * shared buy manager, with buy mode 1. It then opens the half-buy sheet with auto-buy on.
     */
    @Override
    public void onPageChanged(int index) {
        logBuyClick(BUY_BY_ALL);
        String cid = null;
        if (mCurrentChapter != null) {
            cid = NovelUtils.getJsonField(mCurrentChapter.sourceKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                StatParams statParams = mCurrentChapter.statParams;
                if (statParams != null) {
                    cid = statParams.sourceName;
                }
            }
            // buyMode 1 is set only on this path. The submit click sets 0 for a single-chapter
            // purchase.
            ChapterBuyManager.getInstance().buyMode = 1;
            ChapterBuyManager buyManager = ChapterBuyManager.getInstance();
            buyManager.purchaseRecord = mCurrentChapter;
            buyManager.purchaseBuyType = BUY_TYPE_CHAPTER;
            buyManager.purchaseGid = mGid;
            buyManager.purchaseIndex = index;
            showHalfBuy(true, "multi_purchase");
        }
    }

    /**
     * Buys directly from the sheet item at index for the current chapter, passing the auto-buy
     * flag. No sheet is opened.
     */
    @Override
    public void onItemChanged(int index) {
        logBuyClick(BUY_BY_ALL);
        if (mCurrentChapter != null) {
            String cid = NovelUtils.getJsonField(mCurrentChapter.sourceKey, "cid");
            if (TextUtils.isEmpty(cid)) {
                StatParams statParams = mCurrentChapter.statParams;
                if (statParams != null) {
                    cid = statParams.sourceName;
                }
            }
            ChapterBuyManager.getInstance().buyChapter(mContext, mGid, cid,
                    mCurrentChapter, index, mAutoBuySelected ? 1 : 0);
        }
    }

    /**
     * Dispatches by view id in order, and each handled id returns. The buy-more text appears in
     * two branches: with a non-zero mBuyMoreMode the first branch handles it, and with mode 0 it
     * falls through to the multi-buy dialog at the end.
     */
    @Override
    public void onClick(View v) {
        // The login activity gets a request code and a source tag. NEW_TASK is needed because
        // mContext is not an activity.
        if (v.getId() == R.id.btn_novel_pay_login) {
            NovelEventReporter.reportLogonClick();
            Intent intent = new Intent(mContext, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
			return;
        }

        if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
            // Clicks within 500 ms of the previous one are dropped, so one tap cannot open two
            // coupon sheets.
            if (AppUtils.isTooFrequent(500L)) {
                return;
            }
            if (ReaderManager.getInstance(mContext).hasBookmark()) {
                ReaderManager.getInstance(mContext).dismissDialogs();
            }
            if (mInflatedView != null) {
                ((ViewGroup) mInflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            // A new discount sheet is built on every click and is not stored in mPurchaseView.
            ChapterPurchaseView buyView = new ChapterPurchaseView(mContext,
                    (ViewGroup) mPreviewRoot, this);
            buyView.updateState(PayType.DISCOUNT, mBuyInfo);
            buyView.scheduleFlagReset();
            NovelEventReporter.reportYhPageBuy("click");
            return;
        }

        if (v.getId() == R.id.bt_pay_submit) {
        	String buyType = mBuyInfo.buyType;
            // Affordable buys go straight to the payment task. Otherwise the chapter is set as the
            // purchase target with buy mode 0, and the half-buy sheet opens with auto-buy off.
            if (mBuyInfo.affordable == 1) {
                logBuyClick(buyType);
                doPayTask();
            } else {
                logBuyClick(buyType);
                ChapterBuyManager.getInstance().buyMode = 0;
                ChapterBuyManager.getInstance().setPurchaseTarget(
                        mCurrentChapter, mBuyInfo.buyType, mGid);
                showHalfBuy(false, "chapter_purchase");
            }
            // Any buyType other than "all", including null, is reported as a chapter purchase.
            String buyBy = TextUtils.equals(BUY_BY_ALL, buyType) ?
                    "payall" : "paychapter";

            NovelEventReporter.reportChapterBuyValue("click", buyBy);
            return;
        }
        
        if (v.getId() == R.id.tv_pay_preview_buy_more && mBuyMoreMode != 0) {
            if (mBuyMoreMode == 1) {
                // The ad info is rebuilt from the current extraInfo, so the guide shows the latest
                // offer even after clearPreviewState nulled it.
                if (mBuyInfo != null && !TextUtils.isEmpty(mBuyInfo.extraInfo)) {
                    mAdVideoInfo = new AdVideoInfo(mBuyInfo.extraInfo);
                }
                if (mAdVideoInfo != null) {
                    ChapterBuyManager.getInstance().setPurchaseTarget(
                            mCurrentChapter, "", mGid);

                    try {
                        Intent intent = new Intent(AppContextHolder.getCurrentActivity(),
                                NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_book_sale_bouns_dlg");
                        intent.putExtra("is_fullscreen", true);
                        intent.putExtra("extra", mAdVideoInfo.extra);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getCurrentActivity().startActivity(intent);
                    } catch (Exception e) {
                        NovelLogger.logError(e.toString());
                    }

                    NovelEventReporter.setBuyMoreFlag("show", "popup");
                }
                NovelEventReporter.reportBuyMoreClick("click");
                return;
            } else if (mBuyMoreMode == 2) {
                // Example: clicks at 1000 ms and 1300 ms launch the video once, because 300 is
                // under 500. The adclick event is still reported for both clicks.
                if (System.currentTimeMillis() - convertDownloadTask >= 500L) {
                    convertDownloadTask = System.currentTimeMillis();
                    showAdVideo();
                }
                NovelEventReporter.reportBuyWithValue("click",
                        "adclick");
            }
            return;
        }

        // A banner without info or URL ignores the click entirely, including the stat event.
        if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
            if (bottomBannerInfo == null || TextUtils.isEmpty(bottomBannerInfo.url)) {
                return;
            }

            // The two membership types open the VIP charge page through the float guide activity.
            // Every other type opens the URL directly.
            if (!"membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)
                    && !"membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
                NovelUtils.openUrl(mContext, bottomBannerInfo.url);
            } else {
                // the membership offers open the VIP charge page (the banner's url) over the reader
                NovelFloatGuideActivity.showVipCharge(AppContextHolder.getCurrentActivity(), bottomBannerInfo.url);
            }

            // This mapping from banner type to stat tag matches the one in tootleBottomBanner. A
            // type outside the five mapped ones navigates but logs no click event.
            String bottomTag;
            if ("monthly".equalsIgnoreCase(bottomBannerInfo.type)) {
                bottomTag = "ywby";
            } else if ("checkin".equalsIgnoreCase(bottomBannerInfo.type)) {
                bottomTag = "shuquan";
            } else if ("bonus".equalsIgnoreCase(bottomBannerInfo.type)) {
                bottomTag = "huodong";
            } else if("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)) {
                bottomTag = "vip_purchase_discount";
            } else if("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
                bottomTag = "vip_purchase_free";
            } else {
                return;
            }
            StatLogger.logEvent("novel", "click", "chapterbuy", "paynovel", bottomTag);
            return;
        }
        
        // The toggle is stored in preferences immediately, and the icon is redrawn for the current
        // theme.
        if (v.getId() == R.id.ll_auto_buy_contrainer) {
            if (mAutoBuySelected) {
                mAutoBuySelected = false;
            } else {
                mAutoBuySelected = true;
            }

            NovelPrefs.setNovelAutoBuyStatus(mAutoBuySelected);
            NovelEventReporter.reportAutoPay("click");
            updateAutoBuyIcon();
            return;
        }

        // Also handles the buy-more text when mBuyMoreMode is 0, because the earlier branch only
        // matches non-zero modes.
        if (v.getId() == R.id.ll_auto_buy_more_container ||
                v.getId() == R.id.tv_pay_preview_buy_more) {
            showMultiBuyDialog();
            NovelEventReporter.reportPayChapters("click");
            return;
        }
        
    }

    /**
     * Requires mBuyInfo. The single-price line is needPayText followed by the formatted total beans.
     * The button text depends on affordability and on "chapter" versus "all". A buyType that is
     * neither leaves the previous text.
     */
    public final void showPayPreviewView(ClickRecord data) {
        // Switches to the price panel. The bonus panel and the login box are hidden before the
        // price fields are filled.
        NovelLogger.logDebug(TAG, "showPayPreviewView()");
        if (bonusManagerText != null) {
			bonusManagerText.hide();
        }

        mBonusContainer.setVisibility(View.GONE);
        mDiscountView.setVisibility(View.VISIBLE);

        int needPaymoney = mBuyInfo.needPayBeans;
        String needPaymoneyPrefix = mBuyInfo.needPayText;

        // The total is formatted into the string resource and appended after the server's prefix
        // text. Example: prefix "Price: " and 30 beans give "Price: " followed by the resource
        // text with 30.
        String tipPriceInfo = String
                .format(mContext.getString(R.string.novel_pay_preview_total_pay_count),
                        StringHelper.appendToString(new StringBuilder(), needPaymoney, ""));
        mSigleTipView.setText(needPaymoneyPrefix + tipPriceInfo);

        String payType = mBuyInfo.buyType;

        NovelEventReporter.reportYhPageBuy("show");

        // affordable equal to 1 means a plain buy label and no coupon badge. Any other value uses
        // a recharge label and shows the cashback text when the server sent one.
        if (mBuyInfo.affordable == 1) {
            if (TextUtils.equals(BUY_TYPE_CHAPTER, payType)) {
                mSubmitView.setText(mContext.getString(
                        R.string.novel_pay_preview_chapter_pay));
                NovelEventReporter.reportChapterBuyValue("show", "paychapter");
            } else if (TextUtils.equals(BUY_BY_ALL, payType)) {
                mSubmitView.setText(mContext.getString(
                        R.string.novel_pay_preview_total_pay_wholebook));
                NovelEventReporter.reportChapterBuyValue("show", "payall");
            }

            if (mCouponTipView != null) {
                mCouponTipView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (TextUtils.equals(BUY_BY_ALL, payType)) {
                mSubmitView.setText(mContext.getString(
                        R.string.novel_pay_preview_total_pay_rechage_wholebook));
                NovelEventReporter.reportChapterBuyValue("show", "payall");
            } else if (TextUtils.equals(BUY_TYPE_CHAPTER, payType)) {
                mSubmitView
                        .setText(mContext.getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                NovelEventReporter.reportChapterBuyValue("show", "paychapter");
            }

            if (mBuyInfo != null) {
                String cashbackIconDoc = mBuyInfo.cashbackIconDoc;
                if (!TextUtils.isEmpty(cashbackIconDoc)) {
                    if (mCouponTipView != null) {
                        mCouponTipView.setVisibility(View.VISIBLE);
                        mCouponTipView.setText(cashbackIconDoc);
                    }
                } else {
                    if (mCouponTipView != null) {
                        mCouponTipView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // Auto-buy is offered only for single chapters. For "all" the row is made invisible, and
        // other buyTypes leave it unchanged.
        if(TextUtils.equals(BUY_BY_ALL, payType)){
            if (mAutoBuyLayout != null) {
                mAutoBuyLayout.setVisibility(View.INVISIBLE);
            }
        }else if(TextUtils.equals(BUY_TYPE_CHAPTER, payType)){
            if (mAutoBuyLayout != null) {
                mAutoBuyLayout.setVisibility(View.VISIBLE);
                NovelEventReporter.reportAutoPay("show");
            }
        }
        
        // The submit button starts handling clicks only from here, after mBuyInfo has been filled.
        mSubmitView.setOnClickListener(this);
        
        // The default tip is written back into mBuyInfo, so it stays in place for later calls with
        // the same info.
        if (TextUtils.isEmpty(mBuyInfo.autoBuyText)) {
            mBuyInfo.autoBuyText = mContext.getResources().getString(
                    R.string.novel_pay_preview_autobuy_tip_new);
        }

        if (mAutoBuyTip != null) {
            mAutoBuyTip.setText(mBuyInfo.autoBuyText);
        }

        // Once the auth tip has been shown for this book, a stored book state of 0 turns auto-buy
        // off. The global auto-buy preference is then checked and can turn it back on.
        boolean alertShow = NovelUtils.isAuthTipShown(mContext, String.valueOf(mGid));
        if (alertShow) {
            String state = BookDataStore.getInstance().getAutoBuyState(mGid);
            try {
                // A null or non-numeric stored state throws NumberFormatException. It is caught
                // and the current selection is kept.
                int status = Integer.valueOf(state).intValue();
                if (status == 0) {
                    mAutoBuySelected = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // This runs after the book state, so the global preference wins: stored 0 plus the
            // global setting on ends as selected.
            if (NovelPrefs.isNovelAutoBuyEnabled()) {
                mAutoBuySelected = true;
            }
        }

        updateAutoBuyIcon();

        NovelEventReporter.reportPayChapters("show");

        // The buy-more link and the countdown are set up after the price fields, so their
        // visibility reflects this buy info.
        updateAdVideoTip();

        // The banner is refreshed from mBuyInfo.bottomData each time the panel is rebuilt.
        tootleBottomBanner();
    }
    
    /**
     * Parses the banner from bottomData and shows it only when it has both a URL and text. A URL
     * spelled "null" also hides it. A shown banner with a mapped type logs a display event.
     */
    private void tootleBottomBanner() {
        if (TextUtils.isEmpty(mBuyInfo.bottomData)) {
            if (mBottomBannerLayout != null) {
                mBottomBannerLayout.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // bottomBannerInfo is stored before the view check, so onClick and fixTheme can use it
        // even when the layout is missing.
        bottomBannerInfo = new BottomBannerInfo(mBuyInfo.bottomData);
        if (mBottomBannerLayout == null) {
            return;
        }

        if (TextUtils.isEmpty(bottomBannerInfo.url) ||
                TextUtils.isEmpty(bottomBannerInfo.text) || "null".equalsIgnoreCase(bottomBannerInfo.url)) {
            mBottomBannerLayout.setVisibility(View.INVISIBLE);
            return;
        }

        String bottomBannertag;
        mBottomBannerLayout.setVisibility(View.VISIBLE);
        // The banner's click listener is set only once it is shown, so hidden banners never
        // receive clicks.
        mBottomBannerLayout.setOnClickListener(this);
        if (!TextUtils.isEmpty(bottomBannerInfo.iconUrl) && mBottomBannerIconView != null) {
            mBottomBannerIconView.setImageURI(Uri.parse(bottomBannerInfo.iconUrl));
        } 
        if (!TextUtils.isEmpty(bottomBannerInfo.text) && mBottomBannerIconView != null) {
            mBottomBannerTipView.setText(bottomBannerInfo.text);
        }
        
        if ("monthly".equalsIgnoreCase(bottomBannerInfo.type)) {
            bottomBannertag = "ywby";
        } else if ("checkin".equalsIgnoreCase(bottomBannerInfo.type)) {
            bottomBannertag = "shuquan";
        } else if ("bonus".equalsIgnoreCase(bottomBannerInfo.type)) {
            bottomBannertag = "huodong";
        } else if("membershipplus_discount".equalsIgnoreCase(bottomBannerInfo.type)) {
            bottomBannertag = "vip_purchase_discount";
        } else if("membershipplus_free".equalsIgnoreCase(bottomBannerInfo.type)) {
            bottomBannertag = "vip_purchase_free";
        } else {
            // Unknown types stay visible and clickable but log no display event.
            return;
        }
        StatLogger.logEvent("novel", "show", "chapterbuy", "paynovel", bottomBannertag);
    }

    /**
     * The hint area is hidden only for whole-book buys. For other types only the buy-more link and
     * its tip image are hidden.
     */
    public final void setBuyMoreHidden(String payType) {
        if (TextUtils.equals(BUY_BY_ALL, payType) && mHintText != null) {
            mHintText.setVisibility(View.INVISIBLE);
        }

        if (mBuyMoreLayout != null) {
            mBuyMoreLayout.setVisibility(View.INVISIBLE);
        }

        if (mBuyMoreTipImage != null) {
            mBuyMoreTipImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The static helpers below give the runnables and callbacks this manager hands out access to
     * its fields and methods.
     */
    public static void refreshCountdown(PayPreviewManager vm) {
        vm.updateCountdownText();
    }

    public static int getBuyMoreMode(PayPreviewManager vm) {
        return vm.mBuyMoreMode;
    }

    /**
     * Returns the timer it stores, so a caller can assign and use it in one expression.
     */
    public static CountDownTimer setCountdownTimer(PayPreviewManager vm, CountDownTimer timer) {
        vm.mCountdownTimer = timer;
        return timer;
    }

    public static ListView getListView(PayPreviewManager vm) {
        return vm.mListView;
    }

    /**
     * Despite the name, this reruns updateAdVideoTip, which starts a new timer only when the ad is
     * still valid.
     */
    public static void startAdCountdown(PayPreviewManager vm) {
        vm.updateAdVideoTip();
    }

    public static AdVideoInfo getAdVideoInfo(PayPreviewManager vm) {
        return vm.mAdVideoInfo;
    }

    public static ChapterPurchaseView getPurchaseView(PayPreviewManager vm) {
        return vm.mPurchaseView;
    }

    public static View getRootView(PayPreviewManager vm) {
        return vm.mInflatedView;
    }

    public static void openNovelHome(PayPreviewManager vm) {
        vm.openNovelHomeInternal();
    }

    /**
     * Gives helpers the same expiry rule the countdown uses.
     */
    public static boolean checkAdExpired(PayPreviewManager vm) {
        return vm.isAdExpired();
    }

    public static void openHalfBuy(PayPreviewManager vm, boolean autoBuy, String tag) {
        vm.showHalfBuy(autoBuy, tag);
    }

    public static long getGid(PayPreviewManager vm) {
        return vm.mGid;
    }

    /** The purchase view the fetched multi-buy chapter list is bound to. */
    public static ChapterPurchaseView getPayListener(PayPreviewManager vm) {
        return vm.mPurchaseView;
    }

    public static TextView getSubmitView(PayPreviewManager vm) {
        return vm.mSubmitView;
    }

    public static Context getContext(PayPreviewManager vm) {
        return vm.mContext;
    }

    public static LoadingView getLoadingView(PayPreviewManager vm) {
        return vm.mLoadingView;
    }

    /**
     * Stores the sheet's list and returns it, so a caller can assign and chain in one step.
     */
    public static ListView setListView(PayPreviewManager vm, ListView slideListView) {
        vm.mListView = slideListView;
        return slideListView;
    }

    public static ClickRecord getCurrentChapter(PayPreviewManager vm) {
        return vm.mCurrentChapter;
    }

    public static CountDownTimer getCountdownTimer(PayPreviewManager vm) {
        return vm.mCountdownTimer;
    }

    /**
     * An ad counts as expired when it is missing or the clock has reached endTime. Example:
     * endTime 100 expires from 100000 ms on.
     */
    public final boolean isAdExpired() {
        if (mAdVideoInfo == null ||
                System.currentTimeMillis() >= mAdVideoInfo.endTime * 1000L) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty text leaves the previous link text in place.
     */
    public final void setUnderlineText(String text) {
        if (mBuyMoreText == null || TextUtils.isEmpty(text)) {
            return;
        }
        SpannableString content = new SpannableString(text);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // A single span covers the whole text, so the link reads as one underlined phrase.
        content.setSpan(underlineSpan, 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBuyMoreText.setText(content);
    }

    /**
     * Ignores null and any non-Boolean value, so only an explicit Boolean changes the selection.
     */
    public void setAutoBuyChecked(Object data) {
        if (data == null) {
            return;
        }
        if (data instanceof Boolean) {
            mAutoBuySelected = ((Boolean)data).booleanValue();
        }
    }

    /**
     * Builds a scheme description from a fixed JSON string and opens it through the SDK. A parse
     * or open failure is only printed.
     */
    public final void openNovelHomeInternal() {
        try {
            JSONObject jsonObject = new JSONObject("{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}");
            NovelSdk.getInstance().openScheme(mContext, jsonObject);
        } catch (Exception e) {
            e.printStackTrace(); 
        }
    }

    /**
     * Applies the night palette for mode 1 and the day palette for mode 0, and uses bgColor only
     * for the root background. Any other mode only refreshes the auto-buy icon.
     */
    public final void fixTheme(int themeMode, int bgColor) {
        // The icon is refreshed first because it picks its night or day drawable from the reader
        // theme, not from themeMode.
        updateAutoBuyIcon();
        if (themeMode == 1) {
            mPreviewRoot.setBackgroundColor(bgColor);
            mDiscount.setTextColor(Color.parseColor("#5A5A5A"));
            mTitleView.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mContentView.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mUnderLine.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
            mLoginTip.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mLoginSubTip.setTextColor(Color.parseColor("#494949"));

            mSigleTipView.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mCouponTip.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));

            mCouponArrow.setImageDrawable(this.mContext.getResources().getDrawable(
            		R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));

            mSubmitView.setTextColor(Color.parseColor("#80ffffff"));
            mSubmitView.setBackgroundResource(R.drawable.pay_button_bg_night);
            mAutoBuyTip.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mCouponTipView.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);

            mBuyMoreText.setTextColor(ResourceUtils.getColor(R.color.NC1));
            mBuyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
            mOperTipText.setTextColor(Color.parseColor("#391F07"));
            mOperTimerView.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);
            setBonusTipImage(true);

            mBottomBannerLayout.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);
            mBottomArrowView.setImageDrawable(this.mContext.getResources().getDrawable(
            		R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));
            // The night icon is used only when the banner supplies one. Otherwise the day icon set
            // earlier stays.
            if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.nightIconUrl)){
                mBottomBannerIconView.setImageURI(bottomBannerInfo.nightIconUrl);
            }
            mBottomBannerTipView.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mAutoBuyMoreContainer.setBackground(ResourceUtils.loadDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
            mAutoBuyMoreTip.setTextColor(Color.parseColor(NIGHT_TEXT_COLOR));
            mAutoBuyMoreIcon.setImageDrawable(ResourceUtils.loadDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon_night));
        } else if (themeMode == 0) {
            mPreviewRoot.setBackgroundColor(bgColor);
            mDiscount.setTextColor(Color.parseColor("#89000000"));
            mTitleView.setTextColor(Color.parseColor("#292929"));
            mContentView.setTextColor(Color.parseColor("#292929"));
            mUnderLine.setBackgroundColor(Color.parseColor("#1A000000"));
            mLoginTip.setTextColor(Color.parseColor("#333333"));
            mLoginSubTip.setTextColor(Color.parseColor("#999999"));
        
            mSigleTipView.setTextColor(Color.parseColor("#333333"));
            mCouponTip.setTextColor(Color.parseColor("#66000000"));
            mCouponArrow.setImageDrawable(this.mContext.getResources().getDrawable(
            		R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));

            mSubmitView.setTextColor(Color.parseColor("#FFFFFF"));
            mSubmitView.setBackgroundResource(R.drawable.pay_button_bg_day);
            mAutoBuyTip.setTextColor(Color.parseColor("#66000000"));
            mCouponTipView.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);

            mBuyMoreText.setTextColor(ResourceUtils.getColor(R.color.NC1));
            mBuyMoreLayout.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
            mOperTipText.setTextColor(Color.parseColor("#6e3a0c"));
            mOperTimerView.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);
            setBonusTipImage(false);

            mBottomBannerLayout.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);
            if (bottomBannerInfo != null && !TextUtils.isEmpty(bottomBannerInfo.iconUrl)){
                mBottomBannerIconView.setImageURI(bottomBannerInfo.iconUrl);
            }
            mBottomBannerTipView.setTextColor(Color.parseColor("#333333"));
            mBottomArrowView.setImageDrawable(this.mContext.getResources().getDrawable(
            		R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
            mAutoBuyMoreContainer.setBackground(ResourceUtils.loadDrawable(R.drawable.novel_pay_preview_buy_more_chapters_shape));
            mAutoBuyMoreTip.setTextColor(Color.parseColor("#66000000"));
            mAutoBuyMoreIcon.setImageDrawable(ResourceUtils.loadDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));
        }
    }

    /**
     * Starts paying for the current buy info. The submit button is disabled first so a second tap
     * cannot start a second purchase.
     */
    public final void doPayTask() {
        mSubmitView.setClickable(false);
        mLoadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
        mLoadingView.setVisibility(View.VISIBLE);
        NovelLogger.logDebug(TAG,
                "doPayTask():buyType=" + mBuyInfo.buyType + "gid=" + mGid);
        ChapterBuyManager.getInstance().loadChapters(mContext,
                mBuyInfo.buyType, mGid, mCurrentChapter, mAutoBuySelected ? 1 : 0);
    }

    /**
     * Returns the flag boxed as a Boolean, which pairs with setAutoBuyChecked.
     */
    public Object isAutoBuySelected() {
        return mAutoBuySelected;
    }

    public final void setBonusTipImage(boolean isNightMode) {
        if (mBuyMoreTipImage != null) {
            Uri uri = null;
            if (isNightMode) {
                uri = Uri.parse(StringHelper.newBuilder("res://")
                        .append(mContext.getPackageName())
                        .append("/")
                        .append(R.drawable.novel_pay_preview_bonus_activities_tip_night)
                        .toString());
            } else {
                uri = Uri.parse(StringHelper.newBuilder("res://")
                        .append(mContext.getPackageName())
                        .append("/")
                        .append(R.drawable.novel_pay_preview_bonus_activities_tip).toString());
            }

            mBuyMoreTipImage.setImageURI(uri);
        }
    }

    public final void logBuyClick(String buyType) {
        if (!BUY_BY_ALL.equals(buyType)) {
            BUY_TYPE_CHAPTER.equals(buyType);
        }
    }

    /**
     * Picks the checked or unchecked drawable for night or for the six light themes. An empty
     * theme, or any other theme, leaves the icon as it was.
     */
    public final void updateAutoBuyIcon() {
    	String readerTheme = (String) ReaderManager.getInstance(mContext).invoke(
    			"getReaderTheme", new Object[0]);
    	if (TextUtils.isEmpty(readerTheme)){
    		return;
    	}
    	if (readerTheme.equalsIgnoreCase("defaultDark")) {
            if (mAutoBuySelected) {
            	mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
            	mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
    	} else if( readerTheme.equalsIgnoreCase("simple") 
				||readerTheme.equalsIgnoreCase("gray") 
				||readerTheme.equalsIgnoreCase("parchment") 
				||readerTheme.equalsIgnoreCase("darkyellow") 
				||readerTheme.equalsIgnoreCase("eye_friendly") 
				||readerTheme.equalsIgnoreCase("memory")	) {
            if (mAutoBuySelected) {
            	mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
            	mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    /**
     * A view can have only one parent, so it is detached before being returned. The caller can
     * then add it to a new container.
     */
    public View getView() {
        ViewUtils.detachFromParent(mInflatedView);
        return mInflatedView;
    }

    /**
     * Cancels the timer and clears the field, so a second call does nothing.
     */
    public static void cancelCountDown(PayPreviewManager vm) {
        if (vm.mCountdownTimer != null) {
            vm.mCountdownTimer.cancel();
            vm.mCountdownTimer = null;
        }
    }

    /**
     * Dropping the ad info makes isAdExpired true. The buy-more link and its tip image are hidden
     * at the same time.
     */
    public static void clearPreviewState(PayPreviewManager vm) {
        vm.mAdVideoInfo = null;
        hideViews(vm);
    }

    public static void releaseView(PayPreviewManager vm) {
        vm.releaseCallback();
    }

    /**
     * Closes the stored sheet and hides the loader. A coupon sheet, which is not stored, stays
     * open.
     */
    public static void dismissPreview(PayPreviewManager vm) {
        if (vm.mPurchaseView != null) {
            vm.mPurchaseView.hide();
        }
        if (vm.mLoadingView != null) {
            vm.mLoadingView.setVisibility(View.GONE);
        }
    }

    public static TextView getBuyButton(PayPreviewManager vm) {
        return vm.mSubmitView;
    }

    /**
     * Returns the book's gid, the same value as getGid.
     */
    public static long getBuyParams(PayPreviewManager vm) {
        return vm.mGid;
    }

    public static ClickRecord getChapter(PayPreviewManager vm) {
        return vm.mCurrentChapter;
    }

    public static ClickRecord getPayInfo(PayPreviewManager vm) {
        return vm.mCurrentChapter;
    }

    public static CountDownTimer getCountDownTimer(PayPreviewManager vm) {
        return vm.mCountdownTimer;
    }

    public static void setCountDownTimer(PayPreviewManager vm, CountDownTimer timer) {
        vm.mCountdownTimer = timer;
    }

    public static Context getPreviewContext(PayPreviewManager vm) {
        return vm.mContext;
    }

    public static ChapterInfo.BuyInfo getPreviewInfo(PayPreviewManager vm) {
        return vm.mBuyInfo;
    }

    public static View getPreviewView(PayPreviewManager vm) {
        return vm.mPreviewRoot;
    }

    /** The purchase did not go through (unpaid or refused): let the user try again. */
    public static void handleBuyFailure(PayPreviewManager vm) {
        vm.mHandler.post(new BuyFailedRunnable(vm));
    }

    /**
     * Only a positive progress counts as success; zero or a negative value does nothing.
     */
    public static void handleBuyProgress(PayPreviewManager vm, int progress) {
        if (progress > 0) {
            applyCidAndPost(vm, progress);
        }
    }

    /**
     * Same as openHalfBuy: reuses or creates the sheet and sets its auto-buy flag and tag.
     */
    public static void startPurchase(PayPreviewManager vm, boolean autoBuy, String tag) {
        vm.showHalfBuy(autoBuy, tag);
    }
}
