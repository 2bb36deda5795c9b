package app.core.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the protocol-buffer wire format: tags, varints, length-delimited bytes and nested messages. */
public final class CodedInput {

    private final InputStream input;
    private int limit = Integer.MAX_VALUE;
    private int position;

    private CodedInput(InputStream input) {
        this.input = input;
    }

    public static CodedInput newInstance(InputStream input) {
        return new CodedInput(input);
    }

    private int readByte() throws IOException {
        if (position >= limit) {
            return -1;
        }
        int b = input.read();
        if (b >= 0) {
            position++;
        }
        return b;
    }

    private int readRequiredByte() throws IOException {
        int b = readByte();
        if (b < 0) {
            throw new InvalidInputException("truncated message");
        }
        return b;
    }

    /** The next field's tag (field number * 8 + wire type), 0 at the end of the message. */
    public int readTag() throws IOException {
        int first = readByte();
        if (first < 0) {
            return 0;
        }
        int tag = (int) readVarint(first);
        if (tag == 0) {
            throw new InvalidInputException("invalid tag 0");
        }
        return tag;
    }

    private long readVarint(int first) throws IOException {
        long result = first & 0x7F;
        int shift = 7;
        int b = first;
        while ((b & 0x80) != 0) {
            if (shift >= 64) {
                throw new InvalidInputException("malformed varint");
            }
            b = readRequiredByte();
            result |= (long) (b & 0x7F) << shift;
            shift += 7;
        }
        return result;
    }

    public long readRawVarint64() throws IOException {
        return readVarint(readRequiredByte());
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    private byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw new InvalidInputException("negative size");
        }
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) readRequiredByte();
        }
        return data;
    }

    public TextBytes readBytes() throws IOException {
        return new TextBytes(readRawBytes(readRawVarint32()));
    }

    public String readString() throws IOException {
        return readBytes().toUtf8String();
    }

    /** Reads a length-delimited nested message with its parser. */
    public Object readMessage(AbstractParser<?> parser, ExtensionRegistry registry) throws IOException {
        int length = readRawVarint32();
        int oldLimit = limit;
        limit = position + length;
        try {
            return parser.parsePartialFrom(this, registry);
        } finally {
            while (position < limit && readByte() >= 0) {
                // skips what the parser left unread
            }
            limit = oldLimit;
        }
    }

    /** Skips the field with this tag; false when it was an end-group tag. */
    public boolean skipField(int tag) throws IOException {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                readRawBytes(8);
                return true;
            case 2:
                readRawBytes(readRawVarint32());
                return true;
            case 3:
                int t;
                do {
                    t = readTag();
                } while (t != 0 && skipField(t));
                return true;
            case 4:
                return false;
            case 5:
                readRawBytes(4);
                return true;
            default:
                throw new InvalidInputException("invalid wire type " + (tag & 7));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** An int32 varint (Record's name for readInt32). */
    public int readInt() throws IOException {
        return readInt32();
    }

    /** One raw byte of the input. */
    public byte readRawByte() throws IOException {
        return (byte) readRequiredByte();
    }
}
