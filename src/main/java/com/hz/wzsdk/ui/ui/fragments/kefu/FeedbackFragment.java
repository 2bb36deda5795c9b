/*
 * Lets the user submit a feedback text plus a contact field that is not validated, allowing three
 * successful submissions per calendar day, and shows a banner ad below the form. initView reads
 * the day's count from SPUtils and enables or greys out the submit button. A click validates the
 * text, shows loading and hands the submit to FeedbackSubmitPresenter on the TaskExecutor. The
 * presenter reports back through feedbackSuccess, which bumps and stores the count, re-applies the
 * button state and queues a success dialog whose dismissal clears the form and pops back.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.system.KeyboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.FeedbackCallback;
import com.hz.wzsdk.ui.invite.feedback.FeedbackSubmitPresenter;
import com.hz.wzsdk.ui.ui.dialog.FeedbackSucceededDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * ================================================
 * 反馈
 * <p>
 * ================================================
 */
public class FeedbackFragment extends MainHeaderFragment implements FeedbackCallback {

    private EditText etFeedback;
    private EditText etContact;
    private TextView tvCommit;
    /**
     * Both values are read from the two inputs on each submit click, so the background task in
     * getData sends what was entered at click time.
     */
    private String content;
    private String contact;

    /**
     * Preference key for the daily submit count: a fixed prefix plus the date in the yyyyMMdd
     * pattern, computed when the class loads, so a different day maps to a different key that
     * starts at the default 0.
     */
    private static String TODAYCOUNT = "FEEDBACKFRAGMENTE_TODAYCOUNT" + DateUtils.getNowString(DateUtils.yyyyMMdd.get());
    /**
     * In-memory copy of the stored count; initView reloads it from preferences only while it is
     * still 0.
     */
    private int mTodayCount = 0;
    private CustomToolBar toolBar;
    private TextView tvFeedbackRecord;
    //禁止输入emoj
    public static InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    ToastUtils.toast("不支持表情符号", 200);
                    return "";
                }
            }
            return null;
        }
    };
    private FrameLayout mAdBanner;
    private LinearLayout mLlAdBanner;
    @AutoInstantiate
    private FeedbackSubmitPresenter mPresenter;

    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        if (mTodayCount == 0) {
            // SPUtils.get returns the stored value with 0 as the default; the value is turned into
            // a string and parsed back to an int.
            mTodayCount = Integer.parseInt(SPUtils.get(TODAYCOUNT, 0) + "");
        }
        etFeedback = findChildViewById(R.id.et_feedback);
        etContact = findChildViewById(R.id.et_contact);
        tvCommit = findChildViewById(R.id.tv_commit);
        toolBar = findChildViewById(R.id.tool_bar);
        tvFeedbackRecord = findChildViewById(R.id.tv_feedback_record);
        // Only the feedback text gets the emoji filter; the contact field accepts any character.
        etFeedback.setFilters(new InputFilter[]{inputFilter});
        // Three or more submissions today disable the button and grey it out; feedbackSuccess runs
        // the same check again after each success.
        if (mTodayCount >= 3) {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }

        mLlAdBanner = findChildViewById(R.id.ll_ad_banner);
        mAdBanner = findChildViewById(R.id.ad_banner);
        loadBannerAd();
    }


    @Override
    protected void initData() {
        //不加载网络数据
    }

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
        tvFeedbackRecord.setOnClickListener(this::onSearchClick);
        // onClockInClick is the submit handler.
        tvCommit.setOnClickListener(this::onClockInClick);
    }

    /**
     * 意见反馈记录
     *
     * @param view
     */
    private void onSearchClick(View view) {
        KeyboardUtils.hideSoftInput(getActivity());
        QuickManager.INSTANCE.startWithAndroid(mContext, "FEEDBACK_RECORD");
    }

    /**
     * Runs the submit off the calling thread; the presenter gets the content and contact fields as
     * they stand when the task runs.
     */
    public void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.submitFeedback(content, contact);
            }
        });
    }

    /**
     * 提交反馈
     *
     * @param view
     */
    private void onClockInClick(View view) {
        // Ignores a second tap that ClickUtils judges too close to the previous one, so one press
        // sends one request.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        content = etFeedback.getText().toString();
        contact = etContact.getText().toString();
        if (content == null || content.equals("")) {
            ToastUtils.toast("反馈内容不能有空~");
            return;
        }
        // Length is taken on the untrimmed text, so 9 characters are rejected while 10 pass,
        // whitespace included.
        if (content.length() < 10) {
            ToastUtils.toast("意见反馈的内容至少要10个字哦~");
            return;
        }
        // feedbackSuccess, or onRequestError when the submit fails, hides this loading view.
        showLoading();
        getData();
    }

    private void onBackClick(ImageView view) {
        KeyboardUtils.hideSoftInput(getActivity());
        pop();
    }


    @Override
    public void feedbackSuccess() {
        hideLoading();
        // Example: with 2 submissions stored, this success makes the count 3 and saves 3 under
        // today's key, and the branch below disables the button.
        mTodayCount++;
        SPUtils.put(TODAYCOUNT, mTodayCount);
        if (mTodayCount >= 3) {
            tvCommit.setClickable(false);
            tvCommit.setEnabled(false);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg_9999);
        } else {
            tvCommit.setClickable(true);
            tvCommit.setEnabled(true);
            tvCommit.setBackgroundResource(R.drawable.shape_common_button_r20_bg);
        }
        BaseDialog baseDialog = new FeedbackSucceededDialog(getActivity());
        // The dialog is queued through DialogQueueManager; the callback set right after it is what
        // clears the form when the dialog is dismissed.
        DialogQueueManager.INSTANCE.addTask(getActivity(), baseDialog, true);
        baseDialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                // On dismissal the inputs are emptied, the keyboard is hidden and the fragment
                // pops, so each success leaves the feedback screen.
                etFeedback.setText("");
                etContact.setText("");
                KeyboardUtils.hideSoftInput(getActivity());
                pop();
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    private void loadBannerAd() {
        // Requests a banner for the SDKBANNER location into mAdBanner. Only onAdLoaded has a body,
        // so the wrapper is made visible only after a load, and every other callback leaves it as
        // it is.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getSDKBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(WzAdInfo info) {
            }

            @Override
            public void onAdLoadTimeout(long time) {
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onRewardReached(long time) {
            }
        });
    }
}
