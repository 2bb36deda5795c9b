package common.novel.base.util.stats.event;

public class EventReporter {
}
