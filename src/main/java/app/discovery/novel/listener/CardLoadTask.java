/*
 * Records a novel card's book locally, and only when the card came from cache. For a bookType of 4
 * it looks the book up by id in the book data store and inserts the catalog manager's current book
 * if the lookup finds nothing. Every other type is copied into a new OnlineBookInfo and saved to
 * the shelf.
 */
package app.discovery.novel.listener;

import app.novel.story.reader.model.LocalTxtBook;
import com.baidu.searchbox.discovery.novel.NovelCardReceiver;

import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.NovelBookInfo;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;

/**
 * CardLoadTask - 卡片加载任务
 */
public class CardLoadTask implements Runnable {
    
    public final NovelCardReceiver receiver;
    public final boolean fromCache;
    public final NovelBookInfo bookInfo;
    public final long cardId;

@Override
        public void run() {
            // A card that was not loaded from cache leaves both the store and the shelf untouched.
            if (fromCache) {
                if (bookInfo.bookType == 4) {
                    // 检查已有记录
                    LocalTxtBook current = ChapterCatalogManager.getInstance().currentBook;
                    String bookId;
                    // The current book's id is used when one is set; otherwise the card id becomes
                    // the key as a decimal string, e.g. 1024 gives "1024".
                    if (current != null) {
                        bookId = current.bookId;
                    } else {
                        bookId = String.valueOf(cardId);
                    }
                    
                    if (DbBase.BookDataStore.getInstance()
                            .findBook(bookId) == null) {
                        // 不存在则插入
                        OnlineBookInfo info = 
                            ChapterCatalogManager.getInstance().currentBook;
                        // With no current book there is nothing to insert, so a failed lookup by
                        // card id ends without a write.
                        if (info != null) {
                            DbBase.BookDataStore.getInstance()
                                .insertBook(info);
                        }
                    }
                } else {
                    OnlineBookInfo info = new OnlineBookInfo();
                    // The cast keeps only the low 32 bits, so a card id such as 4294967297 becomes
                    // 1.
                    info.gid = (int) cardId;
                    info.novelName = bookInfo.name;
                    info.author = bookInfo.author;
                    info.coverUrl = bookInfo.coverImageUrl;
                    // The last read time is stored as -1 rather than the current time.
                    info.lastReadTime = -1L;
                    NovelBookShelfManager.getInstance(
                        bridge.impl.AppContextHolder.NovelSdk.getAppContext()).saveBookToShelf(info, false);
                }
            }
        }
    

public CardLoadTask(NovelCardReceiver receiver, boolean fromCache, 
                               NovelBookInfo bookInfo, long cardId) {
        this.receiver = receiver;
        this.fromCache = fromCache;
        this.bookInfo = bookInfo;
        this.cardId = cardId;
    }
}
