package com.baidu.searchbox.noveladapter.browser;

import app.bookshelf.economictips.VipChargeClickListener;
import android.widget.LinearLayout;
import android.content.Context;
import android.util.AttributeSet;

public class NovelNetworkErrorView extends LinearLayout {

    public Object reloadButton;
    public int backgroundColor;
    public int emptyImageVisibility;
    public String emptyText;
    public int emptyTextColor;
    public int errorMode;
    public boolean reloadEnabled;
    public int visibility;

    public Object getReloadButton() {
        return reloadButton;
    }

    public NovelNetworkErrorView setBackgroundColor(int value) {
        this.backgroundColor = value;
        return this;
    }

    public NovelNetworkErrorView setEmptyImageVisibility(int value) {
        this.emptyImageVisibility = value;
        return this;
    }

    public NovelNetworkErrorView setEmptyText(String value) {
        this.emptyText = value;
        return this;
    }

    public NovelNetworkErrorView setEmptyTextColor(int value) {
        this.emptyTextColor = value;
        return this;
    }

    public NovelNetworkErrorView setErrorMode(int value) {
        this.errorMode = value;
        return this;
    }

    public NovelNetworkErrorView setReloadEnabled(boolean value) {
        this.reloadEnabled = value;
        return this;
    }

    public NovelNetworkErrorView setVisibility(int value) {
        this.visibility = value;
        return this;
    }

    public NovelNetworkErrorView(Context context) {
        super(context);
    }

    public NovelNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(int a0) { // GEN
        
    }
    public void setRetryListener(VipChargeClickListener a0) { // GEN
        
    }
}
