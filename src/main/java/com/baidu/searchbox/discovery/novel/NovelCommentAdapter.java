/*
 * Backs a list of book comments: each row shows the author, text, publish time and praise count,
 * and a praise control that is live only when a non-empty current username is set, the comment is
 * not that user's own, and its id is not in the disabled set. Callers provide the comment list,
 * username, disabled ids and the praise listener, then let the list bind rows through getView and
 * bindView. Tapping a live control checks the network and plays an animation. When the animation
 * ends it forwards the tap to the praise listener and turns the control's click handler into a
 * no-op.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.novel.model.CommentItem;
import app.novel.utils.NovelActivityUtils;
import app.toast.ui.ToastHelper;
import app.novel.util.ResourceUtils;

/**
 * 评论列表adapter
 */

public class NovelCommentAdapter extends BaseAdapter{
    public LayoutInflater inflater;
    /** Comments this user already praised (no second praise); empty until the page hands its set. */
    public Set<String> disabledCommentIds = new java.util.HashSet<String>();
    public String currentUsername;
    public View.OnClickListener praiseListener;
    public final PraiseClickListener praiseClickListener = new PraiseClickListener();
    /**
     * Read by getCount and bindView on every bind, so a null list passed to setComments makes
     * getCount throw.
     */
    public List<CommentItem> comments = new ArrayList<CommentItem>();

    public NovelCommentAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Static accessor for the praise listener that setPraiseListener stores.
     */
    public static View.OnClickListener getPraiseListener(NovelCommentAdapter adapter) {
        return adapter.praiseListener;
    }

    public static View.OnClickListener getEmptyClickListener(NovelCommentAdapter adapter) {
        return adapter.emptyClickListener;
    }

    /**
     * The set is kept by reference, so ids the caller adds later take effect at the next bind. A
     * null set makes bindView throw on contains.
     */
    public void setDisabledCommentIds(Set<String> set) {
        this.disabledCommentIds = set;
    }

    public void setCurrentUsername(String userName) {
        this.currentUsername = userName;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // A holder is built only when a row is inflated. A recycled convertView already carries
        // its holder in its tag, which bindView reads.
        if (convertView == null) {
            view = inflater.inflate(R.layout.novel_comment_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.praiseContainer = (LinearLayout) view.findViewById(R.id.comment_praise_container);
            viewHolder.contentView = (TextView) view.findViewById(R.id.commentContent);
            viewHolder.praiseCountView = (TextView) view.findViewById(R.id.comment_praise_number);
            viewHolder.timeView = (TextView) view.findViewById(R.id.publish_time);
            viewHolder.usernameView = (TextView) view.findViewById(R.id.username);
            viewHolder.logoView = (ImageView)view.findViewById(R.id.coment_logo);
            view.setTag(viewHolder);
        }
        bindView(i, view);
        return view;
    }

    /**
     * Example: with currentUsername "a", a comment by "b" whose id is not disabled gets the live
     * style and the praise listener. With id "7" in the set it gets the animated icon, the
     * animated forbid colour and a no-op handler. A comment by "a", or any comment while the
     * username is empty, gets the plain icon, the forbid colour and a no-op handler.
     */
    public final void bindView(int i, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        CommentItem commentItem = comments.get(i);
        holder.usernameView.setText(commentItem.userName);
        holder.contentView.setText(commentItem.content);
        // 已登录、不是自己的评论且尚未点赞时才可点赞
        if (!TextUtils.isEmpty(currentUsername) && !TextUtils.equals(currentUsername, commentItem.userName)
                && !disabledCommentIds.contains(commentItem.commentId)) {
            holder.praiseCountView.setTextColor(ResourceUtils.getColor(R.color.novel_comment_clickable_praise));
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_bg_selector);
            holder.praiseCountView.setText(String.valueOf(commentItem.praiseCount));
            holder.praiseContainer.setOnClickListener(praiseClickListener);
            holder.logoView.setImageResource(R.drawable.comment_praise_handle);
        } else {
            int colorRes;
            if (disabledCommentIds.contains(commentItem.commentId)) {
                holder.logoView.setImageResource(R.drawable.comment_praise_handle_anim);
                colorRes = R.color.novel_comment_forbid_praise_anim;
            } else {
                holder.logoView.setImageResource(R.drawable.comment_praise_handle);
                colorRes = R.color.novel_comment_forbid_praise;
            }
            holder.praiseCountView.setTextColor(ResourceUtils.getColor(colorRes));
            holder.praiseContainer.setBackgroundResource(R.drawable.comment_praise_number_forbid_bg);
            holder.praiseCountView.setText(String.valueOf(commentItem.praiseCount));
            // Replacing the handler matters because a recycled container may still hold
            // praiseClickListener from the row it showed before.
            holder.praiseContainer.setOnClickListener(emptyClickListener);
        }
        holder.timeView.setText(commentItem.publishTime);
        // The comment id goes on the container under a resource key, so the praise listener, which
        // receives this container, can read back which comment was praised.
        holder.praiseContainer.setTag(R.id.novel_comment_id, commentItem.commentId);
        // Because the row has its own click handler, it takes its own taps, so the list's item
        // click does not fire for comment rows.
        convertView.setOnClickListener(emptyClickListener);
    }

    public void setPraiseListener(View.OnClickListener listener) {
        this.praiseListener = listener;
    }

    /**
     * No-op handler, used on disabled praise controls and on every row.
     */
    public View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    static class ViewHolder{
        public LinearLayout praiseContainer;
        public TextView usernameView;
        public TextView contentView;
        public TextView praiseCountView;
        public TextView timeView;
        public ImageView logoView;

        public ViewHolder() {
        }
    }

    /**
     * Attached only to the praise container, so v is the container, and the logo and count views
     * are found among its children.
     */
    private class PraiseClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            v.getContext().getApplicationContext();
            // With no network the tap only shows a toast. Nothing changes, so the control stays
            // live for another try.
            if (!NovelActivityUtils.isNetworkAvailable()) {
                ToastHelper.makeText(v.getContext(), R.string.novel_net_error).show(false);
                return;
            }
            final ImageView logoview = (ImageView)v.findViewById(R.id.coment_logo);
            logoview.setImageResource(R.drawable.comment_praise_handle_anim);
            final TextView praiseCountView = (TextView) v.findViewById(R.id.comment_praise_number);
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.novel_praise_animation);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    praiseCountView.setTextColor(ResourceUtils.getColor(R.color.novel_comment_forbid_praise_anim));
                    if (praiseListener != null) {
                        praiseListener.onClick(v);
                        v.setOnClickListener(emptyClickListener);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            logoview.startAnimation(anim);
        }
    }

}
