package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "page can't load" view: a picture, a message and a reload button.
 */
public class NovelNetworkErrorView extends LinearLayout {

    public final ImageView emptyImage;
    public final TextView emptyTextView;
    public final TextView reloadButton;
    /** 0 day, 2 night. */
    public int errorMode;
    public int displayMode;
    public boolean reloadEnabled = true;

    public NovelNetworkErrorView(Context context) {
        this(context, null);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyImage.setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xDD));
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        addView(emptyImage, new LayoutParams(size, size));
        emptyTextView = new TextView(context);
        emptyTextView.setText("网络不给力，请稍后重试");
        emptyTextView.setGravity(Gravity.CENTER);
        addView(emptyTextView);
        reloadButton = new TextView(context);
        reloadButton.setText("重新加载");
        reloadButton.setTextColor(Color.rgb(0xFF, 0x82, 0x4A));
        addView(reloadButton);
        setErrorMode(0);
    }

    public View getReloadButton() {
        return reloadButton;
    }

    /** What a tap on reload does. */
    public void setClickListener(OnClickListener listener) {
        reloadButton.setOnClickListener(v -> {
            if (reloadEnabled && listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void setEmptyImageVisibility(int visibility) {
        emptyImage.setVisibility(visibility);
    }

    public void setEmptyText(String text) {
        emptyTextView.setText(text);
    }

    public void setEmptyTextColor(int color) {
        emptyTextView.setTextColor(color);
    }

    public void setErrorMode(int mode) {
        errorMode = mode;
        boolean night = mode == 2;
        setBackgroundColor(night ? Color.rgb(0x19, 0x19, 0x19) : Color.WHITE);
        emptyTextView.setTextColor(night ? Color.rgb(0x88, 0x88, 0x88) : Color.rgb(0x66, 0x66, 0x66));
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setReloadEnabled(boolean enabled) {
        reloadEnabled = enabled;
        reloadButton.setEnabled(enabled);
    }
}
