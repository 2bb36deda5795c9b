/*
 * Zips the local log file and uploads it as a multipart part, and gives the view the cached user
 * info. submitFeedback builds the response observer on the calling thread. It then hands the work
 * to a task-executor thread, which calls buildLogPart while holding a lock on the presenter;
 * buildLogPart records the zip path in the shared logFile field. The runnable copies that file
 * into a one-slot array so the observer can delete it after the upload succeeds or fails. A
 * successful upload increments a per-day counter kept through TodaySpUtils.
 */
package com.hz.wzsdk.ui.account.profile;

import android.os.Build;
import android.os.Environment;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.file.ZipUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.contracts.views.MineInfoView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈的业务逻辑：组装日志 ZIP + 调上传接口。
 */
public class FeedbackPresenter extends BasePresenter<MineInfoView> {

    /** 当前已生成的日志 zip 文件，上传完成或失败后删除。 */
    private File logFile;

    /**
     * Answers the view at once: with the cached info when it exists, otherwise with null plus a
     * refresh request, so the view has to accept a null result.
     */
    public void loadMineInfo() {
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            view.onMineInfoResult(info);
        } else {
            view.onMineInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    /**
     * 把现有日志打包为 zip 并上传，耗时操作放到子线程。
     */
    public void submitFeedback() {
        // A one-element array lets the anonymous observer and runnable share a final reference,
        // because the zip file only exists after the background task has built it.
        final File[] zip = new File[1];
        CommonObserver<ResultBean> context = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                try {
                    if (zip[0] != null && zip[0].exists()) {
                        zip[0].delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a response without the error flag is counted, so a stored count of 2
                // becomes 3; a flagged response gets the same toast as a network failure.
                if (!t.getError()) {
                    int count = TodaySpUtils.getInt("log_upload_count", 0);
                    TodaySpUtils.putInt("log_upload_count", count + 1);
                } else {
                    ToastUtils.toast("反馈失败，请稍后重试");
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                ToastUtils.toast("反馈失败，请稍后重试");
                try {
                    if (zip[0] != null && zip[0].exists()) {
                        zip[0].delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        AppExecutor.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Sends "0" as the device id when no user info is cached, while buildLogPart uses
                // an empty string in the zip name for the same case.
                String devId = UserInfoManager.getInstance().getUserInfo() != null
                        ? UserInfoManager.getInstance().getUserInfo().getDevId() : "0";
                MultipartBody.Part log;
                // The lock stops two concurrent submits from interleaving between the write to
                // logFile inside buildLogPart and the read here, so each run deletes its own zip.
                synchronized (FeedbackPresenter.this) {
                    log = buildLogPart();
                    zip[0] = logFile;
                }
                // A null part means zipping threw or produced no file; nothing is uploaded, and
                // the observer never runs.
                if (log == null) {
                    ToastUtils.toast("反馈失败，请稍后重试");
                    return;
                }
                subscribe2(createApi(ApiServices.class)
                        .uploadLogFile(devId, log), context);
            }
        });
    }

    /** 把日志打包为 zip 并包装为 multipart 分片。 */
    private MultipartBody.Part buildLogPart() {
        String devId = UserInfoManager.getInstance().getUserInfo() != null
                ? UserInfoManager.getInstance().getUserInfo().getDevId() : "";
        String glob;
        String srcFileName = "/sdcard/sys/wz/log/wz-log.log";
        // Above Android 10 the zip is written under the app's external files directory, otherwise
        // under shared external storage; the source log path stays the same in both cases.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            glob = XUtil.getContext().getExternalFilesDir(null).getAbsolutePath() + "/sys/wz/log/";
        } else {
            glob = Environment.getExternalStorageDirectory().getPath() + "/sys/wz/log/";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The name is the device id, a dash and the current time, so device id 7 gives
        // 7-<time>.zip inside glob.
        String desFileName = glob + devId + "-" +
                DateUtils.getNowString(sdf) + ".zip";
        try {
            File dirs = new File(glob);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            ZipUtils.zipFile(srcFileName, desFileName);
            logFile = new File(desFileName);
            // Returns null when the zip step left no file, though logFile still holds that missing
            // path.
            if (!logFile.exists()) {
                return null;
            }
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), logFile);
            return MultipartBody.Part.createFormData("file", logFile.getName(), body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
