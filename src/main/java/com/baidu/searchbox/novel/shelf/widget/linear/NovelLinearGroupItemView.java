package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.novel.shelf.group.ShelfGroupItem;
import app.novel.shelf.group.ShelfGroupItemBase;

/**
 * A group row of the list-mode shelf: the group's name and how many books it holds.
 */
public class NovelLinearGroupItemView extends NovelBaseShelfItemView {

    public final TextView nameView;
    public final TextView countView;

    public NovelLinearGroupItemView(Context context) {
        this(context, null);
    }

    public NovelLinearGroupItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, pad, pad, pad);
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(Color.BLACK);
        countView = new TextView(context);
        countView.setTextColor(Color.GRAY);
        texts.addView(nameView);
        texts.addView(countView);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addRowDecor();
    }

    @Override
    protected void bind(ShelfGroupItemBase item) {
        if (item == null) {
            nameView.setText("");
            countView.setText("");
            return;
        }
        String name = item instanceof ShelfGroupItem && ((ShelfGroupItem) item).name != null
                ? ((ShelfGroupItem) item).name : item.groupName;
        nameView.setText(name);
        int count = item instanceof ShelfGroupItem && ((ShelfGroupItem) item).members != null
                ? ((ShelfGroupItem) item).members.size() : item.getCount();
        countView.setText(count + "本");
    }
}
