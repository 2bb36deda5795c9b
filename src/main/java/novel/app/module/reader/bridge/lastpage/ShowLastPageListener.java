/*
 * Handles loaded book info by parsing its comment data into the reader controller and then showing
 * the last page for the controller's commentUrl.
 */
package novel.app.module.reader.bridge.lastpage;

import app.cache2.EventListener2;

import app.reader.data2.BookInfo;
import app.reader.menu.ReaderBridge;

import app.reader.ui.ReadingController;

public final class ShowLastPageListener implements EventListener2 {

    @Override
    public void onEvent(int order, Object... params) {
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller == null) {
            return;
        }
        // Only order 0 carrying a single BookInfo is handled; a missing controller ends earlier.
        if (order == 0 && params != null && params.length == 1 && (params[0] instanceof BookInfo)) {
            BookInfo bookInfo = (BookInfo) params[0];
            controller.parseCommentInfo(bookInfo.commentInfo);
            LastPageHelper.showLastPage(controller.commentUrl);
        }
    }
}
