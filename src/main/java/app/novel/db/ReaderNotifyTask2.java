/*
 * Completion callback for a database step that hands StatementFactory.create(1) to the given
 * shelf-group remove handler. The manager passed to the constructor is unused.
 */
package app.novel.db;

import app.novel.db2.DbCallback;
import app.novel.db2.StatementFactory;
import app.novel.shelf.group.ShelfGroupRemoveHandler;

public class ReaderNotifyTask2 implements DbCallback {
    public final ShelfGroupRemoveHandler removeHandler;

    public ReaderNotifyTask2(NovelShelfGroupManager shelfGroupManager, ShelfGroupRemoveHandler shelfGroupRemoveHandler) {
        removeHandler = shelfGroupRemoveHandler;
    }

    @Override
    public void onComplete() {
        // Nothing is reported when no handler was given.
        if (removeHandler != null) {
            removeHandler.onResult(StatementFactory.create(1));
        }
    }
}
