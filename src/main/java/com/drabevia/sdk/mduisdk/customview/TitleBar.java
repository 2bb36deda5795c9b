package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * The title bar of the SDK's pages (layout mdtec_title_bar): back, title, a tip mark shown once a tip
 * listener is set, feedback (hidden until the page asks for it) and close. Colours can be set from
 * the page as "#rrggbb" texts.
 */
public class TitleBar extends LinearLayout {
    private ImageView backView;
    private TextView titleView;
    private ImageView tipView;
    private TextView feedbackView;
    private ImageView closeView;
    private View barView;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mdtec_title_bar, this, true);
        barView = findViewById(R.id.rl_title_bar);
        backView = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.iv_tip);
        feedbackView = findViewById(R.id.tv_feedback);
        closeView = findViewById(R.id.iv_close);
        tipView.setVisibility(GONE);
        feedbackView.setVisibility(GONE);
    }

    public void setBackClickListener(OnClickListener l) {
        backView.setOnClickListener(l);
    }

    public void setCloseClickListener(OnClickListener l) {
        closeView.setOnClickListener(l);
    }

    public void setTipClickListener(OnClickListener l) {
        tipView.setOnClickListener(l);
        tipView.setVisibility(l == null ? GONE : VISIBLE);
    }

    public void setFeedbackClickListener(OnClickListener l) {
        feedbackView.setOnClickListener(l);
    }

    public void setFeedbackVisibility(int visibility) {
        feedbackView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    /** The title view (the anchor of the tip popup). */
    public TextView getTitle() {
        return titleView;
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setTitleVisibility(int visibility) {
        barView.setVisibility(visibility);
    }

    /** Bar colour from a "#rrggbb" text; bad or empty text is ignored. */
    public void setBackgroundColor(String hexColor) {
        Integer color = parse(hexColor);
        if (color != null) {
            barView.setBackgroundColor(color);
        }
    }

    /** Title, feedback and icon colour from a "#rrggbb" text; bad or empty text is ignored. */
    public void setTextColor(String hexColor) {
        Integer color = parse(hexColor);
        if (color != null) {
            titleView.setTextColor(color);
            feedbackView.setTextColor(color);
            backView.setColorFilter(color);
            closeView.setColorFilter(color);
            tipView.setColorFilter(color);
        }
    }

    static Integer parse(String hexColor) {
        if (TextUtils.isEmpty(hexColor)) {
            return null;
        }
        try {
            return Color.parseColor(hexColor);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
