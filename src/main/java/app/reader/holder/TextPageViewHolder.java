/*
 * Wraps an inflated TextPageView as a list row; each bind hands the tracker to the page view to
 * draw and logs the position with its lastParagraph.
 */
package app.reader.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.litereader.view.TextPageView;
import com.example.novelaarmerge.R;

import app.reader.guide.ReaderLog;
import app.tasks.ControlTracker;

public class TextPageViewHolder extends BaseViewHolder {
    public TextPageView pageView;

    public TextPageViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_itemview_content, parent, false));
        // Looked up once here, since every bind reuses the same page view.
        this.pageView = (TextPageView) findView(R.id.textPageView);
    }

    @Override
    public void bindData(Object data, int position) {
        ControlTracker base = (ControlTracker) data;
        this.pageView.setPage(base);
        ReaderLog.debugTagged("TextPageViewHolder", "bindData: pos:" + position + "-ZLTextPage:" + base.lastParagraph);
    }
}
