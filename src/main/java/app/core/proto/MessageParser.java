package app.core.proto;

import java.io.IOException;
import java.io.InputStream;

/** Reads messages of one type from their wire form. */
public interface MessageParser<T> {

    T parseFrom(InputStream input) throws IOException;

    T parseFrom(byte[] data) throws IOException;
}
