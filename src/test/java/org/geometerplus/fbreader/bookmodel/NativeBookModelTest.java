package org.geometerplus.fbreader.bookmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.filesystem.ZLFile;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A local TXT book: paragraphs, chapters found by their headings, and the model's cache. */
public class NativeBookModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Book txtBook(String key, String text, String charset) throws IOException {
        File root = folder.newFolder("root");
        Paths.pathCallback = root::getPath;
        File file = folder.newFile(key + ".txt");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(Charset.forName(charset)));
        }
        return new Book(ZLFile.createFileByPath(file.getPath()), key);
    }

    @Test
    public void chaptersStartAtTheirHeadings() throws IOException {
        Book book = txtBook("b1", "书名\n\n第一章 开始\n  天亮了。\n第二章 路上\nHe said hello.\n", "GBK");

        ZLTextModel model = new NativeBookModel(book, true).getTextModel();

        assertEquals(5, model.getParagraphsNumber());
        assertEquals("天亮了。", model.getParagraphText(2));
        assertEquals(2, model.getBookDirectory().size());
        assertEquals("第一章 开始", model.getBookDirectory().getChapterName(0));
        assertEquals("第二章 路上", model.getBookDirectory().getChapterName(1));
        assertEquals(3, model.getBookDirectory().getParagraphIndex(1));
        assertEquals(1, model.getCurrentChapterIndex(4));
    }

    @Test
    public void textWithoutHeadingsIsOneChapterNamedAfterTheBook() throws IOException {
        Book book = txtBook("b2", "just one line\nand another\n", "UTF-8");

        ZLTextModel model = new NativeBookModel(book, true).getTextModel();

        assertEquals(1, model.getBookDirectory().size());
        assertEquals("b2.txt", model.getBookDirectory().getChapterName(0));
    }

    @Test
    public void aLongBookIsReadBackFromItsCacheByKey() throws IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 3000; i++) {
            text.append("第").append(i).append("章 标题\n").append("这是第").append(i).append("章的一段文字。\n");
        }
        NativeBookModel parsed = new NativeBookModel(txtBook("b3", text.toString(), "UTF-8"), true);
        assertTrue(parsed.mInit);

        NativeBookModel reopened = new NativeBookModel(new Book(null, "b3"), false);

        assertTrue(reopened.mInit);
        assertEquals(6000, reopened.getTextModel().getParagraphsNumber());
        assertEquals("这是第3000章的一段文字。", reopened.getTextModel().getParagraphText(5999));
        assertEquals(3000, reopened.getTextModel().getBookDirectory().size());
    }

    @Test
    public void aBookWithoutFileOrCacheDoesNotOpen() throws IOException {
        Paths.pathCallback = folder.newFolder("empty")::getPath;
        assertFalse(new NativeBookModel(new Book(null, "none"), false).mInit);
    }
}
