/*
 * Shows the detail page of a screenshot task that has high, normal and rank rewards, and lets the
 * user start the task through its download button. onCreate binds the views, onResume asks a
 * TaskDetailPresenter to load the task, and the public setters, show and update methods fill the
 * page from a ScreenshotTaskBean. Download progress from the DownloadManager2 singleton is
 * mirrored onto the button while the activity is registered there, from onResume until onDestroy.
 * Starting a task runs a server quantity check on a background executor, posts the result back to
 * the main thread and then clicks the download button programmatically. A two-step overlay guide
 * runs until a flag in default shared preferences is set.
 */
package com.obrevel.sdk.cpl_task;

import app.cpl.task.ui.DialogDismissFinishListener;
import app.cpl.task.ui.TaskDetailPresenter;
import app.cpl.task.ui.TaskIdLongClickListener;
import app.cpl.task.ui.ScreenshotRewardAdapter;
import sdk.core.lib.dialog.LoadingDialog;
import sdk.core.lib.dialog.RewardDialog;
import sdk.core.lib.download.DownloadClickListener;
import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.image.cache.ImageLoader;
import app.task.AppUtils2;
import app.task.DisplayInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.webview.MyWebview;

import app.sdk.core.module.BaseActivity2;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screenshot-task detail page ("cpl" data model).
 */
