/*
 * Takes the pages produced by a page build and loads them into the view's chapter adapter. It then
 * asks the view to update its chapter list from the reader state's page locations and read type.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.util.List;

import app.tasks.ControlTracker;
import app.reader.render.PageBuildCallback;

public class ChapterListCallback implements PageBuildCallback {

    public final LiteReaderView view;

    public ChapterListCallback(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void onError(String str) { }

    @Override
    public void onSuccess(List<ControlTracker> list) {
        // Without a chapter adapter the result is dropped and no list update is made.
        if (LiteReaderView.getChapterAdapter(view) == null)
            return;
        LiteReaderView.getChapterAdapter(view).setItems(list);
        LiteReaderView.updateChapterList(view, LiteReaderView.getReaderState(view).pageLocations, LiteReaderView.getReaderState(view).readType);
    }
}
