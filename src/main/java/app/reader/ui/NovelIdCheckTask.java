/*
 * Menu action that stays valid while the controller's color profile name equals the stored novel
 * id; running it posts a ThemeUpdateTask to the main thread.
 */
package app.reader.ui;

import android.os.Handler;
import android.os.Looper;

public class NovelIdCheckTask extends ReaderMenuAction {
   public String novelId;

   @Override
   public boolean isInvalid() {
      return !this.novelId.equals(this.readingController.getColorProfileName());
   }

   /**
    * Posting to the main looper keeps the theme update on the UI thread whatever thread calls
    * execute.
    */
   @Override
   public void execute(Object... args) {
      (new Handler(Looper.getMainLooper())).post(new ThemeUpdateTask(this));
   }

   public NovelIdCheckTask(ReadingController readingController, String novelId) {
      super(readingController);
      this.novelId = novelId;
   }
}
