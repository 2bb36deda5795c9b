/*
 * Runnable that calls SpeechControlMenuView's static setTimeLeftVisible with false for the menu
 * view it holds.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechMenuHideTask implements Runnable {
   public final SpeechControlMenuView menuView;

   public SpeechMenuHideTask(SpeechControlMenuView view) {
      this.menuView = view;
   }

   @Override
   public void run() {
      SpeechControlMenuView.setTimeLeftVisible(this.menuView, false);
   }
}
