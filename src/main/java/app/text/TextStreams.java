/*
 * Reads a whole stream as UTF-8 text into one string, closing the stream afterwards.
 */
package app.text;

import android.util.Xml;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;

import bridge.impl.AppContextHolder;

/**
 * @desc 读取
 */

public abstract class TextStreams {

    public static String readAll(InputStream inputStream) {
        String charset_name = Xml.Encoding.UTF_8.toString();
        if (inputStream != null) {
            StringBuilder content = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(inputStream, charset_name), 1024 * 8);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Line terminators are dropped by readLine, so "a\nb" becomes "ab".
                    content.append(line);
                }
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            } finally {
                AppContextHolder.closeQuietly(inputStream);
                AppContextHolder.closeQuietly(reader);
            }
            return content.toString();
        }
        // A null stream yields null rather than an empty string.
        return null;
    }


}
