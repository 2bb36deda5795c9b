/*
 * Routes clicks on reader menu items to ReaderMenuManager actions by item type, acting only when
 * the item, context and book info are all non-null. All three public entry points end in
 * onItemClick. show first looks up the current reading controller and uses its book, so with no
 * controller the click does nothing.
 */
package app.discovery.novel.listener;

import android.content.Context;

import app.reader.data2.BookInfo;
import app.reader.data2.ChapterNode;
import app.reader.menu.MenuItem2;

public class MemberTopIconHandler implements ChapterNode {

    public final ReaderMenuManager menuManager;

    public final String tag;

    public MemberTopIconHandler(ReaderMenuManager manager, String tag) {
        super();
        this.menuManager = manager;
        this.tag = tag;
    }

    public void onItemClick(MenuItem2 item, Context context, BookInfo bookInfo) {
        if (item != null && context != null && bookInfo != null) {
            int type = item.type;
            switch (type) {

                // Types 3 and 4 share one action; types other than 3 to 6 are ignored.
                case 3:
                case 4:
                    ReaderMenuManager.jumpToCommentFor(this.menuManager, item, context, bookInfo);
                    break;

                case 5:
                    // The manager is refreshed with a fixed key, not with this handler's tag.
                    this.menuManager.checkAndRefresh("memberReaderTopIcon");
                    break;

                case 6:
                    // Only this case uses the tag passed to the constructor.
                    ReaderMenuManager.enableRewardEnterFor(menuManager, this.tag);
                    break;

                default:
                    break;

            }
        }
    }

    /** The same click, under the names the reader's menu listeners use. */
    public void handleMenuItemClick(MenuItem2 item, Context context, BookInfo bookInfo) {
        onItemClick(item, context, bookInfo);
    }

    public void handleTopIconClick(MenuItem2 item, Context context, BookInfo bookInfo) {
        onItemClick(item, context, bookInfo);
    }

    /** A click from the "more" row (anchored at a view): it acts on the book being read. */
    public void show(MenuItem2 item, Context context, android.view.View anchor) {
        app.reader.ui.ReadingController controller = app.reader.menu.ReaderBridge.getReaderController();
        onItemClick(item, context, controller != null ? controller.bookInfo : null);
    }
}
