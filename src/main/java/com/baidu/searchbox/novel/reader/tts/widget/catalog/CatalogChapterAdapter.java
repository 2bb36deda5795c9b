/*
 * Feeds a list view with the chapter rows of the text-to-speech catalog, in list order or
 * reversed. Callers store the chapter list, order, selected index, label flags and a select
 * listener through the setters. getView inflates or reuses a row, maps the display position to a
 * list index and hands that index to bindView. bindView styles the title and side label from the
 * chapter's pageType and flag, marks the selected row with the voice animation, and attaches an
 * ItemClickListener. selectedIndex and click positions are list indices, not display positions, so
 * they keep pointing at the same chapter when the order flips.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import app.ubc.sdk.union.context.SdkRegistry;
import bdnovel.sdk.base.util.ui.res.color.ColorUtils;
import app.reader.chapter.ReaderManager;
import app.reader.data2.BookPage;
import catalog.ChapterSelectListener;
import catalog.ItemClickListener;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.List;

public class CatalogChapterAdapter extends BaseAdapter {

    /**
     * Backing list; getCount and getItem treat null as an empty list.
     */
    public List<BookPage> chapters;

    /**
     * When false, display position p maps to list index size - p - 1, so with 10 chapters row 0
     * shows chapter 9.
     */
    public boolean ascending;

    /**
     * Index into chapters, compared in bindView against the already mapped index rather than the
     * row position.
     */
    public int selectedIndex = 0;

    public Context context;

    public LayoutInflater inflater;

    public ChapterSelectListener chapterSelectListener;

    public boolean showFreeLabel = false;

    public boolean showLockMark = false;

    public CatalogChapterAdapter(Context context) {
        this.ascending = true;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns whatever setChapterSelectListener stored, or null if that setter was never called.
     */
    public static ChapterSelectListener getChapterSelectListener(CatalogChapterAdapter adapter) {
        return adapter.chapterSelectListener;
    }

    public void setShowFreeLabel(boolean b) {
        this.showFreeLabel = b;
    }

    /**
     * Like the other setters, this only stores the value; none of them calls notifyDataSetChanged.
     */
    public void setChapters(List<BookPage> chapters) {
        this.chapters = chapters;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setChapterSelectListener(ChapterSelectListener chapterSelectListener) {
        this.chapterSelectListener = chapterSelectListener;
    }

    public void setShowLockMark(boolean showLockMark) {
        this.showLockMark = showLockMark;
    }

    @Override
    public int getCount() {
        return chapters != null ? chapters.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (chapters == null) {
            return null;
        }
        // Same reverse mapping as getView, so getItem(p) is the chapter drawn in row p.
        return chapters.get(ascending ? position : (chapters.size() - position - 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when no recycled view is passed in; the holder saved as the tag
        // lets later binds skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.novel_tts_chapter_list_item, parent, false);
            ChapterViewHolder chapterViewHolder = new ChapterViewHolder();

            chapterViewHolder.chapterName = (TextView) view.findViewById(R.id.chapter_name);
            chapterViewHolder.freeView = (TextView) view.findViewById(R.id.chapter_free);
            chapterViewHolder.voiceAnimView = (CatalogItemLottieView) view.findViewById(R.id.image_voice_anim);
            view.setTag(chapterViewHolder);
        }

        // Passes the list index, not the display position, so selection and click handling refer
        // to the same chapter in either order.
        bindView(ascending ? position : (chapters.size() - position - 1), view);

        return view;
    }

    static class ChapterViewHolder {
        public TextView chapterName;
        public TextView freeView;
        public CatalogItemLottieView voiceAnimView;
    }

    /**
     * Requires a view whose tag is a ChapterViewHolder, as getView sets it.
     */
    public final void bindView(int position, View view) {
        ChapterViewHolder chapterViewHolder = (ChapterViewHolder) view.getTag();
        BookPage chapter = chapters.get(position);

        // Chapter Name
        chapterViewHolder.chapterName.setText(getChapterName(chapter.chapterTitle));

        Resources r = context.getResources();
        int selectedChapterColor = ColorUtils.getColor(R.color.GC5);
        int defaultChapterColor = ColorUtils.getColor(R.color.GC1);
        int defaultSubTextColor = ColorUtils.getColor(R.color.NC1);

        int chapterColor = defaultChapterColor;


        // pageType 2 and 3 take identical paths: highlight color on title and label, a fixed label
        // text, label shown. Every other type uses the default colors and decides the label below.
        switch (chapter.pageType) {
            case 2:
                chapterViewHolder.chapterName.setTextColor(selectedChapterColor);
                chapterColor = selectedChapterColor;
                chapterViewHolder.freeView.setTextColor(selectedChapterColor);
                chapterViewHolder.freeView.setText("已下架");
                chapterViewHolder.freeView.setVisibility(View.VISIBLE);
                break;
            case 3:
                chapterViewHolder.chapterName.setTextColor(selectedChapterColor);
                chapterColor = selectedChapterColor;
                chapterViewHolder.freeView.setTextColor(selectedChapterColor);
                chapterViewHolder.freeView.setText("已下架");
                chapterViewHolder.freeView.setVisibility(View.VISIBLE);
                break;
            default:
                chapterViewHolder.chapterName.setTextColor(defaultChapterColor);
                chapterColor = defaultChapterColor;
                chapterViewHolder.freeView.setTextColor(defaultSubTextColor);
                // The lock mark shows the label only for flag "1"; the showFreeLabel check after
                // it can force the label visible again and sets its text, novel_chapter_free for
                // flag "1" and novel_chapter_limit_free otherwise.
                if (showLockMark && "1".equals(chapter.flag)) {
                    chapterViewHolder.freeView.setVisibility(View.VISIBLE);
                }else {
                    chapterViewHolder.freeView.setVisibility(View.GONE);
                }
                if (showFreeLabel) {
                    chapterViewHolder.freeView.setVisibility(View.VISIBLE);
                    if ("1".equals(chapter.flag)) {
                        chapterViewHolder.freeView.setText(context.getString(R.string.novel_chapter_free));
                    } else {
                        chapterViewHolder.freeView.setText(context.getString(R.string.novel_chapter_limit_free));
                    }
                }
                break;
        }

        // A new listener is bound on every bind because a recycled row may now show a different
        // chapter.
        view.setOnClickListener(new ItemClickListener(this, position));

        // The selected row shows the animation only while ReaderManager.canShowMenu() is true;
        // otherwise, and for every other row, the view is hidden and its animation reset. The
        // argument is 1 when SdkRegistry.isEnabled() returns true, else 0.
        if (position == selectedIndex) {
            chapterViewHolder.voiceAnimView.setVisibility(View.VISIBLE);
            if (ReaderManager.getInstance().canShowMenu()) {
                chapterViewHolder.voiceAnimView.onPageSelected(SdkRegistry.isEnabled() ? 1 : 0);
            } else {
                chapterViewHolder.voiceAnimView.setVisibility(View.GONE);
                chapterViewHolder.voiceAnimView.onPageScrolled(SdkRegistry.isEnabled() ? 1 : 0);
            }
            // The selected row's title uses the sub-text color, replacing the color chosen in the
            // switch.
            chapterColor = defaultSubTextColor;
        } else {
            chapterViewHolder.voiceAnimView.setVisibility(View.GONE);
            chapterViewHolder.voiceAnimView.onPageScrolled(SdkRegistry.isEnabled() ? 1 : 0);
        }

        // Applied after the selection check so the selected row's color wins over the pageType
        // color set earlier.
        chapterViewHolder.chapterName.setTextColor(chapterColor);

        view.setBackground(r.getDrawable(R.drawable.novel_tts_chapter_list_item_selector));
    }


    /**
     * Empty or null titles become ""; titles over 19 characters keep the first 19, trimmed, plus
     * "...", so a 25-character title becomes at most 22 characters.
     */
    private String getChapterName(String name) {
        String mName;
        if (TextUtils.isEmpty(name)) {
            mName = "";
        } else {
            if (name.length() > 19) {
                mName = name.substring(0, 19).trim() + "...";
            } else {
                mName = name;
            }
        }

        return mName;
    }

}
