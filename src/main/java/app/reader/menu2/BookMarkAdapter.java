package app.reader.menu2;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * The bookmark tab's list: the open book's bookmarks (ReadingController.getBookmarks), newest
 * first. A row shows the chapter title with the bookmark's time, and the page text it starts with.
 */
public class BookMarkAdapter extends BaseAdapter {
    public final Context context;
    /** Newest first (position 0 = the last bookmark added). */
    public List<JSONObject> bookmarks = new ArrayList<>();
    public int itemBackground;
    public int timeColor = 0xFFFF824A;
    public int titleColor = 0xFF1F1F1F;
    public int textColor = 0xFF858585;

    public BookMarkAdapter(Context context) {
        this.context = context;
        reload();
    }

    /** Reads the bookmarks of the open book again. */
    public void reload() {
        List<JSONObject> list = new ArrayList<>();
        if (ReaderHost.instance instanceof ReadingController) {
            list.addAll(((ReadingController) ReaderHost.instance).getBookmarks());
        }
        Collections.reverse(list);
        bookmarks = list;
    }

    @Override
    public void notifyDataSetChanged() {
        reload();
        super.notifyDataSetChanged();
    }

    /** The row background (a selector). */
    public void setItemBackground(int resId) {
        itemBackground = resId;
    }

    public void setTimeColor(int color) {
        timeColor = color;
    }

    public void setTitleColor(int color) {
        titleColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return position >= 0 && position < bookmarks.size() ? bookmarks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof RowHolder)) {
            holder = new RowHolder(context);
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        JSONObject mark = getItem(position);
        if (itemBackground != 0) {
            convertView.setBackgroundResource(itemBackground);
        }
        String title = mark == null ? "" : mark.optString("title", "");
        long time = mark == null ? 0L : mark.optLong("time", 0L);
        holder.title.setText(title);
        holder.title.setTextColor(titleColor);
        holder.time.setText(time > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", time) : "");
        holder.time.setTextColor(timeColor);
        String text = mark == null ? "" : mark.optString("text", "");
        holder.text.setText(text);
        holder.text.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        holder.text.setTextColor(textColor);
        return convertView;
    }

    static final class RowHolder {
        final LinearLayout root;
        final TextView title;
        final TextView time;
        final TextView text;

        RowHolder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            LinearLayout top = new LinearLayout(context);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setSingleLine(true);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            top.addView(time);
            root.addView(top);
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setMaxLines(2);
            root.addView(text);
        }
    }
}
