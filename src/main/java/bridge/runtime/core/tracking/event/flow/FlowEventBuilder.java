package bridge.runtime.core.tracking.event.flow;

public class FlowEventBuilder {
}
