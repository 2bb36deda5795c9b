/*
 * Parses the filter-word response as a side effect of reading it. On a successful response it
 * saves the Last-Modified header and the trimmed body text to the NOVEL_SP_READER preferences,
 * then returns that text, or null. onResult and onError are empty, so parseResponse is where all
 * the work happens.
 */
package app.comment.chapter;

import android.text.TextUtils;

import okhttp3.Headers;

import app.image.request.ResponseWrapper;
import app.image.request.ResultCallback;
import app.tts.config.PrefsManager;

public final class FilterTextCallback implements ResultCallback<String> {
    @Override
    public String parseResponse(final ResponseWrapper response) {
        String filterText = null;

        if (null != response && response.response.isSuccessful()) {
            // 记下返回头中的 Last-Modified
            Headers headers = response.response.headers();
            // Missing headers give an empty value, which is skipped, so any earlier stored
            // Last-Modified stays.
            String serverModified = headers != null ? headers.get("Last-Modified") : "";
            if (!TextUtils.isEmpty(serverModified)) {
                PrefsManager.getPreferences("NOVEL_SP_READER")
                        .putString("key_huangfan_fiter_last_modified", serverModified);
            }

            // 记下最新的过滤词内容
            String data = null;
            // If the body cannot be read, data stays null: nothing is stored and null is returned,
            // although the header may already have been saved.
            try {
                data = response.readBody();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(data)) {
                // 先去除掉首尾的空格、换行符、制表符、退格等.
                filterText = data.trim();

                // 存到偏好设置
                PrefsManager.getPreferences("NOVEL_SP_READER")
                        .putString("key_huangfan_filter_text", filterText);
            }
        }

        return filterText;
    }

    @Override
    public void onResult(String result, int statusCode) {
    }

    @Override
    public void onError(final Exception error) {
    }
}
