package app.reader.data;

import app.novel.model.Catalog;
import app.novel.model.ChapterInfo;
import app.reader.data2.ReaderDataHolder;

/**
 * The answers of the lite reader's data requests (the "data" object of the novel API answer): a
 * chapter with its text ("piratedcontent"), a book's catalog ("piratedchapter") and the extra info
 * of the book being read ("piratedcontentextra").
 */
public final class ApiResults {

    private ApiResults() {
    }

    /** A chapter answer: {"chapter": {...}}. */
    public static class BookEnvelope {
        public ChapterInfo chapter;

        public ChapterInfo getChapter() {
            return chapter;
        }

        public ChapterInfo getChapterInfo() {
            return chapter;
        }
    }

    /** A catalog answer: {"catalog": {"items": [...], ...}}. */
    public static class ContentEnvelope {
        public Catalog catalog;

        public Catalog getCatalog() {
            return catalog;
        }
    }

    /** The extra info answer: {"content": {"holder": {...}}}. */
    public static class NovelResponse {
        public Content content;

        public Content getContent() {
            return content;
        }
    }

    /** The extra info of a book. */
    public static class Content {
        public ReaderDataHolder holder;

        public ReaderDataHolder getHolder() {
            return holder;
        }
    }
}
