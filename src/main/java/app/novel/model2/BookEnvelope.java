/*
 * Unwraps a chapter record from JSON that is nested as novel, then piratedcontent, then dataset.
 * The two inner holder classes only mirror those levels, and getChapterInfo walks them.
 */
package app.novel.model2;

import app.novel.model.ChapterInfo;
import app.json.Annotations.Alias;

public class BookEnvelope {
    @Alias("novel")
    public PiratedContentEnvelope novel;

    /**
     * Checks each level for null and returns null when any of them is missing, so callers must
     * handle null.
     */
    public ChapterInfo getChapterInfo() {
        ChapterInfo result = null;
        if(null != novel) {
            if(null != novel.dataset) {
                if(null != novel.dataset.dataset) {
                    result = novel.dataset.dataset;
                }
            }
        }

        return result;
    }

    public class PiratedContentEnvelope {
        @Alias("piratedcontent")
        public DatasetEnvelope dataset;
    }

    public class DatasetEnvelope {
        @Alias("dataset")
        public ChapterInfo dataset;
    }
}
