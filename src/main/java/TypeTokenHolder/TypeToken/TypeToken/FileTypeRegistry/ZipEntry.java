package TypeTokenHolder.TypeToken.TypeToken.FileTypeRegistry;

import java.io.IOException;
import java.io.InputStream;

/** The file a zip is read from. */
public class ZipEntry {

    /** Where the zip file's bytes come from. */
    public interface Source {
        /** The bytes from their start (each call a new stream). */
        InputStream getInputStream() throws IOException;
    }

    /** A zip file's source as the zip reader opens it. */
    public static class ZipSource {
        public final Source source;

        public ZipSource(Source source) {
            this.source = source;
        }

        public InputStream openStream() throws IOException {
            return source.getInputStream();
        }
    }
}
