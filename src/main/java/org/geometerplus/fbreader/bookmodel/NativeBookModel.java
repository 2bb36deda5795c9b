package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.book.text.BookDirectory;
import app.book.text.ChapterCountListener;
import app.book.text.FileCharStorage;

/**
 * The text model of a plain-text book or chapter. A book with a file is read from it (UTF-8, else
 * GB18030), cut into paragraphs at line ends, and its chapters are found by their headings
 * ("第十二章 ...", "Chapter 3", 序章, 楔子 ...). The model is written as char blocks ("N.ncache",
 * UTF-16LE) plus "model.meta" (tables and chapters) into a folder named by the book's key in the
 * reader's cache directory, and read from there. A book without a file is opened from that
 * folder: mInit tells whether it could be.
 */
public class NativeBookModel {

    static final Pattern CHAPTER_HEADING = Pattern.compile(
            "^\\s*(第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇].{0,30}"
                    + "|[Cc]hapter\\s*\\d+.{0,30}|序章.{0,20}|楔子.{0,20}|引子.{0,20}|尾声.{0,20}|后记.{0,20})\\s*$");
    static final String META = "model.meta";
    static final String EXTENSION = "ncache";
    static final int BLOCK_SIZE = 32768;

    public boolean mInit;
    public volatile boolean mCancel;
    private final Book book;
    private final String bookName;
    private ChapterCountListener textModel;

    public NativeBookModel(Book book, boolean analyzeChapters) {
        this.book = book;
        this.bookName = book != null ? book.getDisplayName() : null;
        ZLFile file = book != null ? book.File : null;
        File folder = book != null ? modelFolder(book) : null;
        if (file != null && file.exists()) {
            String text = readText(file);
            if (text != null) {
                textModel = build(paragraphsOf(text), bookName, 0, folder);
            }
        } else if (folder != null && new File(folder, META).exists()) {
            textModel = open(folder);
        }
        mInit = textModel != null;
    }

    /** "<cache dir>/<key>" for a book with a key, else a new temporary folder there. */
    static File modelFolder(Book book) {
        String key = book.getNovelId();
        String name = key == null || key.isEmpty() ? "tmp_" + System.nanoTime() : key;
        return new File(Paths.cacheDirectory(), name.replace('/', '_'));
    }

    public String getBookName() {
        return bookName;
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }

    /** Finds no more than this many chapters (0: all); the text is looked at again with it. */
    public void setAnalyzeChapterThreshold(int threshold) {
        if (textModel != null && book != null) {
            List<String> paragraphs = new ArrayList<>();
            for (int i = 0; i < textModel.getParagraphsNumber(); i++) {
                paragraphs.add(textModel.getParagraphText(i));
            }
            ChapterCountListener rebuilt = build(paragraphs, bookName, threshold, modelFolder(book));
            if (rebuilt != null) {
                textModel = rebuilt;
            }
        }
    }

    // ---- text ----

