/*
 * Builds and styles a comment toolbar whose items are looked up by integer type through
 * getItemView. createItemView makes the view for each type, and the other methods find those views
 * again to restyle, enable, disable or relabel them. Styling runs through applyTheme, which picks
 * applyLightTheme or applyDarkTheme from the theme field. Each of those restyles the back, share
 * and comment input views, runs an overridable hook, and ends by re-applying the disabled look
 * when commentDisabled is set. The comment input may be item type 10 itself or the view with id
 * toolbar_comment_input_view inside the type 22 container, so the text, theme and margin methods
 * check both. Visibility changes feed updateInputMargin, which sets the input's right margin from
 * which of items 7, 8 and 9 are visible.
 */
package app.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.toolbar.CommentRedTipLayout;
import com.baidu.searchbox.toolbar.RedTipImageView;
import com.baidu.searchbox.toolbar.SelectorImageView;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.ui.SelectorTextView;
import com.example.novelaarmerge.R;

import java.util.List;

/**
 * A null result from getItemView(type) is treated throughout as the item being absent. A view of
 * an unexpected class is skipped by the instanceof checks rather than cast.
 */
public class CommentToolBar extends ToolbarLayout {
	/**
	 * Set by disableComment, disableCommentDark and setCommentDisabled, and cleared by
	 * enableComment. While it is true, the theme methods end by re-applying the closed look and
	 * setDraftText shows the hint instead of a draft.
	 */
	public boolean commentDisabled = false;
	/**
	 * Read only by isToolbarEnabled; no method in this class changes it.
	 */
	public boolean enabled = true;
	/**
	 * When item 7 or 9 is visible, updateInputMargin uses this to choose between the wide and the
	 * normal right margin for the comment input.
	 */
	public boolean wideMargin = false;
	/**
	 * Read by applyTheme: DARK selects the dark styling, and any other value, null included,
	 * selects the light styling.
	 */
	public Theme theme = null;
	/*hint text of the comment input*/
	public String hintText = null;
	/*input text*/
	public String inputText = null;
	/*
	 * styles the toolbar can apply
	 */
	public enum Theme {
		/*
		 * the normal style
		 */
		NORMAL,
		/*
		 * style with a dark background
		 */
		DARK
		}
	
	/**
	 * CommentToolBar constructor
	 * @param context the Context
	 * @param items list of ToolbarItem
	 * @param theme the style of this toolbar
	 */
	public CommentToolBar(Context context,
			List<ToolbarItem> items, Theme theme) {
		// The theme is stored before applyTheme runs because applyTheme branches on it. applyTheme
		// and setContentDescriptions act only on the views getItemView returns at this point.
		super(context, items);
		this.theme = theme;
		applyTheme();
		// Setting a click listener, even an empty one, makes the toolbar clickable. Taps on its
		// own background are then consumed here instead of reaching views behind it.
		setOnClickListener(new View.OnClickListener() {
			/**
			 * @param v View
			 */
			@Override
            public void onClick(View v){};
		});
		setContentDescriptions();
	}
	
	/**
	 * Only stores the flag. The margin changes on the next updateInputMargin call, such as the one
	 * setItemVisibility makes.
	 */
	public void setWideMargin(boolean wideMargin) {
        this.wideMargin = wideMargin;
    }

