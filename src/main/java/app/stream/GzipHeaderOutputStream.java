/*
 * Base64-encoding output stream that replaces the first two bytes written, the gzip magic, with
 * 'u' and '{' before encoding. GzipHeaderInputStream reverses the swap. Two flags record which of
 * the two positions has been replaced, so the swap works whether bytes arrive one at a time or in
 * arrays.
 */
package app.stream;

import android.util.Base64OutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Replaces the first two bytes written (the gzip magic) with 'u' '{'.
 */
public class GzipHeaderOutputStream extends Base64OutputStream {
    public boolean wroteFuckHeader = false;
    public boolean wroteFuckChar = false;

    public GzipHeaderOutputStream(OutputStream out, int flags) {
        super(out, flags);
    }

    @Override
    public void write(int b) throws IOException {
        // For the first two single-byte writes the incoming byte is dropped and the marker is
        // written in its place.
        if (!wroteFuckHeader) {
            super.write((int) 'u');
            wroteFuckHeader = true;
            return;
        }

        if (!wroteFuckChar) {
            super.write((int) '{');
            wroteFuckChar = true;
            return;
        }

        super.write(b);
    }
    @Override
    public void write(byte[] buffer, int offset, int len) throws IOException {
        // Array writes change the caller's buffer in place; a one-byte first write replaces only
        // the first position and leaves '{' for the next write.
        if (!wroteFuckHeader && len == 1 && (buffer.length - offset) > 0) {
            buffer[offset] = 'u';
            wroteFuckHeader = true;
        } else if (!wroteFuckHeader && len > 1 && (buffer.length - offset) > 1) {
            buffer[offset] = 'u';
            wroteFuckHeader = true;
            buffer[offset + 1] = '{';
            wroteFuckChar = true;
        } else if (wroteFuckHeader && !wroteFuckChar && len > 0 && (buffer.length - offset) > 0) {
            buffer[offset] = '{';
            wroteFuckChar = true;
        }

        super.write(buffer, offset, len);
    }
}
