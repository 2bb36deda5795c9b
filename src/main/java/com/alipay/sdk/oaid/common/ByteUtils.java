package com.alipay.sdk.oaid.common;

/** Big-endian byte helpers for the record codec. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] fromByte(byte b) {
        return new byte[]{b};
    }

    public static byte[] fromChars(char a, char b) {
        return new byte[]{(byte) a, (byte) b};
    }

    public static byte[] fromShort(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    public static byte[] fromLong(long v) {
        byte[] out = new byte[8];
        for (int i = 7; i >= 0; i--) {
            out[i] = (byte) v;
            v >>= 8;
        }
        return out;
    }

    public static byte[] magicNumber() {
        return new byte[]{(byte) 0xCA, (byte) 0xFE};
    }

    public static byte[] finalMarker() {
        return new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    }

    public static byte[] concat(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) {
            n += p == null ? 0 : p.length;
        }
        byte[] out = new byte[n];
        int at = 0;
        for (byte[] p : parts) {
            if (p != null) {
                System.arraycopy(p, 0, out, at, p.length);
                at += p.length;
            }
        }
        return out;
    }
}
