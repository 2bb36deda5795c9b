/*
 * Feeds a list of book chapters: each row shows the chapter title cut to 16 characters, a colour
 * based on the reading position and off-shelf state, a paid/free or off-shelf label, and an
 * offline-availability label. The constructor reads the book held by ReaderHost.instance to set
 * the free flag, the local-text flag and the starting index. Colours, the chapter list and the
 * select callback are set afterwards through setters, before rows are drawn or tapped. When
 * ascending is false, getItem and getView flip the list position so row 0 shows the last chapter;
 * bindItem and the click listener then work on the real chapter index. A tap passes that index to
 * the callback, then reports a catalog-click event to the voice listener captured at construction,
 * plus a chapter-switch event when the index differs from currentIndex.
 */
package com.baidu.searchbox.reader.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.menu.ReaderBridge;
import app.reader.menu.RefreshChaptersRunnable;
import app.reader.ui.ReadingController;
import app.book.text.Chapter;
import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.image.ImageUtils2;
import reader.listener.ReaderHost;

public class ChapterListAdapter extends BaseAdapter {

    /**
     * Chapter index drawn in currentColor; a negative value makes getCount return 0, so the list
     * shows no rows.
     */
    public int currentIndex;

    public int normalColor;
    public int otherColor;
    public int currentColor;
    public int disabledColor;
    public int offlineColor;
    public int itemBackground;

    public LayoutInflater inflater;
    public ArrayList<Chapter> chapters;
    public Context context;
    public BMenuView.AdRequestParams callback;
    public boolean isLocalTxt = false;

    public final ItemClickListener clickListener = new ItemClickListener();

    public VoiceEventListener chapterListener;
    public boolean ascending = true;
    /**
     * Cleared only when the book reports free as "0"; while false, paid chapters show the
     * chapter_free label in bindItem.
     */
    public boolean freeEnabled = true;

