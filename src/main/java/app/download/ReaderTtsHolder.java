package app.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

/**
 * Keeps the download records across runs: one JSON entry per package in the
 * "obrevel_download_records" preferences.
 */
public class ReaderTtsHolder {
    public static ReaderTtsHolder instance;
    public final Gson gson = new Gson();

    public static synchronized ReaderTtsHolder getInstance() {
        if (instance == null) {
            instance = new ReaderTtsHolder();
        }
        return instance;
    }

    SharedPreferences prefs() {
        return ((SdkConfig2) ApiClient.instance).application.getSharedPreferences("obrevel_download_records", Context.MODE_PRIVATE);
    }

    public synchronized List<InstallRecord> getAllRecords() {
        List<InstallRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            try {
                InstallRecord r = gson.fromJson(String.valueOf(e.getValue()), InstallRecord.class);
                if (r != null && r.packageName != null) records.add(r);
            } catch (Exception ex) {
                ApiClient.logError(ex);
            }
        }
        return records;
    }

    public synchronized void putTask(InstallRecord record) {
        if (record == null || record.packageName == null) return;
        prefs().edit().putString(record.packageName, gson.toJson(record)).apply();
    }

    /** The app of this task was removed: its record starts over. */
    public synchronized void adsById(String taskId) {
        for (InstallRecord r : getAllRecords()) {
            if (r.taskId != null && r.taskId.equals(taskId)) {
                InstallRecord live = DownloadManager2.getInstance().getTask(r.packageName);
                InstallRecord target = live != null ? live : r;
                target.state = "";
                target.progress = 0;
                target.threadProgress.clear();
                DownloadManager2.getInstance().installRewardTasks.remove(target.packageName);
                DownloadManager2.getInstance().saveTask(target, false);
            }
        }
    }


}
