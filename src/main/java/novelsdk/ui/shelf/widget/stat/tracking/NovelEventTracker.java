package novelsdk.ui.shelf.widget.stat.tracking;

public class NovelEventTracker {
}
