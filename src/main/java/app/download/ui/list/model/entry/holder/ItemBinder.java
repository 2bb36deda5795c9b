package app.download.ui.list.model.entry.holder;

import android.view.View;

import app.download.ui.list.model.entry.chapter.ChapterItemBinder;

/** A row binder of the download list with the row's view. */
public abstract class ItemBinder extends ChapterItemBinder {

    public View rootView;
}
