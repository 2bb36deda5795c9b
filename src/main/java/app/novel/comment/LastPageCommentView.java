/*
 * Fills the comment card on a book's last page. initView finds and styles the header and the two
 * buttons. bindData then takes a CommentList, removes the rows or write-comment card it added
 * before, and inflates up to three comment rows at child index 1, or adds one write-comment card
 * when there are none. It then sets the title, subtitle and buttons by list type: 1, 2, or
 * anything else, including empty. getGid gives the book id, read from the title, to the click
 * listeners.
 */
package app.novel.comment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.novel.util.NovelUtils;
import app.theme.NovelThemeColors;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

public class LastPageCommentView extends BaseLastPageView {

    public TextView titleView;
    public TextView subtitleView;
    public TextView allCommentsButton;
    public TextView writeCommentButton;

    /**
     * Holders for the rows the last bindData added. They are kept so the next bindData can remove
     * exactly those views before adding new ones.
     */
    public List<CommentItemHolder> itemHolders = new ArrayList<>();

    /**
     * The card added when the list has no comments. It is null whenever rows are shown, so only
     * one of the two kinds is in the layout at a time.
     */
    private View writeCommentCard;

    /**
     * Needs a root view that has a context. Otherwise initialized stays false and no fields are set.
     * The layout must contain all four ids, since each view is styled right after lookup.
     */
    public void initView(ViewGroup rootView) {
        if (rootView == null || rootView.getContext() == null) {
            initialized = false;
            return;
        }

        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(R.id.comment_header_title);
        subtitleView = (TextView) rootView.findViewById(R.id.comment_header_subtitle);
        allCommentsButton = (TextView) rootView.findViewById(R.id.comment_button_all_comments);
        writeCommentButton = (TextView) rootView.findViewById(R.id.comment_button_write_comment);

        initialized = true;

        Resources res = rootView.getContext().getResources();
        rootView.setBackgroundColor(res.getColor(R.color.novel_color_ffffff));
        titleView.setTextColor(res.getColor(R.color.novel_color_333333));
        subtitleView.setTextColor(res.getColor(R.color.novel_color_999999));
        allCommentsButton.setTextColor(res.getColor(R.color.novel_color_999999));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the triangle gets
        // its intrinsic size first.
        Drawable drawable = res.getDrawable(R.drawable.novel_last_page_triangle);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        allCommentsButton.setCompoundDrawablePadding(res.getDimensionPixelOffset(R.dimen.novel_dimens_5dp));
        allCommentsButton.setCompoundDrawables(null, null, drawable, null);
        writeCommentButton.setTextColor(res.getColor(R.color.novel_color_333333));
        writeCommentButton.setBackground(res.getDrawable(R.drawable.novel_private_prompt_update_bg));
    }

