/*
 * Symmetric encryption helpers that turn strings into Base64 ciphertext and back. CipherKeys
 * supplies the cipher transformation, the algorithm and the default key. encrypt and encryptForUrl
 * both use CipherKeys.secretKey, while decrypt takes its key from the caller. makeKey builds the
 * key spec straight from the key string's bytes, so that byte length must suit the algorithm.
 */
package com.drabevia.sdk.mduisdk.util;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.drabevia.sdk.mduisdk.CipherKeys;

public class CryptoUtil {
    /**
     * Read once when the class loads and shared by all three methods.
     */
    private static final String transformation = CipherKeys.getTransformation();

    public static String encrypt(String data) {
        String result = "";
        byte[] output = null;
        // Null or empty input returns "" without touching the cipher.
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            Key k = makeKey(CipherKeys.secretKey);
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.ENCRYPT_MODE, k);
            // Plain text is converted with the platform default charset, the same one decrypt uses
            // when it rebuilds the String.
            output = c.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT pads the output and inserts line breaks into longer outputs.
        result = Base64.encodeToString(output, Base64.DEFAULT);
        return result;
    }

    private static Key makeKey(String sha256SecrectKey) {
        Key k = null;
        try {
            // No hashing or padding is applied; the raw bytes of the string are the key.
            k = new SecretKeySpec(sha256SecrectKey.getBytes(), CipherKeys.getAlgorithm());
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing so the caller's own catch block sees the failure.
            throw e;
        }
        return k;
    }

    public static String decrypt(String key, String data) {
        byte[] output = null;
        try {
            Key k = makeKey(key);
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.DECRYPT_MODE, k);
            // Expects the Base64 text that encrypt produces; output from encryptForUrl must be
            // URL-decoded first.
            output = c.doFinal(Base64.decode(data, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (output != null) {
            // trim strips leading and trailing whitespace and control characters from the
            // recovered text.
            return new String(output).trim();
        } else {
            return "";
        }
    }

    //for url，选为编码，编码后含有经urlencoder特殊处理，不需再次编码，将导致编码错误.尤其参数中含“+”和空格
    public static String encryptForUrl(String data) {
        String result = "";
        byte[] output = null;
        if (TextUtils.isEmpty(data)) {
            return result;
        }

        try {
            Key k = makeKey(CipherKeys.secretKey);
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.ENCRYPT_MODE, k);
            output = c.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = Base64.encodeToString(output, Base64.DEFAULT);
        // The Base64 alphabet includes "+", "/" and "=", and DEFAULT output may hold newlines;
        // encoding turns them into %2B, %2F, %3D and %0A, so the result must not be encoded again.
        return java.net.URLEncoder.encode(result);
    }
}
