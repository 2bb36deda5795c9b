package app.download;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;
import app.task.TaskMarker;
import com.obrevel.sdk.download.DownloadTaskBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 implements TaskMarker {
    public static DownloadManager2 instance;
    public static ExecutorService executorService;
    public Map<String, ProgressListener> progressListeners = new HashMap<>();
    public Map<String, DownloadCallback> callbacks = new HashMap<>();

    public interface DownloadCallback {
        void onStatusChanged(String packageName, String newLabel);
    }


    /**
     * The single instance is created on first use; the constructor loads persisted records.
     */
    public static synchronized DownloadManager2 getInstance() {

        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    public LinkedHashMap<String, InstallRecord> waitingTasks;
    public HashMap<String, InstallRecord> downloadingTasks;
    public HashMap<String, InstallRecord> retryTasks;
    public HashMap<String, InstallRecord> installRewardTasks;
    public HashMap<String, InstallRecord> pausedTasks;

    public DownloadManager2() {
        executorService = Executors.newCachedThreadPool();
        if (waitingTasks == null || downloadingTasks == null || retryTasks == null) {
            List<InstallRecord> allTasks = ReaderTtsHolder.getInstance().getAllRecords();
            waitingTasks = new LinkedHashMap<>();
            downloadingTasks = new HashMap<>();
            retryTasks = new HashMap<>();
            installRewardTasks = new HashMap<>();
            pausedTasks = new HashMap<>();

            for (InstallRecord task : allTasks) {
                // Persisted records are sorted into the maps by their state label; records with
                // any other label are left out of every map.
                if (task.state.equals("等待")) {
                    waitingTasks.put(task.packageName, task);
                } else if (task.state.equals("连接中") || task.state.equals("下载中")) {
                    // Tasks left connecting/downloading from an earlier run are marked paused
                    if (!((SdkConfig2) ApiClient.instance).application.getPackageName().equals(task.packageName)) {
                        task.state = "暂停";
                        pausedTasks.put(task.packageName, task);
                    }
                } else if (task.state.equals("重试")) {
                    retryTasks.put(task.packageName, task);
                } else if (task.state.equals("安装赚钱")) {
                    installRewardTasks.put(task.packageName, task);
                } else if (task.state.equals("暂停")) {
                    pausedTasks.put(task.packageName, task);
                }
            }
        }
    }

    public void addProgressListener(String packageName, ProgressListener listener) {
        progressListeners.put(packageName, listener);
    }

    public void removeProgressListener(String packageName) {
        progressListeners.remove(packageName);
    }

    public void notifyTaskChanged(InstallRecord task) {
        // Every listener is told about every task, whatever package it was registered under.
        for (Map.Entry<String, ProgressListener> entry : progressListeners.entrySet()) {
            entry.getValue().onTaskChanged(task);
        }
    }

    // 入队任务
    public void enqueueTask(InstallRecord task) {
        if (task != null) {
            // A duplicate returns early, so no waiting task is promoted on this call.
            if (waitingTasks.get(task.packageName) != null) {
                ApiClient.showToast("已在等待列表");
                return;
            } else {
                waitingTasks.put(task.packageName, task);
            }
        }
        // At most 10 tasks download at once, and each call promotes only the oldest waiting task,
        // since the LinkedHashMap keeps insertion order. A null task just promotes the next
        // waiting one, e.g. after a slot frees up.
        if (downloadingTasks.size() < 10 && waitingTasks.size() > 0) {
            Map.Entry<String, InstallRecord> firstEntry = waitingTasks.entrySet().iterator().next();
            task = firstEntry.getValue();
            waitingTasks.remove(task.packageName);
            downloadingTasks.put(task.packageName, task);
            DownloadBinding binding = new DownloadBinding(this, task);
            // A task already downloading is still moved into downloadingTasks and takes a slot,
            // but no second worker is started.
            if (task.isDownloading()) {
                ApiClient.showToast("已在下载中...");
            } else {
                task.state = "下载中";
                getInstance().notifyTaskChanged(task);
                task.downloadBinding = binding;
                // Any previous worker is cancelled before being replaced, so two workers never run
                // on the same record.
                if (task.asyncTask != null) {
                    task.asyncTask.cancel();
                }
                task.asyncTask = task.new AsyncTasks();
                executorService.execute(task.asyncTask);
            }
        }
    }

    // 暂停任务
    public synchronized void pauseTask(String pkg) {
        // Only running tasks can be paused; other packages are ignored.
        InstallRecord task = downloadingTasks.get(pkg);
        if (task != null) {
            task.pause();
        }
    }

    // 重试任务
    public void retryTask(final InstallRecord task, String usefrom, boolean isLimit) {
        // Paused tasks stay where they are and keep their slot.
        if (task.state.equals("暂停")) {
            return;
        }

        task.state = "重试";
        String pkg = task.packageName;
        ReaderTtsHolder.getInstance().putTask(task);
        retryTasks.put(pkg, task);
        downloadingTasks.remove(pkg);
        // Moving the task out of downloadingTasks frees a slot, so the next waiting task is
        // promoted.
        enqueueTask(null);
        notifyTaskChanged(task);
        ApiClient.showToast(usefrom);
    }

    // 安装任务
    public synchronized void installApk(final InstallRecord task, String from) {
        // An empty package name is rejected before anything is reported or saved.
        if (AppUtils2.isEmpty(task.packageName)) {
            ApiClient.showToast("包名不能为空");
            return;
        }

        String taskId = task.taskId;
        String appName = task.appName;

        ApiClient.reportTaskEvent(taskId, from, "0");
        saveTask(task, true);
        enqueueTask(task);
    }

    // 保存任务
    public synchronized void saveTask(InstallRecord task, boolean from) {
        notifyTaskChanged(task);
        ReaderTtsHolder.getInstance().putTask(task);
    }

    // 获取任务
    public InstallRecord getTask(String packageName) {
        // If a package sits in several maps, the first match in this order wins: downloading,
        // waiting, install reward, paused, retry.
        if (downloadingTasks.get(packageName) != null) {
            return downloadingTasks.get(packageName);
        } else if (waitingTasks.get(packageName) != null) {
            return waitingTasks.get(packageName);
        } else if (installRewardTasks.get(packageName) != null) {
            return installRewardTasks.get(packageName);
        } else if (pausedTasks.get(packageName) != null) {
            return pausedTasks.get(packageName);
        } else if (retryTasks.get(packageName) != null) {
            return retryTasks.get(packageName);
        } else {
            return null;
        }
    }

    // 获取任务信息
    public static InstallRecord obtainTask(DownloadTaskBean taskInfo, String state) {
        InstallRecord task = getInstance().getTask(taskInfo.package_name);

        // Known packages reuse their existing record, updated in place, so queue membership is
        // kept.
        if (task == null) {
            task = new InstallRecord(taskInfo.task_id, taskInfo.package_name, taskInfo.app_name,
                    taskInfo.app_logo, taskInfo.app_url, state, taskInfo.need_run_time);
            if (taskInfo.showInstallHintDialog) {
                task.setShowInstallHint(true);
            }
        } else {
            task.taskId = taskInfo.task_id;
            task.packageName = taskInfo.package_name;
            task.appName = taskInfo.app_name;
            task.loading = state;
            task.logo = taskInfo.app_logo;
            task.needRunTime = taskInfo.need_run_time;
            task.appUrl = taskInfo.app_url;
        }
        return task;
    }

    public interface ProgressListener {
        void onTaskChanged(InstallRecord task);
    }

    public interface PackageUtils {
    }

}
