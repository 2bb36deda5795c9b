/*
 * Feeds a list with chapter sources, one row per ChapterSource, showing its 1-based position,
 * source and name in three configurable colors. getView inflates a row only when no recycled view
 * is given, and caches its text views in a ViewHolder stored as the plain view tag. bindView then
 * fills the row and stores the position under a keyed tag. One shared click listener reads that
 * position back and hands it to the OnSourceItemClickListener given to setListener.
 */
package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

public class ChangeSrcAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before setChapters is called; setChapters keeps the
     * caller's list by reference.
     */
    public ArrayList<ChapterSource> chapters = new ArrayList<>();
    public int sourceTextColor;
    public int nameTextColor;
    public int indexTextColor;
    /**
     * A single instance serves every row; rows are told apart only by the position tag that
     * bindView sets.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener();
    public BMenuView.OnSourceItemClickListener listener;

    public ChangeSrcAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSourceTextColor(int color) {
        this.sourceTextColor = color;
    }

    public void setListener(BMenuView.OnSourceItemClickListener listener) {
        this.listener = listener;
    }

    public void setNameTextColor(int color) {
        this.nameTextColor = color;
    }

    public void setIndexTextColor(int color) {
        this.indexTextColor = color;
    }

    /**
     * A null argument is ignored and the previous data stays. The adapter is not notified here, so
     * callers must trigger a redraw themselves.
     */
    public void setChapters(ArrayList<ChapterSource> chapters) {
        if (chapters != null) {
            this.chapters = chapters;
        }
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep the holder created when they were first inflated, so findViewById
        // runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bdreader_src_list_item, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.sourceView = (TextView) convertView.findViewById(R.id.chapter_src);
            holder.indexView = (TextView) convertView.findViewById(R.id.src_index);
            holder.nameView = (TextView) convertView.findViewById(R.id.chapter_name);
            convertView.setTag(holder);
        }
        bindView(position, convertView);
        return convertView;
    }

    public final void bindView(int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A view whose plain tag is not a holder is returned unbound.
        if (holder != null) {
            holder.indexView.setTextColor(indexTextColor);
            // Shown numbering is 1-based, e.g. position 0 displays "1".
            holder.indexView.setText(String.valueOf(position + 1));

            holder.sourceView.setTextColor(sourceTextColor);
            holder.sourceView.setText(chapters.get(position).source);

            holder.nameView.setTextColor(nameTextColor);
            holder.nameView.setText(chapters.get(position).name);

            convertView.setBackgroundResource(R.drawable.bdreader_chapter_list_item_selector);
            // The keyed tag keeps the position apart from the ViewHolder, which sits in the plain
            // tag slot.
            convertView.setTag(R.id.tag_menu_item_menu_data, position);
            convertView.setOnClickListener(itemClickListener);
        }
    }

    static class ViewHolder {
        public TextView sourceView;

        public TextView indexView;
        public TextView nameView;

        public ViewHolder() {
        }
    }

    public static class ChapterSource {

        public String source;

        public String name;
    }

    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads back the position stored by bindView. setListener must have been called with a
            // listener before any row is clicked.
            int index = (int) v.getTag(R.id.tag_menu_item_menu_data);
            listener.onItemClick(index);
        }
    }
}
