/*
 * Runs once after layout. It works out how many lines fit in the measured height of the preview's
 * inner text view and may change the preview's max lines. It then unregisters itself and
 * ellipsizes the stored text.
 */
package app.bookshelf.economictips;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;

/**
 * 根据布局高度调整预览文本的最大行数.
 */
public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final NovelPayPreviewTextView view;
    public final CharSequence text;

    public PreviewLayoutListener(NovelPayPreviewTextView view, CharSequence text){
        this.view = view;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        int testViewAllHeight = NovelPayPreviewTextView.getTextView(view).getMeasuredHeight();
        // A zero height means the text view is not measured yet. The line step is skipped, but the
        // listener is still removed below.
        if (testViewAllHeight != 0){
            int lineHeight = NovelPayPreviewTextView.getTextView(view).getLineHeight();
            if (lineHeight > 0){
                // Integer division drops a partial line, so a 230 px height with 40 px lines gives
                // 5.
                int maxLines = testViewAllHeight / lineHeight;
                if (maxLines > 0) {
                    // Only a max-lines value of 7 is changed. If 14 lines fit it stays 7, and if 5
                    // fit it becomes 5.
                    if(NovelPayPreviewTextView.getMaxLines(view) == 7) {
                        // 可显示行数超过 10 时保持 7 行, 否则使用可显示行数.
                        NovelPayPreviewTextView.setMaxLines(view, maxLines > 10 ? 7 : maxLines);
                    }
                }
            }
        }

        // 移除监听
        NovelPayPreviewTextView.getTextView(view).getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        // Ellipsizing comes last, after any max-lines change above.
        NovelPayPreviewTextView.ellipsizeToFit(view, text);
    }
}
