package platform.ad.core.stats.hub.impl;

import app.novel.sdk.config.event.registry.EventRegistry;
import app.ubc.flow.UnionFlowWrapper;

/** Starts the ad requests' timing flows on the novel SDK's analytics reporter. */
public class TrackingHub {
    private static final TrackingHub INSTANCE = new TrackingHub();

    public static TrackingHub get() {
        return INSTANCE;
    }

    /** A flow of the given UBC id; without an analytics service the wrapper holds no flow and records nothing. */
    public UnionFlowWrapper createFlow(String flowId) {
        UnionFlowWrapper flow = EventRegistry.getReporter().startFlow(flowId);
        return flow != null ? flow : new UnionFlowWrapper(null);
    }
}
