/*
 * Turns a task whose first argument is an update count into shelf UI changes, and always returns
 * null. It checks the shelf state, may show or clear a pending tip, and sets the cloud-sync layout
 * text from the count. Any exception, such as a missing or non-Integer argument, is logged and
 * skips the remaining steps.
 */
package app.novel.bookshelf.tasks;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.discovery.novel.listener.NovelLogger;
import app.encoding.util.Utils;
import app.novel.tab.TabManager;
import app.toast.ui.ToastHelper;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class UpdateCountTask extends ValueConverter {
   public final NovelBookShelfTab tab;

   public UpdateCountTask(NovelBookShelfTab tab) {
      this.tab = tab;
   }

   @Override
   public ParamsHolder convert(ParamsHolder task) {
      Object[] args = task.getArgs();

      try {
         int updateCount = (Integer)args[0];

         NovelBookShelfTab.checkShelfState(tab);

         NovelLogger.logDebugWithTag("NovelBookShelfTab", "PageSource=" + tab.getPageSource() + ",updateCount=" + updateCount + ",isCurrent=" + NovelBookShelfTab.isShelfForeground + ",DisplayTip=" + NovelBookShelfTab.getDisplayTip(tab));
         // With page source 2 and the shelf in the foreground, a pending tip is toasted only when
         // the count is 0, and it is cleared in both cases.
         if (tab.getPageSource() == 2 && NovelBookShelfTab.isShelfForeground) {
            if (updateCount == 0 && !TextUtils.isEmpty(NovelBookShelfTab.getDisplayTip(tab))) {
               ToastHelper.makeToast(NovelBookShelfTab.getTabContext(tab), NovelBookShelfTab.getDisplayTip(tab)).loading(false);
            }

            NovelBookShelfTab.updateDisplayTip(tab, null);
         }

         NovelBookShelfTab.setCloudSyncLayout(tab, true, NovelBookShelfTab.getUpdateText(tab, updateCount));

         // In the background, a positive count reports event "1" and saves the update text as the
         // tip, which a later foreground call with a count of 0 toasts.
         if (tab.getPageSource() == 2 && updateCount > 0 && !NovelBookShelfTab.isShelfForeground) {
            TabManager.getInstance().reportEvent("1", 0);
            NovelBookShelfTab.updateDisplayTip(tab, NovelBookShelfTab.getUpdateText(tab, updateCount));
         }
      } catch (Exception e) {
         NovelLogger.logErrorWithTag("NovelBookShelfTab", Utils.newStringBuilder("get task params error").append(e.getMessage()).toString());
      }

      return null;
   }
}
