package com.obrevel.sdk.cpl_task;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import app.task.DisplayInfo;

/** A category tab over the CPL list; selected shows the category the list is scrolled to. */
public class CplTaskCategoryButton extends TextView {
    public final CplTaskBean bean;

    public CplTaskCategoryButton(Context context, CplTaskBean bean) {
        super(context);
        this.bean = bean;
        setText(bean.category);
        setGravity(Gravity.CENTER);
        int pad = DisplayInfo.getInstance().dp(12);
        setPadding(pad, pad / 2, pad, pad / 2);
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    void updateColor() {
        setTextColor(isSelected() ? Color.parseColor("#FE6730") : Color.parseColor("#484D52"));
    }
}
