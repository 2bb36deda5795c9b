/*
 * Runs a reward-task screen that shows a balance, a progress bar toward withdrawal, an optional
 * limited-time red packet countdown, a pulsing action button and two switchable task lists.
 * onCreate finds the views, attaches the first list adapter and creates a RewardController with
 * this activity. Each onResume calls presenter.loadCountdown. The public show methods take beans
 * and render them, and red packet claims go back through presenter.gainReward with a type code
 * ("2", "3" or "4"). showData stores the task and history lists in public fields before notifying
 * the attached adapter, and redPackageDialog and rainTapCount are shared between dialog code and
 * the countdown callbacks.
 */
package com.obrevel.sdk.everyday_188;

import app.sdk.feature.countdown.CountDownListener;
import app.everyday188.CplAdapter;
import app.everyday188.CplListAdapter;
import app.everyday188.GainTaskRunnable;
import app.everyday188.Everyday188Dialog;
import app.everyday188.RewardController;
import app.everyday188.RewardDialog;
import app.everyday188.RewardRunnable;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.task.DisplayInfo;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.gif.GifSource;
import belsalio.text.util.TextBuilder;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.CountView;
import com.obrevel.sdk.gif.GifView2;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.webview.MyWebview;

import app.sdk.core.module.BaseActivity2;

import org.json.JSONObject;

import java.util.List;
import java.util.Random;

public class Everyday188Activity extends BaseActivity2 implements View.OnClickListener {
    /**
     * Created in onCreate after every view lookup. Every claim, reload and withdrawal runnable
     * goes through it, and onDestroy reads its countDownView.
     */
    public RewardController presenter;
    public RecyclerView withdrawList;
    public ValueAnimator pulseAnimator;
    public View progressLayout;
    public View progressBar;
    public View progressFinishSymbol;
    public CountView balanceView;
    public TextView tipsText;
    public View submitButton;
    public CountDownTextView limitedCountdownView;
    public View section1Button;
    public View section2Button;
    /**
     * Only one of the two section adapters is attached to withdrawList at a time. onCreate
     * attaches section1Adapter, and onClick swaps between the two.
     */
    public RecyclerView.Adapter section1Adapter;
    public RecyclerView.Adapter section2Adapter;
    public View loadingProgressBar;
    public View netErrorView;
    public View successLayout;
    public View failButton;

    /**
     * Set by showData to cplList when that is non-null and to answerTaskList otherwise, so it may
     * still be null when both are absent.
     */
    public List<CplBean> taskList;
    public List<CplBean> historyList;
    /**
     * Non-null only while the limited red packet dialog is open. showData's countdown ticks write
     * the remaining time into its confirm button, and the dismiss listener clears it again.
     */
    public Everyday188Dialog redPackageDialog;

