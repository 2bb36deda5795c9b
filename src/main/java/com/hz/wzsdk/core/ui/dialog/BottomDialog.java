/*
 * Shows a full-width sheet at the bottom of the screen with save-image, open-URL and cancel
 * actions. The caller supplies imageUrl, openUrl and listeners through setters. The layout is
 * inflated in onCreate, and that also looks up the action views and attaches their listeners. To
 * save, the dialog decodes the image with Glide, writes it to a file on an IO thread, and closes
 * itself back on the main thread once the write reports success. Opening the URL hands it to the
 * OnUrlClickListener, and the dialog then closes.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

public class BottomDialog extends Dialog {

    /**
     * Passed to setDisplayType: TYPE_WITH_URL shows the open-URL row, and any other value hides
     * it.
     */
    public static final int TYPE_WITH_URL = 1;
    public static final int TYPE_WITHOUT_URL = 2;

    /**
     * The context is held weakly so the dialog does not keep it strongly reachable; each use calls
     * get() at that moment.
     */
    private WeakReference<Context> contextRef;

    private String imageUrl;
    private String openUrl;

    private OnModeChangeListener modeListener;
    private OnUrlClickListener urlListener;

    private View contentView;

    private TextView saveImageView;
    private TextView openUrlView;
    private View separatorLine;
    private TextView cancelView;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is assigned before setContentView is called, because the overridden
        // setContentView looks up the children through this field.
        contentView = View.inflate(contextRef.get(), R.layout.bottom_dialog_layout, null);
        setContentView(contentView);
    }


    /**
     * Besides setting the content, this anchors the window at the bottom with full width and
     * content-wrapped height, then finds the views and attaches the listeners.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);

        setCancelable(false);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        findViews();
        bindListeners();
    }

    private void findViews() {
        saveImageView = contentView.findViewById(R.id.tv_save_image);
        openUrlView = contentView.findViewById(R.id.tv_open_url);
        separatorLine = contentView.findViewById(R.id.separator_line);
        cancelView = contentView.findViewById(R.id.tv_cancel);
    }

    private void bindListeners() {
        saveImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imageUrl is decoded as a still bitmap; animated images yield their first frame.
                Glide.with(contextRef.get())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                saveBitmap(resource);
                            }
                        });
            }
        });

        openUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty openUrl shows a failure toast; a non-empty URL with no listener
                // does nothing. In every case the dialog closes afterwards.
                if(!TextUtils.isEmpty(openUrl)){
                    if (null != urlListener){
                        urlListener.onUrlClick(openUrl);
                    }
                }else {
                    ToastUtils.toast(R.string.hzwz_text_open_failed);
                }
                if (isShowing()){
                    dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });
    }

    /**
     * The write runs on the IO scheduler, and the result is observed on the main thread because
     * the toast and dismiss touch the UI. A false result leaves the dialog open, and this override
     * shows nothing for it.
     */
    private void saveBitmap(Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(ImageUtils.saveFile(contextRef.get(), bitmap));
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            ToastUtils.toast(R.string.hzwz_tips_down_image_complete);
                            dismissIfShowing();
                        }
                    }
                });
    }

    public void setModeListener(OnModeChangeListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setUrlListener(OnUrlClickListener urlListener) {
        this.urlListener = urlListener;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Guards against calling show on a dialog that is already visible.
     */
    public void showIfHidden() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * This touches views that exist only after onCreate, so call it once the dialog has been
     * created, for example after show. Passing 2 (TYPE_WITHOUT_URL), 0 or any value other than 1
     * takes the hiding branch.
     */
    public void setDisplayType(int type) {
        if (type == TYPE_WITH_URL) {
            separatorLine.setVisibility(View.VISIBLE);
            openUrlView.setVisibility(View.VISIBLE);
        } else {
            separatorLine.setVisibility(View.GONE);
            openUrlView.setVisibility(View.GONE);
        }
    }

    public interface OnModeChangeListener {
        void onModeChange(int on);
    }

    /**
     * Receives the current openUrl string; the dialog dismisses itself right after this call
     * returns.
     */
    public interface OnUrlClickListener {
        void onUrlClick(String url);
    }
}
