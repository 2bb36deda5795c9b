package lib.core.support.ad.tracking.codec;

public class ByteCodec {
}
