package app.novel.story.reader.cache;

public class BackgroundColorUpdater {


}
