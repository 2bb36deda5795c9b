/*
 * Picks which screen to show when a reader lands on a pirated web page, and opens it when run.
 * With no book, or with a book id whose parsed value is zero or below or exactly 12345, it falls
 * back to PiratedNovelBridge.showPage with the url. Otherwise it posts an IntValueHolder(1) task
 * and takes one of three paths: the NovelPiratedDialogActivity dialog of type 0 when
 * useNovelDialog is set, a full-screen float guide or the bridge page for a stored book of type 1,
 * or else the type 1 dialog carrying the serialized BookInfo.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.bookshelf.tasks.IntValueHolder;
import app.reader.data2.BookInfo;
import app.reader.data.ChapterCache;
import app.novel.model.OnlineBookInfo;
import bridge.impl.AppContextHolder;
import sdk.novel.core.task.thread.pool.TaskScheduler;

/**
 * All inputs are final fields set by the constructor, so each run works on the values captured
 * when the task was built.
 */
public class PiratedDialogTask implements Runnable {
   public final BookInfo bookInfo;
   public final NovelCoreReaderManagerCallbackImpl callback;
   public final boolean nightMode;
   public final String url;
   public final boolean useNovelDialog;

   public PiratedDialogTask(NovelCoreReaderManagerCallbackImpl callback, BookInfo bookInfo, String url, boolean useNovelDialog, boolean nightMode) {
      this.callback = callback;
      this.bookInfo = bookInfo;
      this.url = url;
      this.useNovelDialog = useNovelDialog;
      this.nightMode = nightMode;
   }

   @Override
   public void run() {
      if (this.bookInfo == null) {
         app.novel.piracy.PiratedNovelBridge.getInstance().showPage(false, this.url);
      } else {
         String novelId = this.bookInfo.bookId;
         long _bookId = NovelUtils.parseLongSafe(novelId);
         if (_bookId > 0L && _bookId != 12345L) {
            OnlineBookInfo info = new OnlineBookInfo();
            info.groupId = _bookId;
            app.novel.model.AbstractReaderModel book = app.novel.db.BookDataStore.getInstance().findBook(_bookId);
            // A book found in the local store with type 1 takes the branch below. A missing book
            // or any other type goes to the type 1 dialog, unless useNovelDialog is set.
            boolean asImport = book != null && book.type == 1;
            TaskScheduler.post(new IntValueHolder(1));
            if (this.useNovelDialog) {
               Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getDialogContext(this.callback), NovelPiratedDialogActivity.class);
               intent.putExtra("is_night_mode", this.nightMode);
               intent.putExtra("current_url", this.url);
               intent.putExtra("dialog_type", 0);
               // The activity is launched into a task of its own.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               NovelCoreReaderManagerCallbackImpl.getDialogContext(this.callback).startActivity(intent);
               // For an offline book, the book id cached in ChapterCache is blanked right after
               // the dialog is started.
               if (this.bookInfo != null && this.bookInfo.offline) {
                  ChapterCache.getInstance().bookId = "";
               }
            } else if (asImport) {
               // The float guide opens only while TtsTaskHolder.flowController has a current task.
               // Otherwise the bridge page is shown, as for a missing book.
               if (TtsTaskHolder.flowController.currentTask != null) {
                  // Unlike the dialog paths, this intent is built from and started on
                  // AppContextHolder's current activity instead of the callback's dialog context.
                  Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                  intent.putExtra("guide_type", "show_illegal_append_download_ad_dlg");
                  intent.putExtra("is_fullscreen", true);
                  intent.putExtra("webUrl", this.url);
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  AppContextHolder.getCurrentActivity().startActivity(intent);
               } else {
                  app.novel.piracy.PiratedNovelBridge.getInstance().showPage(false, this.url);
               }
            } else {
               Intent intent = new Intent(NovelCoreReaderManagerCallbackImpl.getDialogContext(this.callback), NovelPiratedDialogActivity.class);
               intent.putExtra("current_url", this.url);
               intent.putExtra("dialog_type", 1);
               // Offline books tell the dialog to skip its background through is_need_background.
               // For online books that extra is left unset.
               Bundle bundle = new Bundle();
               if (this.bookInfo != null) {
                  if (this.bookInfo.offline) {
                     intent.putExtra("is_need_background", false);
                  }
               }

               // BookInfo travels as a Serializable inside a Bundle under book_info_bundle, so the
               // receiving activity has to read it back out of that bundle.
               bundle.putSerializable("book_info", this.bookInfo);
               intent.putExtra("book_info_bundle", bundle);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               NovelCoreReaderManagerCallbackImpl.getDialogContext(this.callback).startActivity(intent);
            }
         } else {
            app.novel.piracy.PiratedNovelBridge.getInstance().showPage(false, this.url);
         }
      }

   }


}
