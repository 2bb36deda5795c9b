/*
 * Opens a file for reading and writing, and exposes its RandomAccessFile, its descriptor and a
 * buffered output stream on that same descriptor.
 */
package com.alnenix.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TempFileWriter {

    public final RandomAccessFile file;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream outputStream;

    public TempFileWriter(File file) throws IOException {
        this.file = new RandomAccessFile(file, "rw");
        fileDescriptor = this.file.getFD();
        // Buffered bytes reach the file only on flush, and they share the descriptor's position
        // with file.
        outputStream = new BufferedOutputStream(new FileOutputStream(this.file.getFD()));
    }
}
