package platform.model.content.files.types;

import java.util.Collections;
import java.util.List;

/** A file's content type (mime name); plain text is the one the reader opens by default. */
public class FileType {
    public static final FileType TEXT_PLAIN = new FileType("text/plain");
    /** The content types of a plain text book. */
    public static final List<FileType> DEFAULT_TYPES = Collections.singletonList(TEXT_PLAIN);

    public final String name;

    public FileType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
