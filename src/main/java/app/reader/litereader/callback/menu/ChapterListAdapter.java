/*
 * Supplies a list of chapter title strings to a list view, with one row per title and a view
 * holder kept on recycled rows. Any title containing the marker "##已下架##" is shown without the
 * marker and gets a postfix label instead. reverse flips the list in place and refreshes the view.
 */
package app.reader.litereader.callback.menu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.Collections;
import java.util.List;

/**
 * 章节列表适配器（支持倒序、带下架状态）
 */
public class ChapterListAdapter extends BaseAdapter {
    public Context context;
    public List<String> chapters;

    public ChapterListAdapter(Context context, List<String> chapters) {
        this.context = context;
        this.chapters = chapters;
        Resources res = context.getResources();
        res.getColor(R.color.ff666666);
        res.getColor(R.color.ff333333);
        res.getColor(R.color.ff999999);
    }

    public void reverse() {
        // Collections.reverse changes the list that was passed to the constructor, so anyone else
        // holding that list sees the new order.
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the size returns null instead of throwing.
        if (chapters != null && chapters.size() > position) {
            return chapters.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterItemHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A row is inflated only when no recycled view is given; otherwise the holder stored as
        // the view's tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.na_novel_chapter_list_item, parent, false);
            holder = new ChapterItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.na_novel_chapter_list_item_text_postfix);
            convertView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) convertView.getTag();
        }

        boolean highlight = false;
        // There is no null or range check here, so this relies on the position being within
        // getCount.
        String title = chapters.get(position);
        // Example: "第1章##已下架##" is shown as "第1章" with the postfix "已下架".
        if (!TextUtils.isEmpty(title) && title.contains("##已下架##")) {
            highlight = true;
            title = title.replace("##已下架##", "");
        }
        // Unmarked titles set an empty postfix, because a recycled row may still show the label
        // from an earlier title.
        holder.subtitleView.setText(highlight ? "已下架" : "");
        holder.titleView.setText(title);
        return convertView;
    }

    /** The views of one catalog row. */
    public static class ChapterItemHolder {
        public TextView titleView;
        public TextView subtitleView;
    }
}
