package lib.core.support.ad.tracking.codec;

import android.util.Base64;

/**
 * Decodes the encoded values of novel API answers (Base64 text to bytes).
 */
public class ByteCodec {

    public static byte[] transform(byte[] encoded) {
        if (encoded == null) {
            return new byte[0];
        }
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
