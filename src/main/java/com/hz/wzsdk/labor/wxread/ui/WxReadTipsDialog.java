/*
 * A centred dialog that shows a reading URL and, when tapped, copies it to the clipboard and opens
 * the external app whose package is given. bindViews shows the URL, and initData wires the button.
 */
package com.hz.wzsdk.labor.wxread.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.labor.R;

public class WxReadTipsDialog extends AdDialog {
    private ShapeTextView urlText;
    private ShapeTextView goWechatText;
    private String mUrl;

    public WxReadTipsDialog(Activity context, String url) {
        super(context);
        this.mUrl = url;
        // The back key and taps outside the dialog cannot close it; it closes only after a
        // successful launch.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initData() {
        goWechatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly in a row are ignored, so the clipboard copy and the
                // launch run once per deliberate tap.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // With an empty URL the tap does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(mUrl)) {
                    ClipboardUtils.copyText(mUrl);
                    try {
                        // The dialog is dismissed only if the launch does not throw; otherwise the
                        // toast appears and the dialog stays open, with the URL already copied.
                        AppUtils.launchApp("com.tencent.mm");
                        dismiss();
                    } catch (Exception e) {
                        ToastUtils.toast("请检查是否安装微信");
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_read_tips;
    }

    @Override
    protected void bindViews() {
        urlText = (ShapeTextView) findViewById(R.id.tv_read_url);
        goWechatText = (ShapeTextView) findViewById(R.id.tv_go_wechat);
        // If the URL is empty, the text view keeps its text from the layout.
        if (!TextUtils.isEmpty(mUrl)) {
            urlText.setText(mUrl);
        }
    }

}