    /**
     * True only for the first onResume. loadCountdown receives true on that call and false on
     * every later resume, while the retry button always passes true.
     */
    public boolean isFirstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_everyday188);
        AppUtils2.setStatusBarColor(this, R.color.transparent);
        AppUtils2.setLightStatusBar(this, false);

        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrorView = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.home_success_lay);
        // The content stays hidden until showContent makes it visible, so the screen starts with
        // neither content nor error showing.
        successLayout.setVisibility(View.GONE);

        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);


        balanceView = findViewById(R.id.tv_balance);
        tipsText = findViewById(R.id.tv_tips);
        progressBar = findViewById(R.id.progress);
        progressLayout = findViewById(R.id.layout_progress);
        progressFinishSymbol = findViewById(R.id.symbol_progress_finish);
        submitButton = findViewById(R.id.btn_submit);
        limitedCountdownView = findViewById(R.id.countdown_time_limited);
        section1Button = findViewById(R.id.btn_section1);
        section2Button = findViewById(R.id.btn_section2);
        section1Button.setOnClickListener(this);
        section2Button.setOnClickListener(this);
        // Marks the first section as selected to match section1Adapter, which is attached further
        // down.
        section1Button.setSelected(true);

        section1Adapter = new CplListAdapter(this);
        section2Adapter = new CplAdapter(this);
        withdrawList = (RecyclerView) findViewById(R.id.rv_20withdraw);
        withdrawList.setLayoutManager(new LinearLayoutManager(this));
        // The list takes no focus and does no nested scrolling of its own, so it moves with the
        // surrounding layout instead of scrolling separately.
        withdrawList.setFocusable(false);
        withdrawList.setNestedScrollingEnabled(false);
        withdrawList.setAdapter(section1Adapter);

        presenter = new RewardController(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the data refreshes after returning from a task detail
        // screen.
        presenter.loadCountdown(isFirstResume);
        isFirstResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pulse animator repeats forever and the countdown view keeps ticking, so both are
        // stopped here to keep them from touching views after the activity is destroyed.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (presenter.countDownView != null) {
            presenter.countDownView.cancelTimer();
        }
    }

    /**
     * Runs a two-stage red packet rain: a 6-second preparation countdown, then an 11-second rain
     * with a GIF during which the button counts taps. When the rain ends, it claims with type "3"
     * and dismisses one second later.
     */
    public void showRedPacketRainDialog(DialogBean bean) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window attributes and content are set, because the
        // AlertDialog window is only ready for these changes once it is showing.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View v = View.inflate(this, R.layout.obrevel_red_package_rain_dialog, null);
        CountDownTextView prepareCountdownView =v.findViewById(R.id.tv_countdown_prepare);
        CountDownTextView countdownView = v.findViewById(R.id.tv_countdown);
        View prepareLayout = v.findViewById(R.id.layout_prepare);
        View encourageView = v.findViewById(R.id.iv_encourage);
        View redPackageButton = v.findViewById(R.id.btn_red_package);
        View avatar = v.findViewById(R.id.iv_avatar);
        TextView clickCountView = v.findViewById(R.id.tv_click_count);
        TextView nicknameView = v.findViewById(R.id.tv_nickname);
        nicknameView.setText("天天领现金");
        avatar.setBackgroundResource(R.mipmap.login_portrait_tt);
        View rainLayout  = v.findViewById(R.id.layout_rain);
        rainLayout.setVisibility(View.GONE);
        GifView2 svga = v.findViewById(R.id.svga);
        // Ticks once per 1000 ms starting from 6, and the listener rewrites the label with the
        // remaining seconds on each tick.
        prepareCountdownView.startCountDown(6, 1000, new CountDownListener() {
            @Override
            public void onTick(int second) {
                prepareCountdownView.setText(second + "s后 "+"红包雨 开抢");
            }

            @Override
            public void onFinish() {
                // If the dialog was dismissed during preparation, the rain stage and its countdown
                // never start.
                if (!dialog.isShowing()) {
                    return;
                }
                prepareLayout.setVisibility(View.GONE);
                rainLayout.setVisibility(View.VISIBLE);
                svga.setFile(new GifSource(R.raw.rain));
                countdownView.startCountDown(11, 1000, new CountDownListener() {
                    @Override
                    public void onTick(int second) {
                        countdownView.setText(second + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Skips the claim when the dialog is no longer showing, so a dismissed
                        // rain dialog never reaches gainReward.
                        if (!dialog.isShowing()) {
                            return;
                        }
                        presenter.gainReward(bean.id, "3");
                        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 1000);
                    }
                });
            }
        });
        // The tap counter is a field shared by every rain dialog, so it is reset here each time a
        // new dialog is built.
        rainTapCount = 0;
        // A 100 ms press effect that scales 1 → 0.9 → 1. Each tap restarts it.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.9f, 1);
        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                redPackageButton.setScaleX(value);
                redPackageButton.setScaleY(value);
            }
        });
        redPackageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rainTapCount++;
                clickCountView.setText(TextBuilder.create("+").append(rainTapCount).toString());
                animator.start();
                // Taps 1–4 show the first image, 5–9 the second, 10–14 the third and 15–19 the
                // fourth. From 20 on, only multiples of 5 change it, to a random one of the four.
                // For example, tap 25 picks at random and tap 23 leaves the image unchanged.
                if (rainTapCount < 5) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_good);
                } else if (rainTapCount < 10) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_great);
                } else if (rainTapCount < 15) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_comeon);
                } else if (rainTapCount < 20) {
                    encourageView.setBackgroundResource(R.mipmap.tt_rain_text_quick);
                } else if (rainTapCount % 5 == 0) {
                    int[] resArr = new int[]{R.mipmap.tt_rain_text_good, R.mipmap.tt_rain_text_great, R.mipmap.tt_rain_text_comeon, R.mipmap.tt_rain_text_quick};
                    try {
                        Random random = new Random();
                        // nextInt(4) returns 0 to 3, which always indexes inside the four-element
                        // resArr.
                        int nextInt = random.nextInt(4);
                        encourageView.setBackgroundResource(resArr[nextInt]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Sizes the content to the full display width and to the display height in pixels plus
        // 200.
        dialog.setContentView(v, new ViewGroup.LayoutParams(DisplayInfo.getInstance().getWidth(), DisplayInfo.getInstance().getMetrics().heightPixels + 200));
    }

    /**
     * Builds the lucky red packet dialog through the Everyday188Dialog setters, with no title. Its
     * confirm action claims the packet with type "4".
     */
    public void showLuckyRedPacketDialog(DialogBean bean) {
        Everyday188Dialog avatarDialog = new Everyday188Dialog(this)
                .setAvatarBackground(R.mipmap.login_portrait_tt);
        avatarDialog.nicknameView.setText("天天领现金");
        Everyday188Dialog titledDialog = avatarDialog.setTitleText(null);
        titledDialog.messageView.setText("拼手气红包");
        Everyday188Dialog dialog = titledDialog.setConfirmBackground(R.mipmap.tt_redbox_btnkai_icon);
        dialog.confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.gainReward(bean.id, "4");
            }
        };

        dialog.show();
    }

    /**
     * Builds the limited red packet dialog with the bean's title and a visible close button. Until
     * showData's countdown finishes, the confirm button only displays the remaining time and its
     * click does nothing; onFinish then swaps in the open image and a claiming listener.
     */
    public void showLimitedRedPacketDialog(DialogBean bean) {
        Everyday188Dialog avatarDialog = new Everyday188Dialog(this)
                .setAvatarBackground(R.mipmap.login_portrait_tt);
        avatarDialog.nicknameView.setText("天天领现金");
        Everyday188Dialog titledDialog = avatarDialog.setTitleText(bean.title);
        titledDialog.messageView.setText("限时红包");
        titledDialog.closeButton.setVisibility(View.VISIBLE);
        Everyday188Dialog dialog = titledDialog.setConfirmBackground(R.mipmap.tt_redbox_btn_bg_icon);
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Publishing the dialog lets the countdown in showData update it. Clearing the field on
        // dismiss stops later ticks from writing to a closed dialog.
        redPackageDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                redPackageDialog = null;
            }
        });
        // Shown before the window attributes are read, matching the other dialogs, so the 0.8 dim
        // applies to a live window.
        redPackageDialog.show();

        WindowManager.LayoutParams params = redPackageDialog.getWindow().getAttributes();
        params.dimAmount = 0.8f;
        redPackageDialog.getWindow().setAttributes(params);
    }

    /**
     * Counts taps in the current rain dialog. showRedPacketRainDialog resets it to 0, and the
     * dialog's click listener increments it.
     */
    public int rainTapCount = 0;


    /**
     * Ignores a null bean. An initial red packet shows a dialog whose confirm opens a RewardDialog
     * with fixed values. A reward-type bean opens a RewardDialog with the bean's reward and
     * balance. Any other bean shows nothing.
     */
    public void showRewardDialog(DialogBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isInitialRedPackage()) {
            Everyday188Dialog avatarDialog = new Everyday188Dialog(this)
                    .setAvatarBackground(R.mipmap.login_portrait_tt);
            avatarDialog.nicknameView.setText("天天领现金");
            Everyday188Dialog titledDialog = avatarDialog.setTitleText(null);
            titledDialog.messageView.setText("天降现金大红包");
            Everyday188Dialog dialog = titledDialog.setConfirmBackground(R.mipmap.tt_redbox_btnkai_icon);
            dialog.confirmClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reward dialog is built from the clicked view's context, showing ¥8.80
                    // with a balance of 8.8, and is bound to the presenter.
                    RewardDialog rewardDialog = new RewardDialog(v.getContext());
                    rewardDialog.typeView.setText("现金大红包");
                    rewardDialog.rewardView.setText("￥8.80");
                    rewardDialog.setBalance(8.8f).bindController(presenter).show();
                }
            };
            dialog.show();
        } else if (bean.isRewardType()) {
            final RewardDialog dialog = new RewardDialog(this);
            dialog.typeView.setText("任务红包");
            dialog.setReward(bean.reward).setBalance(bean.balance).bindController(presenter).show();
            System.currentTimeMillis();
        }
    }

    /**
     * Renders one model: balance and tips, the limited packet float, the submit button state, the
     * task lists and an animated progress bar. Each call rebuilds the timers and animators, so
     * repeated calls replace rather than stack them.
     */
    public void showData(Everyday188ModelBean data) {
        balanceView.setValue(data.balance);
        tipsText.setText(data.tips);

        // Hiding the float and cancelling its timer first keeps a countdown from an earlier
        // showData from running. The float reappears only when the new data has a limited packet.
        limitedCountdownView.setVisibility(View.GONE);
        limitedCountdownView.cancelTimer();
        if (data.limitedRedPackage != null) {
            limitedCountdownView.setVisibility(View.VISIBLE);
            // A countdown of 0 means the packet can be opened now: the float shows the open image,
            // and a tap claims it with type "2".
            if (data.limitedRedPackage.countdown == 0)  {
                limitedCountdownView.setBackgroundResource(R.mipmap.tt_float_timered_open);
                limitedCountdownView.setText(null);
                limitedCountdownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.gainReward(data.limitedRedPackage.id, "2");
                    }
                });
            } else {
                // While counting down, a tap opens the limited dialog instead of claiming.
                limitedCountdownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLimitedRedPacketDialog(data.limitedRedPackage);
                    }
                });
                limitedCountdownView.setBackgroundResource(R.mipmap.tt_float_timered_noopen);
                // Counts down from the packet's countdown value, one tick every 1000 ms.
                limitedCountdownView.startCountDown(data.limitedRedPackage.countdown,
                        1000,
                        new CountDownListener() {
                            @Override
                            public void onTick(int second) {
                                String txt = AppUtils2.formatDuration(second);
                                // Drops the first three characters of the formatted duration. The
                                // text from formatDuration therefore needs at least three
                                // characters, or substring throws.
                                txt = txt.substring(3);
                                limitedCountdownView.setText(txt);
                                // Mirrors the remaining time onto the limited dialog's confirm
                                // button while that dialog is open.
                                if (redPackageDialog != null) {
                                    redPackageDialog.confirmButton.setText(txt);
                                }

                            }

                            @Override
                            public void onFinish() {
                                // At zero the float switches to the same open state as the
                                // countdown-of-0 branch.
                                limitedCountdownView.setBackgroundResource(R.mipmap.tt_float_timered_open);
                                limitedCountdownView.setText(null);
                                limitedCountdownView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        presenter.gainReward(data.limitedRedPackage.id, "2");
                                    }
                                });
                                // If the limited dialog is open at zero, its button turns into the
                                // open image. A tap then claims with type "2" and closes the
                                // dialog, whose dismiss listener clears the field.
                                if (redPackageDialog != null) {
                                    redPackageDialog.confirmButton.setText(null);
                                    redPackageDialog.setConfirmBackground(R.mipmap.tt_redbox_btnkai_icon);
                                    redPackageDialog.confirmButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            presenter.gainReward(data.limitedRedPackage.id, "2");
                                            redPackageDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        });
            }
        }

        // The submit button pulses, scaling 1 → 0.95 → 1 → 1.05 → 1 once per second. A repeat
        // count of -1 repeats it indefinitely. A new animator is created on every showData call,
        // and the previous one is cancelled first.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = ValueAnimator.ofFloat(1, 0.95f, 1, 1.05f, 1);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                submitButton.setScaleX(value);
                submitButton.setScaleY(value);
            }
        });
        //补间器
        pulseAnimator.setInterpolator(new LinearInterpolator());
        //动画的持续时间，执行多久？
        pulseAnimator.setDuration(1000);
        //动画播放次数
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.start();
        // Exactly one button state applies: over, withdrawable or earning. The over state also
        // stops the pulse that was just started and removes the click handler.
        if (data.over) {
            pulseAnimator.cancel();
            submitButton.setBackgroundResource(R.mipmap.tt_btn_over);
            submitButton.setOnClickListener(null);
        } else if (data.canWithdraw()) {
            progressFinishSymbol.setVisibility(View.VISIBLE);
            submitButton.setBackgroundResource(R.mipmap.tt_btn_withdrawal);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a lottery dialog filled from the same data object. Its countdown view
                    // is hidden, and cancel simply dismisses it.
                    final AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
                    dialog.show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.dimAmount = 0.8f;
                    dialog.getWindow().setAttributes(params);

                    View dialogView = View.inflate(v.getContext(), R.layout.obrevel_dialog_sudoku_lottery_dialog, null);
                    final SudokuLotteryView lotteryView = dialogView.findViewById(R.id.sudokuLotteryView);
                    lotteryView.setLotteryData(data.balanceChannelUnit, data.lotteryData);
                    lotteryView.setBalanceSub(data.channelUnit);
                    dialogView.findViewById(R.id.tv_countdown).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialogView.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Runs a RewardRunnable for data.task_id on the SDK executor. On
                            // success the result is cast to WithdrawLotteryResultBean, the lottery
                            // animates to its id, and then a result dialog shows its reward text.
                            // On failure the lottery dialog is just dismissed.
                            RewardController controller = presenter;
                            String taskId = data.task_id;
                            OnResultAdapter callback = new OnResultAdapter() {
                                @Override
                                public void onSuccessObject(Object objResult) {
                                    WithdrawLotteryResultBean bean = (WithdrawLotteryResultBean) objResult;
                                    lotteryView.playLotteryAnimation(bean.id, new OnResultAdapter() {
                                        @Override
                                        public void onSuccess(JSONObject result) {
                                            dialog.dismiss();

                                            final AlertDialog resultDialog = new AlertDialog.Builder(Everyday188Activity.this).create();
                                            resultDialog.show();

                                            WindowManager.LayoutParams params = resultDialog.getWindow().getAttributes();
                                            params.dimAmount = 0.8f;
                                            resultDialog.getWindow().setAttributes(params);

                                            View view = View.inflate(Everyday188Activity.this, R.layout.obrevel_withdraw_lottery_result_dialog_transfer_out_to_wx_activity2, null);
                                            TextView tvReward = view.findViewById(R.id.tv_reward);
                                            tvReward.setText(bean.reward);
                                            view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    resultDialog.dismiss();
                                                }
                                            });
                                            resultDialog.setContentView(view);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String errorMessage) {
                                    dialog.dismiss();
                                }
                            };
                            // ApiClient.instance is initialised from the controller's activity
                            // before it is cast to SdkConfig2 for its executor.
                            ApiClient.ensureInitialized(controller.activity);
                            ((SdkConfig2) ApiClient.instance).getExecutor()
                                    .execute(new RewardRunnable(controller, taskId, callback));
                        }
                    });
                    dialog.setContentView(dialogView);

                }
            });
        } else {
            // Not yet withdrawable: the finish marker is hidden but keeps its space, and a tap
            // runs GainTaskRunnable on the executor.
            progressFinishSymbol.setVisibility(View.INVISIBLE);
            submitButton.setBackgroundResource(R.mipmap.tt_btn_zhuan);
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardController controller = presenter;
                    ApiClient.ensureInitialized(controller.activity);
                    ((SdkConfig2) ApiClient.instance).getExecutor().execute(new GainTaskRunnable(controller));
                }
            });
        }

        if (data.cplList != null) {
            taskList = data.cplList;
        } else {
            taskList = data.answerTaskList;
        }

        historyList = data.historyList;
        // Only the adapter currently attached is notified. The other one rebinds when onClick
        // attaches it with setAdapter.
        withdrawList.getAdapter().notifyDataSetChanged();

        ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float fromWidth = 0;
                float toWidth = progressLayout.getWidth();
                // The fill fraction is balance / 10. For example, a 600 px track and a balance of
                // 2.5 give 0.25, so fromWidth, which holds the end width despite its name, is 150.
                // The bar then animates from 0 to 150 px over 1000 ms.
                float dashen =  data.balance / 10f;
                fromWidth = (int) (toWidth*dashen);
                ValueAnimator animator = ValueAnimator.ofFloat(0, (int) fromWidth);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = progressBar.getLayoutParams();
                        params.width = (int) value;
                        progressBar.setLayoutParams(params);
                    }
                });
                animator.setDuration(1000);
                //动画播放次数
                animator.setRepeatCount(0);
                animator.start();
            }
        }, 500);
    }

    /**
     * 显示正在加载
     */
    public void showLoading() {
        // showLoading, showContent and showNetError each leave exactly one of the loading bar,
        // error view and content visible.
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * 内容展示
     **/
    public void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示网络出错
     **/
    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly instead of calling the superclass.
        finish();
    }

    /**
     * Handles clicks routed to this activity: return, the two section tabs, retry and rule. The
     * tabs keep the selected state in step with the attached adapter, and retry reloads as if it
     * were the first resume.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_return) {
            finish();
        } else if (id == R.id.btn_section1) {
            section1Button.setSelected(true);
            section2Button.setSelected(false);
            withdrawList.setAdapter(section1Adapter);
        } else if (id == R.id.btn_section2) {
            section1Button.setSelected(false);
            section2Button.setSelected(true);
            withdrawList.setAdapter(section2Adapter);
        } else if (id == R.id.fail_btn) {
            presenter.loadCountdown(true);
        } else if (id == R.id.btn_rule) {
            try {
                // Any exception while building or starting the rule page is swallowed, so a
                // missing model or rule simply opens nothing.
                startActivity(MyWebview.createIntentForUrl(Everyday188Activity.this, presenter.model.modelBean.rule.url_rule, "normaltype"));
            } catch (Exception e) {

            }
        }

    }

    /**
     * Holds one row's views. It is an inner class, so each holder keeps a reference to the
     * activity.
     */
    public class CplViewHolder extends RecyclerView.ViewHolder {
        public View actionButton;
        public View iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView tagView;
        public TextView rewardView;

        public CplViewHolder(View itemView) {
            super(itemView);

            actionButton = itemView.findViewById(R.id.btn);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subtitle);
            tagView = itemView.findViewById(R.id.tv_tag);
            rewardView = itemView.findViewById(R.id.tv_reward);
        }

        /**
         * Both sides of each branch set visibility, because recycled holders would otherwise keep
         * the previous row's tag, reward or button state.
         */
        public void bind(CplBean item) {
            ImageLoader.getInstance().loadImage(item.icon, iconView);
            titleView.setText(item.title);
            subtitleView.setText(item.subtitle);
            if (item.haveTag()) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(item.tag);
            } else {
                tagView.setVisibility(View.GONE);
            }

            // Rows that carry a reward show its text instead of the button. Other rows show a
            // button that opens the CPL task detail or the question task detail, depending on
            // isCplTask.
            if (item.haveReward()) {
                rewardView.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.GONE);
                rewardView.setText(item.reward);
            } else {
                rewardView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isCplTask()) {
                            CPLTaskDetailsActivity.start(v.getContext(), item.id);
                        } else {
                            QuestionTaskDetailActivity.start(v.getContext(), item.id);
                        }
                    }
                });
            }
            // The button background is reset on every bind, even when the button is hidden.
            actionButton.setBackgroundResource(R.mipmap.tt_list_btn);
        }
    }
}
