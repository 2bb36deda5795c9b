/*
 * Holds the views of a last-page card with an update count, an update button and a write-comment
 * button. setupViews looks these up, styles them and loads one animation whose listener is an
 * UpdateAnimationListener holding this view. The static helpers show a toast from the root view's
 * context, and getGid reads the book id from the title.
 */
package app.novel.comment;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.toast.ui.ToastHelper;

public class PromptUpdateView extends BaseLastPageView {
    
    public TextView titleView;
    public TextView subtitleView;
    public TextView updateNumView;
    public BdBaseImageView addOneIcon;
    public BdBaseImageView faceImage;
    public TextView updateButton;
    public TextView writeCommentButton;
    public View container;

    public Animation animation;

    public int mode = 0;
    
    /**
     * Needs a root view that has a context. Otherwise initialized stays false and the view fields stay
     * unset.
     */
    public void setupViews(ViewGroup rootView) {
        if (rootView == null || rootView.getContext() == null) {
            initialized = false;
            return;
        }

        this.rootView = rootView;
        updateNumView = (TextView)rootView.findViewById(R.id.prompt_update_num);
        addOneIcon = (BdBaseImageView)rootView.findViewById(R.id.prompt_update_add_one);
        faceImage = (BdBaseImageView)rootView.findViewById(R.id.novel_prompt_update_face);
        updateButton = (TextView)rootView.findViewById(R.id.last_page_prompt_update_button);
        container = rootView.findViewById(R.id.prompt_update_container);
        writeCommentButton = (TextView)rootView.findViewById(R.id.write_comment_button);
        subtitleView = (TextView)rootView.findViewById(R.id.title_sub);
        titleView = (TextView)rootView.findViewById(R.id.title);

        // initAnimation reads rootView, so it must run after rootView is assigned above.
        initAnimation();
        initialized = true;

        Resources res = rootView.getContext().getResources();
        updateNumView.setTextColor(res.getColor(R.color.novel_color_999999));
        updateButton.setTextColor(res.getColor(R.color.novel_color_333333_title));
        updateButton.setBackground(res.getDrawable(R.drawable.novel_private_prompt_update_bg));
        writeCommentButton.setTextColor(res.getColor(R.color.novel_color_917b5f));
        writeCommentButton.setBackground(res.getDrawable(R.drawable.novel_private_write_comment_button_selector));
        subtitleView.setTextColor(res.getColor(R.color.novel_color_917b5f));
        titleView.setTextColor(res.getColor(R.color.novel_color_333333_title));

    }
    
    /**
     * Loads the animation only once. Later calls keep the existing animation and its listener.
     * rootView must already be set, or the context lookup fails.
     */
    public final void initAnimation() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.novel_lastpage_prompt_update_anim);
            animation.setAnimationListener(new UpdateAnimationListener(this));
        }
    }

    /**
     * Reads owner.rootView, so it only works after setupViews has set it.
     */
    public static void showToast(PromptUpdateView owner, int resid) {
        ToastHelper.create(owner.rootView.getContext(), resid).show(false); 
    }

    /** The book shown: its gid is kept as the view's title. */
    public long getGid() {
        return getTitleAsLong();
    }

    /** Tells the reader how the update request went (see showToast). */
    public static void showPrompt(PromptUpdateView promptUpdateView, int resid) {
        showToast(promptUpdateView, resid);
    }


}
