/*
 * One row of the countdown option list, inflating its own layout and showing an option label with
 * a check icon. The owning list calls setDefaultText once with the option's label, then
 * setSelectedState whenever the selection changes; the default text is what the row falls back to
 * when it is given no text.
 */
package com.baidu.searchbox.novel.reader.tts.widget.countdown;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class CountdownItemView extends LinearLayout {

    public TextView nameView;
    public ImageView iconView;

    public String defaultText;

    public CountdownItemView(Context context) {
        this(context, null);
    }

    public CountdownItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, so initViews can find them by id straight after.
        LayoutInflater.from(context).inflate(R.layout.novel_tts_countdown_item_layout, this);
        initViews();
    }

    public final void initViews() {
        RelativeLayout containerRL = (RelativeLayout)findViewById(R.id.tts_countdown_item_rl_container);
        nameView = (TextView)findViewById(R.id.tts_countdown_tv_name);
        iconView = (ImageView)findViewById(R.id.tts_countdown_iv_icon);
        iconView.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_tts_countdown_selected_icon));

        View lineView = findViewById(R.id.tts_countdown_view_line);
        lineView.setBackgroundColor(NovelUtils.getColor(R.color.GC34));
    }

    /**
     * Empty or null text falls back to defaultText, so setDefaultText should be called first; a
     * selected row uses NC1 and shows the icon, any other row uses NC3 and hides it.
     */
    public void setSelectedState(String selectedText, boolean selected) {
        int nameColor = R.color.NC3;
        int iconVisibility = View.GONE;
        if (TextUtils.isEmpty(selectedText)) {
            selectedText = defaultText;
        }
        if (selected) {
            nameColor = R.color.NC1;
            iconVisibility = View.VISIBLE;
        }

        nameView.setText(selectedText);
        nameView.setTextColor(NovelUtils.getColor(nameColor));
        iconView.setVisibility(iconVisibility);
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        nameView.setText(defaultText);
    }
}
