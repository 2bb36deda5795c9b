/*
 * Signs a file path and posts it with a type to the channel endpoint when run. If the post returns
 * null, it stores the signed value and type through ApiClient.saveChannel.
 */
package app.download;

import app.sdk.config.ApiClient;
import java.util.HashMap;
import java.util.Map;

public class ChannelReportTask implements Runnable {
    public final String filePath;
    public final String type;

    public ChannelReportTask(String filePath, String type) {
        this.filePath = filePath;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // The signed value, not the raw path, is what gets both sent and saved.
            String query = ApiClient.signParams(this.filePath, "YOUR_ENCRYPTION_KEY");
            Map<String, String> params = new HashMap<>();
            params.put("pfc", query);
            params.put("type", this.type);
            // 上报失败时保存下来
            if (ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/iuget", params) == null) {
                ApiClient.saveChannel(query, this.type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
