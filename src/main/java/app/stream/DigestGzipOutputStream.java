/*
 * Gzip-compressing stream that, once a caller sets state to IN_CONTENT, also feeds each written
 * chunk into an MD5 digest. When ConfigStore.debugEnabled was true at class load, the chunk is
 * also copied as text into infoContainer. Every chunk is compressed and counted in bytesWritten
 * whatever the state. The digest is created on the first content chunk, and that chunk loses one
 * leading ':'.
 */
package app.stream;

import app.config.ConfigStore;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

public class DigestGzipOutputStream extends GZIPOutputStream {
    public MessageDigest digest = null;

    public static final boolean discountContainer = ConfigStore.debugEnabled;
    public StringBuilder infoContainer;

    static final int INIT = 0;
    static final int IN_CONTENT = 1;
    /**
     * Starts at INIT; only IN_CONTENT turns on hashing.
     */
    public int state = INIT;

    public int bytesWritten = 0;

    public DigestGzipOutputStream(OutputStream out) throws IOException {
        super(out);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
        super.write(buffer, offset, length);
        // Counts the full requested length of uncompressed bytes, before the ':' skip below can
        // shorten it.
        bytesWritten += length;

        if (state == IN_CONTENT) {
            if ((buffer[offset] == ':') && (digest == null)) {
                offset++; // 忽略第一个":"
                length--; // 忽略第一个":"
            }
            if (digest == null) {
                if (digest == null) {
                    try {
                        // If MD5 is unavailable the digest stays null, and later content writes
                        // are compressed but not hashed.
                        digest = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                if (digest != null) {
                    digest.reset();
                }
            }
            if (digest == null) {
                return;
            }
            digest.update(buffer, offset, length);
            if (discountContainer) {
                // Decodes with the platform default charset; infoContainer is never created in
                // this class, so it must be assigned before content writes when the flag is on.
                infoContainer.append(new String(buffer, offset, length));
            }
        }
    }

}
