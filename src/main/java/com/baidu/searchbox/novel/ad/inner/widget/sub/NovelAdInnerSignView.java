package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad sign of an in-reader ad card: the advertiser's name and the "ad" mark, with a close mark that
 * dismisses the ad. A tap on the name reports a sign click, a tap on the close mark a dismiss.
 */
public class NovelAdInnerSignView extends LinearLayout implements View.OnClickListener {

    /** Sign taps: a() the sign itself, b() its close mark. */
    public interface TapListener {
        void a();

        void b();
    }

    public interface SignListener {
        void onSignClicked();

        void onSignDismissed();
    }

    public String sign;
    public TextView signText;
    public TextView closeMark;
    public SignListener listener;

    public NovelAdInnerSignView(Context context) {
        this(context, null);
    }

    public NovelAdInnerSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        signText = new TextView(context);
        signText.setTextSize(11);
        closeMark = new TextView(context);
        closeMark.setTextSize(11);
        closeMark.setText(" \u00d7");
        addView(signText);
        addView(closeMark);
        signText.setOnClickListener(this);
        closeMark.setOnClickListener(this);
    }

    public NovelAdInnerSignView setSign(String value) {
        this.sign = value;
        signText.setText(value);
        return this;
    }

    public void setListener(SignListener value) {
        this.listener = value;
    }

    public void setTapListener(final TapListener taps) {
        setListener(taps == null ? null : new SignListener() {
            @Override
            public void onSignClicked() {
                taps.a();
            }

            @Override
            public void onSignDismissed() {
                taps.b();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == closeMark) {
            listener.onSignDismissed();
        } else {
            listener.onSignClicked();
        }
    }
}
