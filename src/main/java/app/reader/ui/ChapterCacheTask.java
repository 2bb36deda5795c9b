package app.reader.ui;

import android.text.TextUtils;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.book.text.Chapter;
import app.book.text.ModelListCache;
import app.novel.reader.ActivityTask;
import app.image.ImageUtils2;
import app.online.catalog.load.CatalogTaskController;
import app.online.catalog.load.LoadOnlineChapterTask;
import app.reader.data2.ReaderManager;
import novel.app.module.reader.load.LoadMode;
import app.reader.menu.ReaderBridge;
import reader.listener.ReaderHost;

/**
 * Listener for chapter-cache events: event 4 reports a storage error, event 0 opens a chapter, and
 * every event except a failed open then clears the loading state.
 */
public class ChapterCacheTask implements ActivityTask.EventListener2 {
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
   public void notifyListener(int event, Object... args) {
      // show the storage error message
      if (event == 4) {
         ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
      }

      // Only event 0 carrying exactly one argument opens a chapter, and that argument must be an
      // Integer or the cast throws.
      if (event == 0 && args != null && args.length == 1) {
         int chapterIndex = (Integer) args[0];
         String offset = ModelListCache.buildKey(0, 0, 0);
         // a negative index means: resume from the book's saved position
         if (chapterIndex < 0) {
            // A saved index below zero is clamped to 0, and the offset stays at the default key
            // unless a saved offset is non-empty.
            chapterIndex = Math.max(0, this.book.getChapterIndex());
            if (!TextUtils.isEmpty(this.book.getChapterOffset())) {
               offset = this.book.getChapterOffset();
            }
         }

         // Content is flagged ready before the open, so it stays set even if the open throws.
         this.readingController.contentReady = true;

         try {
            this.readingController.readerBridge.openChapter(chapterIndex, offset);
            if (ReaderBridge.isActive) {
               LoadOnlineChapterTask loadTask = new LoadOnlineChapterTask(
                     this.readingController.context,
                     ActivityTask.FileCache.buildCacheKey(
                           this.book.getNovelId(), chapterIndex,
                           this.book.getReadType(), 3),
                     this.book, chapterIndex, 2, this.cacheStore,
                     new ChapterCacheListener(this));
               this.chapterInfo.dispatchResult(1, this.book.getNovelId(),
                     LoadMode.ONLINEIMMEDIATELY, loadTask, false);
            }
         } catch (CachedCharStorageException e) {
            // On a storage failure the book is reopened from scratch and the method returns early,
            // so the loading flag is left as it is.
            ReadingController host = (ReadingController) ReaderHost.instance;
            if (host != null) {
               host.startOpenBook(null);
            }
            return;
         }

         try {
            ReaderBridge.runReaderTask(chapterIndex);
            // Banner type 1 shows it, type 2 hides it, and any other type leaves it unchanged.
            if (!this.readingController.hasChapterCached(this.book)) {
               Chapter chapter = this.cacheStore.bookDirectory.getChapter(chapterIndex);
               if (chapter != null) {
                  if (chapter.getType() == 1) {
                     this.readingController.setShowBanner(true, false);
                  } else if (chapter.getType() == 2) {
                     this.readingController.setShowBanner(false, false);
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.readingController.loadingFlag = false;
      this.readingController.updateLoadingState();
      FBReader reader = this.readingController.getFbReader();
      // The launcher is refreshed when there is no reader or that check returns false.
      if (reader == null || !reader.qLieǮqLieƮǮ()) {
         ReaderManager.getInstance(this.readingController.context).launcher.refreshLauncher(
               false, null);
      }
   }
}
