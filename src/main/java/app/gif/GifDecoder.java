/*
 * Decodes animated GIF data from a raw resource or a file into full-screen arrays of packed
 * colors, one frame per call. readHeader must run first: it opens the stream, reads the screen
 * size and the global color table, allocates pixels and records where frame data starts. Each
 * readNextFrame call walks the extension and image blocks, decodes one image's LZW data through
 * decodeLzw into indexBuffer, and composites it onto pixels or onto a copy of it. After the
 * trailer it reopens the stream and seeks past the header to replay until loopCount is reached,
 * and then returns null.
 */
package app.gif;

import belsalio.text.util.TextBuilder;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class GifDecoder {
    public final GifSource source;
    /**
     * Screen-sized canvas that persists across frames; frames with disposal 0 are drawn straight
     * into it. It is allocated by readHeader.
     */
    public int[] pixels;
    /**
     * Decoded colors of the current image, row-major with row width frameWidth; zero marks
     * transparent or undecoded pixels. The array is only ever grown, never shrunk.
     */
    public int[] indexBuffer;
    public int screenWidth, screenHeight;
    public final int[] globalColorTable = new int[256];
    public final int[] localColorTable = new int[256];
    /**
     * Points at either globalColorTable or localColorTable for the image being decoded.
     */
    public int[] activeColorTable;
    public int transparentIndex;
    /**
     * Kept as 0, 2 or 3; any other value read from a graphic control extension is folded into 0.
     */
    public int disposalMethod;
    public boolean hasTransparency;
    /**
     * Milliseconds, converted from the extension's hundredths of a second; defaults to 100.
     */
    public int frameDelay;
    /**
     * Scratch copy of pixels, returned as the frame when disposal is 2 or 3, so the drawn image
     * does not stay on the canvas.
     */
    public int[] savedPixels;
    public int frameLeft, frameTop, frameWidth, frameHeight;
    public boolean hasLocalColorTable;
    public boolean hasGlobalColorTable;
    public boolean interlaced;
    /**
     * Number of plays before readNextFrame returns null, where 0 repeats forever. readHeader sets
     * it to 1, and a NETSCAPE2.0 block overwrites it.
     */
    public int loopCount;
    public int frameIndex;
    public int frameCount;
    public boolean running;
    /**
     * Byte offset of the first block after the header and global color table, used to seek back
     * when replaying.
     */
    public long frameOffset;
    public InputStream inputStream;
    /**
     * Holds up to 256 RGB triples.
     */
    public final byte[] colorBuffer = new byte[768];
    /**
     * Holds one data sub-block; its length byte allows at most 255 bytes.
     */
    public final byte[] blockBuffer = new byte[257];
    /**
     * Indexed by LZW code; 4096 codes fit in 12 bits.
     */
    public final int[] lzwPrefix = new int[4097];
    public final int[] lzwCodeLength = new int[4097];
    /**
     * Filled with 1 by readHeader, because every root code stands for a one-pixel string.
     */
    public final int[] initialCodeLength = new int[4097];
    /**
     * These exceptions are created once and rethrown, so their stack traces point at construction,
     * not at the failing read.
     */
    public final IOException endOfFileException = new IOException("Unexpected end of file");
    public final IOException formatException = new IOException("Incorrect file format");

    public GifDecoder(GifSource source) {
        this.source = source;
    }

    /**
     * Restores per-pass state before the first frame and before each replay. pixels must already
     * be allocated by readHeader, or Arrays.fill throws.
     */
    public final void reset() {
        running = true;
        frameCount = 0;
        disposalMethod = 0;
        hasTransparency = false;
        frameDelay = 100;
        transparentIndex = 0;
        Arrays.fill(pixels, 0);
    }

    /**
     * Reads blocks until one image has been decoded, then returns the composited screen. The
     * returned array is pixels or savedPixels, so the next call overwrites it. Graphic control
     * settings persist until the next extension or reset.
     */
    public int[] readNextFrame() throws IOException {
        int[] result;
        while (running) {
            int blockType = readByte();
            // Zero bytes between blocks are skipped.
            if (blockType == 0) continue;
            switch (blockType) {
                case 33: // extension block
                    switch (readByte()) {
                        case 1: // text extension - skip
                            skipBlocks();
                            break;
                        case 249: // graphic control extension
                            // Skips the sub-block length byte.
                            readByte();
                            int gcFlags = readByte();
                            disposalMethod = (gcFlags & 0x1c) >> 2;
                            if (disposalMethod != 2 && disposalMethod != 3) {
                                disposalMethod = 0;
                            }
                            hasTransparency = (gcFlags & 1) != 0;
                            // Delays under 20 ms, including 0, become 100 ms; for example, a
                            // stored 1 gives 10 ms and is replaced.
                            frameDelay = readShort() * 10;
                            if (frameDelay < 20) frameDelay = 100;
                            transparentIndex = readByte();
                            // Consumes the block terminator.
                            readByte();
                            break;
                        case 254: // comment extension - skip
                            skipBlocks();
                            break;
                        case 255: // application extension - read NETSCAPE
                            readBlock();
                            String appId = "";
                            for (int i = 0; i < 11; i++) {
                                // Builds the 11-byte application identifier from the first
                                // sub-block.
                                appId = TextBuilder.create(appId).append((char) blockBuffer[i]).toString();
                            }
                            if (appId.equals("NETSCAPE2.0")) {
                                // Sub-blocks are read until the zero terminator; a sub-block
                                // starting with 1 carries the little-endian loop count.
                                while (readBlock() > 0) {
                                    if (blockBuffer[0] == 1) {
                                        loopCount = (blockBuffer[1] & 0xff) | ((blockBuffer[2] & 0xff) << 8);
                                    }
                                }
                            } else {
                                skipBlocks();
                            }
                            break;
                        default:
                            skipBlocks();
                            break;
                    }
                    break;
                case 44: // image data
                    frameLeft = readShort();
                    frameTop = readShort();
                    frameWidth = readShort();
                    frameHeight = readShort();
                    int imgFlags = readByte();
                    hasLocalColorTable = (imgFlags & 0x80) != 0;
                    // The table size is 2 raised to (low three bits + 1): bits 7 give 256 entries
                    // and bits 0 give 2.
                    int localTableSize = 2 << (imgFlags & 7);
                    interlaced = (imgFlags & 0x40) != 0;
                    if (hasLocalColorTable) {
                        readColorTable(localColorTable, localTableSize);
                        activeColorTable = localColorTable;
                    } else {
                        if (hasGlobalColorTable) {
                            activeColorTable = globalColorTable;
                        } else {
                            throw formatException;
                        }
                    }
                    // Mapping the transparent index to 0 for the decode makes those pixels come
                    // out as 0, which compositing skips, since opaque entries always carry alpha
                    // 0xff. The shared table is restored afterwards for later frames.
                    if (hasTransparency) {
                        int savedColor = activeColorTable[transparentIndex];
                        activeColorTable[transparentIndex] = 0;
                        decodeLzw();
                        activeColorTable[transparentIndex] = savedColor;
                    } else {
                        decodeLzw();
                    }
                    // Discards any sub-blocks left after the image data, up to the terminator.
                    skipBlocks();
                    // Disposal 0 draws onto the persistent canvas; 2 and 3 draw onto a copy, so
                    // pixels keeps its previous state.
                    if (disposalMethod == 0) {
                        result = pixels;
                    } else {
                        if (savedPixels == null) {
                            savedPixels = new int[screenWidth * screenHeight];
                        }
                        System.arraycopy(pixels, 0, savedPixels, 0, pixels.length);
                        result = savedPixels;
                    }
                    // Fast path for an image that covers the whole screen in row order. Disposal 2
                    // is excluded because it also needs the per-pixel clearing below.
                    if (!interlaced && disposalMethod != 2 && frameLeft == 0 && frameTop == 0 && frameWidth == screenWidth && frameHeight == screenHeight) {
                        int[] src = indexBuffer;
                        for (int i = 0; i < result.length; i++) {
                            if (src[i] != 0) {
                                result[i] = src[i];
                            }
                        }
                    } else {
                        int[] src = indexBuffer;
                        // interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th from 2, every 2nd from 1
                        int pass = 1;
                        int rowStep = 8;
                        int nextY = 0;
                        // Source rows y are read in order; for interlaced data targetRow follows
                        // the passes, so with frameHeight 10 the rows land at 0, 8, 4, 2, 6, 1, 3,
                        // 5, 7, 9.
                        for (int y = 0; y < frameHeight; y++) {
                            int targetRow = y;
                            if (interlaced) {
                                if (nextY >= frameHeight) {
                                    pass++;
                                    switch (pass) {
                                        case 2:
                                            nextY = 4;
                                            break;
                                        case 3:
                                            rowStep = 4;
                                            nextY = 2;
                                            break;
                                        case 4:
                                            rowStep = 2;
                                            nextY = 1;
                                            break;
                                    }
                                }
                                targetRow = nextY;
                                nextY += rowStep;
                            }
                            int destY = frameTop + targetRow;
                            // Rows below the screen are dropped, and columns past the right edge
                            // are clipped at the row end.
                            if (destY < screenHeight) {
                                int dstRowStart = destY * screenWidth;
                                int dstX = dstRowStart + frameLeft;
                                int dstEnd = dstX + frameWidth;
                                int rowEnd = dstRowStart + screenWidth;
                                if (rowEnd < dstEnd) {
                                    dstEnd = rowEnd;
                                }
                                for (int srcX = frameWidth * y; dstX < dstEnd; dstX++, srcX++) {
                                    int pixel = src[srcX];
                                    if (pixel != 0) {
                                        result[dstX] = pixel;
                                    }
                                    // The frame area is cleared on the persistent canvas while the
                                    // returned copy still shows it.
                                    if (disposalMethod == 2) {
                                        pixels[dstX] = 0;
                                    }
                                }
                            }
                        }
                    }
                    frameCount++;
                    return result;
                case 59: // trailer
                    running = false;
                    continue;
                default:
                    throw formatException;
            }
        }
        // Reached only after a trailer, so a file with no images fails instead of replaying
        // forever.
        if (frameCount == 0) {
            throw new IOException("No GIF frames in file");
        }
        // With the default loopCount of 1, the second pass returns null; a loopCount of 0 never
        // stops.
        frameIndex++;
        if (loopCount != 0 && frameIndex >= loopCount) {
            return null;
        }
        reset();
        openStream();
        // Reopening restarts at byte 0, so skipping frameOffset lands on the first block after the
        // header and the global table is kept.
        inputStream.skip(frameOffset);
        // Recurses once per replay to return the first frame of the new pass.
        return readNextFrame();
    }

    // Decodes the LZW image data into indexBuffer as colors from the active table.
    // lzwPrefix holds where each code's string starts in the output, lzwCodeLength its length.
    public final void decodeLzw() throws IOException {
        // The product is checked as a long so it cannot overflow an int.
        if ((long) frameWidth * frameHeight > Integer.MAX_VALUE) {
            throw formatException;
        }
        int pixelCount = frameWidth * frameHeight;
        // The buffer is reused across frames and only grown.
        if (indexBuffer == null || indexBuffer.length < pixelCount) {
            indexBuffer = new int[pixelCount];
        }
        int[] prefix = lzwPrefix;
        int[] codeLength = lzwCodeLength;
        int[] output = indexBuffer;
        int[] colorTable = activeColorTable;
        int initCodeSize = readByte();
        // Root code sizes of 12 or more would leave no room in the 4096-entry table.
        if (initCodeSize >= 12) {
            throw formatException;
        }
        // For example, with initCodeSize 2, clearCode is 4, endCode is 5, and codes start 3 bits
        // wide with mask 7.
        int clearCode = 1 << initCodeSize;
        int endCode = clearCode + 1;
        int initDataSize = initCodeSize + 1;
        int initBits = (1 << initDataSize) - 1;
        // Copies lengths for root codes only.
        System.arraycopy(initialCodeLength, 0, codeLength, 0, clearCode);
        int dataSize = initDataSize;
        // The first code after the start or after a clear writes a throwaway entry into the
        // endCode slot, so real entries begin at clearCode + 2.
        int nextFree = endCode;
        int bitMask = initBits;
        int outputIdx = 0;
        int bitsCollected = 0;
        int bitCount = 0;
        int bytePos = 0;
        // bitPos is the bit accumulator: bitsCollected counts its valid low bits, and bitCount
        // counts the bytes left in the current sub-block.
        int bitPos = 0;
        int prevCode = 0;
        // Marks where the previous code's string began in output.
        int outputStart = 0;
        while (outputIdx < pixelCount) {
            // Refills a byte at a time, little-endian, until a full code is available. A
            // zero-length sub-block stops the refill, and the code is taken from whatever bits
            // there are.
            while (bitsCollected < dataSize) {
                if (bitCount == 0) {
                    bitCount = readBlock();
                    if (bitCount == 0) {
                        break;
                    }
                    bytePos = 0;
                }
                bitPos |= (blockBuffer[bytePos] & 0xff) << bitsCollected;
                bitsCollected += 8;
                bytePos++;
                bitCount--;
            }
            int code = bitPos & bitMask;
            bitPos >>= dataSize;
            bitsCollected -= dataSize;
            // Table entries point into output itself: a code's string is the run of length
            // codeLength[code] starting at prefix[code].
            boolean known = code < nextFree;
            int writeEnd;
            if (!known) {
                // code not yet in the table: previous string followed by its own first entry
                int writeIdx;
                // The previous code's string is copied from its earlier place in output, or, for a
                // root code, its color is written directly.
                if (prevCode > clearCode) {
                    int offset = prefix[prevCode];
                    int len = codeLength[prevCode];
                    if (outputIdx + len >= output.length || offset + len > output.length) {
                        throw formatException;
                    }
                    writeIdx = outputIdx;
                    for (int i = 0; i < len; i++) {
                        output[writeIdx++] = output[offset + i];
                    }
                } else {
                    if (prevCode >= colorTable.length || outputIdx + 1 >= output.length) {
                        throw formatException;
                    }
                    writeIdx = outputIdx + 1;
                    output[outputIdx] = colorTable[prevCode];
                }
                writeEnd = writeIdx + 1;
                // Appends the first pixel of the string just written.
                output[writeIdx] = output[outputIdx];
            } else {
                // outputIdx moves back to the previous string's start, so the new entry below
                // covers the previous string plus the first pixel of this code, which is written
                // right after it at writeEnd.
                writeEnd = outputIdx;
                outputIdx = outputStart;
            }
            // The table stops at 4096 entries; later codes are decoded without adding any.
            if (nextFree < 4096) {
                prefix[nextFree] = outputIdx;
                codeLength[nextFree] = codeLength[prevCode] + 1;
            }
            // The code width grows when the next free code no longer fits: with mask 7, reaching 8
            // gives 4 bits and mask 15.
            if (++nextFree > bitMask && nextFree < 4096) {
                dataSize++;
                bitMask |= nextFree;
            }
            if (known) {
                // A clear resets the table and the code width; the throwaway entry made for it is
                // overwritten by the next code.
                if (code == clearCode) {
                    nextFree = endCode;
                    outputStart = outputIdx;
                    dataSize = initDataSize;
                    bitMask = initBits;
                    outputIdx = writeEnd;
                } else if (code == endCode) {
                    outputIdx = writeEnd;
                    break;
                } else if (code > clearCode) {
                    int offset = prefix[code];
                    int len = codeLength[code];
                    if (writeEnd + len > output.length || offset + len > output.length) {
                        throw formatException;
                    }
                    outputIdx = writeEnd;
                    for (int i = 0; i < len; i++) {
                        output[outputIdx++] = output[offset + i];
                    }
                    outputStart = writeEnd;
                } else {
                    // A root code writes its color from the table.
                    if (code >= colorTable.length || writeEnd >= output.length) {
                        throw formatException;
                    }
                    output[writeEnd] = colorTable[code];
                    outputStart = writeEnd;
                    outputIdx = writeEnd + 1;
                }
            } else {
                // The string was already written above for an unknown code.
                outputStart = outputIdx;
                outputIdx = writeEnd;
            }
            prevCode = code;
        }
        // A short stream leaves the remaining pixels as 0, which compositing treats as
        // transparent.
        for (; outputIdx < pixelCount; outputIdx++) {
            output[outputIdx] = 0;
        }
    }

    /**
     * Closes any previous stream, then opens either a raw resource through the application's
     * resources or a file, buffered with 32 KB.
     */
    public final void openStream() throws IOException {
        if (inputStream != null) {
            inputStream.close();
        }
        if (source.sourceType == 0) {
            inputStream = new BufferedInputStream(((SdkConfig2) ApiClient.instance).application.getResources().openRawResource(source.resourceId), 32768);
        } else {
            inputStream = new BufferedInputStream(new FileInputStream(new File(source.filePath)), 32768);
        }
    }

    /**
     * Reads one sub-block, a length byte followed by that many bytes, into blockBuffer. It loops
     * because read may return fewer bytes, and returns the length, where 0 means the terminator.
     */
    public final int readBlock() throws IOException {
        int blockSize = inputStream.read();
        if (blockSize == -1) {
            throw endOfFileException;
        }
        int remaining = blockSize;
        int offset;
        int bytesRead;
        for (offset = 0; remaining > 0; remaining -= bytesRead) {
            bytesRead = inputStream.read(blockBuffer, offset, remaining);
            if (bytesRead == -1) {
                throw endOfFileException;
            }
            offset += bytesRead;
        }
        return blockSize;
    }

    /**
     * Converts count RGB triples into opaque ints with red in the low byte and blue in bits 16 to
     * 23. A single read that returns fewer bytes than requested throws.
     */
    public final void readColorTable(int[] table, int count) throws IOException {
        int totalBytes = count * 3;
        if (inputStream.read(colorBuffer, 0, totalBytes) < totalBytes) {
            throw formatException;
        }
        int idx = 0;
        for (int i = 0; i < count; i++) {
            int r = colorBuffer[idx++] & 0xff;
            int g = colorBuffer[idx++] & 0xff;
            int b = colorBuffer[idx++] & 0xff;
            table[i] = 0xff000000 | (b << 16) | (g << 8) | r;
        }
    }

    /**
     * Must run before readNextFrame. It reopens the stream, checks only the first three signature
     * letters, reads the screen descriptor and the global table, and resets playback.
     */
    public void readHeader() throws IOException {
        openStream();
        String header = "";
        for (int i = 0; i < 6; i++) {
            header = TextBuilder.create(header).append((char) readByte()).toString();
        }
        if (!header.startsWith("GIF")) {
            throw formatException;
        }
        screenWidth = readShort();
        screenHeight = readShort();
        if ((long) screenWidth * screenHeight > Integer.MAX_VALUE) {
            throw formatException;
        }
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0;
        int tableSize = 2 << (packed & 7);
        // Skips the background color index and the aspect ratio.
        readByte();
        readByte();
        // Counts 6 signature bytes plus 7 screen-descriptor bytes.
        frameOffset = 13;
        if (hasGlobalColorTable) {
            readColorTable(globalColorTable, tableSize);
            frameOffset += tableSize * 3;
        }
        pixels = new int[screenWidth * screenHeight];
        for (int i = 0; i < initialCodeLength.length; i++) {
            initialCodeLength[i] = 1;
        }
        loopCount = 1;
        frameIndex = 0;
        reset();
    }

    /**
     * Close errors are ignored, and the field is cleared so openStream will not close the stream
     * again.
     */
    public void close() {
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException ignored) {
        }
        inputStream = null;
    }

    public final int readByte() throws IOException {
        int b = inputStream.read();
        if (b == -1) throw endOfFileException;
        return b;
    }

    /**
     * Reads and drops sub-blocks until the zero-length terminator.
     */
    public final void skipBlocks() throws IOException {
        while (readBlock() > 0) {
        }
    }

    /**
     * Reads a little-endian 16-bit value, from 0 to 65535.
     */
    public final int readShort() throws IOException {
        int lo = inputStream.read();
        if (lo == -1) throw endOfFileException;
        int hi = inputStream.read();
        if (hi == -1) throw endOfFileException;
        return lo | (hi << 8);
    }

    /**
     * Consumes up to six bytes of in, so the caller must reopen or reset the stream before
     * decoding. A read error is printed and that position is left out of the header.
     */
    public static boolean isGif(InputStream in) {
        String header = "";
        for (int i = 0; i < 6; i++) {
            try {
                header += (char) in.read();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return header.startsWith("GIF");
    }
}
