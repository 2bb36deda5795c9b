/*
 * Base64-decoding input stream that turns the markers 'u' and '{' back into the gzip magic bytes
 * 0x1f and 0x8b, reversing GzipHeaderOutputStream.
 */
package app.stream;

import android.util.Base64InputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Restores the gzip magic bytes (0x1f 0x8b) that were written as 'u' '{'.
 */
public class GzipHeaderInputStream extends Base64InputStream{
    public GzipHeaderInputStream(InputStream in, int flags) {
        super(in, flags);
    }

    public boolean replacedFuckHeader = false;
    public boolean replacedFuckChar = false;

    @Override
    public int read() throws IOException {
        int c = super.read();
        // Single-byte reads replace the first 'u' and the first '{' they see, each only once,
        // wherever they occur.
        if (!replacedFuckHeader && c == 'u') {
            replacedFuckHeader = true;
            return 0x1f;
        } else if (!replacedFuckChar && c == '{') {
            replacedFuckChar = true;
            return 0x8b;
        }
        return c;
    }

    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        int c = super.read(buffer, offset, len);
        // Bulk reads overwrite the first two bytes of the first read that returns at least two,
        // whatever those bytes hold, and set only the header flag.
        if (!replacedFuckHeader && c >= 2) {
            replacedFuckHeader = true;
            buffer[offset] = 0x1f;
            buffer[offset + 1] = (byte) 0x8b;
        }
        return c;
    }
}
