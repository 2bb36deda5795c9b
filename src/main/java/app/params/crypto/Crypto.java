/*
 * Encrypts and decrypts strings with AES in CBC mode, using the static key and IV as UTF-8 bytes
 * and Base64 as the text form of the ciphertext.
 */
package app.params.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
    public static String key = "YOUR_AES_KEY_16B", IV = "YOUR_AES_IV_16BY";

    public static String decrypt(String encoded) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(IV.getBytes("UTF-8")));
            // Any failure here, such as bad Base64, a wrong key or broken padding, ends in the
            // catch, and the method returns "error".
            byte[] bytes = cipher.doFinal(Base64.decode(encoded, Base64.DEFAULT));
            return new String(bytes, "UTF-8");
        } catch (Exception ignored) {
        }
        return "error";
    }

    public static String encrypt(String plain) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES/CBC/PKCS5PADDING");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(IV.getBytes("UTF-8")));
            byte[] bytes = cipher.doFinal(plain.getBytes("UTF-8"));
            // Base64.DEFAULT adds line breaks to longer output.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plain;
    }
}