	/**
	 * Creates an ToolbarItem View based on its type.
	 * */
	@Override
	public View createItemView(int type) {
		// Every branch builds a new view with its own LayoutParams. margin and iconSize are pixel
		// values from dimension resources that several branches share.
		Resources res = getResources();
		final int margin = res.getDimensionPixelOffset(R.dimen.common_toolbar_icon_margin);
		final int iconSize = res.getDimensionPixelOffset(R.dimen.common_toolbar_item_width);
		View tool;
		LinearLayout.LayoutParams params;
		switch(type) {
		case 7: // comment icon
			// The comment icon is a CommentRedTipLayout, and the params go to its icon through
			// setIconLayoutParams rather than to the layout itself. The height assignment below
			// replaces the MATCH_PARENT passed to the constructor, so the icon ends up iconSize by
			// iconSize.
			CommentRedTipLayout commentLayout = new CommentRedTipLayout(getContext());

			params = new LinearLayout.LayoutParams(iconSize,LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = margin;
			params.rightMargin = margin;
            params.weight = iconSize;
            params.height = iconSize;
			commentLayout.setIconLayoutParams(params);
			return commentLayout;
		case 18: // close
			// The close item is created GONE, so it takes no space until something shows it, for
			// example setItemVisibility(18, true).
			tool = new BdBaseImageView(getContext());
	        ((ImageView) tool).setScaleType(ImageView.ScaleType.CENTER);
	        ((ImageView) tool).setImageResource(R.drawable.common_tool_bar_item_back_normal);
	        params = new LinearLayout.LayoutParams(iconSize,iconSize);
	        tool.setVisibility(View.GONE);
	        params.leftMargin = margin;
	        tool.setLayoutParams(params);
	        return tool;
		case 1: // back
            // Back puts the landing margin on its left, where share and image window put the same
            // margin on their right, so the row's outer edges get matching spacing.
            RedTipImageView redTipImageView = new RedTipImageView(getContext());
            redTipImageView.setIcon(R.drawable.common_tool_bar_item_back_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
            lp.leftMargin = res
			         .getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
            redTipImageView.setLayoutParams(lp);
            return redTipImageView;
            
		case 10: // comment input
			// A single-line text view that ends with an ellipsis when the hint or draft is longer
			// than the space it gets.
			SelectorTextView commentInput = new SelectorTextView(getContext());
			
			commentInput.setPadding(
					res.getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_padding),
					0,
					0,
					0
					);
			// getDimensionPixelSize already returns pixels, so the size is applied as
			// COMPLEX_UNIT_PX to avoid a second scaling.
			commentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					res.getDimensionPixelSize(R.dimen.common_toolbar_commentinput_hint_size));
			commentInput.setBackground(res.getDrawable(R.drawable.toolbar_item_comment_input_bg_normal));
			commentInput.setText(R.string.common_tool_bar_item_comment_input_text);
			commentInput.setSingleLine(true);
			commentInput.setEllipsize(TextUtils.TruncateAt.END);
			commentInput.setGravity(Gravity.CENTER_VERTICAL);
			
			// A width of 0 with weight 1 lets the input take whatever horizontal space the
			// fixed-size icons leave.
			params = new LinearLayout.LayoutParams(
					0, res.getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_height));
			params.weight = 1;
			params.leftMargin = res.getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_left);
			params.rightMargin = res.getDimensionPixelOffset(R.dimen.common_toolbar_commentinput_right);
			
			params.gravity = Gravity.CENTER_VERTICAL;
			commentInput.setLayoutParams(params);
			
