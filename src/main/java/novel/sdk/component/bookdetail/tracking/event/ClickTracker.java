package novel.sdk.component.bookdetail.tracking.event;

public class ClickTracker {
}
