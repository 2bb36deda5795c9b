package u141d.u141d.u37a.u2d1.u640;

import java.io.IOException;
import java.io.InputStream;

import app.core.proto.AbstractParser;
import app.core.proto.CodedInput;
import app.core.proto.ExtensionRegistry;

/** A parser that builds its message field by field from a coded input (NCJhUlĀNCJhUlܹĀ). */
public abstract class r352BHu102r352BHu556u102<T> extends AbstractParser<T> implements PcgqOu117PcgqOuf56u117_2<T> {

    public abstract Object NCJhUlĀNCJhUlܹĀ(cWBZkSu108cWBZkSu44au108 input, U2rgVu10cU2rgVu682u10c extensionRegistry) throws IOException;

    @Override
    public Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws IOException {
        U2rgVu10cU2rgVu682u10c registry = extensionRegistry instanceof U2rgVu10cU2rgVu682u10c
                ? (U2rgVu10cU2rgVu682u10c) extensionRegistry : U2rgVu10cU2rgVu682u10c.EMPTY;
        return NCJhUlĀNCJhUlܹĀ(new cWBZkSu108cWBZkSu44au108(input), registry);
    }

    /** Parses one message from the stream; a read or format error is passed on unchecked. */
    public T Uc50RyāUc50Ryбā(InputStream input) {
        try {
            return parseFrom(input);
        } catch (IOException e) {
            throw r352BHu102r352BHu556u102.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
