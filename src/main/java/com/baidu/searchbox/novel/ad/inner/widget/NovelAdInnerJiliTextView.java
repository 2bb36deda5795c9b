package com.baidu.searchbox.novel.ad.inner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.NightModeHelper;

import com.example.novelaarmerge.R;

/**
 * The reward ("jili") text line of an in-reader ad: a text such as "watch a video to read without ads";
 * a tap hands on to its action listener, which starts the reward video flow.
 */
public class NovelAdInnerJiliTextView extends FrameLayout implements View.OnClickListener {

    /** What a tap on the reward text does. */
    public interface ActionListener {
        void handleClick();
    }

    public String text;
    public TextView textView;
    public ActionListener listener;

    public NovelAdInnerJiliTextView(Context context) {
        this(context, null);
    }

    public NovelAdInnerJiliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
        updateText();
    }

    public NovelAdInnerJiliTextView setText(String value) {
        this.text = value;
        updateText();
        return this;
    }

    public NovelAdInnerJiliTextView setListener(ActionListener value) {
        this.listener = value;
        return this;
    }

    /** Shows the text again in the colours of the current day/night mode. */
    public void updateText() {
        textView.setText(text);
        textView.setTextColor(NovelUtils.getColor(NightModeHelper.isNightMode()
                ? R.color.novel_color_a6ffffff : R.color.novel_color_666666));
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.handleClick();
        }
    }
}
