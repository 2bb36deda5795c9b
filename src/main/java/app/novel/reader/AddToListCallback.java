package app.novel.reader;

import app.novel.reader.model.ChapterItem;

import app.novel.utils.ResultListener;

public class AddToListCallback implements ResultListener {

    public final ChapterItemHolder chapterInfo;

    public AddToListCallback(ChapterItemHolder chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onResult(Object object) {
        ChapterItem chapterItem = (ChapterItem) object;
        // Null results and a holder with no list are ignored.
        if (chapterItem != null && ChapterItemHolder.getItemList(chapterInfo) != null) {
            ChapterItemHolder.getItemList(chapterInfo).add(chapterItem);
        }
    }


}
