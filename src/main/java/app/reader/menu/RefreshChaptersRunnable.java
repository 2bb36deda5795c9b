/*
 * Runnable that replaces the adapter's chapter list with the directory's chapters and then
 * notifies the adapter.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChapterListAdapter;

import java.util.ArrayList;

import app.book.text.NovelChapterDirectory;

public class RefreshChaptersRunnable implements Runnable
{
    public final ChapterListAdapter adapter;
    public final NovelChapterDirectory owner;

    @Override
    public void run() {
        // Creates the list when the adapter has none, so the clear and addAll below never act on
        // null.
        if (ChapterListAdapter.getChapters(adapter) == null) {
            ChapterListAdapter.setChapters(adapter, new ArrayList<>());
        }

        ChapterListAdapter.getChapters(adapter).clear();

        // A null directory or a null chapter list leaves the adapter with an empty list rather
        // than its old entries.
        if ((owner != null) && (owner.chapters != null)) {
            ChapterListAdapter.getChapters(adapter).addAll(owner.chapters);
        }

        adapter.notifyDataSetChanged();
    }

    public RefreshChaptersRunnable(ChapterListAdapter adapter, NovelChapterDirectory owner)
    {
        this.adapter = adapter;
        this.owner = owner;
    }
}