			return commentInput;
		case 9: // share
			// Share, image window and emotion are plain selector icons of size iconSize; they
			// differ only in drawable and margins.
			ImageView share = new SelectorImageView(getContext());
    		share.setImageResource(R.drawable.common_tool_bar_item_share_arrow);
    		share.setScaleType(ImageView.ScaleType.CENTER);
    		params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.rightMargin = res
                    .getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
    		share.setLayoutParams(params);
    		return share;
		case 20: // image window
			ImageView imageWindow = new SelectorImageView(getContext());
			imageWindow.setImageResource(R.drawable.common_tool_bar_item_comment_image);
			imageWindow.setScaleType(ImageView.ScaleType.CENTER);
			params = new LinearLayout.LayoutParams(iconSize, iconSize);
            params.rightMargin = res
                    .getDimensionPixelOffset(R.dimen.common_toolbar_landing_margin);
			imageWindow.setLayoutParams(params);
			return imageWindow;
		case 21: // emotion
			ImageView emotion = new SelectorImageView(getContext());
			emotion.setImageResource(R.drawable.common_tool_bar_item_comment_emotion);
			emotion.setScaleType(ImageView.ScaleType.CENTER);
			params = new LinearLayout.LayoutParams(iconSize, iconSize);
			params.leftMargin = margin;
            params.rightMargin = margin;
			emotion.setLayoutParams(params);
			return emotion;
		}
		// Any other type gets an empty View, so this method never returns null.
		return new View(getContext());
	}
	
	/**
	 * Get the red tip image view of the comment icon item
	 */
	public RedTipImageView getCommentIconView() {
		// Returns null when item 7 is absent or is not a CommentRedTipLayout.
		View view = getItemView(7);
		if(view instanceof CommentRedTipLayout) {
			return ((CommentRedTipLayout) view).getRedTipImageView();
		}
		return null;
	}
	/**
	 * Get the text view of the comment icon item
	 */
	public TextView getCommentInputView() {
		// Returns the tip text view of the type 7 layout, not the type 10 input view, and null
		// when that layout is missing.
		View view = getItemView(7);
		if(view instanceof CommentRedTipLayout) {
			return ((CommentRedTipLayout) view).getTipTextView();
		}
		return null;
	}
	
    /**
     * enable bottom Tool Bar comment
     * should call this method whenever you want to enable comment in BottomToolBar
     */
    public void enableComment() {
        // The flag is cleared first because applyTheme, called at the end, re-disables the comment
        // whenever the flag is set.
        commentDisabled = false;
        View view = getItemView(7);
        if (view instanceof CommentRedTipLayout) {
            CommentRedTipLayout commentRedTipLayout = (CommentRedTipLayout) view;
            commentRedTipLayout.getRedTipImageView().setEnabled(true);
            commentRedTipLayout.getRedTipImageView().setIconEnabled(true);
        }
        // Item 10 is re-enabled without a type check. applyTheme then restores its theme text
        // color, background and padding.
        view = getItemView(10);
        if(view != null)
            view.setEnabled(true);
        applyTheme();
    }

    /**
     * Get the view of the back item
     * @return The view of the back item
     */
    public View getBackView() {
        // Null when there is no back item.
        return getItemView(1);
    }

    /**
     * disable bottom Tool Bar comment
     * should call this method whenever you want to disable comment in bottomToolbar
     */
    public void disableComment() {
        // Sets the type 7 icon to the close drawable at 40% alpha and clears its tip. Then gives a
        // TextView input in type 10 the closed background, the closed text color and equal left
        // and right padding.
        commentDisabled = true;
        View commentView = getItemView(7);
        if (commentView instanceof CommentRedTipLayout) {
            CommentRedTipLayout commnetRedTipLayout = (CommentRedTipLayout) commentView;
            commnetRedTipLayout.getRedTipImageView().setEnabled(false);
            commnetRedTipLayout.getRedTipImageView().setIconEnabled(false);
            commnetRedTipLayout.getRedTipImageView().setIcon(
                    R.drawable.common_tool_bar_item_comment_close);
            commnetRedTipLayout.getRedTipImageView().setIconAlpha(0.4f);
            // NO_TIP with an empty string removes any tip earlier set through setCommentTip.
            commnetRedTipLayout.updateTip(this, CommentTipState.NO_TIP, "");

        }
        commentView = getItemView(10);
        if (commentView instanceof TextView) {
            commentView.setEnabled(false);
            commentView.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.toolbar_item_comment_input_bg_close_comment));
            ((TextView) commentView).setTextColor(getResources().getColor(
                    R.color.toolbar_comment_input_text_color_close_comment_normal));
            // getDimension returns a float, so the int cast drops any fraction. The same padding
            // goes on both sides, whereas createItemView pads the left side only.
            commentView
                    .setPadding(
                            (int) getResources().getDimension(
                                    R.dimen.common_toolbar_commentinput_padding), 0,
                            (int) getResources().getDimension(
                                    R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }

    public void disableCommentDark() {
        // Dark counterpart of disableComment. It swaps in the photo close icon and text color, but
        // leaves the icon alpha and the input background as the dark theme set them.
        commentDisabled = true;
        View commentView = getItemView(7);
        if (commentView instanceof CommentRedTipLayout) {
            CommentRedTipLayout commnetRedTipLayout = (CommentRedTipLayout) commentView;
            commnetRedTipLayout.getRedTipImageView().setEnabled(false);
            commnetRedTipLayout.getRedTipImageView().setIconEnabled(false);
            commnetRedTipLayout.getRedTipImageView().setIcon(
                    R.drawable.common_tool_bar_item_comment_close_photos);
            commnetRedTipLayout.updateTip(this, CommentTipState.NO_TIP, "");
        }
        commentView = getItemView(10);
        if (commentView instanceof TextView) {
            commentView.setEnabled(false);
            ((TextView) commentView).setTextColor(getResources().getColor(
                    R.color.common_tool_bar_comment_input_text_color_close_comment_photos));
            commentView
                    .setPadding(
                            (int) getResources().getDimension(
                                    R.dimen.common_toolbar_commentinput_padding), 0,
                            (int) getResources().getDimension(
                                    R.dimen.common_toolbar_commentinput_padding), 0);
        }
    }
    
    /**
     * set hintText
     * @param hintText
     */
    public CommentToolBar setHintText(String hintText){
        // Only stores the text; resetCommentHint is what shows it. Returns this so calls can be
        // chained.
        this.hintText = hintText;
        return this;
    }
    
    public void setInputText(String inputText){
        // Kept only for getInputText; no view is updated.
        this.inputText = inputText;
    }
    
    public String getInputText(){
        return this.inputText;
    }
    
    public void resetCommentHint() {
        // Looks for the input as item 10 first, then for the view with id
        // toolbar_comment_input_view inside item 22. If neither exists, nothing changes.
        SelectorTextView commentInput = (SelectorTextView) getItemView(10);
        if(commentInput == null) {
            View view = getItemView(22);
            if(view!= null){
                commentInput = (SelectorTextView) view.findViewById(R.id.toolbar_comment_input_view);
                }
        }
        if (commentInput != null) {
            
            // An empty or null hintText falls back to the default input text resource, so a blank
            // hint never leaves the field empty.
            commentInput.setText(TextUtils.isEmpty(hintText) ? getResources().getText(
                    R.string.common_tool_bar_item_comment_input_text) : hintText);
            // Only the left padding is reset; the top, right and bottom keep their current values.
            commentInput.setPadding(getResources().getDimensionPixelSize(
                    R.dimen.common_toolbar_commentinput_padding), commentInput.getPaddingTop(),
                    commentInput.getPaddingRight(), commentInput.getPaddingBottom());
        }
        
    }

    /**
     * Hook for the marked state of the star item; does nothing here.
     * @param isMarked
     */
    public CommentToolBar setMarkedState(boolean isMarked) {
        // Public and non-final, so a subclass can override it. applyTagState calls it on every
        // theme change with the star item's tag state.
        return this;
    }
    /**
     * invoked when draft changed
     * 
     * @param text the draft text
     */
    public CommentToolBar setDraftText(SpannableString text) {
        // Finds the input the same way as resetCommentHint: item 10 first, then the child of item
        // 22.
        TextView commentInput = (SelectorTextView) getItemView(10);
        if(commentInput == null) {
            View view = getItemView(22);
            if(view!= null){
                commentInput = (SelectorTextView) view.findViewById(R.id.toolbar_comment_input_view);
                }
        }
        if (commentInput != null) {
            // A null or empty draft, or a disabled comment, shows the hint instead. For example,
            // setDraftText(null) behaves like resetCommentHint.
            if (text == null || text.length() == 0 || commentDisabled) {
                resetCommentHint();
                return this;
            }

            // draftHead comes from a string resource. When it is empty the draft cannot be told
            // apart, so the view is left as it is.
            String draftHead = getResources().getString(R.string.common_toolbar_drafthead);
            if (TextUtils.isEmpty(draftHead))
                return this;
            // The shown text is kept when it already contains draftHead and the new text lacks it.
            // New text is written when the field is empty, the field lacks draftHead, or the new
            // text contains it.
            if(!TextUtils.isEmpty(commentInput.getText().toString())
               && commentInput.getText().toString().contains(draftHead) 
               && !text.toString().contains(draftHead))
                return this;
            commentInput.setText(text);
        }
        return this;
    }
  
	/**
	 * share layout change listener
     * @param listener OnLayoutChangeListener
     */
    public void addShareLayoutListener(
            android.view.View.OnLayoutChangeListener listener) {
        // A null listener or a missing share item is ignored.
        View view = getItemView(9);
        if(null != listener && null != view)
            view.addOnLayoutChangeListener(listener);
    }

    /**
     * Shows a tip on the comment icon: none for null, a dot for blank text, otherwise the text.
     * @param tip the tip text
     */
    public CommentToolBar setCommentTip(String tip) {
        // For example, null gives NO_TIP, "  " trims to empty and gives DOT_TIP, and "12" gives
        // STRING_TIP. Only STRING_TIP passes the text on; the other two states pass an empty
        // string.
        CommentTipState state;
        if (tip == null) {
            state = CommentTipState.NO_TIP;
        } else if (TextUtils.isEmpty(tip.trim())) {
            state = CommentTipState.DOT_TIP;
        } else {
            state = CommentTipState.STRING_TIP;
        }
        View view = getItemView(7);
        if (view instanceof CommentRedTipLayout) {
            ((CommentRedTipLayout) view).updateTip(this, state,
                    state != CommentTipState.STRING_TIP ? "" : tip);
        }
        return this;
    }
    
    /**
     * Update input EditText's margin
     */
    public final void updateInputMargin() {
        // The input is item 10, or else the type 22 container, and the same margin rules apply to
        // whichever is found. Nothing happens when its params are not LinearLayout.LayoutParams.
        SelectorTextView commentInput = (SelectorTextView) getItemView(10);
        if (null != commentInput) {
            LinearLayout.LayoutParams layoutParams;
            if (commentInput.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) commentInput.getLayoutParams();
                // If item 7 is visible, or 8 and 9 are both visible, the margin is the normal or
                // wide one depending on wideMargin. If only 8 is visible, or only 9, the margin is
                // right_2. If none of 7, 8 and 9 is visible, the margin is left unchanged.
                if (isItemVisible(7)
                        || isItemVisible(8)) {
                    if (!isItemVisible(7)
                            && !isItemVisible(9)) {
                        if (!isItemVisible(7)
                                && isItemVisible(8)) {
                            layoutParams.rightMargin = getResources().getDimensionPixelSize(
                                    R.dimen.common_toolbar_commentinput_right_2);
                        }
                    } else {
                        layoutParams
                                .rightMargin = wideMargin ? getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.common_toolbar_commentinput_margin_right)
                                : getResources().getDimensionPixelSize(
                                        R.dimen.common_toolbar_commentinput_right);
                    }
                } else if (isItemVisible(9)) {
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                // Setting the params again makes the view request a new layout, so the changed
                // margin takes effect.
                commentInput.setLayoutParams(layoutParams);
            }
        } else {//comment image view 
            // The same rules as above, applied to the container when there is no item 10.
            View commentContainer = getItemView(22);
            LinearLayout.LayoutParams layoutParams;
            if (commentContainer != null
                    && commentContainer.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                layoutParams = (LinearLayout.LayoutParams) commentContainer.getLayoutParams();
                if (isItemVisible(7)
                        || isItemVisible(8)) {
                    if (!isItemVisible(7)
                            && !isItemVisible(9)) {
                        if (!isItemVisible(7)
                                && isItemVisible(8)) {
                            layoutParams.rightMargin = getResources().getDimensionPixelSize(
                                    R.dimen.common_toolbar_commentinput_right_2);
                        }
                    } else {
                        layoutParams
                                .rightMargin = wideMargin ? getResources()
                                        .getDimensionPixelSize(
                                                R.dimen.common_toolbar_commentinput_margin_right)
                                : getResources().getDimensionPixelSize(
                                        R.dimen.common_toolbar_commentinput_right);
                    }
                } else if (isItemVisible(9)) {
                    layoutParams.rightMargin = getResources().getDimensionPixelSize(
                            R.dimen.common_toolbar_commentinput_right_2);
                }
                commentContainer.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * set the disabled state of comment Text
     * 
     * @param isDisabled
     *            if true, comment Text is not permitted to use
     */
    public void setCommentDisabled(boolean isDisabled) {
        // Only stores the flag. setDraftText checks it at once; the views change on the next
        // applyTheme or enable/disable call.
        commentDisabled = isDisabled;
    }
	
    /**
     * Get the view of the more menu item
     * @return The view of the more menu item
     */
    public View getMoreView() {
	    return getItemView(17);
    }

    /**
     * get the disabled state of comment Text
     * 
     * @return if true, comment Text is not permitted to use
     */
    public boolean isCommentDisabled() {
        return commentDisabled;
    }
    
	/**
	 * is this toolbar is enabled
	 */
	public boolean isToolbarEnabled() {
		return enabled;
	}

    /**
     * Get the view of the share item
     * @return The share item as ImageView, or null
     */
    public ImageView getShareView() {
        // Null when the share item is missing or is not an ImageView.
        View view = getItemView(9);
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        return null;
    }
	
	/**
     * This setter is invoked when item visibility change.
     * @param type toolbar type
     * @param shouldShow is showing or not
     */
    public void setItemVisibility(int type, boolean shouldShow) {
        // Missing items are ignored. When hidden, types 10 and 22 become INVISIBLE and keep their
        // space in the row, while other types become GONE and free it.
        View view = getItemView(type);
        if (view == null)
            return;
        int visibility;
        if(type == 10 || type == 22) {
            visibility = shouldShow ? View.VISIBLE : View.INVISIBLE;
        }else
            visibility = shouldShow ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
        // The margin is recomputed after every change because it depends on which of items 7, 8
        // and 9 are visible.
        updateInputMargin();
    }
    
    /**
     * Sets the visibility of the back item
     * 
     * @param visibility the visibility to apply
     */
    public void setBackVisibility(int visibility) {
        // Takes a View visibility constant directly and, unlike setItemVisibility, does not
        // recompute the input margin.
        View view = getItemView(1);
        if(view != null) {
            view.setVisibility(visibility);
        }
    }

	public final void applyLightTheme(){
		// Styles each item that exists and has the expected class, and skips the rest. Then it
		// calls onLightThemeApplied and, if the comment is disabled, disableComment, so the closed
		// look overrides the light one.
		Resources res = getResources();
		setBackground(res.getDrawable(R.drawable.common_tool_bar_bg_normal));
		
		 View backContainer = getItemView(1);
		if(backContainer instanceof RedTipImageView){
            ((RedTipImageView)backContainer).setIcon(
                    R.drawable.common_tool_bar_item_back_normal);
        }
        // Re-reads the star item's tag and forwards it to setMarkedState before the other items
        // are restyled.
        applyTagState();
        boolean isMoreImage = getItemView(17) instanceof ImageView;
		View shareImage = getItemView(9);
		if (shareImage instanceof ImageView) {
			((ImageView) shareImage).setImageDrawable(
					getResources().getDrawable(R.drawable.common_tool_bar_item_share_arrow));
		}
		View commentView = getItemView(10);
		if(commentView instanceof TextView){
			((TextView)commentView).setTextColor(
					getResources().getColor(R.color.common_tool_bar_comment_input_text_color));
			commentView.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_normal));
			
			commentView.setPadding((int) getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 
			        0,(int) getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
		}
		// The input inside the type 22 container gets the same styling as a stand-alone type 10
		// input.
		View commentLayout = getItemView(22);
        if (commentLayout != null) {
            commentView = commentLayout.findViewById(R.id.toolbar_comment_input_view);
            if (commentView instanceof TextView) {
                ((TextView) commentView).setTextColor(getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color));
                commentView.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_normal));

                commentView.setPadding((int) getResources().getDimension(
                        R.dimen.common_toolbar_commentinput_padding), 0,
                        (int) getResources().getDimension(
                                R.dimen.common_toolbar_commentinput_padding), 0);
            }
        }
		
		// The emotion, image window and close icons are reset to their light drawables here;
		// applyDarkTheme leaves them untouched.
		View emotionView = getItemView(21);
        if(emotionView instanceof ImageView){
            ((ImageView)emotionView).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_comment_emotion));
        }
        View commentImage = getItemView(20);
        if(commentImage instanceof ImageView){
            ((ImageView)commentImage).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_comment_image));
        }
        View closeView = getItemView(18);
        if(closeView instanceof ImageView){
            ((ImageView)closeView).setImageDrawable(getResources().getDrawable(R.drawable.common_tool_bar_item_close_btn_normal));
        }
        onLightThemeApplied();
        getItemView(14);
		if(commentDisabled){
			disableComment();
		}
	}
    /**
     * A call back method called when apply Light theme: call after applying default theme, and before disableComment()
     */
    public void onLightThemeApplied(){}
	/**
	 * apply the style with the dark background
	 */
	public final void applyDarkTheme(){
		// Mirrors applyLightTheme with the photo background and drawables, and also switches the
		// inputs to dark mode. Here an input is restyled only if it is a SelectorTextView, not any
		// TextView.
		Resources res = getResources();
		setBackground(res.getDrawable(R.drawable.common_tool_bar_bg_photo));
		View back = getItemView(1);
		if(back instanceof RedTipImageView){
		    ((RedTipImageView)back).setIcon(R.drawable.common_tool_bar_item_back_normal_photos);
		}
        applyTagState();
		boolean isMoreImage = getItemView(17) instanceof ImageView;
		View shareView = getItemView(9);
        if (shareView instanceof ImageView) {
            ((ImageView) shareView).setImageDrawable(getResources().getDrawable(
                    R.drawable.common_tool_bar_item_share_arrow_photos));
        }
		View commentInput = getItemView(10);
		if(commentInput instanceof SelectorTextView){
		    ((SelectorTextView)commentInput).setTextColor(getResources().getColor(
					R.color.common_tool_bar_comment_input_text_color_photo));
		    commentInput.setBackgroundDrawable(
					getResources().getDrawable(R.drawable.toolbar_item_comment_input_bg_dark));
			commentInput.setPadding(
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 
                    0, 
                    (int)getResources().getDimension(R.dimen.common_toolbar_commentinput_padding), 
                    0
					);
			((SelectorTextView) commentInput).setDarkMode(true);
		}
		View commentLayout = getItemView(22);
        if (commentLayout != null) {
            commentInput = commentLayout.findViewById(R.id.toolbar_comment_input_view);
            if (commentInput instanceof SelectorTextView) {
                ((SelectorTextView) commentInput).setTextColor(getResources().getColor(
                        R.color.common_tool_bar_comment_input_text_color_photo));
                commentInput.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.toolbar_item_comment_input_bg_dark));
                commentInput.setPadding((int) getResources().getDimension(
                        R.dimen.common_toolbar_commentinput_padding), 0,
                        (int) getResources()
                                .getDimension(R.dimen.common_toolbar_commentinput_padding), 0);
                ((SelectorTextView) commentInput).setDarkMode(true);
            }
        }
        onDarkThemeApplied();
		// Uses the dark disable so the closed look matches the dark background.
		if(commentDisabled){
			disableCommentDark();
		}
	}
	/**
	 * A call back method called when apply dark theme: called after call applyDarkTheme, and before disableCommentDark
	 */
	public void onDarkThemeApplied(){}
	/**
	 * apply the style of the current theme
	 */
	public void applyTheme(){
		// Any theme other than DARK, including null, gets the light style.
		if(theme == Theme.DARK){
			applyDarkTheme();
		}else{
			applyLightTheme();
		}
	}
	
	/**
	 * set content descriptions while initiate 
	 */
	public final void setContentDescriptions() {
		// Adds accessibility descriptions from string resources to types 1, 4, 9, 2, 17, 8 and 18
		// when they are present. Other types get no description here.
		View back = getItemView(1);
		if(back!=null){
			back.setContentDescription(getResources().getString(R.string.common_tool_item_back_text));
		}
		View voice = getItemView(4);
		if(voice!=null){
			voice.setContentDescription(getResources().getString(R.string.common_tool_item_voice));
		}
		View share = getItemView(9);
		if(share !=null){
			share.setContentDescription(getResources().getString(R.string.common_tool_item_share_text));
		}
		View home = getItemView(2);
		if(home !=null){
			home.setContentDescription(getResources().getString(R.string.common_tool_item_home_text));
		}
		View menu = getItemView(17);
		if(menu != null){
			menu.setContentDescription(getResources().getString(R.string.common_tool_item_more_text));
		}
		View star = getItemView(8);
		if(star != null){
			star.setContentDescription(getResources().getString(R.string.common_tool_item_star_text));
		}
		View close = getItemView(18);
		if(close != null){
		    close.setContentDescription(getResources().getString(R.string.common_tool_item_close_text));
		}
	}
	
	/**
	 * state getter of item visibility
	 * @param tag id of one item
	 * @return boolean : visible or invisible
	 */
	public boolean isItemVisible(int tag){
		// False when the item is missing, INVISIBLE or GONE; only VISIBLE counts.
		View view = getItemView(tag);
		if(view != null && view.getVisibility() == View.VISIBLE)
			return true;
		return false;
	}
	
	public final void applyTagState(){
	    View starImageView = getItemView(8);
        if (starImageView != null) {
            Object value = starImageView.getTag();
            // The star counts as marked only when its tag is a Boolean true; a null or non-Boolean
            // tag passes false.
            setMarkedState((value != null && value instanceof Boolean && (Boolean) value));
        }
    }

	/**
	 * A callback method, called when the input focus state of edittext may be changed.
	 * 
	 * @param isEditFocus True means Edittext get the focus
	 */
    public void onFocusChanged(boolean isEditFocus) {
    }
    
    /**
     * A callback method, called when the visibility of commenttext may be changed.
     * 
     * @param isEditNotClose True means Edittext is not closed, otherwise false.
     */
    public void onVisibilityChanged(boolean isEditNotClose) {
    }

    /**
     * A callback method, called when the text of edittext may be changed.
     * 
     * @param isEditNotEmpty True means Edittext is not empty, otherwise false.
     */
    public void onInputChanged(boolean isEditNotEmpty) {
    }

}
