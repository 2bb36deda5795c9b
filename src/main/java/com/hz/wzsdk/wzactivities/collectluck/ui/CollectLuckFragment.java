/*
 * Runs a card-collecting screen where each rewarded video earns lucky cards that move into five
 * counter slots, and a full set turns into a cash withdrawal. watchVideo starts the video, and its
 * reward result calls the presenter's collectCard. collectCardSuccess copies the new totals into
 * cardList and builds a list of the cards just won. showGetLuckyCardAnim then chains flip
 * animations and fly animations through LoadContext callbacks. At the end,
 * showCollectViewOrComposeView either resets to the collect layout or plays the compose dialog and
 * then the withdraw layout. The shared state is cardList, isLimit, withdrawAmount and the
 * countdown timer. cardList must be built by initView before any presenter callback indexes it.
 */
package com.hz.wzsdk.wzactivities.collectluck.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CardAliPayAuthDialog;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.ui.view.RecommendedNodesView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.collectluck.contract.presenter.CollectLuckPresenter;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectCardResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectLuckStateBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.CollectWithdrawResultBean;
import com.hz.wzsdk.wzactivities.collectluck.entity.LuckyCardBean;
import com.hz.wzsdk.wzactivities.luckcard.contract.CollectLuckView;

import java.util.ArrayList;
import java.util.List;

