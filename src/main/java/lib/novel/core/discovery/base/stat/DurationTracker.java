package lib.novel.core.discovery.base.stat;

public class DurationTracker {
}
