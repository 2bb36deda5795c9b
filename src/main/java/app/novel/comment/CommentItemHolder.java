/*
 * Binds one comment row's views from an inflated layout and applies its fixed colours and avatar
 * frame. bindView must run before the fields are used; it also exposes the row, reply count and
 * reply icon under the generic itemView, replyText and replyDivider names declared below.
 */
package app.novel.comment;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class CommentItemHolder extends BaseLastPageView {

    public NovelContainerImageView userImage;
    public BdBaseImageView replyIcon;
    public TextView userNameText;
    public TextView contentText;
    public TextView timeText;
    public TextView upCountText;
    public TextView replyNumText;

    /**
     * With a null root or a root without context, only initialized is cleared and every view field
     * keeps its earlier value.
     */
    public void bindView(ViewGroup rootView) {
        if (rootView != null && rootView.getContext() != null) {
            this.rootView = rootView;
            userImage = rootView.findViewById(R.id.comment_user_image);
            // The frame and divider are looked up only to style them here, so they are not kept as
            // fields.
            BdBaseImageView userImageFrame = rootView
                    .findViewById(R.id.comment_user_frame);
            userNameText = rootView.findViewById(R.id.comment_user_name);
            contentText = rootView.findViewById(R.id.comment_content);
            timeText = rootView.findViewById(R.id.comment_time);
            upCountText = rootView.findViewById(R.id.comment_up_num);
            replyNumText = rootView.findViewById(R.id.comment_reply_num);
            replyIcon = rootView.findViewById(R.id.novel_comment_reply_icon);
            View dividerLine = rootView.findViewById(R.id.divider);
            itemView = rootView;
            // replyDivider points at the reply icon, not at a divider view.
            replyText = replyNumText;
            replyDivider = replyIcon;
            initialized = true;
            Resources res = rootView.getContext().getResources();
            // Colours are set in code on each bind, so they override whatever the layout declares.
            rootView.setBackgroundColor(res.getColor(R.color.novel_color_ffffff));
            userImageFrame.setImageDrawable(res.getDrawable(R.drawable.novel_comment_user_image_frame));
            userNameText.setTextColor(res.getColor(R.color.novel_color_405b95));
            contentText.setTextColor(res.getColor(R.color.novel_color_999999_text3));
            timeText.setTextColor(res.getColor(R.color.novel_color_999999_text3));
            upCountText.setTextColor(res.getColor(R.color.novel_color_999999_text3));
            replyNumText.setTextColor(res.getColor(R.color.novel_color_999999_text3));
            dividerLine.setBackgroundColor(res.getColor(R.color.novel_color_eeeeee));
        } else {
            initialized = false;
        }
    }

    public android.view.View itemView;
    public String ownerContext;
    public android.view.View replyDivider;
    public android.widget.TextView replyText;


}
