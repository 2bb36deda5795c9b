package app.bookmark;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.List;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * A long press on a row of the bookmark list: after the reader confirms, that bookmark is removed from the book's
 * bookmark file and the list is read again. The row's bookmark is found by its chapter and position, so the list's
 * display order (newest first) does not matter.
 */
public class BookmarkDeleteListener implements AdapterView.OnItemLongClickListener {

    /** The dialog shown last (tests confirm through it). */
    public static AlertDialog lastDialog;

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, int position, long id) {
        if (!(ReaderHost.instance instanceof ReadingController)) {
            return false;
        }
        final Object item = parent.getItemAtPosition(position);
        if (!(item instanceof JSONObject)) {
            return false;
        }
        final Context context = parent.getContext();
        lastDialog = new AlertDialog.Builder(context)
                .setMessage("删除这个书签？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    if (delete((JSONObject) item)) {
                        if (parent.getAdapter() instanceof BaseAdapter) {
                            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                        }
                        Toast.makeText(context, "书签已删除", Toast.LENGTH_SHORT).show();
                    }
                })
                .create();
        lastDialog.show();
        return true;
    }

    /** Removes the bookmark with mark's chapter and position from the open book; false when none matches. */
    public static boolean delete(JSONObject mark) {
        if (!(ReaderHost.instance instanceof ReadingController) || mark == null) {
            return false;
        }
        ReadingController controller = (ReadingController) ReaderHost.instance;
        List<JSONObject> all = controller.getBookmarks();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.get(i);
            if (o.optInt("chapter", -1) == mark.optInt("chapter", -2)
                    && o.optString("key", "").equals(mark.optString("key", null))) {
                controller.removeBookmark(i);
                controller.onBookmarkChanged();
                return true;
            }
        }
        return false;
    }
}