public class CollectLuckFragment extends BaseCoreFragment
        implements CollectLuckView {

    /**
     * Filled in by the base fragment through the AutoInstantiate annotation rather than in this
     * class; every data request and withdrawal goes through it.
     */
    @AutoInstantiate
    CollectLuckPresenter mPresenter;

    private NodeHeadView mNhvHead;
    private TextView mTvCollectLuck;
    private RelativeLayout mRlCollectBtn;
    private ImageView mIvCollectSuccessTitle;
    private ImageView mIvCollectSuccessWithdrawTitle;
    private ImageView mIvCollectSuccessText1;
    ImageView mIvCollectSuccessText2;
    ImageView mIvCollectSuccessText3;
    ImageView mIvCollectSuccessText4;
    ImageView mIvCollectSuccessText5;
    private RelativeLayout mRlCollectSuccessText;
    private MultipleTextView mTvCollectReward;
    private TextView mTvWithdrawAlipay;
    private RelativeLayout mRlCollectLuckContent;
    private ImageView mIvTextWan;
    private TextView mTvTextWanNum;
    private ImageView mIvTextZhuan;
    private TextView mTvTextZhuanNum;
    private ImageView mIvTextJi;
    private TextView mTvTextJiNum;
    private ImageView mIvTextFu;
    private TextView mTvTextFuNum;
    private ImageView mIvTextKa;
    private TextView mTvTextKaNum;
    private RecommendedNodesView mRnvNodes;
    private ImageView mIvBottomBg;
    private RecyclerView mRvList;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    /**
     * Running totals per card type, with index i holding cardId i + 1, so index 0 is card 1 and
     * index 4 is card 5. Presenter results overwrite these totals, and the slot views are redrawn
     * from them.
     */
    private List<LuckyCardBean> cardList;

    private CollectLuckRewardAdapter rewardAdapter;
    RxTimerUtils rxTimerUtils;

    /**
     * Last amount shown by either withdraw layout; showAuthAlipayDialog hands it to the
     * authorization dialog.
     */
    private float withdrawAmount;
    private String adkey = "LOOKGIFTVIDEO";
    /**
     * Task tag passed to QuickManager when a video starts and to the withdrawal success dialog.
     */
    private final String taskType = "collectCardVideo";

    /**
     * Minimum gap in milliseconds between two videos, compared against System.currentTimeMillis
     * differences; it is read once, when the fragment is constructed.
     */
    private long intervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    /**
     * Starts true, so the button and slots act as if today's limit is reached until checkSuccess
     * reports zero times.
     */
    private boolean isLimit = true;

    /**
     * Shared by the five counter slots; the slot's alpha tells the state, because the counter code
     * sets 0.45 for a zero count and 1 for a positive one.
     */
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            // The limit check comes first, so a limited user sees the come-back-tomorrow toast
            // whatever the slot state.
            if (isLimit) {
                ToastUtils.toast("明日再来");
                return;
            }
            // Alpha below 1 means the slot's count is zero, so the user is prompted to collect it;
            // full alpha means at least one is already held.
            if (v.getAlpha() < 1f) {
                ToastUtils.toast("快去集福卡吧~");
            } else {
                ToastUtils.toast("该福卡已收集，去集其他福卡吧~");
            }
        }
    };

    /**
     * Flight stage for four won cards: slots 1 to 4 fly one after another, each starting when the
     * previous one lands, and then the final view is chosen.
     */
    private void playFirstCardFlyEnd(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new LoadContext() {
            @Override
            public void onFinish() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new LoadContext() {
                    @Override
                    public void onFinish() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new LoadContext() {
                            @Override
                            public void onFinish() {
                                playFlyAnim(mIvCollectSuccessText4, list.get(3).getCardId(), new LoadContext() {
                                    @Override
                                    public void onFinish() {
                                        showCollectViewOrComposeView(withdrawFlag, availableAmount);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Four-card flip stage: flips slot 2, then continues to showCard3Anim.
     */
    private void showCard2ThenCard3(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), () -> {
            showCard3Anim(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Three-card flip stage: flips slot 2, then hands over to showCard3ThenCard3.
     */
    private void showCard2ThenCard3B(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), () -> {
            showCard3ThenCard3(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Flight stage for three won cards: slots 1 to 3 fly in order, then the final view is chosen.
     */
    private void playCard3FlyEnd(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new LoadContext() {
            @Override
            public void onFinish() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new LoadContext() {
                    @Override
                    public void onFinish() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new LoadContext() {
                            @Override
                            public void onFinish() {
                                showCollectViewOrComposeView(withdrawFlag, availableAmount);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Flight stage for two won cards: slots 1 and 2 fly in order, then the final view is chosen.
     */
    private void playFirstCardFlyThenCompose(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new LoadContext() {
            @Override
            public void onFinish() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new LoadContext() {
                    @Override
                    public void onFinish() {
                        showCollectViewOrComposeView(withdrawFlag, availableAmount);
                    }
                });
            }
        });
    }

    /**
     * Four-card flip stage: flips slot 3, then moves on to the card-4 step.
     */
    private void showCard3Anim(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), () -> {
            showCard4ThenFirstFly(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Five-card flip stage: flips slot 5, the last flip, then starts the five-slot flight chain.
     */
    private void showCard5Anim(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText5.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText5, list.get(4), () -> {
            playFirstCardFlyThenAll(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Five-card flip stage: flips slot 2, then continues to showCard3ThenCard4.
     */
    private void showCard2ThenCard3C(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), () -> {
            showCard3ThenCard4(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Five-card flip stage: flips slot 4, then continues to slot 5.
     */
    private void showCard4Anim(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText4.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, list.get(3), () -> {
            showCard5Anim(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Calls the presenter's reload on AppExecutor's task executor instead of the calling thread;
     * results come back through the view callbacks below.
     */
    private void getData() {
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.reload();
            }
        });
    }

    /**
     * Builds the five fixed entries, with ids 1 to 5 and count 0, that every index-based access in
     * this class expects. Replacing the list with fewer than five entries would make the get(0..4)
     * calls throw.
     */
    private void initCardList() {
        cardList = new ArrayList<>();
        cardList.add(new LuckyCardBean(1, 0));
        cardList.add(new LuckyCardBean(2, 0));
        cardList.add(new LuckyCardBean(3, 0));
        cardList.add(new LuckyCardBean(4, 0));
        cardList.add(new LuckyCardBean(5, 0));
    }

    /**
     * Shows the banner for the configured JFKBANNER location in mAdBanner. Only a successful load
     * reveals the wrapping layout; every other outcome leaves it in its layout state.
     */
    private void loadBannerAd() {

        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getJFKBANNER(), 0, new AdCallback() {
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

    /**
     * Flies a copy of a won card from its result slot to the counter slot for cardId. A temporary
     * ImageView in the window's decor view follows a curved path over 500 ms. When it lands, the
     * target pulses and the chain callback runs.
     */
    final void playFlyAnim(final ImageView view, int cardId, final LoadContext callback) {

        // The overlay goes into the decor view so it can travel over the whole window without
        // being clipped by this fragment's layouts.
        final ViewGroup decorView = (ViewGroup) _mActivity.getWindow().getDecorView();

        // Default target; a cardId outside 1 to 5 leaves this value in place and gives the overlay
        // no image.
        ImageView infoContainer = mIvTextWan;
        final ImageView animView;

        animView = new ImageView(mContext);
        decorView.addView(animView);
        // Uses measured sizes from the source slot so the overlay matches it; this assumes the
        // source has already gone through a layout pass.
        animView.getLayoutParams().width = view.getMeasuredWidth();
        animView.getLayoutParams().height = view.getMeasuredHeight();

        switch (cardId) {
            case 1:
                infoContainer = this.mIvTextWan;
                animView.setImageResource(R.drawable.ic_collect_text_wan);
                break;
            case 2:
                infoContainer = mIvTextZhuan;
                animView.setImageResource(R.drawable.ic_collect_text_zhuan);
                break;
            case 3:
                infoContainer = mIvTextJi;
                animView.setImageResource(R.drawable.ic_collect_text_ji);
                break;
            case 4:
                infoContainer = mIvTextFu;
                animView.setImageResource(R.drawable.ic_collect_text_fu);
                break;
            case 5:
                infoContainer = mIvTextKa;
                animView.setImageResource(R.drawable.ic_collect_text_ka);
                break;

        }

        int[] startLoc = new int[2];
        int[] endLoc = new int[2];

        // Both positions are taken in window coordinates, which match the decor view's own
        // coordinates, so they can be passed straight to setX and setY.
        view.getLocationInWindow(startLoc);

        infoContainer.getLocationInWindow(endLoc);

        PointF startP = new PointF();
        PointF endP = new PointF();
        PointF controlP = new PointF();

        startP.x = startLoc[0];
        startP.y = startLoc[1];

        // Centres the overlay on the target: the target's half size is added and the source's half
        // size taken away. For example, a target at x 300 and 80 wide with a 60-wide source gives
        // 300 + 40 - 30 = 310.
        endP.x = endLoc[0] + infoContainer.getWidth() / 2 - view.getWidth() / 2;
        endP.y = endLoc[1] + infoContainer.getHeight() / 2 - view.getHeight() / 2;

        // A control point at (end.x, start.y) bends the path so it leaves the start mostly
        // sideways and arrives at the target mostly vertically.
        controlP.x = endP.x;
        controlP.y = startP.y;

        final ImageView finalAnimView = animView;
        final ImageView finalInfoContainer = infoContainer;
        ValueAnimator valueAnimator = ValueAnimator.ofObject(
                new AnimatorCallbackAdapter(controlP), startP, endP);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                finalAnimView.setX(pointF.x);
                finalAnimView.setY(pointF.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Once the flight begins, the source slot is hidden and set back to its empty
                // image, so the card seems to leave it.
                view.setVisibility(View.INVISIBLE);
                view.setImageResource(R.drawable.ic_collect_success_text_none);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay is removed before anything else, so no stray views build up in the
                // decor view after each flight.
                decorView.removeView(finalAnimView);

                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(finalInfoContainer, "scaleX",
                        1f, 1.2f, 1f);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(finalInfoContainer, "scaleY",
                        1f, 1.2f, 1f);
                animatorSet.play(objectAnimator1).with(objectAnimator2);
                animatorSet.setDuration(300);
                animatorSet.start();

                // The next step in the chain starts before this slot's counter is redrawn. Both
                // run in the same callback, so the counter is still updated before the next frame.
                if (callback != null) {
                    callback.onFinish();
                }
                // Redraws only the slot that was hit, using the totals already copied into
                // cardList by collectCardSuccess, so each count jumps to its new total as its card
                // lands.
                switch (cardId) {
                    case 1:
                        if (cardList.get(0).getCollectNum() > 0) {
                            mTvTextWanNum.setVisibility(View.VISIBLE);
                            mTvTextWanNum.setText(cardList.get(0).getCollectNum() + "");
                            mIvTextWan.setAlpha(1f);
                        } else {
                            mTvTextWanNum.setVisibility(View.GONE);
                            mIvTextWan.setAlpha(0.45f);
                        }
                        break;
                    case 2:
                        if (cardList.get(1).getCollectNum() > 0) {
                            mTvTextZhuanNum.setVisibility(View.VISIBLE);
                            mTvTextZhuanNum.setText(cardList.get(1).getCollectNum() + "");
                            mIvTextZhuan.setAlpha(1f);
                        } else {
                            mTvTextZhuanNum.setVisibility(View.GONE);
                            mIvTextZhuan.setAlpha(0.45f);
                        }
                        break;
                    case 3:
                        if (cardList.get(2).getCollectNum() > 0) {
                            mTvTextJiNum.setVisibility(View.VISIBLE);
                            mTvTextJiNum.setText(cardList.get(2).getCollectNum() + "");
                            mIvTextJi.setAlpha(1f);
                        } else {
                            mTvTextJiNum.setVisibility(View.GONE);
                            mIvTextJi.setAlpha(0.45f);
                        }
                        break;
                    case 4:
                        if (cardList.get(3).getCollectNum() > 0) {
                            mTvTextFuNum.setVisibility(View.VISIBLE);
                            mTvTextFuNum.setText(cardList.get(3).getCollectNum() + "");
                            mIvTextFu.setAlpha(1f);
                        } else {
                            mTvTextFuNum.setVisibility(View.GONE);
                            mIvTextFu.setAlpha(0.45f);
                        }
                        break;
                    case 5:
                        if (cardList.get(4).getCollectNum() > 0) {
                            mTvTextKaNum.setVisibility(View.VISIBLE);
                            mTvTextKaNum.setText(cardList.get(4).getCollectNum() + "");
                            mIvTextKa.setAlpha(1f);
                        } else {
                            mTvTextKaNum.setVisibility(View.GONE);
                            mIvTextKa.setAlpha(0.45f);
                        }
                        break;
                }
            }
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Four-card flip stage: flips slot 4 and then starts the four-slot flight chain.
     */
    private void showCard4ThenFirstFly(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText4, list.get(3), () -> {
            playFirstCardFlyEnd(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Five-card flip stage: flips slot 3, then continues to showCard4Anim.
     */
    private void showCard3ThenCard4(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), () -> {
            showCard4Anim(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Two-card flip stage: flips slot 2, then starts the two-slot flight chain.
     */
    private void showCard2ThenFirstFly(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText2.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText2, list.get(1), () -> {
            playFirstCardFlyThenCompose(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Flight stage for five won cards: all five slots fly in order, then the final view is chosen.
     */
    private void playFirstCardFlyThenAll(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new LoadContext() {
            @Override
            public void onFinish() {
                playFlyAnim(mIvCollectSuccessText2, list.get(1).getCardId(), new LoadContext() {
                    @Override
                    public void onFinish() {
                        playFlyAnim(mIvCollectSuccessText3, list.get(2).getCardId(), new LoadContext() {
                            @Override
                            public void onFinish() {
                                playFlyAnim(mIvCollectSuccessText4, list.get(3).getCardId(), new LoadContext() {
                                    @Override
                                    public void onFinish() {
                                        playFlyAnim(mIvCollectSuccessText5, list.get(4).getCardId(), new LoadContext() {
                                            @Override
                                            public void onFinish() {
                                                showCollectViewOrComposeView(withdrawFlag, availableAmount);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Spins a slot once around its vertical axis over 500 ms with acceleration. After the spin it
     * shows the face image for card's id and calls loadContext, which lets the flip chains move on
     * step by step.
     */
    private void setCardTextAnim(ImageView view, LuckyCardBean card, LoadContext loadContext) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        rotateAnimator.setDuration(500);
        rotateAnimator.setInterpolator(new AccelerateInterpolator());
        rotateAnimator.start();
        // The listener is attached just after start(), which still catches the end event because
        // the animation's frames are run later on the UI thread.
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.cancel();
                // The card face is only set after the spin ends, so the slot turns with its
                // earlier image and then reveals the card.
                switch (card.getCardId()) {
                    case 1:
                        view.setImageResource(R.drawable.ic_collect_text_wan);
                        break;
                    case 2:
                        view.setImageResource(R.drawable.ic_collect_text_zhuan);
                        break;
                    case 3:
                        view.setImageResource(R.drawable.ic_collect_text_ji);
                        break;
                    case 4:
                        view.setImageResource(R.drawable.ic_collect_text_fu);
                        break;
                    case 5:
                        view.setImageResource(R.drawable.ic_collect_text_ka);
                        break;
                }
                if (loadContext != null) {
                    loadContext.onFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Queued through DialogQueueManager, so it may show after other pending dialogs. Confirm asks
     * for withdrawLuck, and cancel asks for withdrawCard; both show the loading state first.
     */
    private void showAuthAlipayDialog() {
        CardAliPayAuthDialog dialog = new CardAliPayAuthDialog(_mActivity, withdrawAmount, new CardAliPayAuthDialog.AuthCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                mPresenter.withdrawLuck();
            }

            @Override
            public void cancel() {
                showLoading();
                mPresenter.withdrawCard();
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, dialog);
    }

    /**
     * Resets to the collect layout (bag background, collect button, no result or withdraw parts)
     * and refreshes the button text through watchVideoTime.
     */
    private void showCollectView() {
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_bag);
        mRlCollectBtn.setVisibility(View.VISIBLE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);
        watchVideoTime();
    }

    /**
     * End point of every flight chain. With withdrawFlag set, all five counts are zeroed and
     * redrawn before the compose dialog, so the slots look used up. Without it, the collect layout
     * comes back and the app status returns to IDLE.
     */
    final void showCollectViewOrComposeView(boolean withdrawFlag, float availableAmount) {

        if (withdrawFlag) {
            for (LuckyCardBean luckyCardBean : cardList) {
                luckyCardBean.setCollectNum(0);
            }
            updateLuckyCardNum();
            showComposeAnim(availableAmount);
        } else {
            showCollectView();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }

    }

    /**
     * The withdraw layout appears only when the compose dialog is dismissed; until then the status
     * set by watchVideo stays in place.
     */
    private void showComposeAnim(float availableAmount) {
        LuckyCardComposeDialog luckyCardComposeDialog = new LuckyCardComposeDialog(_mActivity);
        DialogQueueManager.INSTANCE.addTask(_mActivity, luckyCardComposeDialog);
        luckyCardComposeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                showWithdrawViewWithAnim(availableAmount);
            }
        });
    }

    /**
     * Switches to the result layout, then picks a flip chain by how many cards were won. Each
     * chain flips slots 1 to n in order and then flies them in order: 1 card flips and flies slot
     * 1, and 5 cards flip slots 1 to 5 and then fly all five. A list longer than five matches no
     * branch, so no animation runs and showCollectViewOrComposeView is not called.
     */
    private void showGetLuckyCardAnim(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_luck_success_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.VISIBLE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.GONE);
        mIvBottomBg.setVisibility(View.GONE);
        mRnvNodes.setVisibility(View.GONE);
        mRlCollectSuccessText.setVisibility(View.VISIBLE);
        mTvCollectReward.setVisibility(View.GONE);
        mTvWithdrawAlipay.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            // 数据异常
        } else {
            if (list.size() == 1) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, list.get(0), () -> {
                    playFirstCardFlyThenCollect(list, withdrawFlag, availableAmount);
                });
            } else if (list.size() == 2) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, list.get(0), () -> {
                    showCard2ThenFirstFly(list, withdrawFlag, availableAmount);
                });
            } else if (list.size() == 3) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, list.get(0), () -> {
                    showCard2ThenCard3B(list, withdrawFlag, availableAmount);
                });
            } else if (list.size() == 4) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, list.get(0), () -> {
                    showCard2ThenCard3(list, withdrawFlag, availableAmount);
                });
            } else if (list.size() == 5) {
                mIvCollectSuccessText1.setVisibility(View.VISIBLE);
                setCardTextAnim(mIvCollectSuccessText1, list.get(0), () -> {
                    showCard2ThenCard3C(list, withdrawFlag, availableAmount);
                });
            }
        }
    }

    /**
     * rewardType 1 shows the paid-out wording; any other value shows the wording for money kept in
     * the balance. The presenter's loadLuckState is requested before the dialog is built, which
     * refreshes the counts and layout.
     */
    private void showWithdrawSuccessDialog(int rewardType, float money) {

        String title;
        String tip;

        if (rewardType == 1) {
            title = "提现成功";
            tip = "现金已经发送到您的现金账户~";
        } else {
            title = "存入余额";
            tip = "提现失败，现金已存入余额";
        }

        mPresenter.loadLuckState();

        CommonWithdrawalSuccessDialog successDialog = new CommonWithdrawalSuccessDialog(_mActivity,
                title, WithdrawalFormatter.formatWithoutZeroDecimals(money), tip, "继续集卡", taskType);

        // Passes the current limit flag so the dialog knows whether today's collecting is over.
        successDialog.setNoMoreToday(isLimit);

        // The continue button closes the dialog and starts the next video straight away with the
        // collect-video ad location.
        successDialog.setListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {

                successDialog.dismiss();

                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
            }
        });

        DialogQueueManager.INSTANCE.addTask(_mActivity, successDialog);
    }

    /**
     * Withdraw layout with no animation, used when the loaded state already allows a withdrawal.
     * It stores the amount for the authorization dialog and leaves the app status unchanged.
     */
    private void showWithdrawView(float availableAmount) {

        withdrawAmount = availableAmount;

        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);
        mTvCollectReward.setContentText("+" + WithdrawalFormatter.formatWithoutZeroDecimals(availableAmount));
        mTvWithdrawAlipay.setVisibility(View.VISIBLE);

    }

    /**
     * Same layout as showWithdrawView, but the content pops in from 0.3 scale through 1.2 to 1
     * over 300 ms. It also sets the status back to IDLE, which ends the flow that watchVideo
     * began.
     */
    private void showWithdrawViewWithAnim(float availableAmount) {

        withdrawAmount = availableAmount;

        mRlCollectLuckContent.setBackgroundResource(R.drawable.ic_collect_success_withdraw_bg);
        mRlCollectBtn.setVisibility(View.GONE);
        mIvCollectSuccessTitle.setVisibility(View.GONE);
        mIvCollectSuccessWithdrawTitle.setVisibility(View.VISIBLE);
        mIvBottomBg.setVisibility(View.VISIBLE);
        mRnvNodes.setVisibility(View.VISIBLE);
        mRlCollectSuccessText.setVisibility(View.GONE);
        mTvCollectReward.setVisibility(View.VISIBLE);
        mTvCollectReward.setContentText("+" + WithdrawalFormatter.formatWithoutZeroDecimals(availableAmount));
        mTvWithdrawAlipay.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleX",
                0.3f, 1.2f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mRlCollectLuckContent, "scaleY",
                0.3f, 1.2f, 1f);
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(300);
        animatorSet.start();

        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    /**
     * One-card flow: after its flip, slot 1 flies and the final view is chosen.
     */
    private void playFirstCardFlyThenCollect(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        playFlyAnim(mIvCollectSuccessText1, list.get(0).getCardId(), new LoadContext() {
            @Override
            public void onFinish() {
                showCollectViewOrComposeView(withdrawFlag, availableAmount);
            }
        });
    }

    /**
     * Redraws all five slots from cardList: a positive count shows its number at full alpha, and
     * zero hides the number and dims the icon to 0.45. The flight code and textClickListener rely
     * on that alpha rule.
     */
    private void updateLuckyCardNum() {

        int wanNum = cardList.get(0).getCollectNum();
        int zhuanNum = cardList.get(1).getCollectNum();
        int jiNum = cardList.get(2).getCollectNum();
        int fuNum = cardList.get(3).getCollectNum();
        int kaNum = cardList.get(4).getCollectNum();

        if (wanNum > 0) {
            mIvTextWan.setAlpha(1f);
            mTvTextWanNum.setVisibility(View.VISIBLE);
            mTvTextWanNum.setText(wanNum + "");
        } else {
            mIvTextWan.setAlpha(0.45f);
            mTvTextWanNum.setVisibility(View.GONE);
        }

        if (zhuanNum > 0) {
            mIvTextZhuan.setAlpha(1f);
            mTvTextZhuanNum.setVisibility(View.VISIBLE);
            mTvTextZhuanNum.setText(zhuanNum + "");
        } else {
            mIvTextZhuan.setAlpha(0.45f);
            mTvTextZhuanNum.setVisibility(View.GONE);
        }

        if (jiNum > 0) {
            mIvTextJi.setAlpha(1f);
            mTvTextJiNum.setVisibility(View.VISIBLE);
            mTvTextJiNum.setText(jiNum + "");
        } else {
            mIvTextJi.setAlpha(0.45f);
            mTvTextJiNum.setVisibility(View.GONE);
        }

        if (fuNum > 0) {
            mIvTextFu.setAlpha(1f);
            mTvTextFuNum.setVisibility(View.VISIBLE);
            mTvTextFuNum.setText(fuNum + "");
        } else {
            mIvTextFu.setAlpha(0.45f);
            mTvTextFuNum.setVisibility(View.GONE);
        }

        if (kaNum > 0) {
            mIvTextKa.setAlpha(1f);
            mTvTextKaNum.setVisibility(View.VISIBLE);
            mTvTextKaNum.setText(kaNum + "");
        } else {
            mIvTextKa.setAlpha(0.45f);
            mTvTextKaNum.setVisibility(View.GONE);
        }
    }

    /**
     * Three-card flip stage: flips slot 3 and then starts the three-slot flight chain.
     */
    private void showCard3ThenCard3(List<LuckyCardBean> list, boolean withdrawFlag, float availableAmount) {
        mIvCollectSuccessText3.setVisibility(View.VISIBLE);
        setCardTextAnim(mIvCollectSuccessText3, list.get(2), () -> {
            playCard3FlyEnd(list, withdrawFlag, availableAmount);
        });
    }

    /**
     * Any failure counts as limited, so the user cannot start a video when the check fails.
     */
    @Override
    public void checkFail(String msg) {
        isLimit = true;
    }

    /**
     * Only times equal to 0 clears the limit; any other count, positive or negative, keeps it. The
     * button is refreshed either way.
     */
    @Override
    public void checkSuccess(int times) {
        if (times == 0) {
            isLimit = false;
        } else {
            isLimit = true;
        }
        watchVideoTime();
    }

    /**
     * Video flow ends without cards, so the status goes back to IDLE here instead of at the end of
     * an animation.
     */
    @Override
    public void collectCardFail(String msg) {
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        hideLoading();
        ToastUtils.toast(msg);
    }

    /**
     * Requests a fresh limit check first, then replays the win. The bean's totals go into
     * cardList, and one entry per card won this round goes into tempList, ordered by card id. For
     * example, thisCardWan 1 and thisCardFu 2 give ids [1, 4, 4], so the three-card chain flips
     * three slots and flies them to slots 1, 4 and 4.
     */
    @Override
    public void collectCardSuccess(CollectCardResultBean bean) {
        hideLoading();
        mPresenter.checkCollectStatus();
        if (bean == null) {
            // 异常类型，不需要显示集卡成功的弹窗
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        } else {
            cardList.get(0).setCollectNum(bean.getCardWan());
            cardList.get(1).setCollectNum(bean.getCardZhuan());
            cardList.get(2).setCollectNum(bean.getCardJi());
            cardList.get(3).setCollectNum(bean.getCardFu());
            cardList.get(4).setCollectNum(bean.getCardKa());
            List<LuckyCardBean> tempList = new ArrayList<>();

            if (bean.getThisCardWan() > 0) {
                for (int i = 0; i < bean.getThisCardWan(); i++) {
                    tempList.add(new LuckyCardBean(1, 1));
                }
            }
            if (bean.getThisCardZhuan() > 0) {
                for (int i = 0; i < bean.getThisCardZhuan(); i++) {
                    tempList.add(new LuckyCardBean(2, 1));
                }
            }
            if (bean.getThisCardJi() > 0) {
                for (int i = 0; i < bean.getThisCardJi(); i++) {
                    tempList.add(new LuckyCardBean(3, 1));
                }
            }
            if (bean.getThisCardFu() > 0) {
                for (int i = 0; i < bean.getThisCardFu(); i++) {
                    tempList.add(new LuckyCardBean(4, 1));
                }
            }
            if (bean.getThisCardKa() > 0) {
                for (int i = 0; i < bean.getThisCardKa(); i++) {
                    tempList.add(new LuckyCardBean(5, 1));
                }
            }

            // Only a flag of exactly 1 leads to the compose and withdraw path.
            boolean withdrawFlag = bean.getWithdrawFlag() == 1;
            float availableAmount = bean.getAvailableAmount();

            showGetLuckyCardAnim(tempList, withdrawFlag, availableAmount);

        }

    }

    @Override
    public void collectCardWithdrawFail(String msg) {
        hideLoading();
        ToastUtils.toast(msg);
    }

    /**
     * Resets to the collect layout before queueing the result dialog, so the screen is ready when
     * the dialog closes.
     */
    @Override
    public void collectCardWithdrawSuccess(CollectWithdrawResultBean bean) {
        hideLoading();
        showCollectView();
        showWithdrawSuccessDialog(bean.getRewardType(), bean.getWithdrawMoney());
    }

    @Override
    public void getCollectLuckStateFail(String msg) {
        ToastUtils.toast(msg);
    }

    /**
     * Applies a loaded state: it copies the totals and then shows either the withdraw layout or
     * the slot counts. The reward list is replaced only when the bean carries a non-empty list, so
     * an empty or missing list keeps the rows already shown.
     */
    @Override
    public void getCollectLuckStateSuccess(CollectLuckStateBean bean) {
        if (bean == null) {
            // 数据异常
        } else {
            cardList.get(0).setCollectNum(bean.getCardWan());
            cardList.get(1).setCollectNum(bean.getCardZhuan());
            cardList.get(2).setCollectNum(bean.getCardJi());
            cardList.get(3).setCollectNum(bean.getCardFu());
            cardList.get(4).setCollectNum(bean.getCardKa());
            if (bean.getWithdrawFlag() == 1) {
                // 显示提现视图，不用更新卡片数量
                showWithdrawView(bean.getAvailableAmount());
            } else {
                // 显示更新卡片数量
                updateLuckyCardNum();
            }
            if (bean.getList() != null && !bean.getList().isEmpty()) {
                // 更新列表
                rewardAdapter.replaceAll(bean.getList());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_luck;
    }

    /**
     * Sets up the header; its close action pops this fragment, and the other header events do
     * nothing here.
     */
    @Override
    protected void initData() {
        mNhvHead.setupNodeTitle("OPEN_FUKA_COLLECT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onFail(String action) {

            }

            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {

            }
        });
    }

    /**
     * Tapping the collect button checks the daily limit and the interval between videos before any
     * ad starts. Tapping withdraw picks between direct withdrawal and authorization, based on the
     * user's binding state.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mTvCollectLuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (isLimit) {
                    ToastUtils.toast("明日再来");
                } else {
                    // 视频时间限制
                    long currentTime = System.currentTimeMillis();
                    // Reads the time of the last video from the same stored key that
                    // watchVideoTime uses. If now minus that time is under intervalTime, the tap
                    // is refused: with a 30000 ms interval, a tap 10000 ms later gets the wait
                    // toast.
                    long lastTime = SPUtils.getLong("loop_watch_reward_time_collectCardVideo", 0L);
                    if ((currentTime - lastTime) < intervalTime) {
                        ToastUtils.toast("视频准备中，请稍后再试");
                        return;
                    }
                    // 播放视频
                    watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFukaCollectVideo());
                }
            }
        });
        mTvWithdrawAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                // A missing user record goes to the authorization dialog, the same as an unbound
                // account.
                if (userInfo != null && userInfo.getAlipayBind() == 1) {
                    // 已绑定支付宝
                    showLoading();
                    mPresenter.withdrawLuck();
                    // The limit check only runs here when the user is not already limited.
                    if (!isLimit) {
                        mPresenter.checkCollectStatus();
                    }
                } else {
                    // 未绑定支付宝
                    showAuthAlipayDialog();
                }
            }
        });
        mIvTextWan.setOnClickListener(textClickListener);
        mIvTextZhuan.setOnClickListener(textClickListener);
        mIvTextJi.setOnClickListener(textClickListener);
        mIvTextFu.setOnClickListener(textClickListener);
        mIvTextKa.setOnClickListener(textClickListener);
    }

    /**
     * Builds cardList before looking up any view, so presenter callbacks can index it. It binds
     * every view, attaches the reward list, starts the periodic recommendation popup (stopped in
     * onDestroy) and loads the banner last, after its containers are bound.
     */
    @Override
    protected void initView() {
        initCardList();
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mTvCollectLuck = (TextView) findViewById(R.id.tv_collect_luck);
        mRlCollectBtn = (RelativeLayout) findViewById(R.id.rl_collect_btn);
        mIvCollectSuccessTitle = (ImageView) findViewById(R.id.iv_collect_success_title);
        mIvCollectSuccessWithdrawTitle = (ImageView) findViewById(R.id.iv_collect_success_withdraw_title);
        mIvCollectSuccessText1 = (ImageView) findViewById(R.id.iv_collect_success_text1);
        mIvCollectSuccessText2 = (ImageView) findViewById(R.id.iv_collect_success_text2);
        mIvCollectSuccessText3 = (ImageView) findViewById(R.id.iv_collect_success_text3);
        mIvCollectSuccessText4 = (ImageView) findViewById(R.id.iv_collect_success_text4);
        mIvCollectSuccessText5 = (ImageView) findViewById(R.id.iv_collect_success_text5);
        mRlCollectSuccessText = (RelativeLayout) findViewById(R.id.rl_collect_success_text);
        mTvCollectReward = (MultipleTextView) findViewById(R.id.tv_collect_reward);
        mTvWithdrawAlipay = (TextView) findViewById(R.id.tv_withdraw_alipay);
        mRlCollectLuckContent = (RelativeLayout) findViewById(R.id.rl_collect_luck_content);
        mIvTextWan = (ImageView) findViewById(R.id.iv_text_wan);
        mTvTextWanNum = (TextView) findViewById(R.id.tv_text_wan_num);
        mIvTextZhuan = (ImageView) findViewById(R.id.iv_text_zhuan);
        mTvTextZhuanNum = (TextView) findViewById(R.id.tv_text_zhuan_num);
        mIvTextJi = (ImageView) findViewById(R.id.iv_text_ji);
        mTvTextJiNum = (TextView) findViewById(R.id.tv_text_ji_num);
        mIvTextFu = (ImageView) findViewById(R.id.iv_text_fu);
        mTvTextFuNum = (TextView) findViewById(R.id.tv_text_fu_num);
        mIvTextKa = (ImageView) findViewById(R.id.iv_text_ka);
        mTvTextKaNum = (TextView) findViewById(R.id.tv_text_ka_num);
        mRnvNodes = (RecommendedNodesView) findViewById(R.id.rnv_nodes);
        mIvBottomBg = (ImageView) findViewById(R.id.iv_bottom_bg);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        rewardAdapter = new CollectLuckRewardAdapter();
        mRvList.setAdapter(rewardAdapter);
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        loadBannerAd();
    }


    /**
     * While the header exists, back presses open its exit dialog and are consumed; otherwise the
     * default handling applies.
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
     * Cancels the countdown so its callbacks stop writing to the button, and stops the popup
     * started in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        RecommendManager.getInstance().stopPeriodicPopup();
    }

    /**
     * The loading state shown here is expected to be cleared by pageSuccess or pageError after
     * reload.
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading();
        getData();
    }

    /**
     * On each return to visibility, dialogs the group manager held back are given a chance to
     * show.
     */
    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    @Override
    public void pageError() {
        hideLoading();
        hideLoading();
        showErrorView();
    }

    @Override
    public void pageSuccess() {
        hideLoading();
        hideLoading();
        hideErrorView();
    }

    /**
     * One-shot completion hook that lets each flip or flight start the next step when it ends.
     */
    interface LoadContext {
        void onFinish();
    }

    /**
     * Marks the app as busy with COLLECT_LUCK before starting the video. The status goes back to
     * IDLE on failure, on a bad or failed collect result, or at the end of the animation flow. The
     * adkey parameter is used here in place of the field with the same name.
     */
    public void watchVideo(String adkey) {

        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.COLLECT_LUCK);

        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", adkey,
                taskType, new QuickManager.OperateListener() {

                    @Override
                    public void onRewardResult(boolean isRewardSend) {
                        showLoading();
                        mPresenter.collectCard(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, isRewardSend ? 1 : 0);
                        watchVideoTime();

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }

                    @Override
                    public void onFail(String code, String message) {
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onAdInfo(WzAdInfo adInfo) {

                    }
                });
    }

    /**
     * Sets the collect button's text from the limit flag and the stored time of the last video.
     * differenceTime below zero means the interval has not passed yet: with a 30000 ms interval
     * and a video 10000 ms ago, it is -20000, so a 20000 ms countdown runs.
     */
    public void watchVideoTime() {
        // Any running countdown is cancelled first, so repeated calls never leave two timers
        // writing to the button.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
        long lastClickTime = SPUtils.get("loop_watch_reward_time_collectCardVideo", 0L);
        long differenceTime = System.currentTimeMillis() - lastClickTime - intervalTime;
        if (isLimit) {
            mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvCollectLuck.setText("明日再来");
        } else {
            if (differenceTime < 0) {
                long countTime = Math.abs(differenceTime);
                if (rxTimerUtils == null) {
                    rxTimerUtils = RxTimerUtils.get();
                }
                rxTimerUtils.countdown(countTime, new RxTimerUtils.OnRxCountdown() {
                    @Override
                    public void doNext(long number) {
                        mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // Integer division drops the fraction, so a value of 19500 shows as 19s.
                        mTvCollectLuck.setText(String.valueOf((number / 1000)) + "s");
                    }

                    @Override
                    public void onComplete() {
                        // When the countdown ends, the play icon and the collect text come back,
                        // ready for the next tap.
                        mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                        mTvCollectLuck.setText("集福卡");
                    }
                });
            } else {
                mTvCollectLuck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                mTvCollectLuck.setText("集福卡");
            }
        }
    }

    /**
     * Quadratic Bezier path from start to end through one control point (the card's flight to the collect button).
     */
    static class AnimatorCallbackAdapter implements android.animation.TypeEvaluator<PointF> {
        /**
         * The caller builds a new control point for each flight, so one evaluator never shares a
         * point with another animation.
         */
        private final PointF control;

        AnimatorCallbackAdapter(PointF control) {
            this.control = control;
        }

        /**
         * Standard quadratic Bezier weights u squared, 2tu and t squared. With start (100, 800),
         * control (300, 800) and end (300, 200), at t = 0.5 it gives x = 25 + 150 + 75 = 250 and y
         * = 200 + 400 + 50 = 650. A new PointF is returned on each frame, so the listener never
         * reads a value that changes under it.
         */
        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
            float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
            return new PointF(x, y);
        }
    }
}
