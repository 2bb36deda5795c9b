package app.core.proto;

import java.io.IOException;
import java.io.OutputStream;

/** Writes the protocol-buffer wire format, and tells the sizes fields take in it. */
public final class CodedSizes {

    private final OutputStream output;

    private CodedSizes(OutputStream output) {
        this.output = output;
    }

    public static CodedSizes newInstance(OutputStream output) {
        return new CodedSizes(output);
    }

    public static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    public static int computeTagSize(int field) {
        return computeRawVarint32Size(field << 3);
    }

    /** Negative int32 values take ten bytes, as they are written as 64-bit varints. */
    public static int computeInt32Size(int field, int value) {
        return computeTagSize(field) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeBytesSize(int field, TextBytes value) {
        return computeTagSize(field) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeMessageSize(int field, GeneratedBase message) {
        int size = message.getSerializedSize();
        return computeTagSize(field) + computeRawVarint32Size(size) + size;
    }

    private void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            output.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        output.write((int) value);
    }

    private void writeTag(int field, int wireType) throws IOException {
        writeRawVarint64(((long) field << 3 | wireType) & 0xFFFFFFFFL);
    }

    public void writeInt32(int field, int value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value >= 0 ? value : (long) value);
    }

    public void writeBytes(int field, TextBytes value) throws IOException {
        writeTag(field, 2);
        writeRawVarint64(value.size());
        output.write(value.raw());
    }

    public void writeMessage(int field, GeneratedBase message) throws IOException {
        writeTag(field, 2);
        writeRawVarint64(message.getSerializedSize());
        message.writeTo(this);
    }

    public void flush() throws IOException {
        output.flush();
    }

    /** Size of an int32 field (Record's name for computeInt32Size). */
    public static int computeIntSize(int field, int value) {
        return computeInt32Size(field, value);
    }

    /** An int32 field (Record's name for writeInt32). */
    public void writeInt(int field, int value) throws IOException {
        writeInt32(field, value);
    }

    /** An int64 field: tag and the value as a varint. */
    public void writeLong(int field, long value) throws IOException {
        writeTag(field, 0);
        writeRawVarint64(value);
    }
}
