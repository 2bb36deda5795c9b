/*
 * Implements the RC4 stream cipher over a string key, with helpers for raw bytes and hex strings.
 * rc4Crypt XORs data with a keystream built fresh from the key on each call, so the same transform
 * both encrypts and decrypts. encryptToHex and decryptFromHex wrap it with hex conversion.
 * Decrypted bytes are always read as UTF-8.
 */
package com.hz.sdk.core.utils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class Rc4Utils {

    /**
     * Key scheduling: fills the table with 0 to 255, then permutes it using the key bytes in the
     * platform default charset.
     */
    private static byte[] initSBox(String sKey) {
        byte[] key = sKey.getBytes();
        byte[] s = new byte[256];
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        int j = 0;
        // Returns null for an empty key, so callers need a key of at least one byte.
        if (key.length == 0) {
            return null;
        }
        for (int i = 0; i < 256; i++) {
            // Masking with 0xff keeps j within 0 to 255, and "& 0xff" reads each signed byte as
            // unsigned.
            j = ((j + (s[i] & 0xff) + (key[i % key.length] & 0xff)) & 0xff);
            byte ch = s[i];
            s[i] = s[j];
            s[j] = ch;
        }
        return s;
    }

    /**
     * Builds a new state table on each call, so every call starts the keystream from the
     * beginning; output length equals input length.
     */
    private static byte[] rc4Crypt(byte[] buff, String sKey) {
        byte[] data = buff;
        byte[] sBox = initSBox(sKey);
        byte[] result = new byte[data.length];
        int i = 0;
        int j = 0;
        for (int k = 0; k < data.length; k++) {
            // i is advanced before use, so the first output byte swaps with index 1, not 0.
            i++;
            i &= 0xff;
            j = j + (sBox[i] & 0xff);
            j &= 0xff;
            // swap(sbox[i],sbox[j])
            byte h = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = h;
            // The keystream byte is taken from the sum of the two swapped entries modulo 256.
            int t = ((sBox[i] & 0xFF) + (sBox[j] & 0xFF)) & 0xff;
            byte temp = sBox[t];
            result[k] = (byte) (data[k] ^ temp);
        }
        return result;
    }

    /**
     * Each byte is cast straight to char, so negative bytes become chars above 0xFF. toHex masks
     * them back to a single byte.
     */
    private static String bytesToString(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length);
        for (byte b : bytes) {
            buffer.append((char) b);
        }
        return buffer.toString();
    }

    /**
     * 解码
     *
     * @param data 加密的数据
     * @param sKey 密钥
     * @return 解密后的字符串
     */
    public static String decryptToString(byte[] data, String sKey) {
        if (data == null || sKey == null) {
            return null;
        }
        // Round trips only match when the plaintext was encrypted as UTF-8.
        return new String(rc4Crypt(data, sKey), StandardCharsets.UTF_8);
    }

    /**
     * 加密
     *
     * @param data     未加密的字符串
     * @param sKey     密钥
     * @param encoding 编码
     * @return 加密后的数据
     * @throws UnsupportedEncodingException .
     */
    public static byte[] encrypt(String data, String sKey, String encoding) throws UnsupportedEncodingException {
        if (data == null || sKey == null) {
            return null;
        }
        // A null or empty encoding falls back to the platform default charset.
        if (encoding == null || encoding.isEmpty()) {
            return rc4Crypt(data.getBytes(), sKey);
        } else {
            return rc4Crypt(data.getBytes(encoding), sKey);
        }
    }

    private static String toHex(String input) {
        StringBuilder builder = new StringBuilder();
        int l = input.length();
        for (int i = 0; i < l; i++) {
            // For example, byte -1 is stored as char 0xFFFF, masks to 255 and prints "ff". Byte 10
            // prints "a", which is padded below to "0a".
            String tmp2 = Integer.toHexString(input.charAt(i) & 0XFF);

            if (tmp2.length() == 1) {
                tmp2 = "0" + tmp2;
            }
            builder.append(tmp2);
        }
        return builder.toString();
    }

    private static byte[] hexToBytes(String data) {
        // len is rounded down, so an odd-length string drops its last character.
        int len = data.length() / 2;//待解码字节数组的长度必为 2 的整数倍
        byte[] d = new byte[len];
        byte[] e = data.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < len; i++) {
            int f = hexPairToByte(e[2 * i], e[2 * i + 1]);
            d[i] = (byte) f;
        }
        return d;
    }

    /**
     * HEX解码
     *
     * @param data 经过加密的hex字符串
     * @param sKey 密钥
     * @return 解密后的字符串
     */
    public static String decryptFromHex(String data, String sKey) {
        if (data == null || sKey == null) {
            return null;
        }
        return new String(rc4Crypt(hexToBytes(data), sKey), StandardCharsets.UTF_8);
    }

    /**
     * HEX加密
     *
     * @param data     要加密的数据
     * @param sKey     密钥
     * @param encoding 原数据编码
     * @return 加密后的hex字符串
     */
    public static String encryptToHex(String data, String sKey, String encoding) throws UnsupportedEncodingException {
        if (data == null || sKey == null) {
            return null;
        }
        // Bytes pass through bytesToString and then toHex, giving two lowercase hex digits per
        // ciphertext byte.
        return toHex(bytesToString(encrypt(data, sKey, encoding)));
    }

    private static byte hexPairToByte(byte b1, byte b2) {
        // Each hex digit is parsed on its own. For "af", the value is 10 shifted left by 4, XOR
        // 15, which gives 175, stored as byte -81.
        return (byte) (((char) Byte.decode("0x" + new String(new byte[]{b1})).byteValue() << 4) ^ (char) Byte.decode("0x" + new String(new byte[]{b2})).byteValue());
    }

}
