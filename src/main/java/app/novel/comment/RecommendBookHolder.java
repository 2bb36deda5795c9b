/*
 * Binds one recommended book row's cover, name, subtitle and description views, then aliases them
 * under titleView, infoView and recommendWordsView; initView is the entry that does both.
 */
package app.novel.comment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.example.novelaarmerge.R;

public class RecommendBookHolder extends BaseLastPageView {

    public NovelTemplateImageCover coverImage;
    public TextView nameText;
    public TextView subTitleText;
    public TextView descriptionText;

    public void bindView(ViewGroup rootView) {
        // A null root or one without context only clears initialized, leaving earlier view fields,
        // and initView still copies those into the aliases.
        if (rootView != null && rootView.getContext() != null) {
            this.rootView = rootView;
            coverImage = rootView.findViewById(R.id.recommend_pic);
            nameText = rootView.findViewById(R.id.book_name);
            subTitleText = rootView.findViewById(R.id.book_sub_title);
            descriptionText = rootView.findViewById(R.id.book_description);
            initialized = true;
        } else {
            initialized = false;
        }
    }

    public TextView infoView;
    public android.widget.TextView recommendWordsView;
    public android.widget.TextView titleView;

    /** A recommended book's row: its views (bindView) under the names the last page fills. */
    public void initView(ViewGroup viewGroup) {
        bindView(viewGroup);
        titleView = nameText;
        infoView = subTitleText;
        recommendWordsView = descriptionText;
    }

    /**
     * A book counts only when it is non-null and its valid flag is set.
     */
    public boolean isValidBook(BookInfo bookInfo) {
        return bookInfo != null && bookInfo.valid;
    }


}
