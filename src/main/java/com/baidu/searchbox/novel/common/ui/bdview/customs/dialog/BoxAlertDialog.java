/*
 * Alert dialog that fills its whole window and is set up through a nested builder. The builder
 * writes the title, message, custom view, buttons and listeners onto the views of an
 * AlertViewHolder built around the dialog's decor view. Some setters change the views at once,
 * while others only store settings in the holder. build then copies the stored cancel, show,
 * dismiss and key settings onto the dialog, applies colours and backgrounds, and lets an optional
 * binder run last. The theming checks which buttons are visible, so the button setters must be
 * called before build or show2.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.core.ui.common.widget.custom.dialog.box.alert.AlertViewHolder;

public class BoxAlertDialog extends BaseDialog {

    public Builder builder;
    
            
    public BoxAlertDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set inside the constructor, so the decor view already holds the inflated
        // views when a Builder wraps it right after construction.
        this.initView();
    }

    public void initView() {
        setContentView(R.layout.novel_customs_custom_dialog_layout);
        // Stretches the window to match parent in both width and height instead of wrapping its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Empty hook that receives BUTTON_POSITIVE or BUTTON_NEGATIVE. It runs before the dialog is
     * dismissed and before the caller's listener, so a subclass can react first.
     */
    public void onButtonClick(int which) {  
    }
    
    
    public static class Builder {

        /**
         * The one dialog this builder configures. It exists from construction on, so the setters
         * edit its views directly.
         */
        public final BoxAlertDialog dialog;
        public final AlertViewHolder holder;
        
        public Context context;
        /**
         * Pixel height given to the button panel each time it is re-anchored below the message or
         * the custom view.
         */
        public int buttonHeight;
        public boolean isSystemDialog = false;
        
        public Builder(Context context) {
            // createDialog runs before context and buttonHeight are assigned, so an override must
            // not read them. An override may return a subclass of the dialog.
            dialog = createDialog(context);
            dialog.builder = this;
            
            ViewGroup dialogRoot = (ViewGroup) dialog.getWindow().getDecorView();
            // The holder is created only after the dialog constructor has set the content view, so
            // the decor view it receives already contains the alert layout.
            holder = new AlertViewHolder(dialogRoot);
            
            this.context = context;
            this.buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }
        
        public BoxAlertDialog createDialog(Context context) {
            return new BoxAlertDialog(context, R.style.NoTitleDialog);
        }

        public BoxAlertDialog build() {
            // The cancel, dismiss, show and key settings were only stored in the holder by the
            // setters. They reach the dialog here, so changes made to them after build need
            // another build.
            this.dialog.setCancelable(holder.cancelable);
            // A cancelable dialog still ignores touches outside its window, so cancelling has to
            // come from elsewhere, such as the back key.
            if (holder.cancelable) {
                this.dialog.setCanceledOnTouchOutside(false);
            }
            this.dialog.setOnCancelListener(holder.cancelListener);
            this.dialog.setOnDismissListener(holder.dismissListener);
            this.dialog.setOnShowListener(holder.showListener);
            // The key listener is set only when one was stored; otherwise the dialog keeps
            // whatever key listener it already has.
            if (holder.onKeyListener != null) {
                dialog.setOnKeyListener(holder.onKeyListener);
            }
            // Theming runs after the setters because the single-button background depends on which
            // buttons are visible. The binder runs after theming and sees the themed views.
            applyTheme();
            if (holder.binder != null) {
                holder.binder.bind(this.dialog, this.holder);
            }
            
            this.dialog.builder = this;
            
            return this.dialog;
        }

        public final void applyTheme() {
            int titleColorTheme = R.color.GC1;
            int btnColorTheme = R.color.GC1;
            int positiveButtonColorTheme = R.color.GC1;
            int messageColorTheme = R.color.GC3;
            int dividerColor = R.color.novel_color_e6e6e6;
            
            int titlteColor = NovelUtils.getColor(titleColorTheme);
            int btnColor = NovelUtils.getColor(btnColorTheme);
            int positiveTextColor = NovelUtils.getColor(positiveButtonColorTheme);
            int messageColor = NovelUtils.getColor(messageColorTheme);
            int dividerColor2 = NovelUtils.getColor(dividerColor);
            
            holder.alertRoot.setBackground(NovelUtils.loadDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            holder.titleView.setTextColor(titlteColor);
            holder.messageView.setTextColor(messageColor);
            // A colour stored by setPositiveTextColor wins. -1 is treated as "nothing stored", in
            // which case the GC1 theme colour is used.
            holder.positiveButton.setTextColor(holder.positiveTextColor != -1 ? holder.positiveTextColor : positiveTextColor);
            holder.negativeButton.setTextColor(holder.itemIndex != -1 ? holder.itemIndex : btnColor);
            holder.neutralButton.setTextColor(btnColor);

            holder.topDivider.setBackgroundColor(dividerColor2);
            holder.buttonDivider.setBackgroundColor(dividerColor2);
            holder.bottomDivider.setBackgroundColor(dividerColor2);

            holder.positiveButton.setBackground(NovelUtils
                    .loadDrawable(R.drawable.novel_styles_custom_dialog_btn_right_corner_bg_selector));
            holder.negativeButton.setBackground(NovelUtils
                    .loadDrawable(R.drawable.novel_styles_custom_dialog_btn_left_corner_bg_selector));
            holder.neutralButton.setBackgroundColor(NovelUtils
                    .getColor(R.color.novel_styles_custom_dialog_btn_bg_selector));

            // When exactly one button is visible, its left or right corner selector is replaced by
            // the plain corner selector. When none or several are visible, the split backgrounds
            // stay.
            TextView singleVisibileButton = getSingleVisibleButton();
            if (singleVisibileButton != null) {
                singleVisibileButton.setBackground(NovelUtils
                        .loadDrawable(R.drawable.novel_styles_custom_dialog_btn_corner_bg_selector));
            }
        }

        public final void layoutBelowMessage() {
	    	// Anchors the button panel under the message content at buttonHeight. This replaces
	    	// any earlier params, including those set by setCustomView, so the last of these calls
	    	// decides where the buttons sit.
	    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
	    	params.addRule(RelativeLayout.BELOW, R.id.dialog_message_content);
	    	holder.buttonPanel.setLayoutParams(params);
        }
        
        public BoxAlertDialog show2() {
            final BoxAlertDialog dialog = this.build();
            if (isSystemDialog) {
                // 2003 is the system alert window type
                dialog.getWindow().setType(2003);
            }

            // A BadTokenException from show is caught and dropped, so the dialog is returned even
            // when its window could not be added.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
            return dialog;
        }

        public Builder setTitle(int contentId) {
            // Unlike the CharSequence version, this always sets the text and never hides the
            // title.
            holder.titleView.setText(context.getText(contentId));
            return this;
        }
        
        public Builder setTitle(CharSequence title) {
        	// A null or empty title hides the whole title layout instead of clearing the text,
        	// because setTitleVisibility takes true to mean hidden.
        	if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
            } else {
                setTitleVisibility(true);
            }
            return this;
        }

        public Builder setMessage(int contentId) {
	        // Every call makes the message layout visible and moves the buttons below it.
	        if (holder.messageLayout.getVisibility() != View.VISIBLE) {
	        	holder.messageLayout.setVisibility(View.VISIBLE);
	        }
	        holder.messageView.setText(context.getText(contentId));
	        layoutBelowMessage();
	        return this;
        }
        
        public Builder setMessage(String content) {
	        if (holder.messageLayout.getVisibility() != View.VISIBLE) {
	        	holder.messageLayout.setVisibility(View.VISIBLE);
	        }
	        // A null string still shows the message layout but keeps the old text and the current
	        // button anchoring.
	        if (content != null) {
	        	holder.messageView.setText(content);
	        	layoutBelowMessage();
	        }
	        return this;
        }
        
        public Builder setTitleVisibility(boolean hidden) {
            int visibility = View.VISIBLE;
            // The parameter means hidden: true gives GONE and false gives VISIBLE.
            if (hidden) {
                visibility = View.GONE;
            }
            holder.titleLayout.setVisibility(visibility);
            return this;
        }

        public Builder setCustomView(View v) {
            // Only one custom view is kept, because each call removes the previous one before
            // adding v.
            holder.customContent.removeAllViews();
            holder.customContent.addView(v);
        	// Moves the buttons below the custom panel. A later setMessage call moves them back
        	// below the message.
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
			params.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
			holder.buttonPanel.setLayoutParams(params);
            return this;
        }

        public Builder setPositiveButton(int contentId, final DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(contentId), listener);
        }

        public Builder setPositiveButton(CharSequence content, final DialogInterface.OnClickListener listener) {

            // Null or empty text hides the button. The divider is then hidden if the negative
            // button is showing and otherwise left alone. Example: with the negative button shown,
            // setPositiveButton("") leaves only the negative button and no divider.
            if (TextUtils.isEmpty(content)) {
                holder.positiveButton.setVisibility(View.GONE);
                if (holder.negativeButton.getVisibility() == View.VISIBLE) {
                    holder.buttonDivider.setVisibility(View.GONE);
                }
            } else {
                holder.positiveButton.setVisibility(View.VISIBLE);
                if (holder.negativeButton.getVisibility() == View.VISIBLE) {
                    holder.buttonDivider.setVisibility(View.VISIBLE);
                }
                holder.positiveButton.setText(content);
                // On click, the hook runs first, then the dialog is dismissed, then the caller's
                // listener gets the dialog and BUTTON_POSITIVE. With a null listener the click
                // only runs the hook and dismisses.
                holder.positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClick(DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }

            return this;
        }

        public Builder setNegativeButton(int contentId, final DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(contentId), listener);
        }

        public Builder setNegativeButton(CharSequence content, final DialogInterface.OnClickListener listener) {
            // Mirrors setPositiveButton: empty text hides this button, and also hides the divider
            // if the positive button is showing.
            if (TextUtils.isEmpty(content)) {
                holder.negativeButton.setVisibility(View.GONE);
                if (holder.positiveButton.getVisibility() == View.VISIBLE) {
                    holder.buttonDivider.setVisibility(View.GONE);
                }
    
            } else {
                holder.negativeButton.setVisibility(View.VISIBLE);
                if (holder.positiveButton.getVisibility() == View.VISIBLE) {
                    holder.buttonDivider.setVisibility(View.VISIBLE);
                }
                holder.negativeButton.setText(content);
                // Same order as the positive button: hook, then dismiss, then the listener with
                // BUTTON_NEGATIVE.
                holder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.onButtonClick(DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            return this;
        }



        public Builder setPositiveTextColor(int color) {
		// The colour is stored in the holder as well as set on the view, so applyTheme in build
		// keeps it instead of the theme colour.
		holder.positiveTextColor = color;
		holder.positiveButton.setTextColor(color);
		return this;
	}

        // Returns the only visible button, or null if none or several are visible
        public TextView getSingleVisibleButton() {
            int visibleButtonCount = 0;
            TextView singleVisibleButton = null;

            if (holder.positiveButton != null && holder.positiveButton.getVisibility() == View.VISIBLE) {
                visibleButtonCount++;
                singleVisibleButton = holder.positiveButton;
            }

            if (holder.negativeButton != null && holder.negativeButton.getVisibility() == View.VISIBLE) {
                visibleButtonCount++;
                singleVisibleButton = holder.negativeButton;
            }

            if (holder.neutralButton != null && holder.neutralButton.getVisibility() == View.VISIBLE) {
                visibleButtonCount++;
                singleVisibleButton = holder.neutralButton;
            }
            // Null views count as hidden. Example: if the positive and neutral buttons are visible
            // the count is 2 and the result is null; if only the negative button is visible, that
            // button is returned.
            return visibleButtonCount == 1 ? singleVisibleButton : null;
        }

        /**
         * These three methods act on the views directly, so unlike the stored settings they take
         * effect even after the dialog is shown.
         */
        public void setPositiveButtonText(String text) {
            holder.positiveButton.setText(text);
        }

        public boolean isPositiveButtonShown() {
            return holder.positiveButton != null && holder.positiveButton.getVisibility() == View.VISIBLE;
        }

        public void setPositiveEnabled(boolean enabled) {
            holder.positiveButton.setEnabled(enabled);
        }

        public Builder setCancelable(boolean cancelable) {
            // Only stored here; build applies it to the dialog.
            holder.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveTextColorRes(int colorRes) {
            // Resolves the colour resource to a colour value, which is then stored the same way as
            // in setPositiveTextColor.
            return setPositiveTextColor(NovelUtils.getColor(colorRes));
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            // Only stored here; it is handed to the dialog in build.
            holder.dismissListener = dismissListener;
            return this;
        }
        
        @Deprecated
        public BoxAlertDialog show(boolean isSystem) {
            return show2();
        }
        
    }
}
