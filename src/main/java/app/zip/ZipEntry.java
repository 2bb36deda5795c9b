package app.zip;

/** One record of a zip file as its header gives it: signature, flags, method, sizes, name and data offset. */
public class ZipEntry {
    public int signature;
    public int flags;
    public int method;
    public int compressedSize;
    public int size;
    public int nameLength;
    public int extraLength;
    public String name;
    /** Position of the entry's data in the file. */
    public int offset;
}
