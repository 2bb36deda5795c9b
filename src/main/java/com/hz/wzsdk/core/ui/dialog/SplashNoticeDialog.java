/*
 * Shows a non-cancellable, centered notice built from a UserNoticeBean, with a title, HTML
 * content, an optional picture and two buttons. bindViews fills the views from the notice, and
 * initData then wires the buttons and the picture to handlers that pass each click on to the
 * DialogClickListener set through setClickListener. Nothing here dismisses the dialog, so closing
 * it after a click is left to that listener.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;

public class SplashNoticeDialog extends AdDialog {

    private Button notNoticeButton;
    private Button closeButton3;
    private TextView titleText;
    private TextView contentText;
    private ImageView picImage;

    private UserNoticeBean notice;
    /**
     * May stay null; every handler checks it, so a click made before setClickListener is dropped
     * after the double-click guard.
     */
    private DialogClickListener clickListener;

    public interface DialogClickListener {
        //不在通知
        void onClickNotNotice();

        //关闭弹框
        void onClickClose();

        //点击图片
        void onClickPic(UserNoticeBean notice);
    }


    public SplashNoticeDialog(Activity activity, UserNoticeBean notice) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setWindowLayout(Gravity.CENTER, 0.85f);
        this.notice = notice;
    }

    private void onCloseClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (clickListener != null) clickListener.onClickClose();
    }

    private void onNotNoticeClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (clickListener != null) clickListener.onClickNotNotice();
    }

    private void onPicClicked(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Passes the same bean given to the constructor, so the listener receives exactly what was
        // rendered.
        if (clickListener != null) clickListener.onClickPic(notice);
    }

    @Override
    protected void initData() {
        // Relies on bindViews having already assigned these fields; run earlier, these calls would
        // hit null views.
        notNoticeButton.setOnClickListener(v -> onNotNoticeClicked(v));
        closeButton3.setOnClickListener(v -> onCloseClicked(v));
        picImage.setOnClickListener(v -> onPicClicked(v));
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash_notice;
    }

    @Override
    protected void bindViews() {
        titleText = findViewById(R.id.tv_notice_title);
        contentText = findViewById(R.id.tv_notice_content);
        picImage = findViewById(R.id.iv_notice_pic);
        notNoticeButton = findViewById(R.id.btn_not_notice);
        closeButton3 = findViewById(R.id.btn_close);

        // Lets long notice text scroll inside the TextView itself.
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With a null notice the views keep what the layout defines, and the picture stays
        // visible.
        if (notice != null) {
            titleText.setText(notice.getTitle());
            if (!TextUtils.isEmpty(notice.getContent())) {
                // Content is parsed as HTML, so markup is rendered rather than shown literally;
                // null or empty content clears the text instead.
                contentText.setText(Html.fromHtml(notice.getContent()));
            } else {
                contentText.setText("");
            }
            if (TextUtils.isEmpty(notice.getImgPath())) {
                // With no image path the picture is hidden entirely, which leaves nothing to tap
                // for onClickPic.
                picImage.setVisibility(View.GONE);
            } else {
                GlideUtils.with(getContext(), notice.getImgPath(), picImage, 0, R.drawable.ic_default_icon_2);
            }
        }
    }

    /**
     * All three switches return false here, whereas both user-core-group dialogs return true for
     * each.
     */
    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }
}
