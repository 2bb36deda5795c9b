package app.risk.context.codec;

import app.risk.context.config.ErrorLogger;
import app.risk.context.config.ByteCodec;

import android.text.TextUtils;

import com.ta.utdid2.a.a.a_2;

public class Base64Encoder2 {
    /**
     * Returns "" for empty input and for any encoding failure, which is logged.
     */
    public static String encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String encode = "";
        try {
            // Encode with ByteCodec first, then Base64 the result
            byte[] finalBytes = ByteCodec.encode(data.getBytes());
            encode =  new String(a_2.encode(finalBytes, 2), "UTF-8");
        } catch (Exception e) {
            ErrorLogger.error("", e);
        }

        return encode;
    }

}
