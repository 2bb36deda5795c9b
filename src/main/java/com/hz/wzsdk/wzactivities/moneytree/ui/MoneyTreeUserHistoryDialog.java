/*
 * Shows a non-cancelable, centered dialog listing money-tree history entries. bindViews attaches a
 * vertical LinearLayoutManager and a MoneyTreeUserHistoryAdapter to the list, then loads every
 * entry from the MoneyTreeDetailBean passed to the constructor. initData is empty, so the list is
 * filled once and not refreshed afterwards.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;

public class MoneyTreeUserHistoryDialog extends AdDialog {

    private RecyclerView historyList;
    private MoneyTreeUserHistoryAdapter adapter;
    private MoneyTreeDetailBean detail;
    private Activity activity;

    public MoneyTreeUserHistoryDialog(Activity context, MoneyTreeDetailBean detail) {
        super(context);
        // detail must be non-null, since bindViews calls detail.getList() with no check.
        this.activity = context;
        this.detail = detail;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_user_history;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected void bindViews() {
        historyList = findViewById(R.id.rv_list);
        // The layout manager is built with the stored Activity.
        historyList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MoneyTreeUserHistoryAdapter();
        historyList.setAdapter(adapter);
        adapter.replaceAll(detail.getList());
    }

    @Override
    protected void initData() {

    }
}
