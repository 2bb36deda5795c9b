package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;

/** The reading page's error page "reload" (FailedPageView's retry button). */
public class ReloadClickListener implements View.OnClickListener {

	public final ZLAndroidWidget widget;

	public ReloadClickListener(ZLAndroidWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		// Page states 2 and 3 reset reader state and notify the launcher of a next-chapter click
		// instead of reloading. No refresh statistics are sent in that case.
		int kk = ReaderBridge.statusType;
		if (kk == 2 || kk == 3) {
			ReaderBridge.resetReaderState();
			ReaderViewHost logicContext = ReaderManager.getInstance(widget.getContext()).launcher;
			if (logicContext != null) {
				logicContext.putParam("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", null);
			}
			return;
		}
		// In any other state, the click is recorded as a loading refresh before the widget reloads:
		// the error page goes and the chapter is asked for again.
		ReaderUtils.sendGroupStat("", "click", "reader_loading", "reader_loading_refresh", "");
		widget.hideFailedPage();
		ZLAndroidWidget.reloadChapter(widget);
		ReaderBridge.sendIntervalPageEvent("click");
	}
}
