package u141d.u141d.u37a.u2d1.u640;

import java.io.IOException;

import app.core.proto.CodedSizes;
import app.core.proto.GeneratedBase;

/**
 * A message under the protobuf-lite names these messages use: a(output) writes it, b() is its
 * serialized size and a() whether it is initialized. It is an app.core.proto message as well, so
 * the two kinds nest in each other.
 */
public abstract class j extends GeneratedBase {

    protected j() {
    }

    protected j(fWxdXu10dfWxdXu769u10d builder) {
    }

    public abstract void a(JLBjXu109JLBjXu56bu109 output) throws IOException;

    public abstract int b();

    public abstract boolean a();

    @Override
    public void writeTo(CodedSizes output) throws IOException {
        a(new JLBjXu109JLBjXu56bu109(output));
    }

    @Override
    public int getSerializedSize() {
        return b();
    }

    @Override
    public boolean isInitialized() {
        return a();
    }
}
