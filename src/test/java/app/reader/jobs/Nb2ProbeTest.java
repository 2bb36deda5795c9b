package app.reader.jobs;

import static app.reader.jobs.ReaderJobSupport.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.reader.ui.ReadingController;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class Nb2ProbeTest {
    @org.junit.ClassRule public static stubs.server.TestServer backend = new stubs.server.TestServer();
    @Before
    public void startSdk() {
        app.novel.NovelTestSupport.startSdk();
    }

    @Test
    public void probe() throws Exception {
        openReader(readerIntent(writeBook()));
        ReadingController rc = controller();
        System.out.println("rc=" + rc);
        if (rc == null) return;
        System.out.println("textView=" + rc.textView + " chapters=" + rc.getChapterCount() + " idx=" + rc.getChapterIndex() + " loading=" + rc.loadingFlag);
        app.book.text.ModelListCache m = rc.model;
        System.out.println("model=" + m + " list=" + (m == null ? null : m.modelList));
        if (m != null && m.modelList != null) for (Object e : m.modelList) {
            app.book.text.ChapterPosition p = (app.book.text.ChapterPosition) e;
            System.out.println(" entry off=" + p.chapterOffset + " len=" + p.chapterLength + " model=" + p.model + " paras=" + (p.model == null ? -1 : p.model.getParagraphsNumber()));
        }
        if (rc.textView != null) {
            System.out.println("pages0=" + rc.textView.getChapterPages(0).size() + " cur=" + rc.textView.getCurrentPage() + " first=" + rc.textView.getChapterPages(0).get(0) + " text0=[" + rc.textView.getPageText(rc.textView.getChapterPages(0).get(0)) + "] curText=[" + rc.getCurrentPageText() + "]");
        }
    }
}
