package app.novel.reader;

import app.image.cache2.RequestCallback;

import app.novel.bookshelf.tasks.ShelfItemBase;

import com.baidu.searchbox.story.ReaderFloatActivity;

public class ErrorCallback implements RequestCallback {

    public final ReaderFloatActivity activity;

    public ErrorCallback(ReaderFloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object item) {
        if (((ShelfItemBase) item) != null) {
            throw null;
        }
    }
}
