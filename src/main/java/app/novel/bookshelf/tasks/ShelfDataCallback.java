/*
 * Turns VideoConfigData results into messages on the tab's handler. A result holding books,
 * recommendations or delete ids is sent as message 1, with arg1 set to 1 for cached data and 0
 * otherwise. A null or empty result, or a call to execute(), sends message 2. Unfinished economic
 * data is posted separately as message 4.
 */
package app.novel.bookshelf.tasks;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.discovery.novel.listener.NovelLogger;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;

public class ShelfDataCallback implements AdTaskHolder.ResultListener {
   public final NovelBookShelfTab tab;
   public final boolean fromCache;

   public ShelfDataCallback(NovelBookShelfTab tab, boolean fromCache) {
      this.tab = tab;
      this.fromCache = fromCache;
   }

   @Override
   public void onResult(Object dataObject) {
      VideoConfigData configData = (VideoConfigData)dataObject;
      // Each list counts only when it is non-null and non-empty: for example, an empty bookList
      // with one delete id still sends message 1.
      if (configData != null && (configData.bookList != null && configData.bookList.size() > 0
              || configData.recommendList != null && configData.recommendList.size() > 0 || configData.deleteIds != null && !configData.deleteIds.isEmpty())) {
         NovelLogger.logInfoWithTag("NovelBookShelfTab", configData.toString());
         Message msg = new Message();
         msg.obj = configData;
         msg.what = 1;
         msg.arg1 = this.fromCache ? 1 : 0;
         NovelBookShelfTab.getHandler(tab).sendMessage(msg);
         if (configData.deleteIds != null) {
            configData.deleteIds.size();
         }
         if (configData.bookList != null) {
            configData.bookList.size();
         }
         if (configData.recommendList != null) {
            configData.recommendList.size();
         }
      } else {
         NovelBookShelfTab.getHandler(tab).obtainMessage(2).sendToTarget();
      }

      // This check runs after either branch and sends its message 300 ms later, so a result with
      // no lists can send both message 2 and message 4.
      if (configData != null && configData.economicData != null && !configData.economicData.finished) {
         Message msg = NovelBookShelfTab.getHandler(tab).obtainMessage(4);
         msg.obj = configData.economicData;
         msg.what = 4;
         NovelBookShelfTab.getHandler(tab).sendMessageDelayed(msg, 300L);
      }

   }

   @Override
   public void execute() {
      NovelBookShelfTab.getHandler(tab).obtainMessage(2).sendToTarget();
   }
}
