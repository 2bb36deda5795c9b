package app.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.reader.data2.BookInfo;
import app.reader.data2.ChapterListener;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;

/**
 * The load channel between the reader's loaders and the host data service: a request gets a fresh id, the
 * service's answer to that id is what the loader reads (under all the names the loaders use), a late answer to an
 * older request is dropped, and a loader waiting for an answer gives up after its timeout.
 */
public class LoadResultTest {

    /** A service that answers a chapter request at once with a record of the chapter id. */
    static class Service implements ChapterListener {
        LoadResult channel;
        long lastRequest = -1;

        @Override
        public void onLoadLocalFile(long requestId, BookInfo book) {
            channel.onResult(requestId, 0, new Object[]{"/sdcard/book.txt"});
        }

        @Override
        public void onLoadOrganizedChapter(long requestId, BookInfo book, ChapterSection section, ClickRecord record,
                boolean hasNetworkError) {
            lastRequest = requestId;
            ClickRecord answer = new ClickRecord(record.eventName, record.label, "chapter text", null);
            channel.onResult(requestId, 0, new Object[]{answer});
        }

        @Override
        public void onLoadLastChapter(long requestId, BookInfo book, ChapterSection section) {
        }

        @Override
        public void onChangeSource(long requestId, BookInfo book, ChapterSection section, ClickRecord record) {
        }

        @Override
        public void onLoadOrganizedCatalog(long requestId, BookInfo book, ChapterSection section) {
        }

        @Override
        public void setBookId(long bookId) {
        }

        @Override
        public void onPreloadBook(long bookId, BookInfo book) {
        }
    }

    @Test
    public void submitLoad_readsTheServiceAnswerUnderEveryName() {
        Service service = new Service();
        LoadResult channel = new LoadResult(service);
        service.channel = channel;

        channel.submitLoad(new BookInfo(), new ChapterSection("b1", false, null),
                new ClickRecord("c7", "Chapter 7", null, null), false);

        assertEquals(channel.loadId, service.lastRequest);
        assertEquals(0, channel.resultCode);
        assertEquals(0, channel.errorCode);
        assertEquals(0, channel.status);
        assertSame(channel.results, channel.args);
        assertSame(channel.results, channel.loading);
        ClickRecord answer = (ClickRecord) channel.results[0];
        assertEquals("c7", answer.eventName);
        assertEquals("chapter text", answer.link);
    }

    @Test
    public void newRequest_clearsTheOldAnswer_andALateAnswerIsDropped() {
        LoadResult channel = new LoadResult();
        long first = channel.getLoadId();
        channel.onResult(first, 0, new Object[]{"first"});
        long second = channel.getLoadId();

        assertTrue(second != first);
        assertEquals(-1, channel.resultCode);
        assertNull(channel.results);

        channel.onResult(first, 0, new Object[]{"late"});
        assertEquals(-1, channel.resultCode);
        assertNull(channel.results);

        channel.onResult(second, 7, new Object[]{"second"});
        assertEquals(7, channel.status);
        assertEquals("second", channel.args[0]);
    }

    @Test
    public void await_returnsWhenAnotherThreadAnswers() throws Exception {
        final LoadResult channel = new LoadResult();
        final long id = channel.getLoadId();
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            channel.onResult(id, 0, new Object[]{"path"});
        });
        t.start();
        assertTrue(channel.await(5000));
        assertEquals("path", channel.loading[0]);
        t.join();
    }

    @Test
    public void await_timesOutWithoutAnAnswer_andCancelEndsTheWait() {
        LoadResult channel = new LoadResult();
        channel.getLoadId();
        long start = System.currentTimeMillis();
        assertFalse(channel.await(100));
        assertTrue(System.currentTimeMillis() - start >= 90);

        channel.getLoadId();
        channel.cancel();
        assertFalse(channel.await(5000));
    }

    @Test
    public void localFile_answerIsThePath() {
        Service service = new Service();
        LoadResult channel = new LoadResult(service);
        service.channel = channel;
        long id = channel.getChapterId();
        channel.listener.onLoadLocalFile(id, new BookInfo());
        assertEquals(0, channel.errorCode);
        assertEquals("/sdcard/book.txt", channel.args[0]);
    }
}
