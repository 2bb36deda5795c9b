package com.hz.lib.xutil.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with PKCS5 padding and Base64 (no line breaks) text. With a key only it is ECB; with an iv it
 * is CBC. The key is the UTF-8 bytes of the key text; a length other than 16, 24 or 32 bytes is cut
 * or zero-padded to 16. The iv is cut or zero-padded to 16 bytes. Failures give null.
 */
public final class AesUtils {

    private AesUtils() {
    }

    static byte[] fit(String text, boolean isKey) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (isKey && (bytes.length == 16 || bytes.length == 24 || bytes.length == 32)) {
            return bytes;
        }
        return Arrays.copyOf(bytes, 16);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(fit(key, true), "AES");
        if (iv == null) {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
            return cipher;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, keySpec, new IvParameterSpec(fit(iv, false)));
        return cipher;
    }

    public static String encrypt(String data, String key) {
        return encrypt(data, key, null);
    }

    public static String encrypt(String data, String key, String iv) {
        if (data == null) return null;
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        return decrypt(data, key, null);
    }

    public static String decrypt(String data, String key, String iv) {
        if (data == null) return null;
        try {
            byte[] in = Base64.decode(data, Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts text as stored in a file, where the Base64 may be broken into lines.
     */
    public static String decrypt2(String data, String key) {
        return data == null ? null : decrypt(data.replaceAll("\\s", ""), key);
    }
}
