package app.novel.reader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import app.novel.NovelTestSupport;

/** Splitting a local txt book into chapters (no screen opens a local txt book). */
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
}
