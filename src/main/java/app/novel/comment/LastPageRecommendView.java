/*
 * Fills a last-page recommendation section with up to three books. initView must run first: it
 * finds the title and container views, colors them, and sets the initialized flag that canBind
 * checks. A bindModel call on an uninitialized view, or with a failed or non-recommendation
 * result, returns without changes. Each successful bindModel call clears the previous rows, then
 * inflates one row per book, fills it through a RecommendBookHolder, and follows it with a
 * divider.
 */
package app.novel.comment;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

public class LastPageRecommendView extends BaseLastPageView {

    public ViewGroup recommendContainer;
    public TextView titleView;
    /**
     * Holds the holders for the rows currently shown, rebuilt on every bind.
     */
    public List<RecommendBookHolder> recommendItems = new ArrayList<>();

    public void bindModel(BaseParseResult dataResult) {
        if (!canBind(dataResult) || !(dataResult instanceof RecommendResult)) {
            return;
        }

        RecommendResult dataEntity = (RecommendResult) dataResult;
        // At most three recommendations are shown.
        int len = 3;

        if (dataEntity.items == null) {
            dataEntity.items = new ArrayList<>();
        }
        // len becomes the smaller of 3 and the item count, so 5 items give 3 and 2 items give 2.
        if (3 > dataEntity.items.size()) {
            if (dataEntity.items == null) {
                dataEntity.items = new ArrayList<>();
            }
            len = dataEntity.items.size();
        }
        // With no items the whole section is hidden, though the title is still set below.
        if (len == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        titleView.setText(dataEntity.name);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        if (recommendItems == null) {
            recommendItems = new ArrayList<>();
        }
        // Clearing both the holder list and the container first makes a repeated bind replace the
        // rows instead of appending to them.
        recommendItems.clear();
        recommendContainer.removeAllViews();
        // Walks backwards, so with three books the container holds book 2, divider, book 1,
        // divider, book 0, divider; a null entry adds neither a row nor a divider.
        for (int i = len - 1; i >= 0; --i) {
            if (dataEntity.items == null) {
                dataEntity.items = new ArrayList<>();
            }
            BookInfo recommendInfo = i < dataEntity.items.size() ? dataEntity.items.get(i) : null;
            if (recommendInfo == null) {
                continue;
            }

            ViewGroup inflate = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_recommend_layout, recommendContainer, false);
            recommendContainer.addView(inflate);
            RecommendBookHolder holder = new RecommendBookHolder();
            holder.initView(inflate);
            // A row that fails the holder's check stays in the container unfilled and is still
            // recorded and followed by a divider.
            if (holder.isValidBook(recommendInfo)) {
                holder.titleView.setText(recommendInfo.bookName);
                TextView infoView = holder.infoView;
                String authorName = recommendInfo.authorName;
                String category = recommendInfo.category;
                String status = recommendInfo.status;
                // Joins the non-empty parts with " | ".
                StringBuilder builder = new StringBuilder();
                boolean hasPrevious = false;
                if (!TextUtils.isEmpty(authorName)) {
                    builder.append(authorName);
                    hasPrevious = true;
                }
                if (!TextUtils.isEmpty(category)) {
                    if (hasPrevious) {
                        builder.append(" | ");
                    }
                    builder.append(category);
                    hasPrevious = true;
                }
                // For example, author "A", an empty category and status "S" give "A | S".
                if (!TextUtils.isEmpty(status)) {
                    if (hasPrevious) {
                        builder.append(" | ");
                    }
                    builder.append(status);
                }
                infoView.setText(builder.toString());
                holder.recommendWordsView.setText(recommendInfo.recommendWords);
                holder.coverImage.setImageUrl(recommendInfo.imageUrl);
                holder.rootView.setOnClickListener(new SubPageClickListener(holder, recommendInfo.url));
            }
            holder.context = context;
            recommendItems.add(holder);

            addDivider(recommendContainer);
        }
    }

    public void initView(ViewGroup viewGroup) {
        // A missing view or context marks the section uninitialized and leaves the fields as they
        // were, so later binds are ignored.
        if (viewGroup == null || viewGroup.getContext() == null) {
            initialized = false;
            return;
        }
        rootView = viewGroup;
        titleView = (TextView) viewGroup.findViewById(R.id.novel_recommend_title);
        recommendContainer = (ViewGroup) viewGroup.findViewById(R.id.recommend_container);
        initialized = true;
        Resources res = viewGroup.getContext().getResources();
        rootView.setBackgroundColor(res.getColor(R.color.novel_color_ffffff));
        titleView.setTextColor(res.getColor(R.color.novel_color_333333));
    }
}
