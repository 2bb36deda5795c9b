package u141d.u141d.u37a.u2d1.u640;

import java.io.IOException;

import app.core.proto.AbstractParser;
import app.core.proto.CodedInput;
import app.core.proto.ExtensionRegistry;
import app.core.proto.MessageParser;

/** Reads the wire format for the messages' parsing constructors (over app.core.proto.CodedInput). */
public final class cWBZkSu108cWBZkSu44au108 {

    private final CodedInput input;

    public cWBZkSu108cWBZkSu44au108(CodedInput input) {
        this.input = input;
    }

    /** The next tag, 0 at the end. */
    public int gUfEĐgUfEͨĐ() throws IOException {
        return input.readTag();
    }

    /** A length-delimited field's bytes. */
    public PS4QlMu106PS4QlMu7a9u106 cWBZkSĈcWBZkSъĈ() throws IOException {
        return new PS4QlMu106PS4QlMu7a9u106(input.readBytes());
    }

    /** A varint int32 (also an enum's number). */
    public int KFAizďKFAizಃď() throws IOException {
        return input.readInt32();
    }

    public boolean r352BHĂr352BHՖĂ() throws IOException {
        return input.readBool();
    }

    /** A nested message read by its parser. */
    @SuppressWarnings("unchecked")
    public <T> T NCJhUlĀNCJhUlܹĀ(MessageParser<T> parser, U2rgVu10cU2rgVu682u10c extensionRegistry) throws IOException {
        ExtensionRegistry registry = extensionRegistry != null ? extensionRegistry : ExtensionRegistry.getEmptyRegistry();
        return (T) input.readMessage((AbstractParser<?>) parser, registry);
    }

    /** Skips the field with this tag; false when the tag ends the message. */
    public boolean JLBjXĉJLBjXիĉ(int tag) throws IOException {
        return input.skipField(tag);
    }
}
