/*
 * Image view base that lets only non-empty URLs reach SmartImageView's fade-in ImageLoader path.
 * It also keeps one lazily created Handler on the main looper, shared by all instances.
 */
package com.baidu.searchbox.novel.base.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Native基类图片容器
 */

public class BaseNovelImageView extends SmartImageView {

    public static Handler mainHandler;

    public BaseNovelImageView(Context context) {
        super(context);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNovelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (BaseNovelImageView.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a Handler.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * if the url is not null or empty, it will load the url
     */
    public void loadUrlIfNotEmpty(final String url) {
        // Null and empty URLs are ignored, and the current image stays as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        loadUrl(url);
    }

 }
