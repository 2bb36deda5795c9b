package app.novel.reader;

import app.novel.core.reader.model.AdInfo;

import app.novel.utils.ResultListener;

public class AddToListCallback implements ResultListener {

    public final AdLoader chapterInfo;

    public AddToListCallback(AdLoader chapterInfo) {
        this.chapterInfo = chapterInfo;
    }

    @Override
    public void execute() {
    }

    @Override
    public void onResult(Object object) {
        AdInfo chapterItem = (AdInfo) object;
        // Null results and a holder with no list are ignored.
        if (chapterItem != null && AdLoader.getAdInfos(chapterInfo) != null) {
            AdLoader.getAdInfos(chapterInfo).add(chapterItem);
        }
    }


}
