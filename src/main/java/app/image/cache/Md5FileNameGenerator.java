package app.image.cache;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Names a cached image file after the MD5 of its URL.
 */
public class Md5FileNameGenerator {

    public String generate(String imageUri) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return new BigInteger(1, md.digest(imageUri.getBytes("UTF-8"))).toString(36);
        } catch (Exception e) {
            return String.valueOf(imageUri.hashCode());
        }
    }
}
