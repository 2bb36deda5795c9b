/*
 * Builds a device id from the system ids that the reader ad callback exposes. It returns an empty
 * string when there is no callback or no id object.
 */
package app.novel.init;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

import com.baidu.searchbox.novel.sdk.NovelSdk;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;

import app.novel.util2.ReaderUtils;

public class DeviceIdProvider {

    // Prefers the cuid; otherwise an upper-case MD5 hex of all system ids
    public String getDeviceId() {
        ReaderAdCallback callback = ReaderUtils.statListener;
        if (callback != null) {
            JSONObject ids = callback.getSystemIds();
            if (null != ids) {
                String cuid = ids.optString("cuid");
                if (!TextUtils.isEmpty(cuid)) {
                    return cuid;
                }
                // The whole JSON text is hashed, encoded in the platform default charset, so any
                // change in the reported ids changes the result.
                String tmp = ids.toString();
                byte[] data = tmp.getBytes();
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.reset();
                    md.update(data);
                    byte[] bN = md.digest();
                    StringBuilder sb = new StringBuilder();
                    for (byte v : bN) {
                        // Masking makes each byte unsigned, and single hex digits get a leading
                        // zero, so -1 becomes FF and 10 becomes 0A. The 16-byte digest therefore
                        // yields 32 characters.
                        int ret = v & 0XFF;
                        String strHex = Integer.toHexString(ret);
                        strHex = strHex.toUpperCase(Locale.getDefault());
                        if (strHex.length() == 1) {
                            sb.append("0");
                        }
                        sb.append(strHex);
                        sb.append("");
                    }

                    return sb.toString();
                } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide MD5, so this wrap into an unchecked
                    // exception is not expected to be reached.
                    throw new RuntimeException(e);
                }
            }
        }

        return "";
    }

    public DeviceIdProvider(NovelSdk owner) {
    }
}
