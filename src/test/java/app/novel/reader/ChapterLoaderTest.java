package app.novel.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import app.book.text.NovelChapterDirectory;
import app.book.text.ReadType;
import app.novel.NovelTestSupport;

/** Splitting a local txt book into chapters (no screen opens a local txt book), and the kept catalog read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChapterLoaderTest {

    @Test
    public void aSecondLoadReplacesTheChaptersOfTheFirst() throws Exception {
        Application app = NovelTestSupport.startSdk();
        File txt = new File(app.getFilesDir(), "book.txt");
        Files.write(txt.toPath(), "序\n第一章 起\n一\n第二章 承\n二\n".getBytes(Charset.forName("GB18030")));
        assertEquals(3, ChapterLoader.loadChapters("b", txt.getPath(), "9001").size());
        assertEquals(3, ChapterLoader.loadChapters("b", txt.getPath(), "9001").size());
    }

    @Test
    public void aSecondLoadOfTheKeptCatalogReplacesItsChapters() throws Exception {
        NovelTestSupport.startSdk();
        NovelChapterDirectory saved = new NovelChapterDirectory("b", "书", 0L, ReadType.PLAIN_OFFLINE, null, false);
        saved.addChapter("1", "第一章", null, 0L, ReadType.PLAIN_OFFLINE);
        saved.addChapter("2", "第二章", null, 0L, ReadType.PLAIN_OFFLINE);
        assertTrue(saved.saveToFile("b", ReadType.PLAIN_OFFLINE));
        NovelChapterDirectory loaded = new NovelChapterDirectory();
        assertTrue(loaded.loadFromFile("b", ReadType.PLAIN_OFFLINE));
        assertTrue(loaded.loadFromFile("b", ReadType.PLAIN_OFFLINE));
        assertEquals(2, loaded.chapters.size());
    }
}
