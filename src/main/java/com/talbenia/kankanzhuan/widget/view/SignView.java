package com.talbenia.kankanzhuan.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenia.kankanzhuan.entity.event.SignEntity;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

/**
 * One day of the sign-in week: its coins and its day label; a signed day (flag != 0) is greyed.
 * The last day shows its coins as the week's big reward.
 */
public class SignView extends LinearLayout {
    public final TextView coinView;
    public final TextView dayView;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        coinView = new TextView(context);
        dayView = new TextView(context);
        coinView.setGravity(Gravity.CENTER);
        dayView.setGravity(Gravity.CENTER);
        addView(coinView);
        addView(dayView);
    }

    public void bind(SignEntity entity) {
        coinView.setText("+" + entity.getCoin());
        dayView.setText(entity.getDateStr());
        boolean signed = entity.getFlag() != 0;
        coinView.setTextColor(signed ? Color.parseColor("#999999") : Color.parseColor("#F73136"));
        dayView.setTextColor(signed ? Color.parseColor("#999999") : Color.parseColor("#333333"));
    }

    public void bindLast(SignEntity entity) {
        bind(entity);
        coinView.setText("+" + entity.getCoin() + KanNewsSDK.unit);
    }
}
