package app.download.ui.list.model.entry.chapter;

public class ChapterItemBinder {


}
