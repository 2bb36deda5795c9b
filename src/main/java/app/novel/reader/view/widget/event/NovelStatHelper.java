package app.novel.reader.view.widget.event;

public class NovelStatHelper {
}
