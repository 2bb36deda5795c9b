package com.obrevel.sdk.download;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import app.sdk.feature.countdown.CountDownListener;

/**
 * An answer or sign task as the question-task screens show it.
 * status: 0 to be robbed (grabbed) first, 1 doing, 2 finished for today.
 * remain_qty: shares left in this hour; remain_qty_today: shares left today.
 * expire_time: seconds left to finish a robbed task, counted down by {@link #startCountDown()}.
 */
@Keep
public class TaskManageTaskItem implements Serializable {
    public static final int STATUS_ROB = 0;
    public static final int STATUS_DOING = 1;
    public static final int STATUS_FINISHED_TODAY = 2;

    public String id;
    public String name;
    public String title;
    public String type;
    public String apkname;
    public String app_url;
    public String image_thumb;
    public int status;
    public int day;
    public int remain_qty;
    public int remain_qty_today;
    public int expire_time;
    public int need_run_time;
    public int submitDelayTime;
    public boolean isFillingTask;
    public int currentQuestion;
    public String got_reward;
    public String total_reward;
    public String today_reward;
    public String today_operation_request;
    public List<QuestionBean> questions;
    public List<FillingQuestionBean> filling_questions;
    public List<Stage> timeline;
    public boolean haveLaunchedApp;

    public transient CountDownListener callBack;
    transient CountDownTimer timer;

    /** A sign task (one share a day over several days) rather than an answer task. */
    public boolean isQuestionSignTask() {
        return "question_sign_task".equals(type);
    }

    public boolean needRob() {
        return status == STATUS_ROB;
    }

    public boolean isDoing() {
        return status == STATUS_DOING;
    }

    public void setIsDoing() {
        status = STATUS_DOING;
    }

    public boolean isFinishedToday() {
        return status == STATUS_FINISHED_TODAY;
    }

    public boolean isDayOne() {
        return day == 1;
    }

    public boolean isDayTwo() {
        return day == 2;
    }

    public boolean isNoRemain() {
        return remain_qty <= 0;
    }

    public boolean isNoRemainForever() {
        return remain_qty_today <= 0;
    }

    /**
     * Whether the user opened the task's app: kept under the task's id, as ScreenshotTaskBean keeps it, so the item
     * the page reloads when the user comes back from the app still has it.
     */
    public boolean haveLaunchedApp() {
        if (!haveLaunchedApp) haveLaunchedApp = prefs().getBoolean(id, false);
        return haveLaunchedApp;
    }

    public void setHaveLaunchedApp(boolean launched) {
        prefs().edit().putBoolean(id, launched).apply();
        haveLaunchedApp = launched;
    }

    private static android.content.SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(((app.sdk.config.SdkConfig2) app.sdk.config.ApiClient.instance).application);
    }

    public DownloadTaskBean getDownloadTaskBean() {
        DownloadTaskBean bean = new DownloadTaskBean(id, name, apkname, app_url);
        bean.app_logo = image_thumb;
        bean.need_run_time = need_run_time;
        return bean;
    }

    /** Counts expire_time down on the main thread, reporting each second to callBack. */
    public void startCountDown() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (timer != null) timer.cancel();
                timer = new CountDownTimer(expire_time * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        expire_time = (int) (millisUntilFinished / 1000);
                        if (callBack != null) callBack.onTick(expire_time);
                    }

                    @Override
                    public void onFinish() {
                        expire_time = 0;
                        status = STATUS_ROB;
                        if (callBack != null) callBack.onFinish();
                    }
                };
                timer.start();
            }
        });
    }
}
