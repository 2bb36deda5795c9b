package u141d.u141d.u37a.u2d1.u640;

import app.core.proto.MessageParser;

/** A parser of one message type. */
public interface PcgqOu117PcgqOuf56u117_2<T> extends MessageParser<T> {
}
