package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's ciphers, mirrored for the server side (plain JDK, no android classes):
 * AES as com.hz.lib.xutil.security.AesUtils (ECB with a key, CBC with key+iv, PKCS5, Base64, key text cut or
 * zero-padded to 16 bytes unless 16/24/32 long), RC4-hex as com.hz.sdk.core.utils.Rc4Utils, RSA as
 * EncryptUtils.decryptRSA (PKCS1, Base64 PKCS8 private key), md5 lower-case hex.
 */
public final class Crypto {

    /** The keys compiled into the app (HttpParams, BaseRequest, HttpPostClient). */
    public static final String WZ_AES_KEY = "AES_KEY_PLACEHOLDER";
    public static final String WZ_TOKEN_SECRET = "TOKEN_SECRET_PLACEHOLDER";
    public static final String SDK_DATA_KEY = "YOUR_ENCRYPTION_KEY";
    public static final String SDK_ANSWER_KEY = "YOUR_APP_KEY";

    private Crypto() {
    }

    private static byte[] fit(String text, boolean isKey) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (isKey && (bytes.length == 16 || bytes.length == 24 || bytes.length == 32)) {
            return bytes;
        }
        return Arrays.copyOf(bytes, 16);
    }

    private static Cipher aes(int mode, String key, String iv) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(fit(key, true), "AES");
        Cipher c;
        if (iv == null) {
            c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, spec);
        } else {
            c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, spec, new IvParameterSpec(fit(iv, false)));
        }
        return c;
    }

    public static String aesEncrypt(String text, String key, String iv) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv)
                    .doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the text does not decrypt with this key. */
    public static String aesDecrypt(String text, String key, String iv) {
        try {
            byte[] in = Base64.getMimeDecoder().decode(text);
            return new String(aes(Cipher.DECRYPT_MODE, key, iv).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] rc4(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) s[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            out[n] = (byte) (data[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public static String rc4Hex(String text, String key) {
        StringBuilder b = new StringBuilder();
        for (byte x : rc4(text.getBytes(StandardCharsets.UTF_8), key)) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    public static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {Base64 X509 public key, Base64 PKCS8 private key}. */
    public static String[] rsaKeyPair() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            KeyPair p = g.generateKeyPair();
            return new String[]{Base64.getEncoder().encodeToString(p.getPublic().getEncoded()),
                    Base64.getEncoder().encodeToString(p.getPrivate().getEncoded())};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String rsaEncrypt(String text, String publicKeyBase64) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKeyBase64)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
