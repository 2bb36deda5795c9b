/*
 * Runnable that takes the given book ids out of whichever shelf groups hold them. It moves them
 * through the shared manager with a null target, so they are added to no group.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

import java.util.List;

public class MoveBooksToGroupTask implements Runnable {

    public final List<String> books;

    public MoveBooksToGroupTask(NovelShelfGroupEditActivity activity, List<String> books) {
        this.books = books;
    }

    @Override
    public void run() {
        ShelfGroupManager2.getInstance().moveBooksToGroup(null, this.books);
    }
}
