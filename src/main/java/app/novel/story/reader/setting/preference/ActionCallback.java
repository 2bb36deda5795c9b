package app.novel.story.reader.setting.preference;

public interface ActionCallback {
}
