package app.core.proto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A message: it writes itself in the wire format and knows the size that takes. */
public abstract class GeneratedBase implements BaseReaderListener {

    protected GeneratedBase() {
    }

    protected GeneratedBase(BannerAdContainerView builder) {
    }

    public abstract void writeTo(CodedSizes output) throws IOException;

    public abstract int getSerializedSize();

    public abstract boolean isInitialized();

    public void writeTo(OutputStream output) throws IOException {
        CodedSizes coded = CodedSizes.newInstance(output);
        writeTo(coded);
        coded.flush();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(getSerializedSize());
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
