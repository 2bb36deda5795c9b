/*
 * Feeds an Android list widget with a novel's chapters, shown first to last or last to first.
 * getView turns each display position into a list index, flipped when ascending is false. It then
 * reuses or inflates a row that caches its views in a holder, and bindView fills that row's title,
 * label, offline text and colors. Each row stores its list index under item_pos and sends clicks
 * through one shared handler to the outer listener. The setters only store state and never refresh
 * rows themselves.
 */
package com.baidu.searchbox.discovery.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.novel.util.NovelUtils;
import app.novel.model.CatalogItem;

/**
 * 小说章节adapter
 */
public class DetailChapterAdapter extends BaseAdapter {

    /**
     * One forwarding listener is shared by every row, so the outer listener can be replaced later
     * without binding the rows again.
     */
    public final ItemClickHandler clickHandler = new ItemClickHandler();
    /**
     * This is compared with the list index in bindView, not with the display position, so it marks
     * the same chapter in either order.
     */
    public int selectedPosition = 0;
    public List<CatalogItem> chapters = new ArrayList<CatalogItem>();
    /**
     * When false, display position 0 shows the last chapter in the list.
     */
    public boolean ascending = true;
    public boolean showFreeLabel = false;
    public LayoutInflater inflater;
    public Context appContext;
    public View.OnClickListener itemClickListener;
    public boolean showPayMark = false;

    public DetailChapterAdapter(Context context) {
        appContext = context;
        inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setShowFreeLabel(boolean showFreeLabel) {
        this.showFreeLabel = showFreeLabel;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    /** Reverse order is the chapter list from the last chapter. */
    public void setReverse(boolean reverse) {
        setAscending(!reverse);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setChapters(List<CatalogItem> chapters) {
        // This keeps the caller's list reference, so later changes to that list show up on the
        // next bind; a null list fails in getCount.
        this.chapters = chapters;
    }

    public void setShowPayMark(boolean showPayMark) {
        this.showPayMark = showPayMark;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // For example, with 10 chapters and ascending false, position 0 reads index 9 and position
        // 9 reads index 0.
        return chapters.get(ascending ? position : chapters.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the display position, so after the order is flipped the same id refers to a
        // different chapter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.novel_chapter_list_item, parent, false);
            ChapterViewHolder holder = new ChapterViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
            holder.freeView = (TextView) convertView.findViewById(R.id.chapter_free);
            holder.offlineView = (TextView) convertView.findViewById(R.id.chapter_offline);
            // The offline label is hidden only when the row is created; bindView sets its text but
            // never its visibility.
            holder.offlineView.setVisibility(View.GONE);
            convertView.setTag(holder);
        }
        // The list index is passed here, not the display position, so everything bindView stores
        // refers to the chapter itself.
        bindView(ascending ? position : chapters.size() - position - 1, convertView);
        return convertView;
    }

    @SuppressLint("PrivateResource")
    public final void bindView(int position, View convertView) {
        // Expects the holder stored when the row was inflated in getView.
        ChapterViewHolder holder = (ChapterViewHolder) convertView.getTag();
        CatalogItem item = this.chapters.get(position);

        // 章节名过长时截断
        String chapterName = item.getChapterTitle();
        if (TextUtils.isEmpty(chapterName)) {
            chapterName = "";
        } else if (chapterName.length() > 19) {
            chapterName = chapterName.substring(0, 19).trim() + "...";
        }
        holder.nameView.setText(chapterName);

        Resources res = appContext.getResources();
        int grayColor = app.novel.util.NovelUtils.getColor(R.color.GC5);
        int blackColor = app.novel.util.NovelUtils.getColor(R.color.GC1);
        int blueColor = app.novel.util.NovelUtils.getColor(R.color.NC1);

        int publicStatus = item.getPublicStatus();
        // These rows skip both the pay mark and the free-label logic.
        if (publicStatus == 2 || publicStatus == 3) { // 下架章节直接显示“已下架”
            holder.nameView.setTextColor(grayColor);
            holder.freeView.setTextColor(grayColor);
            holder.freeView.setText("已下架");
            holder.freeView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(blackColor);
            holder.freeView.setTextColor(blueColor);
            if (showPayMark && item.isFree()) {
                holder.freeView.setText(appContext.getString(R.string.novel_chapter_free));
                holder.freeView.setVisibility(View.VISIBLE);
            } else {
                holder.freeView.setVisibility(View.GONE);
            }
            // When set, this overrides the showPayMark result: the label is always visible and
            // reads either free or limited-free.
            if (showFreeLabel) {
                holder.freeView.setVisibility(View.VISIBLE);
                holder.freeView.setText(item.isFree() ? appContext.getString(R.string.novel_chapter_free)
                        : appContext.getString(R.string.novel_chapter_limit_free));
            }
        }

        holder.offlineView.setText(NovelUtils.isDownloaded(item) ? R.string.novel_chapter_offline :
                R.string.novel_chapter_unoffline);


        int textColor;
        // This lets a click listener read which chapter was tapped through the view's item_pos
        // tag.
        convertView.setTag(R.id.item_pos, Integer.valueOf(position));
        convertView.setOnClickListener(clickHandler);

        // A selected row turns blue even when its chapter has status 2 or 3.
        if (position == selectedPosition) {
            textColor = blueColor;
        } else {
            if (item.getPublicStatus() == 2 || item.getPublicStatus() == 3) {
                textColor = grayColor;
            } else {
                textColor = blackColor;
            }
        }
        holder.nameView.setTextColor(textColor);
        holder.offlineView.setTextColor(grayColor);
        convertView.setBackground(res.getDrawable(R.drawable.novel_chapter_list_item_selector));
    }


    /**
     * Caches the row's three text views so binding skips findViewById on recycled rows.
     */
    static class ChapterViewHolder {
        public TextView nameView;
        public TextView freeView;
        public TextView offlineView;
    }

    private class ItemClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicks are ignored until setItemClickListener supplies a listener.
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        }
    }
}
