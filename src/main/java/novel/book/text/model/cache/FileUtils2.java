package novel.book.text.model.cache;

/** A cache of a book's text kept in files: how many files, their block size and the blocks in use. */
public abstract class FileUtils2 {
    public final int fileCount;
    public final int blockSize;
    public final int blocksUsed;

    protected FileUtils2(int fileCount, int blockSize, int blocksUsed) {
        this.fileCount = fileCount;
        this.blockSize = blockSize;
        this.blocksUsed = blocksUsed;
    }
}
