/*
 * Builds and shows a configurable alert dialog: a Builder holds the title, message, icon, custom
 * view, button items, close-button placement, margins, background and listeners, and the dialog
 * reads them when it is created. onCreate sets the content layout, sizes and dims the window, then
 * calls bindViews to look up the child views, applyTheme to set default colors and backgrounds,
 * and refreshContent to copy the builder's values onto those views, in that order. Button items
 * are laid out in a row or a stack depending on their count, with dividers between them and
 * backgrounds chosen by position. The dialog registers with SdkRegistry while attached to a
 * window, and show guards against a bad window token.
 */
package com.baidu.android.ext.widget.dialog;

import android.widget.ListView;
import app.tips.hint.panel.ReaderTtsHolder;
import app.tips.hint.touch.LinkTouchMethod;
import app.ubc.sdk.union.context.SdkRegistry;
import app.tips.ui.dialog.alert.callback.DialogStateListener;
import app.tips.ui.dialog.alert.callback.MessageLinkHandler;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BdAlertDialog extends Dialog {
    /**
     * The view fields from here to titlePanel stay null until bindViews runs in onCreate, which is
     * why every method that touches them checks for null first.
     */
    public ImageView iconView;
    /**
     * Must be assigned before the dialog is shown, because onCreate dismisses the dialog at once
     * when this is null.
     */
    public Builder builder;
    public BdBaseImageView bottomCloseButton;
    public TextView titleView;
    public FrameLayout buttonContainer;
    public FrameLayout customContent;
    public View divider;
    public TextView messageView;
    public BdBaseImageView rightCloseButton;
    public RelativeLayout rootLayout;
    public RoundAngleFrameLayout customPanel;
    public LinearLayout messageContent;
    public LinearLayout titlePanel;
    /**
     * Set to 2 in the constructor: with more items than this, buttons are stacked vertically with
     * horizontal divider lines; with this many or fewer, they sit side by side in one row.
     */
    public final int buttonStackThreshold;
    /**
     * The dialog's own copy of the builder's items, cleared and refilled on each refreshContent so
     * repeated refreshes do not duplicate buttons.
     */
    public ArrayList<DialogItem> items;
    /**
     * Copied from ReaderTtsHolder.contentView when the dialog is constructed; when true, show
     * calls ReaderTtsHolder.query(this) before showing.
     */
    public boolean needsTokenFix;

    /**
     * Read by setCloseButton: BOTTOM shows the bottom close button and hides the top-right one,
     * TOP_RIGHT does the reverse.
     */
    public enum CloseButtonPosition {
        BOTTOM,
        TOP_RIGHT
    }
    /**
     * Empty base type for the entries the builder collects; each entry becomes one button in
     * refreshContent.
     */
    public abstract static class DialogItem{}

    /**
     * Holds every setting the dialog applies; its fields are public and are read by the dialog
     * only through the getters below.
     */
    public static final class Builder {
        /**
         * Treated as a color resource id; the default -1 fails the greater-than-zero check in
         * setMessage, so the themed message color is kept.
         */
        public int messageColor = -1;

        /**
         * The default -1 means unset: setMessage then falls back to 12 lines for a title-style
         * message and 8 lines otherwise.
         */
        public int maxLines = -1;

        /**
         * Applied as the top-right close button's right margin only when greater than zero, so the
         * default -1 keeps the layout's margin.
         */
        public int closeButtonRightMargin = -1;

        /**
         * When true, refreshContent hides the button container after building it, even if items
         * exist.
         */
        public Boolean hideButtons;

        public String title;

        public OnCancelListener onCancelListener;

        public OnShowListener onShowListener;

        public OnDismissListener onDismissListener;

        public OnKeyListener onKeyListener;

        public CharSequence message;

        public Drawable icon;

        public Drawable closeIcon;

        /**
         * Defaults to false in the constructor, so a tap outside does not cancel the dialog unless
         * this is changed.
         */
        public Boolean canceledOnTouchOutside;

        public CloseButtonPosition closeButtonPosition;

        public Drawable background;

        public boolean messageBold;

        public boolean messageIsTitle;

        public View customView;

        /**
         * Expected to hold four values in setMargins order (left, top, right, bottom); any other
         * length is ignored by refreshContent.
         */
        public int[] margins;

        /**
         * Fixed at construction; callers add entries to this list, and getItems hands out the list
         * itself rather than a copy.
         */
        public final List<DialogItem> items;

        /**
         * The context argument is not stored; only defaults are set here.
         */
        public Builder(Context context) {
            this.canceledOnTouchOutside = false;
            this.hideButtons = false;
            this.items = new ArrayList<DialogItem>();
        }

        public final String getTitle() {
            return this.title;
        }

        public final OnCancelListener getOnCancelListener() {
            return this.onCancelListener;
        }

        public final CharSequence getMessage() {
            return this.message;
        }

        public final Drawable getIcon() {
            return this.icon;
        }

        public final CloseButtonPosition getCloseButtonPosition() {
            return this.closeButtonPosition;
        }

        public final Boolean getCanceledOnTouchOutside() {
            return this.canceledOnTouchOutside;
        }

        public final OnShowListener getOnShowListener() {
            return this.onShowListener;
        }

        public final OnDismissListener getOnDismissListener() {
            return this.onDismissListener;
        }

        public final boolean isMessageBold() {
            return this.messageBold;
        }

        public final boolean isMessageIsTitle() {
            return this.messageIsTitle;
        }

        /**
         * Returns the live list, so changes made to it after the dialog is created show up on the
         * next refreshContent.
         */
        public final List<DialogItem> getItems() {
            return this.items;
        }

        public final View getCustomView() {
            return this.customView;
        }

        public final int[] getMargins() {
            return this.margins;
        }

        public final Drawable getBackground() {
            return this.background;
        }
        public final int getMessageColor() {
            return this.messageColor;
        }

        public final int getMaxLines() {
            return this.maxLines;
        }

        public final int getCloseButtonRightMargin() {
            return this.closeButtonRightMargin;
        }

        public final Drawable getCloseIcon() {
            return this.closeIcon;
        }

        public final Boolean getHideButtons() {
            return this.hideButtons;
        }

        public final OnKeyListener getOnKeyListener() {
            return this.onKeyListener;
        }
    

    public ListView listView;

    /**
     * Stores the list view on the builder; nothing in this dialog reads it.
     */
    public void setListView(ListView value) {
        this.listView = value;
    }

    /** Shows view as the dialog's custom content. */
    public void addView(android.view.View view) {
        // Replaces any earlier custom view; when the builder has no items, onCreate then gives the
        // window the full screen width.
        this.customView = view;
    }

    public void showDialog() {
    }


}

    /**
     * Inner class tied to a dialog instance; wraps one inflated button layout and looks up its
     * main and secondary text views.
     */
    public final class ButtonHolder {
        public TextView textView;
        public TextView subtextView;
        public LinearLayout layout;

        public ButtonHolder(View view, BdAlertDialog dialog) {
            // A null view leaves all three fields null.
            if (view != null) {
                textView = (TextView) view.findViewById(R.id.bd_btn_text);
                subtextView = (TextView) view.findViewById(R.id.bd_btn_subtext);
                // The cast assumes the root of the inflated button layout is a LinearLayout, as
                // createButton produces.
                layout = (LinearLayout) view;
            }
        }
    }

    /**
     * Only sets the threshold, an empty item list and the token flag; the builder and the views
     * are attached later.
     */
    public BdAlertDialog(Context context) {
        super(context);
        this.buttonStackThreshold = 2;
        this.items = new ArrayList<>();
        this.needsTokenFix = ReaderTtsHolder.contentView;
    }

    /**
     * Static accessor for the message view, which is null until bindViews has run.
     */
    public static TextView getMessageView(BdAlertDialog dialog) {
        return dialog.messageView;
    }

    /**
     * Returns the stored builder; onCreate uses it to check that one was set before showing.
     */
    public Builder getBuilder() {
        return this.builder;
    }

    /**
     * Copies every builder setting onto the bound views, so it must run after bindViews; calling
     * it again later re-applies the builder's current values.
     */
    public final void refreshContent() {
        if (this.builder == null) {
            return;
        }
        Builder localBuilder = this.builder;
        if (localBuilder == null) {
            return;
        }
        // Items are copied into the dialog's list before setCustomView runs, because setCustomView
        // checks that list to decide whether to place the buttons below the custom panel.
        List<DialogItem> items = localBuilder.getItems();
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // setMessage runs before setCustomView so that a custom view can hide the message area
        // that setMessage may have just made visible.
        setTitle(this.builder.getTitle());
        setIcon(this.builder.getIcon());
        setMessage(this.builder.getMessage(), Boolean.valueOf(this.builder.isMessageBold()), Integer.valueOf(this.builder.getMessageColor()),
                Boolean.valueOf(this.builder.isMessageIsTitle()));
        setCustomView(this.builder.getCustomView());
        // With no items the container is left as the layout defines it and no buttons are built.
        if (this.items != null && this.items.size() > 0) {
            FrameLayout container = this.buttonContainer;
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }
            if (this.divider != null) {
                this.divider.setVisibility(View.VISIBLE);
            }

            // A fresh row or stack is built each time; example with 3 items: 3 is above the
            // threshold of 2, so the layout is vertical.
            LinearLayout buttonLlIn = new LinearLayout(this.getContext());
            buttonLlIn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (this.items.size() > this.buttonStackThreshold) {
                buttonLlIn.setOrientation(LinearLayout.VERTICAL);
            } else {
                buttonLlIn.setOrientation(LinearLayout.HORIZONTAL);
            }

            int count = this.items.size();
            // Example with 3 items: dividers are added after indexes 0 and 1 only, giving 5
            // children in the order button, divider, button, divider, button.
            for(int index = 0; index < count; index++) {
                if (this.items.get(index) != null) {
                    // non-null items are not handled here
                    throw null;
                }

                buttonLlIn.addView(this.createButton(this.items.get(index), buttonLlIn, index, this.items.size()));
                if (index < this.items.size() - 1) {
                    // Divider orientation follows the layout: createDivider(1) gives a full-width
                    // one-pixel line between stacked buttons, createDivider(0) a full-height
                    // one-pixel line between side-by-side buttons.
                    if (this.items.size() > this.buttonStackThreshold) {
                        buttonLlIn.addView(this.createDivider(1));
                    } else {
                        buttonLlIn.addView(this.createDivider(0));
                    }
                }
            }

            // Old buttons are removed before the new row is added, so refreshing does not stack
            // rows.
            if (this.buttonContainer != null) {
                this.buttonContainer.removeAllViews();
            }

            if (this.buttonContainer != null) {
                this.buttonContainer.addView(buttonLlIn);
            }
        }

        // Checked after the buttons are built, so hiding overrides the visibility set above.
        Boolean hideButtons = this.builder.getHideButtons();
        if (this.buttonContainer != null && hideButtons != null && hideButtons) {
            this.buttonContainer.setVisibility(View.GONE);
        }
        // A null position leaves both close buttons as the layout defines them.
        this.setCloseButton(builder.getCloseButtonPosition(), builder.getCloseIcon());
        if (this.builder.getMargins() != null) {
            int[] margins = this.builder.getMargins();
            if (margins != null) {
                // Margins are applied only when there are exactly four values and the custom panel
                // sits in a RelativeLayout; otherwise they are ignored without error.
                if (margins.length == 4 && this.customPanel != null && this.customPanel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RoundAngleFrameLayout panel = this.customPanel;
                    RelativeLayout.LayoutParams params = panel != null ? (RelativeLayout.LayoutParams)panel.getLayoutParams() : null;
                    if (params == null) {
                        return;
                    }

                    RoundAngleFrameLayout panelLayout = this.customPanel;
                    RelativeLayout.LayoutParams panelParams = null;
                    if (panelLayout != null) {
                        panelParams = (RelativeLayout.LayoutParams)panelLayout.getLayoutParams();
                    }

                    if (panelParams != null) {
                        panelParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                        this.customPanel.setLayoutParams(panelParams);
                    }
                }
            } else {
                this.builder.getMargins();
            }
        }

        // Only a non-null background replaces the themed one set by applyTheme.
        if (this.builder.getBackground() != null) {
            this.rootLayout.setBackground(this.builder.getBackground());
        }

        // Each listener is set only when the builder has one, so a listener already set on the
        // dialog is not cleared by a null builder value.
        if (this.builder.getOnShowListener() != null) {
            this.setOnShowListener(this.builder.getOnShowListener());
        }

        if (this.builder.getOnDismissListener() != null) {
            this.setOnDismissListener(this.builder.getOnDismissListener());
        }

        if (this.builder.getOnCancelListener() != null) {
            this.setOnCancelListener(this.builder.getOnCancelListener());
        }

        if (this.builder.getOnKeyListener() != null) {
            this.setOnKeyListener(this.builder.getOnKeyListener());
        }
    }

    /**
     * A null or empty title hides the whole title panel; the text is still written to the title
     * view.
     */
    public final void setTitle(String titleIn) {
        if (this.titlePanel != null) {
            this.titlePanel.setVisibility(TextUtils.isEmpty(titleIn) ? View.GONE : View.VISIBLE);
        }

        if (this.titleView != null) {
            this.titleView.setText(titleIn);
        }

    }

    /**
     * A null drawable clears the image and hides the icon view.
     */
    public final void setIcon(Drawable iconIn) {
        if (this.iconView != null) {
            this.iconView.setImageDrawable(iconIn);
        }

        if (this.iconView != null) {
            this.iconView.setVisibility(iconIn != null ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Applies text, weight, color, size, line limit and link handling to the message, and hides
     * the message area when the text is null or empty.
     */
    public final void setMessage(CharSequence messageIn, Boolean messageBoldIn, Integer messageColorIn, Boolean messageIsTitle) {
        Resources resIn = this.getContext().getResources();
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(messageIn);
        }

        if (messageBoldIn != null && messageBoldIn) {
            textView = this.messageView;
            if (textView != null) {
                // Style value 1 is Typeface.BOLD.
                textView.setTypeface(Typeface.defaultFromStyle(1));
            }
        }

        // The color argument is a resource id resolved through Resources.getColor; the builder
        // default of -1 skips this, keeping the color set by applyTheme.
        if (messageColorIn != null && messageColorIn > 0) {
            textView = this.messageView;
            if (textView != null) {
                textView.setTextColor(resIn.getColor(messageColorIn));
            }
        }

        // Title-style messages use the GC1 color unless a color id is given, use the title text
        // size and title-specific margins, and allow up to 12 lines instead of 8.
        if (messageIsTitle != null && messageIsTitle) {
            if (messageColorIn != null && messageColorIn > 0) {
                textView = this.messageView;
                if (textView != null) {
                    textView.setTextColor(resIn.getColor(messageColorIn));
                }
            } else {
                textView = this.messageView;
                if (textView != null) {
                    textView.setTextColor(resIn.getColor(R.color.GC1));
                }
            }

            // The margins are changed only when the message area's layout params are
            // RelativeLayout params, since topMargin and bottomMargin are set on that type.
            if (this.messageContent != null && this.messageContent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                LinearLayout contentLayout = this.messageContent;
                RelativeLayout.LayoutParams params = contentLayout != null && contentLayout.getLayoutParams() != null ?
                        (RelativeLayout.LayoutParams)contentLayout.getLayoutParams() : null;
                if (params != null) {
                    params.topMargin = resIn.getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_top_margin);
                    params.bottomMargin = resIn.getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_bottom_margin);
                    LinearLayout content = this.messageContent;
                    if (content != null) {
                        content.setLayoutParams(params);
                    }
                }
            }

            textView = this.messageView;
            if (textView != null) {
                // Sets the size in raw pixels because getDimensionPixelSize has already converted
                // the dimension to pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        (float)resIn.getDimensionPixelSize(R.dimen.bd_dialog_title_size));
            }

            // The builder's line limit applies only when above zero; example: maxLines 3 gives 3
            // lines, the default -1 gives 12 here.
            if (this.builder != null && this.builder.getMaxLines() > 0) {
                textView = this.messageView;
                if (textView != null) {
                    textView.setMaxLines(this.builder.getMaxLines());
                }
            } else {
                textView = this.messageView;
                if (textView != null) {
                    textView.setMaxLines(12);
                }
            }
        } else if (this.builder != null && this.builder.getMaxLines() >0) {
            textView = this.messageView;
            if (textView != null) {
                textView.setMaxLines(this.builder.getMaxLines());
            }
        } else {
            textView = this.messageView;
            if (textView != null) {
                textView.setMaxLines(8);
            }
        }

        textView = this.messageView;
        if (textView != null) {
            textView.setLinkTextColor(resIn.getColorStateList(R.color.link_text_bg_selector));
        }

        textView = this.messageView;
        if (textView != null) {
            // A highlight color of 0 is fully transparent, so tapping a link leaves no highlight
            // behind the text.
            textView.setHighlightColor(0);
        }

        // The movement method lets links inside the message respond to touches; its callback is
        // built with this dialog and its resources.
        LinkTouchMethod linkTouchMethod = new LinkTouchMethod();
        linkTouchMethod.callback = new MessageLinkHandler(this, resIn);
        textView = this.messageView;
        if (textView != null) {
            textView.setMovementMethod(linkTouchMethod);
        }

        LinearLayout contentLayout = this.messageContent;
        if (contentLayout != null) {
            contentLayout.setVisibility(TextUtils.isEmpty(messageIn) ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Puts the given view in the custom content frame and hides the message area; with a null view
     * the frame is only emptied and the message area keeps the visibility setMessage gave it.
     */
    public final void setCustomView(View customViewIn) {
        if (this.customContent != null) {
            if (this.customContent != null) {
                // Emptied first so that a second call replaces the previous custom view instead of
                // adding beside it.
                this.customContent.removeAllViews();
            }

            if (customViewIn != null) {
                LinearLayout contentLayout = this.messageContent;
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }

                FrameLayout contentFrame = this.customContent;
                if (contentFrame != null) {
                    contentFrame.addView(customViewIn);
                }

                // Relies on refreshContent having already filled the dialog's items; when buttons
                // exist, they are placed under the custom panel and its corners are rounded.
                if (this.items != null && this.items.size() > 0) {
                    if (this.buttonContainer != null && this.buttonContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        FrameLayout container = this.buttonContainer;
                        RelativeLayout.LayoutParams params = null;
                        if (container != null) {
                            params = (RelativeLayout.LayoutParams)container.getLayoutParams();
                        }

                        if (params == null) {
                            return;
                        }

                        // place the buttons below the custom panel
                        params.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
                        this.buttonContainer.setLayoutParams(params);
                    }

                    // The corner radius comes from the same dimension used for the dialog
                    // background corners.
                    float radius = this.getContext().getResources().getDimension(R.dimen.bd_dialog_bg_corners);
                    if (this.customPanel != null) {
                        this.customPanel.setCornerRadius(radius);
                    }
                } else if (this.builder != null && this.builder.getBackground() == null) {
                    this.rootLayout.setBackground(this.builder.getBackground());
                }

            }
        }
    }

    /**
     * An orientation of 1 gives a line spanning the parent's width and one pixel tall; any other
     * value gives a one-pixel-wide line spanning the parent's height.
     */
    public final View createDivider(int orientation) {
        View divider = new View(this.getContext());
        divider.setBackgroundColor(this.getContext().getResources().getColor(R.color.GC34));
        divider.setLayoutParams(orientation == 1 ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1) : new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        return divider;
    }

    /**
     * Inflates one button view and picks its background from its position: a lone button uses the
     * bottom selector; of two, index 0 uses the left and index 1 the right selector; of three or
     * more, the last uses the bottom selector and the rest the plain one.
     */
    public final LinearLayout createButton(DialogItem item, LinearLayout parent, int index, int total) {
        // Returns null when inflation yields no view; the parent is passed only for layout params,
        // with attachment off, so the caller adds the view itself.
        if (LayoutInflater.from(this.getContext()).inflate(R.layout.item_bd_dialog, parent, false) != null) {
            LinearLayout buttonView = (LinearLayout)LayoutInflater.from(this.getContext()).inflate(R.layout.item_bd_dialog, parent, false);
            if (total != 1) {
                if (total != 2) {
                    if (total >= 2) {
                        // Example with total 4: indexes 0, 1 and 2 get the plain selector and
                        // index 3 gets the bottom selector.
                        if (index != total - 1) {
                            buttonView.setBackground(this.getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_selector));
                        } else {
                            buttonView.setBackground(this.getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
                        }
                    }
                } else {
                    if (index == 0) {
                        buttonView.setBackground(this.getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_left_selector));
                    }
                    if (index == 1) {
                        buttonView.setBackground(this.getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_right_selector));
                    }
                }
            } else {
                buttonView.setBackground(this.getContext().getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
            }

            ButtonHolder holder = new ButtonHolder(buttonView, this);
            if (item != null) {
                Objects.requireNonNull(holder.textView);
                throw null;
            }
            return buttonView;
        }
        return null;
    }

    /**
     * Shows the chosen close button, hides the other, makes a click on it dismiss the dialog and,
     * when a drawable is given, uses it as that button's background.
     */
    public final void setCloseButton(CloseButtonPosition builderPosition, Drawable drawable) {
        if (builderPosition != null) {
            if (builderPosition == CloseButtonPosition.BOTTOM) {
                if (bottomCloseButton != null) {
                    bottomCloseButton.setVisibility(View.VISIBLE);
                }
                if (rightCloseButton != null) {
                    rightCloseButton.setVisibility(View.GONE);
                }
                if (bottomCloseButton != null) {
                    bottomCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                if (drawable != null) {
                    if (bottomCloseButton != null) {
                        bottomCloseButton.setBackground(drawable);
                    }
                }
            } else if (builderPosition == CloseButtonPosition.TOP_RIGHT) {
                if (bottomCloseButton != null) {
                    bottomCloseButton.setVisibility(View.GONE);
                }

                if (rightCloseButton != null) {
                    rightCloseButton.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams params = null;
                // The right margin is changed only when the builder's value is above zero and the
                // button's params are FrameLayout params; the default -1 leaves the layout margin.
                if (builder != null && builder.getCloseButtonRightMargin() > 0) {
                    if (rightCloseButton != null && rightCloseButton.getLayoutParams() != null) {
                        if (rightCloseButton != null && rightCloseButton.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            params = rightCloseButton != null ? (FrameLayout.LayoutParams) rightCloseButton.getLayoutParams() : null;

                            if (params == null) {
                                return;
                            }

                            params = rightCloseButton != null ? (FrameLayout.LayoutParams) rightCloseButton.getLayoutParams() : null;
                            if (params != null) {
                                params.rightMargin = builder != null ? builder.getCloseButtonRightMargin() : null;
                                rightCloseButton.setLayoutParams(params);
                            }

                        }
                    }
                }
                if (drawable != null) {
                    if (rightCloseButton != null) {
                        rightCloseButton.setBackground(drawable);
                    }
                }
                if (rightCloseButton != null) {
                    rightCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Sets default colors and backgrounds: title GC1, message GC3, white rounded background,
     * themed close buttons and a GC34 divider. It runs before refreshContent, so builder values
     * override these defaults.
     */
    public final void applyTheme() {
        Resources res = this.getContext().getResources();
        int titleColor = res.getColor(R.color.GC1);
        int messageColor = res.getColor(R.color.GC3);
        rootLayout.setBackground(res.getDrawable(R.drawable.bd_dialog_bg_white_bg));
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }
        if (messageView != null) {
            messageView.setTextColor(messageColor);
        }
        if (rightCloseButton != null) {
            rightCloseButton.setBackground(res.getDrawable(R.drawable.bd_dialog_close_button_white_bg_selector));
        }
        if (bottomCloseButton != null) {
            bottomCloseButton.setBackground(res.getDrawable(R.drawable.bd_dialog_bottom_close_button_bg_selector));
        }
        if (divider != null) {
            divider.setBackgroundColor(res.getColor(R.color.GC34));
        }
    }

    /**
     * Looks up all child views from the bd_dialog_activity layout, so it can only work after
     * setContentView has been called.
     */
    public final void bindViews() {
        titlePanel = (LinearLayout)this.findViewById(R.id.title_panel);
        titleView = (TextView)this.findViewById(R.id.dialog_title);
        messageView = (TextView)this.findViewById(R.id.dialog_message);
        messageContent = (LinearLayout)this.findViewById(R.id.dialog_message_content);
        customContent = (FrameLayout)this.findViewById(R.id.dialog_custom_content);
        iconView = (ImageView)this.findViewById(R.id.dialog_icon);
        rootLayout = (RelativeLayout)this.findViewById(R.id.bd_alert_dialog);
        customPanel = (RoundAngleFrameLayout)this.findViewById(R.id.dialog_customPanel);
        buttonContainer = (FrameLayout)this.findViewById(R.id.hv_btn_content);
        bottomCloseButton = (BdBaseImageView)this.findViewById(R.id.bottom_close_bt);
        rightCloseButton = (BdBaseImageView)this.findViewById(R.id.right_close_bt);
        divider = this.findViewById(R.id.hv_divider);
        Resources res = this.getContext().getResources();
        res.getDimensionPixelSize(R.dimen.dialog_btns_height);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, or every findViewById lookup would return
        // null.
        this.setContentView(R.layout.bd_dialog_activity);
        this.builder = this.getBuilder();
        // Without a builder there is nothing to show, so the dialog closes itself instead of
        // showing empty views.
        if (this.builder == null) {
            this.dismiss();
            return;
        }
        // a custom view without buttons takes the full window width
        boolean autoHeightFlag = false;
        // Full width applies when a custom view exists and the builder's items list is null or
        // empty; any item or a missing custom view gives the narrower width.
        if (this.builder != null && this.builder.getCustomView() != null) {
            Builder localBuilder = this.builder;
            List<DialogItem> items = localBuilder != null ? localBuilder.getItems() : null;
            if (items != null) {
                localBuilder = this.builder;
                List<DialogItem> builderItems = localBuilder != null && localBuilder.getItems() != null ?
                        this.builder.getItems() : null;
                autoHeightFlag = builderItems.isEmpty();
            } else {
                autoHeightFlag = true;
            }
        } else {
            autoHeightFlag = false;
        }

        float width;
        // A button-less custom view spans the full window width.
        if (autoHeightFlag) {
            if (this.getWindow() != null) {
                this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else {
            // Example: on a screen 1080 pixels wide the window is 864 pixels wide, with height
            // wrapping the content.
            width = this.getContext().getResources().getDisplayMetrics().widthPixels * 0.8F;
            if (this.getWindow() != null) {
                this.getWindow().setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        // The window dims the content behind it more strongly (0.65) when SdkRegistry is enabled
        // than otherwise (0.5).
        if (SdkRegistry.isEnabled()) {
            if (this.getWindow() != null) {
                this.getWindow().setDimAmount(0.65F);
            }
        } else if (this.getWindow() != null) {
            this.getWindow().setDimAmount(0.5F);
        }

        // Only a non-null builder value is applied; the builder constructor sets false.
        if (this.builder != null && this.builder.getCanceledOnTouchOutside() != null) {
            Boolean ret = this.builder.getCanceledOnTouchOutside();
            this.setCanceledOnTouchOutside(ret);
        }

        // Order matters: views are bound, then themed defaults are applied, then builder values
        // overwrite them.
        this.bindViews();
        this.applyTheme();
        this.refreshContent();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this dialog with a DialogStateListener while it is attached; the matching
        // unregister in onDetachedFromWindow ends that registration.
        SdkRegistry.register(this, new DialogStateListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkRegistry.unregister(this);
    }

    @Override
    public void show() {
        try {
            // The flag was fixed in the constructor, so this extra call happens on every show or
            // on none.
            if (this.needsTokenFix) {
                ReaderTtsHolder.query(this);
            }

            super.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }


}
