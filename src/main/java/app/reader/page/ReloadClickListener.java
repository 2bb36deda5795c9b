package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

import app.novel.stats.ReaderStatistics;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderRegistry;

public class ReloadClickListener implements View.OnClickListener {
	
	public final ZLAndroidWidget$1 widgetHolder;
	
	public ReloadClickListener(ZLAndroidWidget$1 host) {
		widgetHolder = host;
	}
	@Override
	public void onClick(View view) {
		// Page states 2 and 3 reset reader state and notify the launcher of a next-chapter click
		// instead of reloading. No refresh statistics are sent in that case.
		int kk = ReaderRegistry.pageState;
		if (kk == 2 || kk == 3) {
			ReaderRegistry.resetReaderState();
			ReaderViewHost logicContext = ReaderManager.getInstance(widgetHolder.this$0.getContext()).launcher;
			if (logicContext != null) {
				logicContext.putParam("NOTIFY_LEGAL_READER_XIAJIA_CHAPTER_NEXT_CLICK", null);
			}
			return;
		}
		// In any other state, the click is recorded as a loading refresh before the widget calls
		// run.
		ReaderStatistics.onEvent("", "click", "reader_loading", "reader_loading_refresh", "");
		widgetHolder.this$0.NEsScůNEsScఞů();
		ZLAndroidWidget.SzXdlŷSzXdlĠŷ(widgetHolder.this$0);
		ReaderRegistry.sendIntervalPageEvent("click");
	}
}
