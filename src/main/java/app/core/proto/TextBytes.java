package app.core.proto;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable run of bytes of a length-delimited field (usually UTF-8 text). */
public final class TextBytes {

    public static final TextBytes EMPTY = new TextBytes(new byte[0]);

    private final byte[] bytes;

    TextBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static TextBytes fromUtf8(String text) {
        return new TextBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static TextBytes copyFrom(byte[] data) {
        return new TextBytes(Arrays.copyOf(data, data.length));
    }

    public int size() {
        return bytes.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    byte[] raw() {
        return bytes;
    }

    public String toUtf8String() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public boolean isValidUtf8() {
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextBytes && Arrays.equals(bytes, ((TextBytes) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