    public ChapterListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ReadingController control = (ReadingController) ReaderHost.instance;
        if (control != null) {
            Book book = control.book;
            // With no controller or no book, freeEnabled stays true, isLocalTxt stays false and
            // currentIndex stays 0.
            if (book != null && TextUtils.equals("0", book.getFree())) {
                freeEnabled = false;
            }
            if (book != null && book.getReadType() == ReadType.LOCAL_TXT) {
                isLocalTxt = true;
            } else {
                isLocalTxt = false;
            }
            currentIndex = control.getPageCount();
        }
        // Captured once, so a listener registered later is not seen by fireEvent.
        chapterListener = ListenerRegistry.sInstance.voiceEventListener;
    }

    public static int getCurrentIndex(ChapterListAdapter adapter) {
        return adapter.currentIndex;
    }

    public static BMenuView.AdRequestParams getCallback(ChapterListAdapter adapter) {
        return adapter.callback;
    }

    public static ArrayList getChapters(ChapterListAdapter adapter) {
        return adapter.chapters;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must refresh the list view
     * itself.
     */
    public static ArrayList setChapters(ChapterListAdapter adapter, ArrayList list) {
        adapter.chapters = list;
        return list;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setNormalColor(int normal) {
        this.normalColor = normal;
    }

    public void setOtherColor(int other) {
        this.otherColor = other;
    }

    public void setDisabledColor(int disabled) {
        this.disabledColor = disabled;
    }

    public void setCurrentColor(int current) {
        this.currentColor = current;
    }

    public void setItemBackground(int itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setOfflineColor(int offlineColor) {
        this.offlineColor = offlineColor;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        // A null list or a negative currentIndex both hide every row.
        if (chapters == null || currentIndex < 0) {
            return 0;
        }

        return chapters.size();
    }

    @Override
    public Object getItem(int i) {
        if (!ascending) {
            // Maps the list position to a chapter index: with 10 chapters in descending order,
            // position 0 gives index 9 and position 9 gives index 0.
            i = chapters.size() - i - 1;
        }

        return getChapterTitle(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the list position, not the chapter index, so the two differ in descending
        // order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A holder is built only for a newly inflated row; recycled rows reuse the holder stored
        // in their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.bdreader_chapter_list_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.chapter_name);
            holder.free = (TextView) view.findViewById(R.id.chapter_free);
            holder.offline = (TextView) view.findViewById(R.id.chapter_offline);
            holder.offline.setVisibility(View.GONE);
            view.setTag(holder);
        }
        // Applied on every bind, so a recycled row picks up a changed itemBackground.
        view.setBackgroundResource(itemBackground);
        if (!ascending) {
            i = chapters.size() - i - 1;
        }
        bindItem(i, view);
        return view;
    }


    /**
     * Posts the refresh to the UI thread; if no reader activity exists, the update is dropped.
     */
    public void updateChapterOnUi(NovelChapterDirectory chapterDirectory) {
        Activity activity = ReaderBridge.getFBReader();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new RefreshChaptersRunnable(this, chapterDirectory));
    }

    /**
     * Never returns null: an out-of-range index, a null chapter or an empty name all give "".
     */
    public final String getChapterTitle(int index) {
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return "";
        }
        Chapter chapter = chapters.get(index);
        if (chapter == null) {
            return "";
        }
        String title = chapter.chapterName;
        if (TextUtils.isEmpty(title)) {
            return "";
        }

        return title;
    }

    public final boolean isOffShelf(int index) {
        boolean res = false;
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return res;
        }
        Chapter chapter = chapters.get(index);
        if (chapter == null) {
            return res;
        }
        // Only remark values 2 and 3 mark a chapter off-shelf; bad indexes and null chapters give
        // false.
        return chapter.remark == 2
                || chapter.remark == 3;
    }

    /**
     * @return false if the chapter's type is "0"; true otherwise, also for a missing chapter or an invalid index
     */
    public final boolean isPaidChapter(int index){
        if (chapters == null || index < 0 || index >= chapters.size()) {
            return true;
        }
        Chapter chapter = chapters.get(index);
        if (chapter != null) {
            // TextUtils.equals is null-safe, so a chapter with a null type counts as paid.
            if(TextUtils.equals(chapter.type, "0")){
                return false;
            }
        }
        return true;

    }

    /** Titles longer than max characters are cut and end in "…". */
    private static String ellipsizeTitle(String title, int max) {
        // With max 16, a 20-character title becomes its first 16 characters plus "…" (17 in all),
        // while a 16-character title is returned unchanged.
        if (title == null || title.length() <= max) {
            return title;
        }
        return title.substring(0, max) + "…";
    }

    public final void bindItem(int i, View view) {
        ViewHolder holder = (ViewHolder) view.getTag();

        holder.name.setText(ellipsizeTitle(getChapterTitle(i), 16));
        // The current chapter keeps currentColor even when it is off-shelf, because this test
        // comes first.
        if (i == currentIndex) {
            holder.name.setTextColor(currentColor);
        } else if (isOffShelf(i)) {
            holder.name.setTextColor(disabledColor);
        } else {
            holder.name.setTextColor(otherColor);
        }

        holder.offline.setTextColor(offlineColor);

        // Off-shelf chapters show only the fixed off-shelf text, in disabledColor, and skip every
        // paid/free rule below.
        if (isOffShelf(i)) {
            holder.free.setTextColor(disabledColor);
            holder.free.setVisibility(View.VISIBLE);
            holder.free.setText("已下架");
        } else {
            holder.free.setTextColor(normalColor);
            // The first choice: show the chapter_free label for paid chapters only when
            // freeEnabled is false, otherwise hide the label.
            if (!freeEnabled && isPaidChapter(i)) {
                holder.free.setVisibility(View.VISIBLE);
                holder.free.setText(R.string.bdreader_chapter_free);
            } else {
                holder.free.setVisibility(View.GONE);
            }

            // Local text books hide both labels with INVISIBLE, which overrides the choice above
            // but keeps the row layout.
            if (isLocalTxt) {
                holder.free.setVisibility(View.INVISIBLE);
                holder.offline.setVisibility(View.INVISIBLE);
            } else {
                ReadingController control = (ReadingController) ReaderHost.instance;
                if (control != null) {
                    Book book = control.book;
                    ReaderViewHost launcher = ReaderManager.getInstance(context).launcher;
                    // When a book is open and the launcher is ready, the label is forced visible
                    // and overrides the freeEnabled choice: limit_free for chapters of type "0",
                    // chapter_free otherwise.
                    if (book != null && launcher != null && launcher.isReady()) {
                        holder.free.setVisibility(View.VISIBLE);
                        if (!isPaidChapter(i)){
                            holder.free.setText(R.string.bdreader_book_limit_free);
                        }else{
                            holder.free.setText(R.string.bdreader_chapter_free);
                        }
                    }
                }
            }
        }

        // sourceId must split on "|" into exactly two parts: "a|b" checks matchesSource("a", "b"),
        // while "a", "a|b|c" or "a|" (trailing empty parts are dropped) leave the chapter marked
        // as not offline.
        boolean offline = false;
        if (chapters != null && i >= 0 && i < chapters.size()) {
            Chapter chapter = chapters.get(i);
            if (chapter != null && !TextUtils.isEmpty(chapter.sourceId)) {
                String[] arr = chapter.sourceId.split("\\|");
                if (arr.length == 2) {
                    ReaderViewHost launcher = ReaderManager.getInstance(context).launcher;
                    if (launcher != null) {
                        offline = launcher.matchesSource(arr[0], arr[1]);
                    }
                }
            }
        }

        if (offline) {
            holder.offline.setText(R.string.bdreader_chapter_offline);
        } else {
            holder.offline.setText(R.string.bdreader_chapter_unoffline);
        }

        // Stores the chapter index, not the list position, so the shared clickListener can tell
        // which chapter was tapped.
        view.setTag(ItemClickListener.INDEX_TAG, i);
        view.setOnClickListener(clickListener);
    }

    public void setCallback(BMenuView.AdRequestParams callback) {
        this.callback = callback;
    }

    private class ItemClickListener implements View.OnClickListener {
        private static final int INDEX_TAG = 0x2f020010;

        @Override
        public void onClick(View view) {
            // bindItem sets this tag before it attaches the listener, so every clickable row has
            // an index here.
            int index = (Integer) view.getTag(INDEX_TAG);

            ReadingController control = (ReadingController) ReaderHost.instance;
            // The callback must be set through setCallback first; if it throws
            // CachedCharStorageException, the book is reopened and the events below still fire.
            try {
                callback.onSelect(index);
            } catch (CachedCharStorageException e) {
                if (control != null) {
                    control.startOpenBook(null);
                }
            }

            if (control != null) {
                boolean isChanged = false;
                Book book = control.book;
                String type = "";
                if (book != null) {
                    // Compared with currentIndex, which this listener never updates, so it still
                    // holds the index from before the tap.
                    if (index != currentIndex) {
                        isChanged = true;
                    }
                    int ordinal = book.getReadType().ordinal();
                    // read types 0 and 1 are reported with each other's code
                    switch (ordinal) {
                        case 0:
                            type = String.valueOf(1);
                            fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_CLICK_CATALOG_ITEM, new String[]{type});
                            if (isChanged) {
                                fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_SWITCH_CHAPTER, new String[]{type});
                            }
                            break;
                        case 1:
                            type = String.valueOf(0);
                            fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_CLICK_CATALOG_ITEM, new String[]{type});
                            if (isChanged) {
                                fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_SWITCH_CHAPTER, new String[]{type});
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            type = String.valueOf(ordinal);
                            fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_CLICK_CATALOG_ITEM, new String[]{type});
                            if (isChanged) {
                                fireEvent(ChapterListAdapter.this, ReaderEvents.EVENT_SWITCH_CHAPTER, new String[]{type});
                            }
                            break;
                        // Read-type ordinals above 4 fire no event at all.
                        default:
                            break;
                    }
                }
            }
        }
    }

    public static void fireEvent(final ChapterListAdapter adapter, final ReaderEvents event, final
    String[] args) {
        // Does nothing when no voice listener was registered at construction.
        if (adapter.chapterListener != null) {
            adapter.chapterListener.onEvent(event, args);
        }
    }

    /**
     * Caches the row's three TextViews in the view tag, so rebinding a row skips findViewById.
     */
    static class ViewHolder {
        public TextView name;
        public TextView free;
        public TextView offline;

        public ViewHolder() {}
    }

}
