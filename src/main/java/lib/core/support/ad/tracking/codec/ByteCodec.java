package lib.core.support.ad.tracking.codec;

public class ByteCodec {

    public static /*?*/Object transform(byte[] a0) { // GEN
        return null;
    }
}
