/*
 * Pairs a main menu view with a book's info as a ReaderObserver; it stores both and overrides no
 * observer methods.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.data2.BookInfo;
import reader.listener.ReaderObserver;
public class MenuBinder implements ReaderObserver {
    public final MainMenuView menuView;
    public final BookInfo bookInfo;

    public MenuBinder(MainMenuView menuView, BookInfo bookInfo) {
        this.menuView = menuView;
        this.bookInfo = bookInfo;
    }

}
