package app.novel.shelf;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

/**
 * Entry points of the bookshelf's group screens.
 */
public final class ShelfHelper {
    private ShelfHelper() {
    }

    /** Opens the screen that creates a group (mode 0) with no books in it. */
    public static void createGroup(Context context, int mode) {
        NovelShelfCreateGroupActivity.start(context, mode, null, null, null);
    }
}