public class CPLTaskDetailsActivity extends BaseActivity2 implements OnClickListener,
        DownloadManager2.ProgressListener, DownloadManager2.DownloadCallback {

    // ===== Presenter =====
    public TaskDetailPresenter presenter;

    // ===== View references =====
    public View netErrLayout, headRightButton, blank3Layout, failButton, appScreenshotLayout,
            rankRewardButton, blank2Layout, rankRewardLayout, feedBackLayout, tab1Layout, expiredView,
            normalRewardButton, highRewardButton, feedBackButton, tab3Layout,
            feedBackHintView, loadingProgressBar, highLightLayout, taskRemainLayout,
            middleHintButton, middleHintLayout;
    /**
     * True while the high reward tab is selected; updateMiddleHint reads it to decide which hint,
     * if any, to show.
     */
    public boolean isHighRewardTab;
    public ScrollView successLayout;
    /**
     * showGuideOverlay and showHighlightGuide both draw into this overlay, and onBackPressed hides
     * it before the activity itself is closed.
     */
    public PartTransparentLayout guideLayout;// guide page

    public TextView downloadButton, operationRequestText, titleText, nameText, taskRemainText,
            syncStateText, rewardsText, accountDetailText, taskHintText, middleHintText;
    /**
     * Rebuilt on each setupDownloadButton call; its callback can consume a click before the
     * download listener acts on it.
     */
    public DownloadClickListener downloadClick;

    public ImageView iconImage, appShot1Image, appShot2Image;
    public RecyclerView recyclerView;
    /**
     * Created in onCreate with this activity; showHighReward and showNormalRewards swap
     * cplTaskList and then notify it.
     */
    public RecyclerView.Adapter taskAdapter;
    public ProgressBar downloadProgressBar;
    public ViewGroup rankRewardContainer;
    public View accountDetailLayout;

    /**
     * Holds the list of whichever high or normal tab was shown last; null until one of them is
     * shown.
     */
    public List<ScreenshotTaskCplBean> cplTaskList;
    /**
     * Built lazily on the first showLoadingDialog call and reused for later calls.
     */
    public AlertDialog loadingDialog = null;
    /**
     * Install record for the current task, set by setupDownloadButton; showRedownload installs
     * from it, so setupDownloadButton must run before a redownload is offered.
     */
    public InstallRecord pendingRecord;

    // ===== Static entry point =====

    public static void start(Context context, String id) {
        // The task id travels as the "id" extra and getTaskIdExtra reads it back; no "title" extra
        // is added here, so the header keeps its layout text unless a caller sets one.
        Intent intent = new Intent(context, CPLTaskDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public String getTaskIdExtra() {
        // Returns null when the activity was started without the extra, so every later load and
        // status match then works with a null id.
        return getIntent().getStringExtra("id");
    }

    // ========== Lifecycle ==========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_cpl_task_details);

        AppUtils2.setStatusBarColor(this, R.color.pale_white);
        AppUtils2.setLightStatusBar(this, true);

        // --- view binding ---
        loadingProgressBar = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.maintab_activity_head_middle);
        // The header title is optional; a missing or empty extra leaves the layout's own text in
        // place.
        String title = getIntent().getStringExtra("title");
        if (!AppUtils2.isEmpty(title)) {
            tvTitle.setText(title);
        }

        headRightButton = findViewById(R.id.btn_head_layout_right);
        // The right header button is wired by the home screen's customer service helper rather
        // than by this activity's click handler.
        SDKHomeActivity.initCustomerService(headRightButton);

        findViewById(R.id.btn_refresh).setOnClickListener(this);
        operationRequestText = findViewById(R.id.operation_request_tv);
        downloadButton = findViewById(R.id.download_btn);

        taskRemainLayout = findViewById(R.id.layout_task_remain);
        appScreenshotLayout = findViewById(R.id.layout_app_screenshot);
        downloadProgressBar = findViewById(R.id.download_progress);
        iconImage = findViewById(R.id.icon_iv);
        appShot1Image = findViewById(R.id.appshot_iv1);
        appShot2Image = findViewById(R.id.appshot_iv2);

        rankRewardLayout = findViewById(R.id.layout_rank_reward);
        highLightLayout = findViewById(R.id.layout_high_light);
        guideLayout = findViewById(R.id.layout_part_transparent);

        accountDetailText = findViewById(R.id.tv_account_detail);
        taskHintText = findViewById(R.id.tv_task_hint);
        middleHintLayout = findViewById(R.id.layout_middle_hint);
        middleHintText = findViewById(R.id.tv_middle_hint);
        middleHintButton = findViewById(R.id.btn_middle_hint);
        syncStateText = findViewById(R.id.tv_synchronization_state);
        accountDetailLayout = findViewById(R.id.layout_account_detail);

        recyclerView = findViewById(R.id.rv);
        // Disabling nested scrolling keeps the list from scrolling on its own, so the list and the
        // rest of the page move together.
        recyclerView.setNestedScrollingEnabled(false);
        highRewardButton = findViewById(R.id.btn_high_reward);
        rankRewardContainer = findViewById(R.id.container_rank_reward);
        highRewardButton.setOnClickListener(this);
        normalRewardButton = findViewById(R.id.btn_normal_reward);
        rankRewardButton = findViewById(R.id.btn_rank_reward);
        rankRewardButton.setOnClickListener(this);
        blank2Layout = findViewById(R.id.layout_blank2);
        blank3Layout = findViewById(R.id.layout_blank3);
        normalRewardButton.setOnClickListener(this);
        nameText = findViewById(R.id.name_tv);
        TextView rewardText = findViewById(R.id.tv_reward);
        titleText = findViewById(R.id.title_tv);
        rewardsText = findViewById(R.id.rewards_tv);
        taskRemainText = findViewById(R.id.task_remain_tv);
        tab1Layout = findViewById(R.id.layout_1tab);
        tab3Layout = findViewById(R.id.layout_3tab);
        feedBackLayout = findViewById(R.id.layout_feed_back);
        feedBackButton = findViewById(R.id.btn_feed_back);
        feedBackHintView = findViewById(R.id.feed_back_hint);
        expiredView = findViewById(R.id.view_expired);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setFocusable(false);
        taskAdapter = new ScreenshotRewardAdapter(this);
        // The presenter is created last, after all views it might touch are bound and the adapter
        // is attached.
        recyclerView.setAdapter(taskAdapter);

        // --- create presenter ---
        presenter = new TaskDetailPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both removals use the local class name, the same key used in onResume; because nothing
        // is removed in onPause, progress updates keep arriving while the page is in the
        // background.
        DownloadManager2.getInstance().removeProgressListener(getLocalClassName());
        DownloadManager2.getInstance().callbacks.remove(getLocalClassName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task is reloaded on every resume, so returning from another screen such as feedback
        // refreshes the page.
        presenter.loadTaskDetail(getTaskIdExtra());
        // Registration is keyed by class name, so a second instance of this activity replaces the
        // first one's listener and callback.
        DownloadManager2.getInstance().addProgressListener(getLocalClassName(), this);
        DownloadManager2.getInstance().callbacks.put(getLocalClassName(), this);

        // OAID invalid check
        String oaid = ((SdkConfig2) ApiClient.instance).getOaid();
        // On Android 10 and later the OAID counts as invalid when it is empty, contains a run of
        // twelve zeros, or equals "0"; earlier versions skip the check.
        boolean oaidInvalid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (TextUtils.isEmpty(oaid)
                || oaid.contains("000000000000")
                || oaid.equals("0"));
        if (oaidInvalid) {
            // The dialog is shown before setContentView so the custom view replaces the default
            // alert layout. Because this runs in onResume, the dialog appears again on every
            // resume while the OAID stays invalid.
            final AlertDialog oaidAlertDialog = new AlertDialog.Builder(this).create();
            // Neither back nor an outside tap closes it, so the commit button, which dismisses the
            // dialog and finishes this activity, is the only way out.
            oaidAlertDialog.setCancelable(false);
            oaidAlertDialog.setCanceledOnTouchOutside(false);
            oaidAlertDialog.show();
            View view = View.inflate(this, R.layout.obrevel_oaid_invalid_dialog, null);
            TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);
            SpannableString spannableString = new SpannableString(
                    "请先关闭您的广告限制设置，否则无法获得奖励。关闭方法：打开设置-隐私-广告，关闭“限制广告跟踪”，"
                            + "再关闭APP重新进入本页面即可。");
            // Colors the message from character index 49 to its end; if the text ever becomes
            // shorter than 49 characters, setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FC6E51")), 49,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_subtitle.setText(spannableString);
            view.findViewById(R.id.btn_commit).setOnClickListener(
                    new DialogDismissFinishListener(oaidAlertDialog, this));
            // A long press on the dialog title is handled by TaskIdLongClickListener.
            view.findViewById(R.id.tv_title).setOnLongClickListener(
                    new TaskIdLongClickListener());
            oaidAlertDialog.setContentView(view);
        }
    }

    // ========== DownloadManager2.ProgressListener ==========

    @Override
    public void onTaskChanged(final InstallRecord record) {
        ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
            // Posting to the main handler lets the views be changed whatever thread the download
            // manager reports from.
            @Override
            public void run() {
                // The package stays empty until the task and its download bean are loaded, so
                // records that arrive earlier are ignored.
                String pkg = "";
                if (presenter.dataSource.task != null && presenter.dataSource.task.downloadTaskBean != null) {
                    pkg = presenter.dataSource.task.downloadTaskBean.package_name;
                }
                // Only records for this task's package change the button; updates for other
                // downloads fall through.
                if (!TextUtils.isEmpty(pkg) && pkg.equals(record.packageName)) {
                    if (record.isDownloading()) {
                        // While downloading, the label is the percentage, for example 37 gives
                        // "37%"; in every other state it is the record's status text.
                        downloadButton.setText(record.progress + "%");
                    } else if (record.isPaused()) {
                        downloadButton.setText(record.getStatusText());
                    } else {
                        downloadButton.setText(record.getStatusText());
                    }
                    downloadProgressBar.setProgress(record.progress);
                }
            }
        });
    }

    // ========== Click handling ==========

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Refresh and the error page's retry button both reload the same task id.
        if (id == R.id.btn_refresh || id == R.id.fail_btn) {
            presenter.loadTaskDetail(getTaskIdExtra());
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.btn_strategy) {
            // Any exception while building or starting the strategy page is printed and ignored,
            // so the page stays open.
            try {
                startActivity(MyWebview.createIntentForUrl(this,
                        presenter.dataSource.task.strategyUrl, "normaltype"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_high_reward) {
            // The tab buttons take their lists from the loaded task held by the presenter's data
            // source.
            showHighReward(presenter.dataSource.task.high_reward);
        } else if (id == R.id.btn_normal_reward) {
            showNormalRewards(presenter.dataSource.task.normal_reward);
        } else if (id == R.id.btn_rank_reward) {
            showRankReward();
        }
    }

    // ========== Page init ==========

    public void setTitle(String title) {
        // Overloads Activity.setTitle(CharSequence) for String arguments, so a String passed to
        // setTitle fills titleText inside the page and does not change the window or header title.
        titleText.setText(title);
    }

    public void bindTaskInfo(final ScreenshotTaskBean task) {
        // The task hint is rendered as HTML markup.
        taskHintText.setText(Html.fromHtml(task.task_hint));
        // The synchronized flag decides whether the account details block is shown and filled or
        // hidden.
        if (task.cpl_data_synchronized) {
            syncStateText.setText("已同步账号信息");
            accountDetailLayout.setVisibility(View.VISIBLE);
            setAccountDetail(task.account_details);
        } else {
            accountDetailLayout.setVisibility(View.GONE);
            syncStateText.setText("尚未注册游戏账号");
        }
    }

    public void setRewardText(String reward) {
        // Prefixes a plus sign, so "5" is shown as "+5".
        rewardsText.setText("+" + reward);
    }

    public void setOperationRequest(String request) {
        // A null or empty request leaves the previous text in place instead of clearing it.
        if (!AppUtils2.isEmpty(request)) {
            operationRequestText.setText(Html.fromHtml(request));
        }
    }

    public void setNameText(String developer) {
        nameText.setText(developer);
    }

    public void setAccountDetail(String details) {
        // As with the operation request, empty details keep whatever text was shown before.
        if (!AppUtils2.isEmpty(details)) {
            accountDetailText.setText(Html.fromHtml(details));
        }
    }

    public void loadIcon(String icon) {
        // The icon is requested at a square of half the screen height.
        ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(icon), iconImage,
                ImageLoader.halfScreenHeight, ImageLoader.halfScreenHeight, false);
    }

    /**
     * Only the first two URLs are used. With two, both images are shown; with one, the second
     * image is made INVISIBLE so it still keeps its space; a null or empty list hides the whole
     * section.
     */
    public void showAppScreenshots(List<String> baseInfoList) {
        if (baseInfoList != null && baseInfoList.size() > 0) {
            appScreenshotLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < baseInfoList.size(); i++) {
                if (i == 0) {
                    ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(baseInfoList.get(i)),
                            appShot1Image, ImageLoader.screenWidth, ImageLoader.screenWidth, false);
                } else if (i == 1) {
                    // The second image is made visible again here, since an earlier call with a
                    // single URL may have hidden it.
                    appShot2Image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageSized(ImageLoader.resolveUrl(baseInfoList.get(i)),
                            appShot2Image, ImageLoader.screenWidth, ImageLoader.screenWidth, false);
                }
            }
            if (baseInfoList.size() == 1) {
                appShot2Image.setVisibility(View.INVISIBLE);
            }
        } else {
            appScreenshotLayout.setVisibility(View.GONE);
        }
    }

    public void setupDownloadButton(final ScreenshotTaskBean task) {
        // The download record is obtained under the source tag "screenshot_cpl_task", the same tag
        // used by the click listener and by the reinstall in showRedownload.
        pendingRecord = DownloadManager2.obtainTask(task.downloadTaskBean,
                "screenshot_cpl_task");
        // Overrides the record's status text with the task's start label, which appears on the
        // button before any download happens.
        pendingRecord.statusText = "开始赚钱";
        // The listener receives the button and progress bar so it can update them itself on click.
        downloadClick = new DownloadClickListener(pendingRecord, downloadButton, downloadProgressBar,
                "screenshot_cpl_task");
        downloadButton.setOnClickListener(downloadClick);

        // A task that still needs to be claimed shows a full progress bar, with the restart label
        // when it timed out and the start label otherwise.
        if (task.needRob()) {
            downloadProgressBar.setProgress(100);
            if (task.isTimeoutStatus()) {
                downloadButton.setText("重新开始任务");
            } else {
                downloadButton.setText("开始赚钱");
            }
        }

        // Each hook returns true to consume the click and false to let DownloadClickListener carry
        // on with its default download, install or launch.
        downloadClick.callback = new DownloadClickListener.Callback() {
            @Override
            public boolean onDownloadClick() {
                // An unclaimed task goes through startTask; after a successful check, startTask
                // marks the task going and clicks this same button again.
                if (task.needRob()) {
                    startTask();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onInstallClick() {
                // When the task's app was uninstalled, an install click offers a one-time
                // reinstall instead of the default action.
                if (task.uninstalled) {
                    showRedownload(task);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onLaunchClick() {
                // Launching is refused with a toast unless the app was installed through this
                // task; otherwise the launch is recorded on the task and then allowed.
                if (!task.isFromMine()) {
                    ApiClient.showToast("您之前已通过其他平台安装此应用，无法开始任务");
                    return true;
                }
                task.setHaveLaunchedApp(true);
                return false;
            }
        };
    }

    /**
     * Fills the rank reward container, showing the first three entries of each tier.
     */
    public void populateRankRewards(List<ScreenshotTaskCplRankBean> rank) {
        // Clearing first keeps repeated rank tab selections from stacking duplicate tiers.
        rankRewardContainer.removeAllViews();
        if (rank == null) return;

        // Each tier becomes one card numbered from 1, so the third tier shows "3".
        for (int i = 0; i < rank.size(); i++) {
            final ScreenshotTaskCplRankBean rankBean = rank.get(i);
            View itemLayout = LayoutInflater.from(this).inflate(
                    R.layout.obrevel_cpl_rank_reward_rule_item_lay, rankRewardContainer, false);
            TextView tvTitle = itemLayout.findViewById(R.id.tv_title);
            TextView symbolNumber = itemLayout.findViewById(R.id.symbol_number);
            ViewGroup container = itemLayout.findViewById(R.id.container);

            // The final rankBean is captured so each card's more button opens the dialog for its
            // own tier.
            itemLayout.findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFullRankDialog(rankBean);
                }
            });

            // If the title cannot be parsed as HTML, the raw string is shown instead.
            try {
                tvTitle.setText(Html.fromHtml(rankBean.title));
            } catch (Exception e) {
                tvTitle.setText(rankBean.title);
            }
            symbolNumber.setText(String.valueOf(i + 1));

            if (rankBean.rankItems != null) {
                for (int j = 0; j < rankBean.rankItems.size(); j++) {
                    // The loop stops after index 2, so each card lists at most three rows and each
                    // row gets one of the three numbered medal backgrounds.
                    if (j >= 3) break;
                    ScreenshotTaskCplRankBean.RankItem rankItem = rankBean.rankItems.get(j);
                    View rankItemLayout = LayoutInflater.from(this).inflate(
                            R.layout.obrevel_cpl_rank_reward_rank_simple_item, container, false);
                    TextView tvRankNumber = rankItemLayout.findViewById(R.id.tv_rank_number);
                    TextView tvRankAccount = rankItemLayout.findViewById(R.id.tv_rank_account);
                    TextView tvReward = rankItemLayout.findViewById(R.id.tv_reward);

                    if (j == 0) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                    } else if (j == 1) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                    } else if (j == 2) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                    } else {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                        tvRankNumber.setText(String.valueOf(j + 1));
                    }
                    tvRankAccount.setText(Html.fromHtml(rankItem.account));
                    // The reward is prefixed with a fixed word, so "10" becomes that word followed
                    // by "10".
                    tvReward.setText("额外" + rankItem.reward);
                    // Rows flagged is_me reveal the marker that highlights the user's own entry.
                    if (rankItem.is_me) {
                        rankItemLayout.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                    }
                    container.addView(rankItemLayout);
                }
            }
            rankRewardContainer.addView(itemLayout);
        }
    }

    // ========== UI state ==========

    public void showLoading() {
        // Loading, network error and content are exclusive; each of the three methods shows
        // exactly one of the three views.
        loadingProgressBar.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        // Showing content scrolls the page back to the top, including after a reload.
        successLayout.smoothScrollTo(0, 0);
    }

    /**
     * The selection, list and flag are set before updateMiddleHint and notifyDataSetChanged,
     * because the hint reads isHighRewardTab and the adapter is refreshed only after cplTaskList
     * has been swapped.
     */
    public void showHighReward(List<ScreenshotTaskCplBean> task_list) {
        highRewardButton.setSelected(true);
        normalRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        cplTaskList = task_list;
        isHighRewardTab = true;
        updateMiddleHint(presenter.dataSource.task);
        recyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        taskAdapter.notifyDataSetChanged();
    }

    /**
     * Mirrors showHighReward, but selects the normal tab and clears isHighRewardTab, so the middle
     * hint can offer a jump to the high tab.
     */
    public void showNormalRewards(List<ScreenshotTaskCplBean> task_list) {
        normalRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        rankRewardButton.setSelected(false);
        cplTaskList = task_list;
        isHighRewardTab = false;
        updateMiddleHint(presenter.dataSource.task);
        recyclerView.setVisibility(View.VISIBLE);
        rankRewardLayout.setVisibility(View.GONE);
        taskAdapter.notifyDataSetChanged();
    }

    // ========== Visibility toggles ==========

    /**
     * Selects the rank tab and shows its reward tiers.
     */
    public void showRankReward() {
        // The rank tab hides the middle hint directly, because updateMiddleHint is not called on
        // this path.
        rankRewardButton.setSelected(true);
        highRewardButton.setSelected(false);
        normalRewardButton.setSelected(false);
        recyclerView.setVisibility(View.GONE);
        middleHintLayout.setVisibility(View.GONE);
        rankRewardLayout.setVisibility(View.VISIBLE);
        // The tiers are rebuilt from the task each time this tab is selected.
        populateRankRewards(presenter.dataSource.task.rank);
    }

    public void updateTaskTime(ScreenshotTaskBean task) {
        // An expired task hides the remaining time with INVISIBLE, which keeps its space, and
        // shows the expired marker instead.
        if (task.expired) {
            taskRemainLayout.setVisibility(View.INVISIBLE);
            expiredView.setVisibility(View.VISIBLE);
        } else {
            taskRemainLayout.setVisibility(View.VISIBLE);
            // Builds the remaining-days label, so a value of 3 becomes "剩余3天".
            String timeString = new StringBuilder("剩余").append(task.task_time_remain).append("天").toString();
            taskRemainText.setText(timeString);
        }
    }

    /**
     * With both rank and high reward missing, the one-tab layout is used. With rank present but no
     * high reward, the three-tab layout is shown without the high button and its spacer. Any other
     * combination leaves these views as they already are.
     */
    public void updateRewardLayouts(ScreenshotTaskBean task) {
        if (task.rank == null) {
            if (task.high_reward == null) {
                tab3Layout.setVisibility(View.GONE);
                tab1Layout.setVisibility(View.VISIBLE);
            }
        } else if (task.high_reward == null) {
            tab3Layout.setVisibility(View.VISIBLE);
            tab1Layout.setVisibility(View.GONE);
            highRewardButton.setVisibility(View.GONE);
            blank2Layout.setVisibility(View.GONE);
        }
    }

    /**
     * The rank button and its spacer are shown together, and only when the task carries rank data.
     */
    public void updateRankVisibility(ScreenshotTaskBean task) {
        if (task.rank == null) {
            blank3Layout.setVisibility(View.GONE);
            rankRewardButton.setVisibility(View.GONE);
        } else {
            blank3Layout.setVisibility(View.VISIBLE);
            rankRewardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The hint starts hidden and appears only for a synchronized account that has not made its
     * first top-up. On the normal tab it shows the normal hint with a button, and tapping it
     * clicks the high reward tab. On the high tab it shows the high hint, with no button and no
     * click action.
     */
    public void updateMiddleHint(ScreenshotTaskBean task) {
        middleHintLayout.setVisibility(View.GONE);
        if (task.cpl_data_synchronized && !task.haveFirstTopUp()) {
            if (!AppUtils2.isEmpty(task.normal_reward_hint) && !isHighRewardTab) {
                middleHintLayout.setVisibility(View.VISIBLE);
                middleHintText.setText(task.normal_reward_hint);
                middleHintButton.setVisibility(View.VISIBLE);
                middleHintLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        highRewardButton.performClick();
                    }
                });
            } else if (!AppUtils2.isEmpty(task.high_reward_hint) && isHighRewardTab) {
                middleHintLayout.setVisibility(View.VISIBLE);
                middleHintText.setText(task.high_reward_hint);
                middleHintButton.setVisibility(View.GONE);
                middleHintLayout.setOnClickListener(null);
            }
        }
    }

    // ========== Feedback ==========

    public void updateFeedbackView(ScreenshotTaskBean task) {
        // Feedback is offered only while the download button shows the open label, so this must
        // run after the button text has been updated for the task's install state.
        if ("打开".equals(downloadButton.getText().toString())) {
            feedBackLayout.setVisibility(View.VISIBLE);
            feedBackHintView.setVisibility(View.GONE);
            feedBackLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CplFeedbackActivity.start(CPLTaskDetailsActivity.this, getTaskIdExtra());
                }
            });
            // Pending and replied feedback get their own icons, invalid feedback hides the entry,
            // and any other state shows the start icon plus a hint.
            if (task.isPendingStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ing);
            } else if (task.isRepliedStateFeedback()) {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_ed);
            } else if (task.isInvalidStateFeedback()) {
                feedBackLayout.setVisibility(View.GONE);
            } else {
                feedBackButton.setBackgroundResource(R.mipmap.cpl_feedback_icon_start);
                feedBackHintView.setVisibility(View.VISIBLE);
                // The hint hides itself after 5000 ms.
                feedBackHintView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        feedBackHintView.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        } else {
            feedBackLayout.setVisibility(View.GONE);
        }
    }

    // ========== Guide ==========

    /**
     * Shows the first step of the first-time guide overlay.
     */
    public void showGuideOverlay() {
        // transparent strip at 250dp
        RectF rectF = new RectF(0, DisplayInfo.getInstance().dp(250), 0, DisplayInfo.getInstance().dp(250));
        // reset clears tips and click areas from an earlier pass before this step adds its own.
        guideLayout.reset();
        // A zero-width rectangle at 250dp from the top acts as the anchor for the first tip.
        guideLayout.expandRect(rectF);

        // Tip 1 (center)
        PartTransparentLayout.BitmapTip guideTip1 = new PartTransparentLayout.BitmapTip(
                BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02),
                DisplayInfo.getInstance().dp(280), DisplayInfo.getInstance().dp(176));
        guideTip1.anchor = rectF;
        guideTip1.alignment = 1;
        // Centers the tip horizontally; for a 1080 px wide screen and a 280dp tip at density 3
        // (840 px), x = (1080 - 840) / 2 = 120.
        guideTip1.x = (DisplayInfo.getInstance().getWidth() - guideTip1.width) / 2;
        guideLayout.addTip(guideTip1);

        // Tip 2 (center)
        PartTransparentLayout.BitmapTip guideTip2 = new PartTransparentLayout.BitmapTip(
                BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_02_2),
                DisplayInfo.getInstance().dp(340), DisplayInfo.getInstance().dp(240));
        // The second tip is anchored to the first tip's vertical span and then offset by 15dp.
        guideTip2.anchor = new RectF(0, guideTip1.computeY(), 0, guideTip1.getBottom());
        guideTip2.alignment = 3;
        guideTip2.x = (DisplayInfo.getInstance().getWidth() - guideTip2.width) / 2;
        guideTip2.y = DisplayInfo.getInstance().dp(15);
        guideLayout.addTip(guideTip2);

        // The click area matches the first tip's bounds, and tapping it advances the guide to the
        // highlight step.
        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(
                guideTip1.computeX(), guideTip1.computeY(), guideTip1.getRight(), guideTip1.getBottom(),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showHighlightGuide();
                    }
                }));
        guideLayout.setVisibility(View.VISIBLE);
        // invalidate forces the overlay to redraw with the new tips.
        guideLayout.invalidate();
    }

    /**
     * Second guide step: highlights the download area.
     */
    public void showHighlightGuide() {
        // The second step clears the first step's tips and cuts out highLightLayout as the
        // highlighted area.
        guideLayout.reset();
        guideLayout.addHighlight(highLightLayout, true);
        PartTransparentLayout.BitmapTip guideTip1 = new PartTransparentLayout.BitmapTip(
                BitmapFactory.decodeResource(getResources(), R.mipmap.guide_cpl_03),
                DisplayInfo.getInstance().dp(280), DisplayInfo.getInstance().dp(170));
        guideTip1.anchorToView(highLightLayout, true);
        guideTip1.alignment = 3;
        guideTip1.x = (DisplayInfo.getInstance().getWidth() - guideTip1.width) / 2;
        guideTip1.y = DisplayInfo.getInstance().dp(20);
        guideLayout.addTip(guideTip1);

        guideLayout.addClickArea(new PartTransparentLayout.ClickArea(
                guideTip1.computeX(), guideTip1.computeY(), guideTip1.getRight(), guideTip1.getBottom(),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the tip starts the download as if the button had been pressed,
                        // hides the overlay and stores the flag that makes shouldShowGuide return
                        // false. Closing the guide with back does not store the flag, so the guide
                        // can appear again later.
                        downloadButton.performClick();
                        guideLayout.setVisibility(View.GONE);
                        PreferenceManager.getDefaultSharedPreferences(CPLTaskDetailsActivity.this)
                                .edit().putBoolean("cpl_task_details_activity_guide", true).apply();
                    }
                }));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible guide, and only a second press reaches the default behavior.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    // ========== Loading dialog ==========

    public void showLoadingDialog() {
        // The first call builds and shows the dialog; later calls only show it again when it is
        // hidden.
        if (loadingDialog == null) {
            View loadingView = View.inflate(this, R.layout.obrevel_task_fetching_layout, null);
            loadingDialog = new AlertDialog.Builder(this).create();
            // The transparent window background lets only the inflated loading layout be visible.
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The content is set after show, so the custom view replaces the default alert layout.
            loadingDialog.setContentView(loadingView);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Calling this before any loading dialog exists does nothing.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    // ========== Detail dialogs ==========

    /**
     * Show the full rank list dialog for a given tier.
     */
    public void showFullRankDialog(final ScreenshotTaskCplRankBean rankBean) {
        // A null tier shows a "no data" toast instead of the dialog.
        if (rankBean != null) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();

            // rankRewardContainer is passed only to supply layout parameters; with attach set to
            // false, the view is not added to it.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.obrevel_cpl_full_rank_dialog, rankRewardContainer, false);
            view.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tvTitle = view.findViewById(R.id.tv_title);
            ViewGroup container = view.findViewById(R.id.container);

            tvTitle.setText(rankBean.title2);

            if (rankBean.rankItems != null) {
                for (int j = 0; j < rankBean.rankItems.size(); j++) {
                    ScreenshotTaskCplRankBean.RankItem rankItem = rankBean.rankItems.get(j);
                    View rankItemLayout = LayoutInflater.from(this).inflate(
                            R.layout.obrevel_cpl_rank_reward_rank_detail_item, container, false);
                    TextView tvRankNumber = rankItemLayout.findViewById(R.id.tv_rank_number);
                    TextView tvRankAccount = rankItemLayout.findViewById(R.id.tv_rank_account);
                    TextView tv_achieve_time = rankItemLayout.findViewById(R.id.tv_achieve_time);
                    TextView tvReward = rankItemLayout.findViewById(R.id.tv_reward);
                    View rl_rank_detail_item = rankItemLayout.findViewById(R.id.layout_rank_detail_item);

                    // j + 1 is the displayed rank: ranks 1 to 3 get medal backgrounds, and later
                    // ranks get a gray badge with the number written on it.
                    if (j + 1 == 1) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no1_icon);
                    } else if (j + 1 == 2) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no2_icon);
                    } else if (j + 1 == 3) {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no3_icon);
                    } else {
                        tvRankNumber.setBackgroundResource(R.mipmap.game_cpl_leveling_no_gray_icon);
                        tvRankNumber.setText("" + (j + 1));
                    }

                    tvRankAccount.setText(rankItem.account);
                    tv_achieve_time.setText(rankItem.achieve_time);
                    tvReward.setText(rankItem.reward);
                    if (rankItem.is_me) {
                        rankItemLayout.findViewById(R.id.symbol_is_me).setVisibility(View.VISIBLE);
                    }

                    // Rows alternate white for even indices and yellow for odd ones, and the last
                    // row uses the bottom variant; four rows give white, yellow, white, then
                    // yellow bottom.
                    if (j % 2 == 0) {
                        if (j == rankBean.rankItems.size() - 1) {
                            rl_rank_detail_item.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_white);
                        } else {
                            rl_rank_detail_item.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_white);
                        }
                    } else {
                        if (j == rankBean.rankItems.size() - 1) {
                            rl_rank_detail_item.setBackgroundResource(R.drawable.game_cpl_ranking_over_bottom_yellow);
                        } else {
                            rl_rank_detail_item.setBackgroundResource(R.drawable.game_cpl_ranking_over_con_yellow);
                        }
                    }
                    container.addView(rankItemLayout);
                }
            }

            // The content is set after dialog.show, as with the other dialogs here.
            dialog.setContentView(view);
        } else {
            ApiClient.showToast("暂无数据");
        }
    }

    /**
     * Shows the high reward dialog.
     */
    public void showRewardDialog(CplRewardBean rewardBean) {
        // A null reward shows nothing; otherwise the fixed congratulation dialog displays the
        // reward text.
        if (rewardBean != null) {
            RewardDialog.show(this, true,
                    R.mipmap.public_pop_top_money_icon,
                    "恭喜获得高额奖励",
                    rewardBean.reward,
                    "试玩更多档获得更多奖励哦", null, true, false, null,
                    "继续赚钱", null, true, null, null);
        }
    }

    // ========== Start task ==========

    /**
     * Checks the task's remaining quantity on the server, then starts the download.
     */
    public void startTask() {
        // The loading dialog is dismissed in the posted result handler on every path.
        showLoadingDialog();
        ((SdkConfig2) ApiClient.instance).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bundle bundle;
                // Only a task in normal status is checked on the server; any other status is
                // treated as success with code "200".
                if (presenter.dataSource.task.isNormalStatus()) {
                    String task_id = presenter.dataSource.task.task_id;
                    Map map = new HashMap<>();
                    map.put("task_id", task_id);
                    // Posts the task id to the quantity-check endpoint under the configured base
                    // URL.
                    JSONObject object = ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/checkQtyCpl", map);
                    bundle = new Bundle();
                    try {
                        // The response code is kept as a string; if the response or a field is
                        // missing, the bundle keeps no code and falls to the toast branch.
                        bundle.putString("ISSUCCESS", object.getString("code"));
                        bundle.putString("MSG", object.getString("msg"));
                    } catch (Exception e) {
                        // a missing response or field leaves the result empty
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putString("ISSUCCESS", "200");
                }
                // A final copy is needed so the main-thread runnable can read the bundle.
                final Bundle data = bundle;
                ((SdkConfig2) ApiClient.instance).getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        String issuccess = data.getString("ISSUCCESS");
                        // Code 407 means the task timed out, and 401 or 402 mean it was taken;
                        // each shows a message whose button also closes the page.
                        if ("407".equals(issuccess)) {
                            showMessageDialog("任务已超时");
                        } else if ("401".equals(issuccess) || "402".equals(issuccess)) {
                            showMessageDialog("任务已被抢完");
                        } else if ("200".equals(issuccess)) {
                            // On success the task is marked going before the button is clicked
                            // again, so the download listener's callback handles a task that has
                            // already been claimed.
                            presenter.dataSource.task.setStatusToGoing();
                            downloadButton.performClick();
                        } else {
                            // Any other code, including a missing one, shows the server message,
                            // or a generic network error when the message is empty.
                            String msg = data.getString("MSG");
                            AppUtils2.showToast(AppUtils2.isEmpty(msg) ? "网络异常！" : msg);
                        }
                    }
                });
            }
        });
    }

    public void showMessageDialog(String msg) {
        // Acknowledging the message also finishes the activity, so these messages always end the
        // page.
        final LoadingDialog messageDialog = new LoadingDialog(this);
        messageDialog.messageView.setText(Html.fromHtml(msg));
        messageDialog.setRightButton("知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                finish();
            }
        }).show();
    }

    public final void showRedownload(final ScreenshotTaskBean task) {
        final LoadingDialog messageDialog = new LoadingDialog(this);
        // Confirming reinstalls from pendingRecord, which was set up by setupDownloadButton.
        messageDialog.messageView.setText(Html.fromHtml("本任务特获一次重新下载特权<br>是否重新安装以获取后续奖励?"));
        messageDialog.setRightButton("确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                DownloadManager2.getInstance().installApk(pendingRecord,
                        "screenshot_cpl_task");
            }
        }).show();
    }

    @Override
    public void onStatusChanged(String taskId, String extra) {
        // Status changes for other task ids are ignored; matching ones are handed to the presenter
        // as the extra string.
        if (taskId.equals(getTaskIdExtra())) presenter.handleStatus(extra);
    }

    public void showGuideDelayed() {
        // When the guide has not yet been completed, it is shown 500 ms later on the main handler.
        if (shouldShowGuide()) {
            ((SdkConfig2) ApiClient.instance).getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideOverlay();
                }
            }, 500);
        }
    }

    public boolean shouldShowGuide() {
        // The key must match the one written in showHighlightGuide; a missing value counts as not
        // yet shown.
        return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                "cpl_task_details_activity_guide", false);
    }

    /**
     * An inner class, so each holder keeps a reference to this activity.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder implements OnClickListener {
        public View rootLayout;
        public TextView serialNumberText;
        public TextView itemTitleText;
        public TextView subTitleText;
        public TextView rewardText;

        public RewardViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.layout_root);
            serialNumberText = view.findViewById(R.id.tv_serial_number);
            itemTitleText = view.findViewById(R.id.tv_title);
            subTitleText = view.findViewById(R.id.tv_sub_title);
            rewardText = view.findViewById(R.id.tv_reward);
            // The holder is stored as the view's tag, so code that holds only the row view can get
            // the holder back.
            view.setTag(this);
        }

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }
}
