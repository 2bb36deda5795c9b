/*
 * Shows a centered dialog that the user cannot cancel. It fetches a contact-service URL, shows it
 * underlined, and copies it to the clipboard on request. After creation, onPostCreate queries
 * ContactServiceManager with id 6. On success the URL is stored in copyUrl and shown in urlText;
 * on failure or an empty result only a toast appears. The copy button reads copyUrl at click time,
 * so a tap before any URL has been stored gives a toast instead of a copy.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.system.ClipboardUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CopyUrlDialog extends AdDialog {

    private TextView urlText;
    private TextView copyButton;
    /**
     * This stays null until a query returns a non-empty URL. A later successful query replaces it.
     */
    private String copyUrl;

    public CopyUrlDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85D);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_copy_url;
    }

    @Override
    protected void bindViews() {
        urlText = findViewById(R.id.tv_url);
        copyButton = findViewById(R.id.tv_copy_url);
    }

    @Override
    protected void initData() {
        copyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view){
                // TextUtils.isEmpty covers both the null value before loading and an empty string.
                if (TextUtils.isEmpty(copyUrl)) {
                    ToastUtils.toast("暂未获取到链接");
                } else {
                    ClipboardUtils.copyText(copyUrl);
                    ToastUtils.toast("复制成功");
                }
            }
        });
    }

    @Override
    protected void onPostCreate() {
        super.onPostCreate();
        // A new query with the fixed id 6 is sent each time onPostCreate runs.
        requestContactService(6);
    }

    /**
     * This is public, so it can be called again with another id. Every result writes to the same
     * copyUrl and urlText.
     */
    public void requestContactService(int id) {
        ContactServiceManager.getInstance().queryContacts(id, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtils.toast("目前咨询人数过多，请稍候重试");
            }

            @Override
            public void onSuccess3(ContactServiceBean contactServiceBean) {
                // A null bean and a bean with an empty URL are handled like onFail and show the
                // same toast.
                if (contactServiceBean != null && !TextUtils.isEmpty(contactServiceBean.getUrl())) {
                    copyUrl = contactServiceBean.getUrl();
                    urlText.setText(contactServiceBean.getUrl());
                    // setFlags replaces the whole Paint flag set, which also clears anti-aliasing.
                    // That is why the next line turns anti-aliasing back on.
                    urlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
                    urlText.getPaint().setAntiAlias(true); //抗锯齿
                } else {
                    ToastUtils.toast("目前咨询人数过多，请稍候重试");
                }
            }
        });
    }
}
