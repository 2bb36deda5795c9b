/*
 * Contract for one list row: it supplies a layout resource id, a creation hook, a step that looks
 * up child views, and a step that fills them from one item and its position.
 */
package com.hz.wzsdk.ui.ui.adapter.fission.income;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 *   ListView每个item项
 */
public interface AdapterItem<T> {

    /**
     * @return ListView Item 布局id
     */
    @LayoutRes int getLayoutId();

    void onCreated();

    /**
     * 绑定控件
     */
    void initViews(View itemView);

    /**
     * 控件赋值
     */
    void bind(T data, int position);
}
