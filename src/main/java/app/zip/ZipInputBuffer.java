/*
 * Reads an entry source through a 1024-byte buffer and counts every byte consumed in position, so
 * seekTo can move either way. Forward moves skip ahead. Backward moves reopen the source and skip
 * again from its start. Multi-byte fields are built from successive single-byte reads, lowest byte
 * first.
 */
package app.zip;

import app.encoding.util.Utils;
import java.io.IOException;
import java.io.InputStream;

/**
* Buffered little-endian reader over a zip source that keeps track of its
* position in the stream.
*/
public final class ZipInputBuffer extends InputStream {

    public final TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.ZipEntry.ZipSource entry;
    public InputStream input;
    public final byte[] buffer;
    /**
     * Index in buffer of the next unread byte; remaining counts the unread bytes from there on.
     */
    public int bufferPos;
    public int remaining;
    /**
     * Bytes consumed since the stream was opened or restarted; seekTo and restartAt depend on it
     * matching the real offset in the source.
     */
    public int position;
            
    public ZipInputBuffer(TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry.ZipEntry.ZipSource entry) throws IOException {
        this.entry = entry;
        this.input = entry.openStream();
        this.buffer = new byte[1024];
        this.remaining = 0;
        this.bufferPos = 0;
    }
    
    /**
     * Builds the value lowest byte first, so bytes 0x50 0x4B 0x03 0x04 give 0x04034B50; only the
     * last byte is tested because once the source ends every further read returns -1.
     */
    public int readIntLe() throws IOException {
        int b0 = read();
        int b1 = read();
        int b2 = read();
        int b3 = read();
        if (b3 < 0) {
            throw new TabKind(Utils.newBuilder("unexpected end of file at position ")
                    .append(position).toString());
        }
        return b0 + (b1 << 8) + (b2 << 16) + (b3 << 24);
    }

    /**
     * Takes a distance back, not an absolute offset: from position 500 a distance of 200 reopens
     * the source and skips 300 bytes, and a distance of zero or less returns at once.
     */
    public void restartAt(int backTrackPosition) throws IOException {
        if (backTrackPosition <= 0) {
            return;
        }
        input.close();
        input = this.entry.source.getInputStream();
        remaining = 0;
        bufferPos = 0;
        int resumePos = position - backTrackPosition;
        position = 0;
        skip(resumePos);
    }
    
    public int readShortLe() throws IOException {
        int b0 = read();
        int b1 = read();
        if (b1 < 0) {
            throw new TabKind(Utils.newBuilder("unexpected end of file at position ")
                    .append(position).toString());
        }
        return b0 + (b1 << 8);
    }
    
    /**
     * A target ahead is reached by skipping; a target at or behind position goes to restartAt with
     * the gap, which does nothing when the gap is zero.
     */
    public void seekTo(int newPosition) throws IOException {
        if (position < newPosition) {
            skip(newPosition - position);
        } else {
            restartAt(position - newPosition);
        }
    }
    
    /**
     * Each byte becomes one char unchanged, so only single-byte names come out right; reading past
     * the end gives char 0xFFFF.
     */
    public String readString(int length) throws IOException {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) read();
        }
        return new String(chars);
    }
    
    @Override
    public int available() throws IOException {
        return remaining + input.available();
    }

    @Override
    public void close() throws IOException {
        input.close();
        remaining = 0;
    }
    
    @Override
    public int read() throws IOException {
        position++;
        if (remaining <= 0) {
            bufferPos = 0;
            remaining = input.read(buffer);
            if (remaining <= 0) {
                return -1;
            }
        }
        remaining--;
        // Masking keeps results in 0..255 so that -1 can only mean end of stream.
        return buffer[bufferPos++] & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // Serves buffered bytes first and reads any rest straight from input into b: with 10
        // buffered and len 30, 10 are copied and up to 20 more are read.
        int numBytes = remaining;
        if (len < numBytes) {
            numBytes = len;
        }
        if (numBytes > 0) {
            System.arraycopy(buffer, bufferPos, b, off, numBytes);
            len -= numBytes;
            remaining -= numBytes;
            bufferPos += numBytes;
            off += numBytes;
        }
        if (len > 0) {
            int tmp = input.read(b, off, len);
            if (tmp >= 0) {
                numBytes += tmp;
            }
        }
        position += numBytes;
        return (numBytes <= 0) ? -1 : numBytes;
    }
    
    @Override
    public long skip(long n) throws IOException {
        if (n <= 0) {
            return 0;
        }
        // Skips inside the buffer when it holds enough bytes; otherwise drops the buffer, asks
        // input to skip, then reads into the buffer to discard whatever that skip left.
        if (remaining >= n) {
            remaining -= (int) n;
            bufferPos += (int) n;
            position += (int) n;
            return n;
        } else {
            long skipLen = n - remaining;
            remaining = 0;
            long tmp = input.skip(skipLen);
            while (true) {
                skipLen -= tmp;
                if (skipLen <= 0) {
                    break;
                }
                tmp = input.read(buffer, 0, Math.min((int) skipLen, buffer.length));
                if (tmp <= 0) {
                    break;
                }
            }
            // Counts only the bytes actually passed, so a skip that reaches the end returns less
            // than n.
            position += n - skipLen;
            return n - skipLen;
        }
    }
}
