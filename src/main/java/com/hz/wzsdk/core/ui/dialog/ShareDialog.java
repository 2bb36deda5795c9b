/*
 * Presents a bottom-anchored, cancelable share sheet that turns each tapped share target into an
 * integer media type and passes it to a registered ShareListener. bindViews looks up the target
 * rows and hides the title or description view when its string is empty. initData then attaches
 * click handlers to those looked-up rows, so bindViews must run before it. Each media type code is
 * read from ContentConfig.mBaseFinalBean at click time. The copy-link and QR-code targets dismiss
 * the sheet after notifying, while the wechat, wechat_circle, qq and qzone targets leave it open
 * for the listener to handle.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

public class ShareDialog extends AdDialog {
    private View cancelView;


    private ShareListener shareListener;
    /**
     * One tappable row per share target, assigned in bindViews; each click handler set in initData
     * reads exactly one of them.
     */
    private RelativeLayout wxLayout, pyqLayout, qqLayout, qzoneLayout, copyLayout, qrcodeLayout;
    private ColourTextView titleView;
    private TextView descView;
    private String contentText;
    /**
     * Header strings captured by the constructor; a value that StringUtils.isEmpty reports as
     * empty hides the matching view in bindViews instead of showing blank text.
     */
    private String title, description;

    public ShareDialog(Activity activity, String title, String description) {
        super(activity);
        // Back press and outside touches may both close the sheet, which is anchored to the bottom
        // edge.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        showWithGravity(Gravity.BOTTOM, 1f);
        getWindow().setWindowAnimations(R.style.mystyle);
        this.title = title;
        this.description = description;
    }

    @Override
    protected void initData() {
        // All four hooks are empty, so show, resume, cancel and dismiss events add no behaviour of
        // their own here.
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    // The code is fetched from the shared config on every tap, so whatever value
                    // it holds at tap time is the one sent.
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat());
                }
            }
        });
        pyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat_circle());
                }
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qq());
                }
            }
        });
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qzone());
                }
            }
        });
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    // The sheet closes only after the listener returns, and not at all when no
                    // listener is registered.
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_url());
                    dismiss();
                }
            }
        });
        qrcodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShare(ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_qrcode());
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    // onCancel is reported before dismissing, so the listener sees the cancel
                    // while the dialog is still showing.
                    shareListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    /**
     * The click handlers read this field at tap time, so a listener set any time before a tap is
     * used; setting null makes every target do nothing.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_share_bottom;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.layout_share_bottom_close;
    }

    @Override
    protected Drawable getCloseIcon() {
        // Returning null supplies no custom close icon.
        return null;
    }


    /**
     * Countdown and close are switched on while interval display is off; AdDialog decides what
     * these flags control.
     */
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
        return false;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    @Override
    protected void bindViews() {
        wxLayout = findViewById(R.id.rl_share_wx);
        pyqLayout = findViewById(R.id.rl_share_pyq);
        qqLayout = findViewById(R.id.rl_share_qq);
        qzoneLayout = findViewById(R.id.rl_share_qzone);
        copyLayout = findViewById(R.id.rl_share_copy);
        qrcodeLayout = findViewById(R.id.rl_share_qrcode);
        titleView = findViewById(R.id.ctv_title);
        descView = findViewById(R.id.tv_desc);
        cancelView = findViewById(R.id.tv_cancel);
        // GONE removes the view from layout entirely, so an absent title or description takes no
        // space rather than leaving a gap.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (StringUtils.isEmpty(description)) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(description);
        }
    }

    /**
     * actionType is one of the share media codes taken from ContentConfig; onCancel is fired only
     * by the cancel view.
     */
    public interface ShareListener {
        void onShare(int actionType);

        void onCancel();
    }
}
