package platform.ad.core.stats.hub.impl;

import app.ubc.flow.UnionFlowWrapper;
public class TrackingHub {

    public static TrackingHub get() {
        return null;
    }

    public UnionFlowWrapper createFlow(String text) {
        return null;
    }
}
