package sdk.novel.lib.api.sync;

import app.tips.hint.booklist.BookListLoader;
import app.tips.hint.booklist.BookListRefresher;
public class BannerSecondaryClickListener {

    public static void fetch(int value, BookListLoader bookListLoader) {
    }

    public static void fetch(int value, BookListRefresher bookListRefresher) {
    }


}
