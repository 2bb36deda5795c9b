/*
 * Applies the color profile carried by a NovelIdCheckTask to the open reader. It sets the profile
 * on the ReadingController, derives a night flag from whether the profile is "defaultDark", and
 * uses that flag for orientation, the view host, the thanks tail and the menus. Banner and canvas
 * ads are redrawn now or after 500 ms. Menu and background updates are posted to the main thread
 * rather than run inline, and the controller's onThemeChanged is called last.
 */
package app.reader.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import ads.cache.BackgroundChangedTask;
import ads.cache.BannerAdController;
import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;
import ads.cache.RefreshTask;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import reader.util.ThreadUtils;
import app.reader.guide.ReaderLog;
import app.reader.guide.ThanksTailController;
import app.reader.menu.ReaderBridge;
import app.ubc.sdk.union.context.SdkRegistry;

public class ThemeUpdateTask implements Runnable {
   /**
    * Holds the reading controller and the profile name (in novelId) that the steps below read.
    */
   public final NovelIdCheckTask request;

   @Override
   public void run() {
      NovelIdCheckTask current = request;
      current.readingController.setColorProfileName(current.novelId);

      NovelIdCheckTask change = request;
      {
         ReaderManager mgr = ReaderManager.getInstance(change.readingController.context);
         // An orientation of 0 is left as it is; any other value becomes 1 for "defaultDark" and 2
         // otherwise.
         if (mgr.orientation != 0) {
            boolean isNightMode = "defaultDark".equals(change.novelId);
            mgr.setOrientation(isNightMode ? 1 : 2);
         }
      }

      {
         ReaderManager mgr = ReaderManager.getInstance(change.readingController.context);
         ReaderViewHost reader = mgr.launcher;
         if (reader != null) {
            boolean isNightMode = "defaultDark".equals(change.novelId);
            reader.setAutoScroll(isNightMode);
            reader.applyNightMode(isNightMode);
         }
      }

      // 刷新 Banner 广告视图
      if (BannerAdController.getInstance().isShowing()) {
         // A banner that is showing goes through show, hide and then refreshBanner, in that order.
         // A hidden banner is refreshed only in the else branch below, when the canvas ad state is
         // 0.
         BannerAdController.getInstance().show();
         ReaderLog.infoTagged("adinside", "updateReaderTheme = showAdView()");
         BannerAdController.getInstance().hide();
         BannerAdController.getInstance().refreshBanner();
      }

      // 刷新画布广告
      if (ReaderCanvasAd.getInstance().adState != 0) {
         // A nonzero canvas ad state only hides the canvas ad. Otherwise, if the canvas ad view
         // exists, it gets a RefreshTask 500 ms later.
         ReaderCanvasAd.getInstance().setAdVisible(false);
      } else {
         if (!BannerAdController.getInstance().isShowing()) {
            BannerAdController.getInstance().refreshBanner();
         }
         ReaderCanvasAd canvasAd = ReaderCanvasAd.getInstance();
         View view = canvasAd.adView;
         if (view != null) {
            view.postDelayed(new RefreshTask(canvasAd), 500);
         }
      }

      ChapterTailAd.getInstance().scheduleRedraw(500);
      ThanksTailController.getInstance().applyTheme("defaultDark".equals(change.novelId));
      ThanksTailController.getInstance().scheduleDraw(0);
      // Both tasks are posted to the main thread rather than run inline.
      // The open menus (and the speech menu) take the new day/night theme.
      final boolean menusNight = "defaultDark".equals(change.novelId);
      ThreadUtils.runOnMainThread(new Runnable() {
         @Override
         public void run() {
            app.reader.menu.ReaderMenuManager menus = ReaderBridge.getMenuManager();
            if (menus != null) {
               menus.resetMenusTheme(menusNight);
            }
         }
      });
      new Handler(Looper.getMainLooper()).post(new BackgroundChangedTask());

      Activity activity = ReaderBridge.getFBReader();
      if (activity != null) {
         Window window = activity.getWindow();
         // setNavigationBarColor needs API 21; the bar is opaque black when SdkRegistry is enabled
         // and opaque white otherwise.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(SdkRegistry.isEnabled() ? 0xFF000000 : 0xFFFFFFFF);
         }
      }
      request.readingController.onThemeChanged();
   }

   public ThemeUpdateTask(NovelIdCheckTask request) {
      this.request = request;
   }
}
