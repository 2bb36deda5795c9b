/*
 * ThemeSupport implementation whose constructor takes the share-menu activity but stores nothing.
 */
package app.novel.reader;

import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;

import app.novel.ad.ThemeSupport;

public class ShareMenuCallback implements ThemeSupport {
    public ShareMenuCallback(ReaderPluginInvokeShareMenuActivity activity) {
    }
}
