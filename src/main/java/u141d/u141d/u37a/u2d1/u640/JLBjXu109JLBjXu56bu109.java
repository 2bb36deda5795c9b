package u141d.u141d.u37a.u2d1.u640;

import java.io.IOException;

import app.core.proto.CodedSizes;
import app.core.proto.GeneratedBase;

/** Writes the wire format for the messages' a(output), and tells the sizes fields take (over app.core.proto.CodedSizes). */
public final class JLBjXu109JLBjXu56bu109 {

    private final CodedSizes output;

    public JLBjXu109JLBjXu56bu109(CodedSizes output) {
        this.output = output;
    }

    /** Size of a bytes field. */
    public static int PS4QlMĆPS4QlMީĆ(int field, PS4QlMu106PS4QlMu7a9u106 value) {
        return CodedSizes.computeBytesSize(field, value.bytes);
    }

    /** Size of an int32 field. */
    public static int gUfEĐgUfEͨĐ(int field, int value) {
        return CodedSizes.computeInt32Size(field, value);
    }

    /** Size of an enum field (its number as a varint). */
    public static int Uc50RyāUc50Ryбā(int field, int number) {
        return CodedSizes.computeInt32Size(field, number);
    }

    /** Size of a tag alone. */
    public static int I1vFiĖI1vFiӛĖ(int field) {
        return CodedSizes.computeTagSize(field);
    }

    /** Size of a nested message field. */
    public static int r352BHĂr352BHՖĂ(int field, GeneratedBase message) {
        return CodedSizes.computeMessageSize(field, message);
    }

    public void XNQzoĕXNQzo୭ĕ(int field, PS4QlMu106PS4QlMu7a9u106 value) throws IOException {
        output.writeBytes(field, value.bytes);
    }

    public void HwwT4ęHwwT4Դę(int field, int value) throws IOException {
        output.writeInt32(field, value);
    }

    /** An enum field: its number as a varint. */
    public void PcgqOėPcgqOབė(int field, int number) throws IOException {
        output.writeInt32(field, number);
    }

    /** A bool field: varint 1 or 0. */
    public void U2rgVČU2rgVڂČ(int field, boolean value) throws IOException {
        output.writeInt32(field, value ? 1 : 0);
    }

    public void fwhEGĒfwhEGࠇĒ(int field, GeneratedBase message) throws IOException {
        output.writeMessage(field, message);
    }
}
