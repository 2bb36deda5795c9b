/*
 * Handles a click on a chapter page's empty or manual-load state. When the holder's action text
 * reads "前往下章", it runs the controller's "next_paragraph" action and signals the launcher of the
 * next-chapter click. For any other text, it shows the header and hides the footer, updates the
 * adapter's ready and loading flags, styles the footer's icon and reload button for the day or
 * night theme, and logs a refresh stat. It then reloads the chapter from the tracker's last
 * paragraph, schedules a ShowBuyDialogTask five seconds later, and cancels the adapter's pending
 * load.
 */
package app.reader.page;

import app.reader.ui.ReaderMenuAction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;

public class EmptyStateClickListener implements View.OnClickListener {
    public final ChapterPageAdapter stateHelper;
    public final PageItemHolder viewHolder;
    public final ViewGroup parent;
    public final ReadingController reader;
    public final ControlTracker pageInfo;


    public EmptyStateClickListener(ChapterPageAdapter adapter, PageItemHolder manualLoadViewHolder, ViewGroup viewGroup, ReadingController controller, ControlTracker controlInfo) {
        this.stateHelper = adapter;
        this.viewHolder = manualLoadViewHolder;
        this.parent = viewGroup;
        this.reader = controller;
        this.pageInfo = controlInfo;
    }

    @Override
    public void onClick(View view) {
        // The choice between jumping ahead and reloading rests only on the holder's action text,
        // compared by equals so a null text falls to the reload branch.
        if ("前往下章".equals(viewHolder.actionText)) {
            ReadingController readingApp = ReaderBridge.getReaderController();
            if (readingApp != null) {
                Object[] params = new Object[0];
                // The controller comes from ReaderBridge, not the reader field; if it or the
                // "next_paragraph" action is missing, the jump is skipped but the launcher notice
                // below is still sent.
                ReaderMenuAction nextAction = readingApp.actions.get("next_paragraph");
                if (nextAction != null) {
                    nextAction.execute(params);          //跳转到下一章
                }
            }

            ReaderViewHost noticeChapterChange = ReaderManager.getInstance(parent.getContext()).launcher;
            if (noticeChapterChange != null) {
                // The key is sent with a null value, so only the key carries the signal.
                noticeChapterChange.putParam("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", (Object) null);
            }
        } else {

            // The header is shown and the adapter marked ready before the footer is hidden and the
            // loading flag cleared.
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            ChapterPageAdapter.setReady(this.stateHelper, true);
            viewHolder.footerLayout.setVisibility(View.GONE);
            ChapterPageAdapter.setLoadingShown(this.stateHelper, false);

            boolean bUseNight = ReaderBridge.isDarkTheme();

            // Each resource below picks its night or light variant from the same isDarkTheme flag
            // read once above.
            int aidVec = bUseNight ? R.drawable.bdreader_no_wifi_night :
                    R.drawable.bdreader_no_wifi_light;
            ((ImageView) viewHolder.footerLayout.findViewById(R.id.empty_icon)).setImageResource(aidVec);

            // 1.Text BackGrond 颜色修改
            int textColor = bUseNight ? R.color.ff999999 :
                    R.color.ff666666;
            LinearLayout footerLayout = viewHolder.footerLayout;
            ((TextView) footerLayout.findViewById(R.id.empty_btn_reload)).setTextColor(parent.getResources().getColor(textColor));

            // 2.Button 背景
            int bgResId = bUseNight ? R.drawable.bdreader_retry_button_background_night :
                    R.drawable.bdreader_retry_button_background;
            viewHolder.footerLayout.findViewById(R.id.empty_btn_reload).setBackgroundResource(bgResId);

            ReaderUtils.sendGroupStat("", "click",
                    "reader_loading",
                    "reader_loading_refresh",
                    "");
            // The reload starts at the tracker's lastParagraph, not at the start of the chapter.
            this.reader.loadChapter(this.pageInfo.lastParagraph);
            // The 5000 ms task goes through the clicked view's postDelayed and gets this listener,
            // so it can reach the same holder, adapter and controller.
            view.postDelayed(new ShowBuyDialogTask(this), 5000);
            ChapterPageAdapter.cancelPendingLoad(this.stateHelper);
            ReaderBridge.sendIntervalPageEvent("click");
        }
    }

}
