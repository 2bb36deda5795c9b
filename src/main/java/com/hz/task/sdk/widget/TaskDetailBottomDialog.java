/*
 * A full-width dialog anchored to the bottom of the screen that offers three actions: save an
 * image, open a link, or cancel. Callers set the image and link URLs, which are read only when a
 * button is clicked. onCreate inflates the layout and passes it to the overridden setContentView,
 * which sizes the window, looks up the views and binds the click handlers. Saving loads the image
 * as a bitmap through Glide, writes it on an IO thread, then toasts and closes the dialog on the
 * main thread. Every step reaches the context through one weak reference.
 */
package com.hz.task.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.utils.ImageUtils;
import com.hz.wzsdk.core.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * description :底部弹窗（保存图片、打开链接）
 */
public class TaskDetailBottomDialog extends Dialog {

    /**
     * setLinkVisibility shows the link row only for MODE_SHOW_LINK; any other value,
     * MODE_HIDE_LINK included, hides it.
     */
    public static final int MODE_SHOW_LINK = 1;	//显示
    public static final int MODE_HIDE_LINK = 2;	//隐藏
    /**
     * 保存图片
     */
    private TextView saveImageButton;

    /**
     * 打开链接
     */
    private TextView openUrlButton;

    /**
     * Always shown or hidden together with openUrlButton, so the divider never appears without the
     * link row.
     */
    private View separatorLine;

    /**
     * 取消
     */
    private TextView cancelView;

    /**
     * 弹窗界面
     */
    private View dialogView;

    /**
     * 上下文
     */
    private WeakReference<Context> contextRef;
    /**
     * 图片链接
     */
    private String imageUrl;
    /**
     * 链接
     */
    private String linkUrl;
    /**
     * 链接变化监听
     */
    private UrlChangeListener urlChangeListener;

    private StyleChangeListener styleChangeListener;


    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Fires with whatever imageUrl holds at click time, so setImageUrl may be called after the
        // dialog is shown.
        saveImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is asynchronous. Saving starts only once Glide hands back the bitmap,
                // and nothing happens if that never occurs.
                Glide.with(contextRef.get()).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Only the decoded Bitmap is passed on. Writing it to storage
                        // happens off the main thread in saveBitmap.
                        Bitmap bitmap = resource;
                        saveBitmap(bitmap);
                    }
                });
            }
        });
        openUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(linkUrl);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The held context may not be an Activity, and starting an activity from a
                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                // Starts the activity only when some app can handle the URI, so a link nothing can
                // open does nothing instead of throwing ActivityNotFoundException.
                if (contextRef.get().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    contextRef.get().startActivity(intent);
                }
                // The dialog closes whether or not an activity was launched.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 查找到对应的控件
     */
    private void findViews() {
        saveImageButton = dialogView.findViewById(R.id.tv_save_image);
        openUrlButton = dialogView.findViewById(R.id.tv_open_url);
        separatorLine = dialogView.findViewById(R.id.separator_line);
        cancelView = dialogView.findViewById(R.id.tv_cancel);
    }

    public TaskDetailBottomDialog(@NonNull Context context) {
        // Applies the dialog_style theme and keeps the context only weakly, so the dialog does not
        // hold the host alive.
        super(context, R.style.dialog_style);
        contextRef = new WeakReference<>(context);
    }

    /**
     * 保存图片
     */
    private void saveBitmap(Bitmap bitmap) {
        // Emits a single Boolean from ImageUtils.saveFile. The file work runs on the IO scheduler,
        // and the result is observed on the main thread, where the toast and dismiss must run.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(ImageUtils.saveFile(contextRef.get(), bitmap));
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean responseResultValue) {
                        super.onNext(responseResultValue);
                        // Only a true result shows the completion toast and closes the dialog;
                        // false leaves the dialog open without any message.
                        if (responseResultValue) {
                            ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                            dismissSafely();
                        }
                    }
                });
    }

    /**
     * 设置链接变化监听
     */
    public void setUrlChangeListener(UrlChangeListener urlChangeListener) {
        this.urlChangeListener = urlChangeListener;

    }

    /**
     * 设置链接显示模式
     */
    public void setLinkVisibility(int mode) {
        // For example, setLinkVisibility(1) shows both views and setLinkVisibility(2) or 0 hides
        // both. The views are assigned in setContentView during onCreate, so call this only after
        // the dialog has been shown.
        if (mode == MODE_SHOW_LINK) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlButton.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示弹窗
     */
    public void showSafely() {
        // Calling this repeatedly shows the dialog only once.
        if (!isShowing())
            show();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout with the weakly held context; the result is stored in dialogView
        // because findViews reads from it.
        dialogView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(dialogView);
    }

    @Override
    public void setContentView(View view) {
        // onCreate calls this override, so window setup and view binding happen when the dialog is
        // created, normally on the first show.
        super.setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Bottom gravity, match-parent width and wrap-content height make the window a sheet
            // that spans the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }
        // Views must be found before the listeners are bound, because bindClickListeners sets
        // handlers on these fields.
        findViews();
        bindClickListeners();

    }

    /**
     * 设置风格变化
     */
    public void setStyleChangeListener(StyleChangeListener styleChangeListener) {
        this.styleChangeListener = styleChangeListener;
    }

    /**
     * 取消弹窗显示
     */
    public void dismissSafely() {
        // Also used after a successful save, so the dialog closes only if it is still on screen.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 设置图片地址
     */
    public void setImageUrl(String imageUrl) {
        // Read when the save button is clicked, not when it is set.
        this.imageUrl = imageUrl;
    }

    /**
     * description:链接变化监听
     */
    public interface UrlChangeListener {
        void onUrlChanged(String url);
    }

    /**
     * description:风格变化监听
     */
    public interface StyleChangeListener {
        void onStyleChanged(int index);
    }

    /**
     * 设置链接
     */
    public void setLinkUrl(String linkUrl) {
        // Parsed into a URI only when the open-link button is clicked.
        this.linkUrl = linkUrl;
    }


}
