package core.core.reader.event;

public class AdRefreshEvent {
}
