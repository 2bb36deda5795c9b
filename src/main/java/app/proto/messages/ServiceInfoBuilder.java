package app.proto.messages;

import u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d;

/** StatusRecord's builder. */
public final class ServiceInfoBuilder extends fWxdXu10dfWxdXu769u10d {

    public static ServiceInfoBuilder create() {
        return new ServiceInfoBuilder();
    }
}
