/*
 * Passes a string's UTF-8 bytes to a_2.encode with flag 2 and returns the output as UTF-8 text;
 * null or empty input, or any exception, yields an empty string.
 */
package app.risk.context.codec;

import android.text.TextUtils;
import android.util.Log;

import com.ta.utdid2.a.a.a_2;

public class Base64Encoder2 {
    public static String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String encode = "";
        try {
            byte[] finalBytes = data.getBytes("UTF-8");
            encode =  new String(a_2.encode(finalBytes, 2), "UTF-8");
        } catch (Exception e) {
            Log.e("Base64Encoder2", "", e);
        }

        return encode;
    }

}
