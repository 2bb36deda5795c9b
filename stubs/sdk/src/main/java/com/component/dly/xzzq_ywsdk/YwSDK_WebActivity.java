// Stand-in for the Yw ("鱼玩") CPA SDK: a task's detail page, the Yw server's page for the task in a
// web view (the labor settings point the Yw host at the backend).
package com.component.dly.xzzq_ywsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hz.wzsdk.labor.LaborSettings;

public class YwSDK_WebActivity extends Activity {
    public static final String HOST = "https://yuwanapi.xinliangxiang.com";

    private WebView webView;

    public static void open(Context context, String taskId, int detailType) {
        Intent intent = new Intent(context, YwSDK_WebActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("detailType", detailType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = HOST + "/v2/task/detail?taskId=" + android.net.Uri.encode(String.valueOf(getIntent().getStringExtra("taskId")))
                + "&detailType=" + getIntent().getIntExtra("detailType", 0)
                + "&appId=" + android.net.Uri.encode(YwSDK.appId)
                + "&mediaUserId=" + android.net.Uri.encode(YwSDK.mediaUserId);
        webView.loadUrl(LaborSettings.rewrite(url));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
