package FtLnWu11dFtLnWufa0u11d.Uc50Ryu101Uc50Ryu431u101.NCJhUlu100NCJhUlu739u100.r352BHu102r352BHu556u102;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Names a cached image file after the MD5 of its URL.
 */
public class r352BHu102r352BHu556u102 {

    public String generate(String imageUri) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return new BigInteger(1, md.digest(imageUri.getBytes("UTF-8"))).toString(36);
        } catch (Exception e) {
            return String.valueOf(imageUri.hashCode());
        }
    }
}
