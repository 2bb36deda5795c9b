package novel.pay.preview;

public class ChapterCountWatcher {
}
