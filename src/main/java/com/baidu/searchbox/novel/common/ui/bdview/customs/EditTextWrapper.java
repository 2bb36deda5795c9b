/*
 * Combines an optional label, an input field and a clear button in one horizontal row, and shows
 * the clear button only while there is text to erase. The constructor builds the three children in
 * order and reads the label resource from XML. It also registers the wrapper as the field's focus
 * listener, and onFocusChange and onTextChanged toggle the clear button. A focus listener set on
 * the wrapper is stored and called after the wrapper's own focus handling.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import lib.widget.edit.text.wrapper.support.input.listener.AsyncTasks;

public class EditTextWrapper extends LinearLayout implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * Label at child index 0; hidden when no label is given.
     */
    public TextView context2;
    /**
     * Input field at child index 1; it takes the layout's attributes and all leftover width.
     */
    public EditText convertDownloadTask;

    public ImageView clearView;
    /**
     * Listener saved by setOnFocusChangeListener and called from onFocusChange when the inner
     * field's focus changes.
     */
    public View.OnFocusChangeListener discountContainer;
    /**
     * Starts with the wrapper itself; addTextWatcher only appends to this list.
     */
    public List<TextWatcher> infoContainer;

    public EditTextWrapper(final Context context, AttributeSet attrs) {
        super(context, attrs);
        infoContainer = new ArrayList<TextWatcher>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        /** 初始化label框区域 */
        this.context2 = new TextView(context);
        this.addView(context2, 0);

        /** 初始化主体搜索词输入框 */
        convertDownloadTask = new EditText(context, attrs);
        convertDownloadTask.setTextColor(NovelUtils.getResColor(R.color.edittext_wrapper_text));
        convertDownloadTask.setHintTextColor(NovelUtils.getResColor(R.color.edittext_wrapper_hint_text));
        convertDownloadTask.setId(0);
        convertDownloadTask.setBackgroundDrawable(null); // 设置成透明
        convertDownloadTask.setOnFocusChangeListener(this);
        infoContainer.add(this);
        // The wrapper is put into infoContainer and handed to AsyncTasks rather than added to the
        // field as a TextWatcher directly.
        convertDownloadTask.addTextChangedListener(new AsyncTasks(this));
        this.addView(convertDownloadTask, 1);
        // The cast holds because addView into a LinearLayout gives LinearLayout.LayoutParams;
        // weight 1 lets the field take the space the label and button leave.
        LayoutParams params = (LayoutParams) convertDownloadTask
                .getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        params.weight = 1;
        params.leftMargin = 10;
        params.rightMargin = 10;
        convertDownloadTask.setLayoutParams(params);

        /** 初始化删除按钮 */
        clearView = new BdBaseImageView(context);
        clearView.setImageDrawable(getResources().getDrawable(
                R.drawable.novel_styles_searchbox_clear_text));

        clearView.setContentDescription(getResources().getString(R.string.edittext_wraper_clean));
        clearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                convertDownloadTask.getText().clear();
            }
        });
        this.addView(clearView, 2);
        LayoutParams lp = (LayoutParams) clearView.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.rightMargin = 8;
        clearView.setLayoutParams(lp);
        // INVISIBLE rather than GONE keeps the button's space, so the field's width does not jump
        // when the button appears.
        clearView.setVisibility(View.INVISIBLE);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextWrapper, 0, 0);

        // A missing label attribute yields 0, which setLabel treats as no label.
        int resId = a.getResourceId(R.styleable.EditTextWrapper_label, 0);
        a.recycle();

        setLabel(resId);
    }

    /**
     * 获取EditText
     *
     * @return
     */
    public static EditText getSearchEdit(EditTextWrapper wrapper) {
        return wrapper.convertDownloadTask;
    }

    /**
     * 获取TextWatcher
     *
     * @return
     */
    public static List getTextWatchers(EditTextWrapper wrapper) {
        // Returns the list itself, so changes made by the caller affect the wrapper.
        return wrapper.infoContainer;
    }

    /**
     * 设置主体输入框是否可编辑
     *
     * @param editable
     */
    public void setEditEnabled(boolean editable) {
        if (convertDownloadTask != null) {
            convertDownloadTask.setEnabled(editable);
        }
    }

    /**
     * 设置当前label文本的颜色
     *
     * @param color
     */
    public void setLabelTextColor(int color) {
        context2.setTextColor(color);
    }

    public EditText getEditText() {
        return convertDownloadTask;
    }

    public void setLabel(int labelId) {
        // 0 means no label and hides the label view.
        if (labelId == 0) {
            context2.setVisibility(View.GONE);
        } else {
            context2.setVisibility(View.VISIBLE);
            context2.setText(labelId);
        }
    }

    /**
     * 设置编辑框的文本
     *
     * @param searchstring
     */
    public void setText(final CharSequence searchstring) {
        convertDownloadTask.setText(searchstring);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    public String getTrimmedText() {
        // E.g. "  book " becomes "book".
        return convertDownloadTask.getText().toString().trim();
    }

    public void setLabel(String labelText) {
        // Null hides the label; an empty string still shows it.
        if (labelText == null) {
            context2.setVisibility(View.GONE);
        } else {
            context2.setVisibility(View.VISIBLE);
            context2.setText(labelText);
        }
    }

    public void setSelection(int index) {
        convertDownloadTask.setSelection(index);
    }

    public void setOnEditorActionListener(
            TextView.OnEditorActionListener listener) {
        convertDownloadTask.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(
            View.OnFocusChangeListener l) {
        // Overridden so the layout itself never gets this listener; it fires only through
        // onFocusChange from the input field.
        discountContainer = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On focus the clear button appears only when the field is enabled and has text; the
        // stored listener is called in every case.
        if (hasFocus
                && convertDownloadTask.getText().toString().length() > 0
                && convertDownloadTask.isEnabled()) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.INVISIBLE);
        }
        if (discountContainer != null) {
            discountContainer.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Unlike onFocusChange, this shows the button for any non-empty text without checking
        // focus or enabled state.
        if (s.length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Watchers added here are not passed to the EditText by this class.
     */
    public void addTextWatcher(TextWatcher watcher) {
        infoContainer.add(watcher);
    }

}
