package app.proto.messages;

import u141d.u141d.u37a.u2d1.u640.fWxdXu10dfWxdXu769u10d;

/** ItemRecord's builder. */
public final class EnvelopeDataBuilder extends fWxdXu10dfWxdXu769u10d {

    public static EnvelopeDataBuilder create() {
        return new EnvelopeDataBuilder();
    }
}
