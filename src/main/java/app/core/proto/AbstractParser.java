package app.core.proto;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A parser: messages read field by field by parsePartialFrom from a coded input. */
public abstract class AbstractParser<T> implements MessageParser<T> {

    public abstract Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry)
            throws IOException;

    @SuppressWarnings("unchecked")
    public T parseFrom(CodedInput input) throws IOException {
        return (T) parsePartialFrom(input, ExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public T parseFrom(InputStream input) throws IOException {
        return parseFrom(CodedInput.newInstance(input));
    }

    @Override
    public T parseFrom(byte[] data) throws IOException {
        return parseFrom(new ByteArrayInputStream(data));
    }
}