    static String readText(ZLFile file) {
        try (InputStream in = file.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return decode(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /** UTF-8 when the bytes are valid UTF-8 (a byte-order mark is dropped), else GB18030. */
    static String decode(byte[] bytes) {
        try {
            String text = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            return text.startsWith("\uFEFF") ? text.substring(1) : text;
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GB18030"));
        }
    }

    /** Paragraphs are the text's non-blank lines, trimmed. */
    static List<String> paragraphsOf(String text) {
        List<String> paragraphs = new ArrayList<>();
        for (String line : text.split("\\r\\n|\\r|\\n")) {
            String paragraph = line.trim();
            if (!paragraph.isEmpty()) {
                paragraphs.add(paragraph);
            }
        }
        return paragraphs;
    }

    /** Finds the chapters, writes the model into folder and opens it from there. */
    static ChapterCountListener build(List<String> paragraphs, String bookName, int threshold, File folder) {
        List<String> titles = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        for (int i = 0; i < paragraphs.size(); i++) {
            if (threshold > 0 && titles.size() >= threshold) {
                break;
            }
            if (CHAPTER_HEADING.matcher(paragraphs.get(i)).matches()) {
                titles.add(paragraphs.get(i));
                starts.add(i);
            }
        }
        if (titles.isEmpty() && !paragraphs.isEmpty()) {
            // a text without headings is one chapter named after the book
            titles.add(bookName != null ? bookName : paragraphs.get(0));
            starts.add(0);
        }
        try {
            write(folder, paragraphs, bookName == null ? "" : bookName, titles, starts);
            return open(folder);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File folder, List<String> paragraphs, String bookName, List<String> titles,
                              List<Integer> starts) throws IOException {
        folder.mkdirs();
        int count = paragraphs.size();
        int[] storage = new int[count];
        int[] position = new int[count];
        int[] offsets = new int[count + 1];
        StringBuilder block = new StringBuilder();
        int blocks = 0;
        for (int i = 0; i < count; i++) {
            String paragraph = paragraphs.get(i);
            if (block.length() > 0 && block.length() + paragraph.length() + 3 > BLOCK_SIZE) {
                // kind 0 ends a block: the next entry is at the start of the next one
                block.append((char) 0);
                writeBlock(folder, blocks++, block);
                block.setLength(0);
            }
            storage[i] = blocks;
            position[i] = block.length();
            block.append((char) 1).append((char) (paragraph.length() & 0xFFFF))
                    .append((char) (paragraph.length() >>> 16)).append(paragraph);
            offsets[i + 1] = offsets[i] + paragraph.length();
        }
        writeBlock(folder, blocks++, block);
        try (DataOutputStream meta = new DataOutputStream(new FileOutputStream(new File(folder, META)))) {
            meta.writeUTF(bookName);
            meta.writeInt(blocks);
            meta.writeInt(count);
            for (int i = 0; i < count; i++) {
                meta.writeInt(storage[i]);
                meta.writeInt(position[i]);
                meta.writeInt(offsets[i + 1]);
            }
            meta.writeInt(titles.size());
            for (int i = 0; i < titles.size(); i++) {
                meta.writeUTF(titles.get(i));
                meta.writeInt(starts.get(i));
            }
        }
    }

    private static void writeBlock(File folder, int index, CharSequence chars) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(folder, index + "." + EXTENSION))) {
            out.write(chars.toString().getBytes(StandardCharsets.UTF_16LE));
        }
    }

    /** The model written in folder; null when it cannot be read. */
    static ChapterCountListener open(File folder) {
        try (DataInputStream meta = new DataInputStream(new FileInputStream(new File(folder, META)))) {
            String name = meta.readUTF();
            int blocks = meta.readInt();
            int count = meta.readInt();
            int[] start = new int[count];
            int[] storage = new int[count];
            int[] position = new int[count];
            int[] offsets = new int[count + 1];
            for (int i = 0; i < count; i++) {
                start[i] = i;
                storage[i] = meta.readInt();
                position[i] = meta.readInt();
                offsets[i + 1] = meta.readInt();
            }
            int chapters = meta.readInt();
            List<String> titles = new ArrayList<>();
            List<Integer> starts = new ArrayList<>();
            for (int i = 0; i < chapters; i++) {
                titles.add(meta.readUTF());
                starts.add(meta.readInt());
            }
            return new ChapterCountListener(new FileCharStorage(folder.getPath(), EXTENSION, blocks), start, storage,
                    position, offsets, directory(name, titles, starts));
        } catch (IOException e) {
            return null;
        }
    }

    private static BookDirectory directory(String bookName, List<String> titles, List<Integer> starts) {
        StringBuilder chars = new StringBuilder();
        byte[] offsets = new byte[titles.size() * 4];
        byte[] paragraphs = new byte[titles.size() * 4];
        for (int i = 0; i < titles.size(); i++) {
            putInt(offsets, i * 4, chars.length());
            putInt(paragraphs, i * 4, starts.get(i));
            chars.append(titles.get(i));
        }
        BookDirectory directory = new BookDirectory("", bookName == null ? "" : bookName, paragraphs, offsets,
                chars.toString().toCharArray(), 0L);
        directory.ready = true;
        return directory;
    }

    private static void putInt(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
        bytes[at + 2] = (byte) (value >> 16);
        bytes[at + 3] = (byte) (value >> 24);
    }
}
