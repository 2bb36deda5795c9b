package app.reader.ui;

import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;
import app.cache2.EventListener2;
import app.image.ImageUtils2;
import app.online.catalog.load.CatalogTaskController;
import app.reader.menu.ReaderBridge;

/**
 * Listener for chapter-cache events: event 4 reports a storage error, event 0 (one Integer
 * argument, the chapter index; negative = the book's saved position) opens a chapter; every event
 * then clears the loading state.
 */
public class ChapterCacheTask implements EventListener2 {
   public final ReadingController readingController;
   public final Book book;
   public final ModelListCache cacheStore;
   public final CatalogTaskController chapterInfo;

   public ChapterCacheTask(ReadingController readingController, Book book,
         ModelListCache cacheStore, CatalogTaskController chapterInfo) {
      this.readingController = readingController;
      this.book = book;
      this.cacheStore = cacheStore;
      this.chapterInfo = chapterInfo;
   }

   @Override
   public void onEvent(int event, Object... args) {
      // show the storage error message
      if (event == 4) {
         ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
      }

      if (event == 0 && args != null && args.length == 1 && args[0] instanceof Integer) {
         int chapterIndex = (Integer) args[0];
         String offset = ModelListCache.buildKey(0, 0, 0);
         // a negative index means: resume from the book's saved position
         if (chapterIndex < 0) {
            chapterIndex = Math.max(0, this.book.getChapterIndex());
            if (!TextUtils.isEmpty(this.book.getChapterOffset())) {
               offset = this.book.getChapterOffset();
            }
         }
         this.readingController.contentReady = true;
         // the reader opens the chapter (loading it online when it is not cached)
         this.readingController.onChapterSelected(chapterIndex, offset);
         ReaderBridge.runReaderTask(chapterIndex);
      }

      this.readingController.loadingFlag = false;
      this.readingController.refreshView();
   }
}
