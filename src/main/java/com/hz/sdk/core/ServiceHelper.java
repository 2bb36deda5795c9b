package com.hz.sdk.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Decodes service payloads: bytes XOR-ed with a key and optionally gzip-compressed, as UTF-8 text.
 */
public final class ServiceHelper {
    private static final String DEFAULT_KEY = "hz";

    private ServiceHelper() {
    }

    public static String decodeWithKey(byte[] bytes, boolean isXor) {
        return decodeWithKey(bytes, isXor ? DEFAULT_KEY : null, false);
    }

    /**
     * null when the bytes can't be decoded.
     */
    public static String decodeWithKey(byte[] bytes, String xorKey, boolean isCompressed) {
        if (bytes == null) return null;
        byte[] data = bytes.clone();
        if (xorKey != null && !xorKey.isEmpty()) {
            byte[] key = xorKey.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ key[i % key.length]);
            }
        }
        try {
            if (isCompressed) {
                try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    data = out.toByteArray();
                }
            }
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
