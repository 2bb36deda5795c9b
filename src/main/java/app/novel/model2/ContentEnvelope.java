/*
 * Unwraps a ContentMeta record from JSON that is nested as novel, then piratedchapter, then
 * dataset. The inner holder classes mirror those levels, and getContentMeta walks them.
 */
package app.novel.model2;

import app.novel.model.ContentMeta;
import app.json.Annotations.Alias;

public class ContentEnvelope {
    @Alias("novel")
    public PiratedChapterEnvelope novel;

    /**
     * Checks each level for null and returns null when any of them is absent, so callers must
     * handle null.
     */
    public ContentMeta getContentMeta() {
        ContentMeta result = null;
        if(null != novel) {
            if(null != novel.novel) {
                if(null != novel.novel.dataset) {
                    result = novel.novel.dataset;
                }
            }
        }

        return result;
    }

    public class PiratedChapterEnvelope {
        @Alias("piratedchapter")
        public NovelEnvelope novel;
    }

    public class NovelEnvelope {
        @Alias("dataset")
        public ContentMeta dataset;
    }
}
