package app.novel.story.reader.setting.preference;

public class ActivityResultListener {
}
