package app.download.ui.list.model.entry.chapter;

/** A tap on the chapter row's status text: for a chapter on sale it opens the buy menu (AnimatorCallbackAdapter's handling). */
public class ChapterStatusListener extends AnimatorCallbackAdapter {

    public ChapterStatusListener(ChapterViewHolder chapterViewHolder) {
        super(chapterViewHolder);
    }
}
