/*
 * Relays the result that the Douyin open SDK hands back to this activity into the callback held by
 * DouYinShareManager, then closes. onCreate builds the API object and passes it the launching
 * intent with this activity as the handler, so the result arrives through one of the overridden
 * methods. The callback is read again on each delivery, so it must be set on the manager before a
 * share starts, or the outcome is dropped without notice.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.douyin.PS4QlMu106PS4QlMu7a9u106;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class DouYinEntryActivity extends Activity
        implements com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100 {

    com.bytedance.sdk.open.douyin.api.DouYinOpenApi douyinApi;
    private DouYinShareCallback callback;

    /**
     * Incoming requests are ignored; only the response and intent methods report anything.
     */
    @Override
    public void r352BHĂr352BHՖĂ(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.NCJhUlu100NCJhUlu739u100 req) {

    }

    @Override
    public void NCJhUlĀNCJhUlܹĀ(com.bytedance.sdk.open.aweme.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102.Uc50Ryu101Uc50Ryu431u101 resp) {
        callback = DouYinShareManager.getInstance().getCallback();
        // For OpenRecord responses only code 20000 counts as success, and any other code reports a
        // failure message. Other response types report a cancellation message for -2 and a generic
        // message otherwise.
        if (resp instanceof OpenRecord.Response) {
            if (resp.errorCode == 20000) {//发布成功
                if (null != callback) {
                    callback.onShareSuccess();
                }
            } else {
                if (null != callback) {
                    callback.onShareError("发布失败");
                }
            }
        } else {
            if (null != callback) {
                if (resp.errorCode == -2) {
                    callback.onShareError("已取消发布");
                } else {
                    callback.onShareError("暂未开放抖音推广，请下载示例应用进行推广");
                }
            }
        }
        // Finishes on every branch, including when no callback is set, so the activity never stays
        // open after a result.
        finish();
    }

    @Override
    public void Uc50RyāUc50Ryбā(Intent intent) {
        callback = DouYinShareManager.getInstance().getCallback();
        if (null != callback) {
            callback.onShareError("跳转错误");
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douyinApi = PS4QlMu106PS4QlMu7a9u106.NCJhUlĀNCJhUlܹĀ(this);
        // The activity acts as its own handler here, which is what routes the SDK result back into
        // the overridden methods.
        douyinApi.gUfEĐgUfEͨĐ(getIntent(), this);
    }
}
