/*
 * Models a screenshot task as public fields filled from outside, with predicates that turn the
 * integer codes in status, need_download, operation_type, taskType and feedback_state into named
 * checks. Upload eligibility combines timeout, subtask, ownership, reupload status and whether the
 * app has been launched. The launched flag is cached in a volatile field and persisted to the
 * default SharedPreferences under the task_id key. Reading or writing it requires
 * ApiClient.instance to be an SdkConfig2. Helper methods count the non-guide screenshot samples
 * and inspect the first high-reward tier.
 */
package com.obrevel.sdk.cpl_task;

import app.task.AppUtils2;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class ScreenshotTaskBean implements Serializable {
    public String task_id;
    public String name;
    //任务标题
    public String title;
    //任务详情图片
    public List<String> introduce_pictures;
    public String requireNumber;
    public CplRewardBean new_reward_bean;

    public List<Stage> timeline;
    public int day;
    //app名字
    public String app_name;
    //app图标
    public String app_logo;
    public String fail_reason;
    //状态:0可接单 1进行中 2审核中 3审核通过 4审核失败 7重新上传
    public int status;
    //0链接 1下载 2二维码 3打开app
    public int need_download;
    public int mine;
    public String relative_screenshot_task_id;
    public String yellow_hint;
    public boolean needBindPhoneNumber;
    //游戏id
    public String uploadGameID;
    //手机号
    public String uploadMobile;
    //游戏账号
    public String uploadGameAccount;
    public String uploadGameOrderNumber;
    public String uploadName;

    public boolean needGameID;
    public boolean needMobile;
    public boolean needGameAccount;
    public boolean needGameOrderNumber;
    public boolean needName;
    public String notice;
    public String qrcode_url;
    public String qrCodeBtnText;
    public List<ScreenshotTaskCplBean> high_reward;
    public List<ScreenshotTaskCplBean> normal_reward;
    public List<ScreenshotTaskCplRankBean> rank;

    public DownloadTaskBean downloadTaskBean;
    //运行游戏的时间长度
    public int need_run_time = 30;

    //是否已经启动了app
    public volatile boolean haveLaunchedApp;

    public String app_url;
    public String package_name;
    /**
     * Starts as an empty list so a bean built in code has somewhere to add samples;
     * getScreenshotRequestNumber still checks for null.
     */
    public ArrayList<UploadScreenshotBean> screenshot_samples = new ArrayList<>();
    public String continue_task_request;;
    public int taskType; //1:应用商店下载；2:游戏截图；3:魔咕任务4 想要点评任务
    public boolean expired;
    public boolean easy;
    public String high_back_info;
    public String task_hint;
    public String surveyUrl;
    public float rate_difficulty;
    public float rate_price;
    public float rate_recommend;
    public float rate_default;
    public String task_operation_url;
    public int task_time_remain;
    public String operation_request;
    public String open_type_operation_request;
    public int operation_type;

    public String binded_phone_number;
    public String account;
    public String account_details;

    public boolean cpl_data_synchronized;
    public String receivedReward;
    public String total_reward;
    public String rewards;

    public boolean error_reported;
    public String strategyUrl;
    //微信号
    public String wx_account;
    public String cpdate;
    public int screenshot_request_number;
    public int expire_time;
    public String relative_screenshot_task_reward;
    //预计审核时间
    public String estimateCheckTime;
    //审核时间
    public String examineTime;
    //重新上传剩余时间
    public int reupload_left_time;
    //是否是子任务
    public int is_subtask;
    //是否超时
    public int isTimeOut;
    //反馈状态:1待提交 2已回复 3无效任务
    public int feedback_state;
    public String high_reward_hint;
    public String normal_reward_hint;
    public int recharge;

    public boolean uninstalled;

    public boolean isSubtask() {
        return 1 == is_subtask;
    }

    /**
     * When timed out, only the launch state counts. Otherwise && binds before ||, so the result is
     * subtask, or (from mine and launched), or status 7. For example, a non-subtask with status 7
     * that was never launched and has not timed out can upload.
     */
    public boolean canUploadScreenshot() {
        //超时时只有启动过app才能上传截图
        return isTimeoutStatus() ? (haveLaunchedApp())
                : isSubtask() || (isFromMine() && (haveLaunchedApp()
        ) || isReuploadStatus());
    }

    //taskType == 1 为应用商店下载任务
    public boolean isAppStoreTask() {
        return taskType == 1;
    }

    public boolean isTimeoutStatus() {
        // Any nonzero value counts as timed out, not only 1.
        return isTimeOut != 0;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public boolean isFromMine() {
        // A task whose need_download is anything but 1 always counts as mine; a download task
        // counts only when mine is nonzero.
        return !isDownloadType() || mine != 0;
    }

    //不计引导图的截图个数
    public int getScreenshotRequestNumber() {
        int number = 0;
        if (screenshot_samples != null) {
            for (UploadScreenshotBean e : screenshot_samples) {
                if (!e.isGuide()) {
                    number++;
                }
            }
        }
        return number;
    }

    /**
     * Looks only at the first high_reward entry, which is true for status 1, 2 or 3. A null or
     * empty list throws, the exception is caught and printed, and the method returns false.
     */
    public boolean haveFirstTopUp() {
        boolean b = false;
        try {
            ScreenshotTaskCplBean bean = high_reward.get(0);
            b = bean.isPendingRewardState() || bean.isReceivedStatus() || bean.isExamineStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    public void setStatusToFail() {
        // Overwrites any current status, so isCheckFailStatus becomes true afterwards.
        this.status = 4;
    }

    //审核通过
    public boolean isSuccessStatus() {
        return status == 3;
    }

    public boolean isCheckPendingStatus() {
        return status == 2;
    }

    //审核失败
    public boolean isCheckFailStatus() {
        return status == 4;
    }

    //可接单
    public boolean isNormalStatus() {
        return status == 0;
    }

    //可接单时转为进行中
    public void setStatusToGoing() {
        // The change happens only from status 0, and continue_task_request is cleared with it; any
        // other status leaves both fields unchanged.
        if (status == 0) {
            status = 1;
            continue_task_request = null;
        }
    }

    //进行中
    public boolean isGoingStatus() {
        return status == 1;
    }

    public boolean isMoku() {
        return taskType == 3;
    }

    //想要点评任务
    public boolean isWantedTask() {
        return taskType == 4;
    }

    //taskType == 2为游戏类型
    public boolean isScreenshotGameTask() {
        return taskType == 2;
    }

    //需要下载
    public boolean isDownloadType() {
        return need_download == 1;
    }

    public boolean needRob() {
        // Grabbing is offered exactly when the task is in status 0.
        return isNormalStatus();
    }

    public boolean isQRcodeType() {
        return need_download == 2;
    }

    public boolean isOpenAPPType() {
        return need_download == 3;
    }

    public boolean isUrlType() {
        return need_download == 0;
    }

    public boolean isOpenAPPOperation() {
        return operation_type == 1;
    }

    public boolean isUploadScreenshotOperation() {
        return operation_type == 0;
    }

    public boolean isSignByUrl() {
        return operation_type == 2;
    }

    public boolean isSignByQRCode() {
        return operation_type == 3;
    }

    //去扫微信二维码
    public boolean scanQRCodeByWX() {
        // True when the button text is empty by AppUtils2.isEmpty, so the WeChat scan path is the
        // default.
        return AppUtils2.isEmpty(qrCodeBtnText);
    }

    //是否启动过app
    public boolean haveLaunchedApp() {
        // A cached true returns at once. A cached false re-reads preferences on every call. A
        // subtask that has not timed out returns true without reading or caching. The preference
        // key is task_id, and ApiClient.instance must be an SdkConfig2.
        if (haveLaunchedApp) return haveLaunchedApp;
        //未超时的子任务视为已启动
        if (isSubtask() && !isTimeoutStatus()) {
            return true;
        }
        Context context = ((SdkConfig2) ApiClient.instance).application;
        // The result is stored back into the field, so once preferences hold true, later calls
        // stop reading them.
        haveLaunchedApp = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(task_id, false);
        return haveLaunchedApp;
    }

    public void setHaveLaunchedApp(boolean temp) {
        Context context = ((SdkConfig2) ApiClient.instance).application;
        // commit() writes synchronously before the field is updated. Passing false also clears the
        // cache, so later haveLaunchedApp() calls read preferences again.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean(task_id, temp).commit();
        this.haveLaunchedApp = temp;
    }

    //重新上传
    public boolean isReuploadStatus() {
        return status == 7;
    }

    public boolean haveNotice() {
        return !AppUtils2.isEmpty(notice);
    }

    public boolean haveSignTask() {
        // A null or empty timeline both mean there is no sign task.
        return timeline != null && !timeline.isEmpty();
    }

    //待提交
    public boolean isPendingStateFeedback() {
        return 1 == feedback_state;
    }

    //已回复
    public boolean isRepliedStateFeedback() {
        return 2 == feedback_state;
    }

    //无效任务
    public boolean isInvalidStateFeedback() {
        return 3 == feedback_state;
    }

    public boolean bindedPhoneNumber() {
        return !AppUtils2.isEmpty(binded_phone_number);
    }

    public boolean isTopUpReturnTask() {
        // Any positive recharge marks a top-up return task; zero or a negative value does not.
        return 0 < recharge;
    }
}
