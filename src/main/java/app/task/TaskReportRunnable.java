/*
 * Reports a task's status to the server and may announce a reward. The task type picks one of two
 * report paths. A response with code "200" and a positive price sends a reward broadcast through
 * the SDK application. A null response for status "3" shows a toast instead. Exceptions during
 * reporting are swallowed, and every registered download callback is then told the new status
 * whatever the outcome.
 */
package app.task;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.download.DownloadManager2;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class TaskReportRunnable implements Runnable {
    
    public final String taskId;
    public final String type;
    public final String status;
            
    public TaskReportRunnable(String taskId, String type, String status) {
        this.taskId = taskId;
        this.type = type;
        this.status = status;
    }

    @Override
    public void run() {
        String url;
        Map<String, String> params = new HashMap<>();
        try {
            
            params.put("task_id", taskId);
            params.put("type", type);
            params.put("status", status);
            params.put("passcode", ApiClient.sign(taskId));
            
            // Only these four types use pTaskReport; any other type, including null, falls through
            // to qTaskReport.
            if ("screenshot_task".equals(type) || "screenshot_game_task".equals(type) || 
                    "investment_task".equals(type) || "screenshot_cpl_task".equals(type)) {
                url = "/app/channel/pTaskReport";
            } 
            else {
                url = "/app/channel/qTaskReport";
            }
            
            JSONObject jbo = ApiClient.postJson(ApiClient.getHost() + url, params);
            
            if (jbo != null) {
                // getString throws if "code" is missing, which jumps to the catch and skips the
                // broadcast.
                String code = jbo.getString("code");
                if (code.equals("200")) {
                    // A missing price makes opt return null and toString throw, and a non-numeric
                    // price throws NumberFormatException; both are caught, so no broadcast is
                    // sent.
                    double price = Double.parseDouble(jbo.opt("price").toString());
                    if (price > 0) {
                        Intent intent = new Intent("com.obrevel.screenshot.reward");
                        intent.putExtra("task_id", taskId);
                        // The price travels as a string, so 1.5 becomes "1.5" and 2 becomes "2.0".
                        intent.putExtra("price", price + "");
                        ((SdkConfig2) ApiClient.instance).application.sendBroadcast(intent);
                    }
                }
            }
            else if ("3".equals(status)) {
                ApiClient.showToast("网络异常，奖励稍后发放");
            }
        }
        catch (Exception e) {
        }
        // This runs outside the try, so callbacks are notified even when reporting failed; an
        // exception thrown by a callback is not caught and leaves run.
        DownloadManager2 download = DownloadManager2.getInstance();
        for (Map.Entry<String, DownloadManager2.DownloadCallback> entry : download.callbacks.entrySet()) {
                entry.getValue().onStatusChanged(taskId, status);
        }
        
    }
    
    
}
