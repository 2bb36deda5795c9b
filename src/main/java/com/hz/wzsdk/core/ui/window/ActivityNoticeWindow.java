/*
 * Shows a top-of-screen notice with an image background, where tapping the content or a separate
 * not-notice control closes it and reports to an OnDialogClickListener. It relies on
 * BaseNoticeWindow for showing, removal and swipe or timer dismissal, and it forwards the base
 * dismiss callback to the same listener.
 */
package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;

public class ActivityNoticeWindow extends BaseNoticeWindow {

    private ImageView mIvNoticeBg;
    private ImageView mTvNotNotice;
    private int bgResId;
    private ActivityNoticeWindow.OnDialogClickListener mListener;

    public ActivityNoticeWindow(Activity activity, int bgResId, long autoCloseTime) {
        super(activity, autoCloseTime);
        this.bgResId = bgResId;
    }

    @Override
    public void initView() {
        super.initView();
        mIvNoticeBg = mContentView.findViewById(R.id.iv_notice_bg);
        mTvNotNotice = mContentView.findViewById(R.id.tv_not_notice);
        // initView runs from the base constructor before this constructor assigns bgResId, so
        // bgResId is still 0 here and show() applies the real background.
        mIvNoticeBg.setBackgroundResource(bgResId);
        initListener();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_activity_notice;
    }

    @Override
    public synchronized void show() {
        super.show();
        mIvNoticeBg.setBackgroundResource(bgResId);
    }

    private void initListener() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // The window is removed before onContentClick fires, and remove() does not call
                // the dismiss listener, so a content tap reports only onContentClick.
                remove();
                if (mListener != null) {
                    mListener.onContentClick();
                }
            }
        });

        mTvNotNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Unlike a content tap, the listener is told first and the window is removed
                // after.
                if (mListener != null) {
                    mListener.onNotNoticeClick();
                }
                remove();
            }
        });

        // The base dismiss callback fires for swipe-away and auto-close, not for either tap above.
        setOnDismissListener(new BaseNoticeWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    public void setOnDialogClickListener(ActivityNoticeWindow.OnDialogClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnDialogClickListener {

        void onContentClick();

        void onNotNoticeClick();

        void onDismiss();
    }
}