    public void bindData(BaseParseResult parseResult) {
        if (!canBind(parseResult)) {
            return;
        }

        // This context is used for inflating and for strings. The inherited context field only
        // goes to the click listeners and the holders.
        Context themeCtx = rootView.getContext();
        if (themeCtx == null) {
            return;
        }

        if (!(parseResult instanceof CommentList)) {
            return;
        }

        // Guards against the public list having been set to null from outside.
        if (itemHolders == null) {
            itemHolders = new ArrayList<>();
        }

        CommentList commentList = (CommentList) parseResult;

        // A null or empty type counts as "0", which falls into the last branch below.
        String listType = TextUtils.isEmpty(commentList.type) ? "0" : commentList.type;
        // at most 3 comments are shown
        int itemCount = 3;
        // For example, 5 items give 3 rows and 2 items give 2 rows. An empty list gives 0, which
        // leads to the write-comment card.
        if (itemCount > commentList.items.size()) {
            itemCount = commentList.items.size();
        }
        // Old rows and the old card are removed first, so repeated binds do not stack views.
        for (CommentItemHolder oldHolder : itemHolders) {
            rootView.removeView(oldHolder.itemView);
        }
        itemHolders.clear();
        if (writeCommentCard != null) {
            rootView.removeView(writeCommentCard);
            writeCommentCard = null;
        }
        if (itemCount > 0) {
            LayoutInflater inflater = LayoutInflater.from(themeCtx);
            for (int i = 0; i < itemCount; i++) {
                CommentItem item = null;
                if (i < commentList.items.size()) {
                    item = commentList.items.get(i);
                }
                // A null entry adds no row and no holder, so fewer than itemCount rows can appear.
                if (item != null) {
                    ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.novel_lastpage_single_comment_layout, rootView, false);
                    // Each row goes to index 1, so the rows end up in reverse order. Binding items
                    // 0, 1 and 2 leaves item 2 right after the first child and item 0 below it.
                    rootView.addView(itemView, 1);

                    CommentItemHolder itemHolder = new CommentItemHolder();
                    itemHolder.bindView(itemView);
                    // If canBind rejects the item, the row stays in the layout with its inflated
                    // defaults and no listener.
                    if (itemHolder.canBind(item)) {
                        Context ctx = itemHolder.itemView.getContext();
                        if (ctx != null) {
                            // Type "1" shows the reply count and opens the comment's link on a
                            // tap. Other types hide the reply parts and clear any click listener
                            // left on the row.
                            boolean hasComeninCmt = "1".equals(item.type) ? true : false;
                            itemHolder.userNameText.setText(item.userName);
                            itemHolder.contentText.setText(item.content);
                            itemHolder.upCountText.setText(NovelUtils.formatCount(ctx, item.upNum));

                            String time = NovelUtils.formatCommentTime(itemHolder.itemView.getContext(), item.createTime);
                            // An empty formatted time leaves the layout's own text in place.
                            if (!TextUtils.isEmpty(time)) {
                                itemHolder.timeText.setText(time);
                            }
                            if (!TextUtils.isEmpty(item.userIcon)) {
                                itemHolder.userImage.setImageUrl(item.userIcon);
                            }

                            String commentLink = item.link;
                            if (hasComeninCmt) {
                                itemHolder.replyText.setVisibility(View.VISIBLE);
                                itemHolder.replyDivider.setVisibility(View.VISIBLE);
                                itemHolder.replyText.setText(NovelUtils.formatCount(ctx, item.replyNum));
                                itemHolder.itemView.setOnClickListener(new CommentTiebaClickListener(itemHolder, commentLink, ctx));
                            } else {
                                itemHolder.replyText.setVisibility(View.GONE);
                                itemHolder.replyDivider.setVisibility(View.GONE);
                                itemHolder.itemView.setOnClickListener(null);
                            }
                        }
                    }

                    // context is copied even when canBind rejected the item, so every added
                    // holder has it.
                    itemHolder.context = context;

                    itemHolders.add(itemHolder);
                }
            }
        } else {
            // 添加可写留言
            View writeCommentOnly = LayoutInflater.from(themeCtx).inflate(R.layout.discovery_novel_write_comment_card, rootView, false);
            if (null != writeCommentOnly){
                // The catch keeps a missing id or a wrong view type from breaking the bind, and
                // the card is still added below.
                try {
                    writeCommentOnly.findViewById(R.id.comment).setBackgroundColor(NovelThemeColors.getColor(R.color.novel_color_ffffff));
                    ((TextView)writeCommentOnly.findViewById(R.id.tips)).setTextColor(NovelThemeColors.getColor(R.color.novel_color_999999));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            rootView.addView(writeCommentOnly, 1);
            writeCommentCard = writeCommentOnly;
        }

        //bindtitle
        titleView.setText(commentList.listName);
        // For type "1", the subtitle is the formatted followNum, the follow suffix, a slash, the
        // formatted totalNum and the total suffix. All-comments opens listCommand and the write
        // button uses infoCommand.
        if (listType.equals("1")) {
            titleView.setText(themeCtx.getResources().getString(R.string.novel_comment_title_tieba));
            String suffixFollow = themeCtx.getResources().getString(R.string.novel_comment_follow_num_suffix);
            String suffixTotal = themeCtx.getResources().getString(R.string.novel_comment_total_num_suffix);
            String subtitleViewText = NovelUtils.formatCount(themeCtx, commentList.followNum) + suffixFollow + "/" + NovelUtils.formatCount(themeCtx, commentList.totalNum) + suffixTotal;
            subtitleView.setText(subtitleViewText);

            String gotoTieba = themeCtx.getResources().getString(R.string.novel_comment_goto_tieba);
            allCommentsButton.setText(gotoTieba);
            String tiebaUrl = commentList.listCommand;
            allCommentsButton.setOnClickListener(new CommentLinkClickListener(this, tiebaUrl));
            String tiebaCommandUrl = commentList.infoCommand;
            writeCommentButton.setOnClickListener(new TiebaClickListener(this, tiebaCommandUrl, themeCtx));
        } else if (listType.equals("2")) {
            // Type "2" hides the subtitle and the all-comments button. It relabels the write
            // button with the web-more string and hands the whole list to its listener.
            titleView.setText(themeCtx.getResources().getString(R.string.novel_comment_title_searchbox));
            subtitleView.setVisibility(View.GONE);
            allCommentsButton.setVisibility(View.GONE);

            String webdetail = themeCtx.getResources().getString(R.string.novel_comment_web_more);
            writeCommentButton.setText(webdetail);
            writeCommentButton.setOnClickListener(new CommentJumpListener(this, commentList));
        } else {
            // 0为非贴吧数据
            titleView.setText(themeCtx.getResources().getString(R.string.novel_comment_title_searchbox));
            // Here all-comments opens the comment page for this book's gid through
            // OpenCommentListener. The write button gets a WriteCommentClickListener.
            subtitleView.setVisibility(View.GONE);
            String commentText = themeCtx.getResources().getString(R.string.novel_comment_more);
            allCommentsButton.setText(commentText);
            allCommentsButton.setOnClickListener(new OpenCommentListener(this));
            writeCommentButton.setOnClickListener(new WriteCommentClickListener(this));
        }
    }

    /** The book shown: its gid is kept as the view's title. */
    public long getGid() {
        return getTitleAsLong();
    }


}
