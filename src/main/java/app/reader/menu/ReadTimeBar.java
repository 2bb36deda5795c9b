/*
 * Builds a reading-time tip and manages the reader's bottom view inside a given parent group. The
 * updateReadTimeText method adds up a base read time, the capped seconds of current voice playback
 * and a history value from the reader view's extra JSON. It formats the total as hours and minutes
 * with a string resource and sends the text to the novel API as the default bottom string. The
 * method's own return value is always an empty string. The refreshBottomView method caches the
 * bottom view it finds by tag, clears the parent group and moves that view into it.
 */
package app.reader.menu;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.book.text.ReadType;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;

public final class ReadTimeBar {
   public ViewGroup parentGroup;
   public LinearLayout bottomView;

   public ReadTimeBar(ViewGroup group) {
      this.parentGroup = group;
   }

   public String updateReadTimeText() {
      ReadingController rc = ReaderBridge.getReaderController();
      FBReader fbreader = ReaderBridge.getFBReader();
      if (rc != null && fbreader != null) {
         ReaderViewHost readerView = ReaderManager.getInstance(rc.activity).launcher;
         Book book = rc.book;
         // No tip is produced when the reader view is missing, touch is disabled, there is no
         // book, or the book is a local TXT file.
         if (readerView == null || !readerView.isTouchEnabled() || book == null || book.getReadType() == ReadType.LOCAL_TXT) {
            return "";
         }

         long lastTime = AdConfigHolder.baseReadTime;
         long lstartTime;
         // Seconds of voice playback since the start time are added only while playing, and they
         // are capped at 1800.
         if (rc.voiceManager.getPlayState() == VoicePlayManager.State.PLAYING && VoicePlayManager.playStartTime != 0L) {
            lstartTime = (System.currentTimeMillis() - VoicePlayManager.playStartTime) / 1000L;
            if (lstartTime >= 1800L) {
               lstartTime = 1800L;
            }

            lastTime += lstartTime;
         }

         JSONObject readHistoryJson = readerView.getExtraJson();
         if (readHistoryJson != null && readHistoryJson.has("history")) {
            try {
               // If the history value fails to parse, the stack trace is printed and the value is
               // skipped.
               lastTime += readHistoryJson.getLong("history");
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // For 4000 seconds, hour = 1 and min = (4000 - 3600) / 60 = 6, so the first format gets
         // (1, 6). Under 60 seconds both are 0 and no tip is sent.
         int hour = (int)(lastTime / 3600L);
         int min = (int)((lastTime - (long)(hour * 3600)) / 60L);
         String tips = "";
         if (hour > 0) {
            tips = String.format(rc.activity.getResources().getString(R.string.bdreader_real_time_read_flow_str), hour, min);
            ReaderBridge.invokeNovelApi("set_default_bottom_str", tips);
         } else if (hour == 0 && min > 0) {
            tips = String.format(rc.activity.getResources().getString(R.string.bdreader_real_time_read_flow_str2), min);
            ReaderBridge.invokeNovelApi("set_default_bottom_str", tips);
         }
      }

      return "";
   }
   /**
    * <p>获取底部视图并重新添加到父容器
    */
   public void refreshBottomView() {
      ReaderViewHost readerView = ReaderBridge.getReaderViewHost();
      if (this.parentGroup != null && readerView != null) {
         if (this.bottomView == null) {
            this.bottomView = (LinearLayout)readerView.findViewByTag("get_bottom_view", "");
         }

         // The parent group is always emptied, so it stays empty if the lookup found nothing. The
         // bottom view is detached from any earlier parent before it is added.
         this.parentGroup.removeAllViews();
         if (this.bottomView != null) {
            if (this.bottomView.getParent() != null) {
               ((ViewGroup)this.bottomView.getParent()).removeView(this.bottomView);
            }

            this.parentGroup.addView(this.bottomView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
         }

      }

   }
}
