/*
 * Shows an alert-style dialog as a full Activity whose content comes from a DialogBuilder passed
 * in through a static cache. DialogBuilder.show stores the builder under a string key and starts
 * the activity with that key as an intent extra. onCreate takes the builder back out of the cache,
 * sizes and dims the window, and subscribes to DialogResult events on the shared bus. It then
 * binds the views, applies theme colours, and finally applies the builder's title, icon, message,
 * custom view, buttons and close button. Buttons and close buttons do not close the dialog
 * themselves; they post a DialogResult, which the subscription turns into cancel (code -100) or
 * dismiss (any other code), and both end in finish and the builder's dismiss listener.
 */
package com.baidu.android.ext.widget.dialog;

import ui.dialog.internal.host.view.dialog.DialogCompat;
import ui.dialog.internal.host.view.dialog.DialogWindowDimmer;
import ui.dialog.internal.host.view.dialog.LinkTouchListener;
import app.core.widget.launch.activity.DialogLauncher;
import app.bus.dispatch.BusFacade;
import app.bus.dispatch.BusFactory;
import app.bus.dispatch.Callback2;
import app.tips.hint.touch.DimOnTouchListener;
import app.tips.hint.touch.LinkTouchMethod;
import app.core.support.theme.resources.ThemeResourcesHolder;
import app.ubc.sdk.union.context.SdkRegistry;
import app.base.AppUtils2;
import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.HostInfo;
import bridge.impl.AppContextHolder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BdDialog extends Activity implements DialogCompat {
    public RelativeLayout rootLayout;
    public FrameLayout customContent;
    public LinearLayout titlePanel;
    public RoundAngleFrameLayout customPanel;
    public FrameLayout buttonContainer;
    public View dividerView;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public BdBaseImageView bottomCloseButton;
    public BdBaseImageView rightCloseButton;
    public LinearLayout messageContent;
    public DialogBuilder builder;
    /**
     * Copy of the builder's button list, refilled on each applyBuilder call. setCustomView reads
     * its size, so it has to be filled before the custom view is applied.
     */
    public ArrayList<ButtonItem> buttonItems = new ArrayList<>();
    /**
     * Set to this activity in onCreate. Each DialogResult carries it, and the bus callback
     * compares it by identity, so results posted by other BdDialog instances on the same bus are
     * ignored.
     */
    public DialogInterface dialogInterface;

    /**
     * Shows one of the two close buttons and hides the other, then wires a click that posts result
     * code -100. A null position leaves both buttons as the layout and applyTheme left them.
     */
    public final void setCloseButton(BdDialog.CloseButtonPosition closeButtonPosition, Drawable closeButtonIcon) {
        if(closeButtonPosition != null) {
            if(closeButtonPosition == BdDialog.CloseButtonPosition.BOTTOM) {
                if(this.bottomCloseButton != null) {
                    this.bottomCloseButton.setVisibility(View.VISIBLE);
                }

                if(this.rightCloseButton != null) {
                    this.rightCloseButton.setVisibility(View.GONE);
                }

                if(this.bottomCloseButton != null) {
                    // Posting -100 instead of finishing here lets the onCreate subscription
                    // decide; it maps -100 to cancel.
                    this.bottomCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusFacade busFacade = BusFactory.getInstance();
                            DialogBuilder.DialogResult result = new DialogBuilder.DialogResult(getDialogInterface(BdDialog.this), -100);
                            busFacade.post(result);
                        }
                    });
                }

                if(closeButtonIcon != null && this.bottomCloseButton != null) {
                    this.bottomCloseButton.setBackground(closeButtonIcon);
                }
            } else if(closeButtonPosition == BdDialog.CloseButtonPosition.TOP_RIGHT) {
                if(this.bottomCloseButton != null) {
                    this.bottomCloseButton.setVisibility(View.GONE);
                }

                if(this.rightCloseButton != null) {
                    this.rightCloseButton.setVisibility(View.VISIBLE);
                }

                // The right margin is changed only when builder.closeMargin is positive and the
                // button already has FrameLayout params. The value is used directly as a pixel
                // margin.
                if(this.builder != null && this.builder.closeMargin > 0 && this.rightCloseButton != null && (this.rightCloseButton != null?this.rightCloseButton.getLayoutParams():null) != null && this.rightCloseButton != null && this.rightCloseButton.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = this.rightCloseButton != null?(FrameLayout.LayoutParams)this.rightCloseButton.getLayoutParams():null;
                    params.rightMargin = this.builder != null?this.builder.closeMargin:null;
                    if(this.rightCloseButton != null) {
                        this.rightCloseButton.setLayoutParams(params);
                    }
                }

                // A supplied icon replaces the selector drawable set by applyTheme, because
                // applyTheme runs before applyBuilder.
                if(closeButtonIcon != null && this.rightCloseButton != null) {
                    this.rightCloseButton.setBackground(closeButtonIcon);
                }

                if(this.rightCloseButton != null) {
                    this.rightCloseButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusFacade busFacade = BusFactory.getInstance();
                            DialogBuilder.DialogResult result = new DialogBuilder.DialogResult(getDialogInterface(BdDialog.this), -100);
                            busFacade.post(result);
                        }
                    });
                }
            }

        }
    }

    /**
     * Builds a filled, emphasised button whose colours and margins depend on how many buttons the
     * row has and where this one sits. Item-level settings are applied afterwards and override
     * those defaults.
     */
    public final LinearLayout createStressButton(final ButtonItem item, LinearLayout parent, final int position, final int count) {
        LinearLayout stressButton = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_stress_button_dialog, parent, false);
        TextView mButton = (TextView)stressButton.findViewById(R.id.stress_bd_btn_text);
        // A single button gets the blue fill with BC60 text.
        if(count == 1) {
            mButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_special_stress_button_blue_bg_shap));
            mButton.setTextColor(this.getResources().getColor(R.color.BC60));
        } else if(count == 2) {
            if(position == 0) {
                mButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_special_stress_button_white_bg_shap));
                mButton.setTextColor(this.getResources().getColor(R.color.BC66));
                LinearLayout.LayoutParams p = null;
                if(stressButton.getLayoutParams() != null && stressButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    p = (LinearLayout.LayoutParams)stressButton.getLayoutParams();
                    p.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_stress_two_button_middle_margin);
                    stressButton.setLayoutParams(p);
                }
            }

            if(position == 1) {
                mButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_special_stress_button_blue_bg_shap));
                mButton.setTextColor(this.getResources().getColor(R.color.BC60));
                LinearLayout.LayoutParams p1 = null;
                if(stressButton.getLayoutParams() != null && stressButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    p1 = (LinearLayout.LayoutParams)stressButton.getLayoutParams();
                    p1.leftMargin = this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_stress_two_button_middle_margin);
                    stressButton.setLayoutParams(p1);
                }
            }
        } else if(count >= 2) {
            if(position == 0) {
                mButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_special_stress_button_blue_bg_shap));
                mButton.setTextColor(this.getResources().getColor(R.color.BC60));
            } else {
                if(mButton != null) {
                    mButton.setBackgroundColor(this.getResources().getColor(R.color.GC10));
                }

                if(mButton != null) {
                    mButton.setTextColor(this.getResources().getColor(R.color.BC66));
                }
            }

            if((position == 0 || position == 1) && mButton != null && mButton.getLayoutParams() != null && mButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                if(mButton.getLayoutParams() == null) {
                    return null;
                }

                LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams)mButton.getLayoutParams();
                p2.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_stress_three_button_bottom_margin);
                mButton.setLayoutParams(p2);
            }
        }

        // A background of -1 and a textColor of zero or less mean "keep the default". Otherwise
        // both values are resource ids, resolved here.
        if(item.background != -1 && mButton != null) {
            mButton.setBackground(this.getResources().getDrawable(item.background));
        }

        if(mButton != null) {
            mButton.setText(item.text);
        }

        if(item.textColor > 0 && mButton != null) {
            mButton.setTextColor(this.getResources().getColor(item.textColor));
        }

        if(item.bold && mButton != null) {
            // Style 1 is Typeface.BOLD.
            mButton.setTypeface(Typeface.defaultFromStyle(1));
        }

        if(mButton != null) {
            // The click first posts this button's position, which the subscription turns into a
            // dismiss, and then calls the item's own listener with the clicked view.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusFacade busFacade = BusFactory.getInstance();
                    DialogBuilder.DialogResult result = new DialogBuilder.DialogResult(getDialogInterface(BdDialog.this), position);
                    busFacade.post(result);
                    if(item.listener != null && item.listener != null) {
                        item.listener.onButtonClick(v);
                    }

                }
            });
            mButton.setOnTouchListener(new DimOnTouchListener());
        }

        return stressButton;
    }

    /**
     * Fills the message text and picks its style. With hasTitle set, the message is styled like a
     * title: title colour, title text size, its own margins and a 12-line cap; otherwise the cap
     * is 8 lines. A positive builder.maxLines overrides either cap.
     */
    public final void setMessage(CharSequence charSequence, Boolean bold, Integer messageColor, Boolean hasTitle) {
        if(this.messageView != null) {
            this.messageView.setText(charSequence);
        }

        if(bold != null && bold.booleanValue() && this.messageView != null) {
            this.messageView.setTypeface(Typeface.defaultFromStyle(1));
        }

        // messageColor is a colour resource id. The builder default of -1 leaves the GC3 colour
        // that applyTheme set.
        if(messageColor != null && messageColor.intValue() > 0 && this.messageView != null) {
            this.messageView.setTextColor(this.getResources().getColor(messageColor.intValue()));
        }

        // When the message stands in for a title, it falls back to the title colour GC1 instead of
        // the message colour, unless an explicit colour was given.
        if(hasTitle != null && hasTitle.booleanValue()) {
            if(messageColor != null && messageColor.intValue() > 0) {
                if(this.messageView != null) {
                    this.messageView.setTextColor(this.getResources().getColor(messageColor.intValue()));
                }
            } else if(this.messageView != null) {
                this.messageView.setTextColor(this.getResources().getColor(R.color.GC1));
            }

            if(this.messageContent != null && this.messageContent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = this.messageContent != null?(RelativeLayout.LayoutParams)this.messageContent.getLayoutParams():null;
                if(params != null) {
                    params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_top_margin);
                    params.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_message_is_title_bottom_margin);
                    if(this.messageContent != null) {
                        this.messageContent.setLayoutParams(params);
                    }
                }
            }

            if(this.messageView != null) {
                // Pixels, matching getDimensionPixelSize, so the size is not scaled a second time.
                this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.getResources().getDimensionPixelSize(R.dimen.bd_dialog_title_size));
            }

            // Example: builder.maxLines of 3 gives 3 lines in both modes, while the default -1
            // gives 12 with hasTitle and 8 without.
            if(this.builder != null && this.builder.maxLines > 0 && this.messageView != null) {
                this.messageView.setMaxLines(this.builder.maxLines);
            } else if(this.messageView != null) {
                this.messageView.setMaxLines(12);
            }
        } else if(this.builder != null && this.builder.maxLines > 0 && this.messageView != null) {
            this.messageView.setMaxLines(this.builder.maxLines);
        } else if(this.messageView != null) {
            this.messageView.setMaxLines(8);
        }

        if(this.messageView != null) {
            this.messageView.setLinkTextColor(this.getResources().getColorStateList(R.color.link_text_bg_selector));
        }

        if(this.messageView != null) {
            // A transparent highlight keeps tapped links from showing a selection background.
            this.messageView.setHighlightColor(0);
        }

        // Taps on links in the message go through LinkTouchMethod, with a LinkTouchListener bound
        // to this activity.
        LinkTouchMethod lm = new LinkTouchMethod();
        lm.linkTouchListener = new LinkTouchListener(this);
        if(this.messageView != null) {
            this.messageView.setMovementMethod(lm);
        }

        if(this.messageContent != null) {
            // The whole message block collapses for null or empty text, so a title-only dialog has
            // no empty gap.
            this.messageContent.setVisibility(TextUtils.isEmpty(charSequence)?View.GONE:View.VISIBLE);
        }

    }

    /**
     * Copies every builder setting onto the bound views. It needs bindViews and applyTheme to have
     * run first, since it overrides colours and backgrounds set by the theme. It returns early,
     * leaving views untouched, when there is no builder.
     */
    public final void applyBuilder() {
        if(this.builder == null) {
            return;
        }

        List<ButtonItem> buttons = this.builder.buttons;
        // Clearing before copying keeps repeated calls from stacking buttons. This must happen
        // before setCustomView, which checks whether buttons exist.
        this.buttonItems.clear();
        if(buttons != null) {
            this.buttonItems.addAll(buttons);
        }

        this.applyTitle(this.builder.title);
        this.setIcon(this.builder.icon);
        // Steps run in this order: title, icon, message, custom view. A custom view hides the
        // message block that setMessage may just have shown.
        this.setMessage(this.builder.message, this.builder.messageBold, this.builder.messageColor, this.builder.hasTitle);
        this.setCustomView(this.builder.customView);
        if(this.buttonItems != null && this.buttonItems.size() > 0) {
            if(this.buttonContainer != null) {
                this.buttonContainer.setVisibility(View.VISIBLE);
            }

            if(this.dividerView != null) {
                this.dividerView.setVisibility(View.VISIBLE);
            }

            LinearLayout buttonLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayout.setLayoutParams(layoutParams);
            // One or two buttons sit side by side; three or more stack vertically.
            if(this.buttonItems.size() > 2) {
                buttonLayout.setOrientation(LinearLayout.VERTICAL);
            } else {
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            }

            byte LL = 0;

            // Each item becomes either a stress button or a plain button, added in list order so
            // its index is the result code it posts.
            for(int comment = this.buttonItems.size(); LL < comment; ++LL) {
                if(this.buttonItems.get(LL) != null && this.buttonItems.get(LL).stressStyle) {
                    // Stress buttons carry their own fill, so the divider line above the button
                    // area is hidden and no separators are added between them.
                    if(this.dividerView != null) {
                        this.dividerView.setVisibility(View.GONE);
                    }

                    LinearLayout btn = this.createStressButton(this.buttonItems.get(LL), buttonLayout, LL, this.buttonItems.size());
                    buttonLayout.addView(btn);
                } else {
                    LinearLayout btn1 = this.createButton(this.buttonItems.get(LL), buttonLayout, LL, this.buttonItems.size());
                    buttonLayout.addView(btn1);
                    // Separators go only between plain buttons, never after the last. Example with
                    // three plain buttons in a vertical row: button, horizontal line, button,
                    // horizontal line, button.
                    if(LL < this.buttonItems.size() - 1) {
                        View divider;
                        if(this.buttonItems.size() > 2) {
                            divider = this.createDivider(1);
                        } else {
                            divider = this.createDivider(0);
                        }

                        buttonLayout.addView(divider);
                    }
                }
            }

            if(this.buttonContainer != null) {
                // Any earlier button row is removed, so the container holds exactly one.
                this.buttonContainer.removeAllViews();
            }

            if(this.buttonContainer != null) {
                this.buttonContainer.addView(buttonLayout);
            }
        }

        Boolean hideButtons = this.builder.hideButtons;
        // hideButtons hides the finished button area; the buttons are still built and kept in
        // buttonItems.
        if(this.buttonContainer != null && hideButtons != null && hideButtons.booleanValue()) {
            this.buttonContainer.setVisibility(View.GONE);
        }

        // The close button is configured after the buttons so it is independent of them.
        this.setCloseButton(this.builder.closeButtonPosition, this.builder.closeButtonIcon);
        // Margins are used only when there are exactly four values. They are passed to setMargins
        // as left, top, right, bottom in pixels; any other length is ignored.
        if(this.builder.margins != null && this.builder.margins.length == 4 && this.customPanel != null && this.customPanel.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams panelParams = this.customPanel != null?(RelativeLayout.LayoutParams)this.customPanel.getLayoutParams():null;
            if(panelParams == null) {
                return;
            }

            panelParams = this.customPanel != null?(RelativeLayout.LayoutParams)this.customPanel.getLayoutParams():null;
            if(panelParams != null) {
                panelParams.setMargins(this.builder.margins[0], this.builder.margins[1], this.builder.margins[2], this.builder.margins[3]);
                this.customPanel.setLayoutParams(panelParams);
            }
        }

        // A builder background replaces the white background set by applyTheme.
        if(this.builder.background != null) {
            this.rootLayout.setBackground(this.builder.background);
        }

    }

    /**
     * The container is always emptied first, so passing null just removes the current custom view,
     * which is what onDestroy relies on.
     */
    public final void setCustomView(View customView) {
        if(this.customContent != null) {
            if(this.customContent != null) {
                this.customContent.removeAllViews();
            }

            if(customView != null) {
                // A custom view takes the place of the message block.
                if(this.messageContent != null) {
                    this.messageContent.setVisibility(View.GONE);
                }

                if(this.customContent != null) {
                    this.customContent.addView(customView);
                }

                // With buttons present, the button area is placed below the custom panel and
                // the panel gets rounded corners.
                if(this.buttonItems != null && this.buttonItems.size() > 0) {
                    if(this.buttonContainer != null && this.buttonContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = this.buttonContainer != null?(RelativeLayout.LayoutParams)this.buttonContainer.getLayoutParams():null;
                        if(params != null) {
                            params.addRule(RelativeLayout.BELOW, R.id.dialog_customPanel);
                            this.buttonContainer.setLayoutParams(params);
                        }
                    }

                    // getDimension returns the corner size already converted to pixels as a float.
                    float corner = this.getResources().getDimension(R.dimen.bd_dialog_bg_corners);
                    if(this.customPanel != null) {
                        this.customPanel.setRadius(corner);
                    }
                } else if(this.builder != null && (this.builder != null?this.builder.background:null) == null && this.builder != null) {
                    this.rootLayout.setBackground(this.builder.background);
                }

            }
        }
    }

    /**
     * Passes this activity as the DialogInterface. It is called from finish, so it runs on every
     * finish, whether the trigger was a button, a close button or a touch outside.
     */
    public final void notifyDismiss() {
        if(this.builder != null && this.builder.onDismissListener != null) {
            this.builder.onDismissListener.onDismiss(this);
        }

    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme id is read before super.onCreate and applied again right after it.
        int themeId = AppContextHolder.getThemeId(this);
        super.onCreate(savedInstanceState);
        AppContextHolder.applyThemeId(this, themeId);
        this.overridePendingTransition(R.anim.general_dialog_enter, R.anim.general_dialog_exit);
        this.setContentView(R.layout.bd_dialog_activity);
        // String.valueOf turns a missing extra into the text "null".
        String key = String.valueOf(this.getIntent().getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER"));
        // take removes the entry, so a builder is handed to a single onCreate. A later onCreate
        // with the same intent finds nothing and finishes at once.
        this.builder = DialogBuilder.cache.take(key);
        if(this.builder == null) {
            this.finish();
        } else {
            // A custom view without buttons spans the full window width
            byte isCustomView = 0;
            if(this.builder.customView != null) {
                List<ButtonItem> params = this.builder.buttons;
                if(params == null || params.isEmpty()) {
                    isCustomView = 1;
                }
            }

            if(isCustomView != 0) {
                this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }else{
                // Dialogs with buttons are 80% of the screen width; for example, a 1080-pixel-wide
                // display gives 864 pixels.
                float maxWidth = this.getResources().getDisplayMetrics().widthPixels * 0.8F;
                this.getWindow().setLayout((int)maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The dim amount behind the window is 0.65 when SdkRegistry reports enabled, and 0.5
            // otherwise.
            if(SdkRegistry.isEnabled()) {
                this.getWindow().setDimAmount(0.65F);
            } else {
                this.getWindow().setDimAmount(0.5F);
            }

            // Set before any view exists, so every result posted later carries this instance.
            this.dialogInterface = this;
            DialogInterface.OnShowListener onShowListener = null;
            // The show listener is called here, before the views are bound and the builder is
            // applied.
            if(this.builder != null && this.builder.onShowListener != null) {
                onShowListener = this.builder.onShowListener;
                onShowListener.onShow(this);
            } else if(this.builder != null) {
                onShowListener = this.builder.onShowListener;
            }

            Boolean cancelOnTouchOutside = this.builder.cancelOnTouchOutside;
            // A null value leaves the activity's default touch-outside behaviour.
            if(cancelOnTouchOutside != null) {
                this.setFinishOnTouchOutside(cancelOnTouchOutside.booleanValue());
            }

            // recycle has an empty body; the builder's fields stay intact for the calls below.
            this.builder.recycle();
            if(this.builder != null) {
                BusFacade busFacade = BusFactory.getInstance();
                DialogBuilder tag = this.builder;
                // Close buttons post code -100, which cancels; any other result dismisses
                Callback2 callback = new Callback2() {
                    @Override
                    public void onDelivered(Object event) {
                        if(((DialogBuilder.DialogResult) event).dialog != BdDialog.this.dialogInterface) {
                            return;
                        }
                        if(((DialogBuilder.DialogResult) event).code == -100) {
                            BdDialog.this.cancel();
                        } else {
                            BdDialog.this.dismiss();
                        }
                    }
                };
                // The builder is the subscription tag, the same object onDestroy passes to
                // unregister. Only DialogResult events reach the callback.
                busFacade.eventBus.subscribe(tag, (Class) DialogBuilder.DialogResult.class, 1, callback);
                // Order matters: the fields must be bound before theme and builder touch them, and
                // the theme must come before the builder so builder values win.
                this.bindViews();
                this.applyTheme();
                this.applyBuilder();
            }
        }
    }

    @Override
    public void onDestroy() {
        if(this.builder != null) {
            // Unregistering first stops further results from reaching this instance. release then
            // drops the listeners and views held by the builder, and the field is cleared.
            BusFactory.getInstance().unregister(this.builder);
            if(this.builder != null) {
                this.builder.release();
            }

            this.builder = null;
        }

        // Detaches the custom view from this activity's container before the activity goes away.
        this.setCustomView((View)null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener's return value is not used and super.onKeyDown still runs, so default
        // handling such as back still closes the activity.
        if(this.builder.onKeyListener != null) {
            this.builder.onKeyListener.onKey(this, keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration with SdkRegistry is tied to the window: added on attach and removed in
        // onDetachedFromWindow.
        SdkRegistry.register(this, new DialogWindowDimmer(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SdkRegistry.unregister(this);
    }

    /**
     * Sets the base look: white rounded background, GC1 title, GC3 message, close-button selectors
     * and GC34 divider. applyBuilder may override any of these afterwards.
     */
    public final void applyTheme() {
        Resources resources = this.getResources();
        int titleTextColor = resources.getColor(R.color.GC1);
        int messageTextColor = resources.getColor(R.color.GC3);
        this.rootLayout.setBackground(resources.getDrawable(R.drawable.bd_dialog_bg_white_bg));
        if(this.titleView != null) {
            this.titleView.setTextColor(titleTextColor);
        }

        if(this.messageView != null) {
            this.messageView.setTextColor(messageTextColor);
        }

        if(this.rightCloseButton != null) {
            this.rightCloseButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_close_button_white_bg_selector));
        }

        if(this.bottomCloseButton != null) {
            this.bottomCloseButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_bottom_close_button_bg_selector));
        }

        if(this.dividerView != null) {
            this.dividerView.setBackgroundColor(this.getResources().getColor(R.color.GC34));
        }

    }

    /**
     * Looks up every view field from bd_dialog_activity. This must run after setContentView and
     * before applyTheme and applyBuilder; an id missing from the layout leaves its field null,
     * which most setters check.
     */
    public final void bindViews() {
        this.titlePanel = findViewById(R.id.title_panel);
        this.titleView = findViewById(R.id.dialog_title);
        this.messageView = findViewById(R.id.dialog_message);
        this.messageContent = findViewById(R.id.dialog_message_content);
        this.customContent = findViewById(R.id.dialog_custom_content);
        this.iconView = findViewById(R.id.dialog_icon);
        this.rootLayout = findViewById(R.id.bd_alert_dialog);
        this.customPanel = findViewById(R.id.dialog_customPanel);
        this.buttonContainer = findViewById(R.id.hv_btn_content);
        this.bottomCloseButton = findViewById(R.id.bottom_close_bt);
        this.rightCloseButton = findViewById(R.id.right_close_bt);
        this.dividerView = findViewById(R.id.hv_divider);
        this.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
    }

    /**
     * Type 1 makes a full-width line one pixel high, for stacked buttons. Any other type makes a
     * one-pixel-wide line at full height, for buttons side by side.
     */
    public final View createDivider(int type) {
        View divider = new View(this);
        divider.setBackgroundColor(this.getResources().getColor(R.color.GC34));
        LinearLayout.LayoutParams layoutParams;
        if(type == 1) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        } else {
            layoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        divider.setLayoutParams(layoutParams);
        return divider;
    }

    public final void setIcon(Drawable icon) {
        // A null icon hides the icon view.
        this.iconView.setImageDrawable(icon);
        this.iconView.setVisibility(null != icon ? View.VISIBLE : View.GONE);
    }

    public final void applyTitle(String title) {
        // An empty or null title hides the whole title panel.
        this.titlePanel.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        this.titleView.setText(title);
    }

    @Override
    public void cancel() {
        // cancel and dismiss behave the same. They finish only on API 17 and later, where
        // isDestroyed exists, and only while the activity is not already finishing or destroyed,
        // so repeated results finish it once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !this.isFinishing() && !this.isDestroyed()) {
            this.finish();
        }

    }

    @Override
    public void dismiss() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !this.isFinishing() && !this.isDestroyed()) {
            this.finish();
        }

    }

    /**
     * Builds a plain button whose background selector matches its place in the row, then lets
     * ButtonHolder fill its text and click handling.
     */
    public final LinearLayout createButton(final ButtonItem item, final LinearLayout parent, final int position, final int count) {
        LinearLayout tmpButton = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.item_bd_dialog, parent, false);
        // A lone button uses the bottom selector.
        if(count == 1) {
            tmpButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
        } else if(count == 2) {
            if(position == 0) {
                tmpButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_button_bg_left_selector));
            }

            if(position == 1) {
                tmpButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_button_bg_right_selector));
            }
        } else if(count >= 2) {
            if(position == count -1) {
                tmpButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_button_bg_bottom_selector));
            } else {
                tmpButton.setBackground(this.getResources().getDrawable(R.drawable.bd_dialog_button_bg_selector));
            }
        }

        ButtonHolder h = new ButtonHolder(tmpButton, this);
        h.bind(item, position);
        return tmpButton;
    }

    @Override
    public void finish() {
        // The dismiss listener is called after super.finish, and the same animation pair used on
        // entry is applied to the exit.
        super.finish();
        this.notifyDismiss();
        this.overridePendingTransition(R.anim.general_dialog_enter, R.anim.general_dialog_exit);
    }

    /**
     * Static accessors used by the click listeners, which read the field at click time rather than
     * when the listener is created.
     */
    public static DialogInterface getDialogInterface(BdDialog dialog) {
        return dialog.dialogInterface;
    }

    public static TextView getMessageView(BdDialog dialog) {
        return dialog.messageView;
    }

    public interface ButtonClickListener {
        void onButtonClick(View view);
    }

    /**
     * Describes one button. Colours and background are resource ids, with -1 meaning "use the
     * style chosen from the button's position".
     */
    public static final class ButtonItem {
        public CharSequence text;
        public boolean bold;
        public int textColor = -1;
        public ButtonClickListener listener;
        public CharSequence subText;
        public int subTextColor = -1;
        public int background = -1;
        /**
         * true routes the item through createStressButton instead of createButton.
         */
        public boolean stressStyle;

        public ButtonItem(CharSequence text, int textColor, ButtonClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.listener = listener;
        }
    }

    public static final class DialogBuilder {
        /**
         * Shared by every builder and BuilderCache, keyed by the cache id that show writes into
         * the intent.
         */
        public static HashMap<String, DialogBuilder> cacheMap = new HashMap<>();
        /**
         * release removes this builder's key from this list.
         */
        public static ArrayList<Object> activeBuilders = new ArrayList<>();
        public static BuilderCache cache = new BuilderCache();
        public String from;
        public Drawable background;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnShowListener onShowListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public BdDialog.CloseButtonPosition closeButtonPosition;
        public Drawable closeButtonIcon;
        public String title;
        public boolean hasTitle;
        public Drawable icon;
        public CharSequence message;
        public boolean messageBold;
        /**
         * -1 for messageColor, maxLines and closeMargin means unset; setMessage and setCloseButton
         * only use positive values.
         */
        public int messageColor = -1;
        public int maxLines = -1;
        public View customView;
        public Bundle extras;
        /**
         * Left, top, right and bottom pixel margins for the custom panel; used only with exactly
         * four entries.
         */
        public int[] margins;
        public int closeMargin = -1;
        public Object key;
        public Class<? extends Activity> activityClass = null;
        public Context context;
        public Boolean hideButtons;
        public Boolean cancelOnTouchOutside;
        /**
         * Final list that addButton appends to; BdDialog copies it into buttonItems.
         */
        public final List<BdDialog.ButtonItem> buttons;

        /**
         * Defaults: buttons shown, no finish on touch outside, and the application context as
         * launch context.
         */
        public DialogBuilder() {
            this.hideButtons = Boolean.FALSE;
            this.cancelOnTouchOutside = Boolean.FALSE;
            this.buttons = new ArrayList<>();
            if(this.context == null) {
                this.context = AppUtils2.getAppContext();
            }

        }

        /**
         * Called from onDestroy. It drops listeners, the custom view and drawables so the builder
         * no longer holds them once the dialog is gone.
         */
        public final void release() {
            activeBuilders.remove(this.key);
            this.onDismissListener = null;
            this.onShowListener = null;
            this.customView = null;
            this.icon = null;
            this.closeButtonIcon = null;
            this.closeButtonPosition = null;
        }

        public final void recycle() {
        }

        /**
         * Null buttons are skipped. Returns this so calls can be chained.
         */
        public final DialogBuilder addButton(BdDialog.ButtonItem button) {
            if(button != null) {
                this.buttons.add(button);
            }

            return this;
        }

        public final DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Posts to the main looper so show can be called from any thread. The runnable resolves a
         * context, falling back to the host's application context, and defaults the activity class
         * to BdDialog. It then stores this builder in the cache under a key taken from the intent
         * and starts the activity.
         */
        public final void show() {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(context == null) {
                        if(AppUtils2.appContext == null) {
                            HostInfo info = ServiceRegistry.getHostInfo();
                            if(info != null) {
                                AppUtils2.appContext = info.getApplicationContext();
                            }
                        }

                        context = AppUtils2.appContext;
                    }

                    if(activityClass == null) {
                        activityClass = BdDialog.class;
                    }

                    Intent intent = new Intent(context, activityClass);
                    // The key is the intent's hash code as a decimal string; onCreate reads it
                    // back from the same extra name.
                    String cacheId = String.valueOf(intent.hashCode());
                    intent.putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", cacheId);
                    if(!TextUtils.isEmpty(from)) {
                        intent.putExtra("BOX_ACTIVITY_DIALOG_FROM", from);
                    }

                    if(extras != null) {
                        // Extras are merged after the builder key, so an entry in extras with the
                        // same name would replace it.
                        intent.putExtras(extras);
                    }

                    cache.put(cacheId, DialogBuilder.this);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the
                    // application context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // A failed launch is only printed, and the builder stays in cacheMap under its
                    // key.
                    try {
                        DialogLauncher.startActivity(context, intent, false, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }

        public static final class BuilderCache {
            private BuilderCache() {
            }

            public final void put(String cacheId, DialogBuilder builder) {
                // Empty keys and null builders are ignored.
                if(!TextUtils.isEmpty(cacheId) && builder != null) {
                    synchronized(cacheMap) {
                        cacheMap.put(cacheId, builder);
                    }
                }

            }

            /**
             * Removes and returns the builder, so each key can be taken only once. Returns null
             * for an empty or unknown key.
             */
            public final DialogBuilder take(String cacheId) {
                if(!TextUtils.isEmpty(cacheId)) {
                    synchronized(this) {
                        return cacheMap.remove(cacheId);
                    }
                } else {
                    return null;
                }
            }
        }

        public static final class DialogResult {
            /**
             * The clicked button's position, or -100 for a close button.
             */
            public final int code;
            public final DialogInterface dialog;

            /**
             * Keeps the code and the dialog the result belongs to.
             */
            public DialogResult(DialogInterface dialog, int code) {
                this.code = code;
                this.dialog = dialog;
            }
        }
    }

    /**
     * Holds the views of one plain button from item_bd_dialog and binds a ButtonItem to them.
     */
    public final class ButtonHolder {
        public LinearLayout buttonView;
        public TextView text;
        public TextView subTextView;

        public ButtonHolder(View view, BdDialog dialog) {
            if(view != null) {
                this.text = (TextView)view.findViewById(R.id.bd_btn_text);
                this.subTextView = (TextView)view.findViewById(R.id.bd_btn_subtext);
                this.buttonView = (LinearLayout)view;
            }
        }

        /**
         * Fills text, colours and subtext, then sets a click that posts the position before
         * calling the item's listener. A null item leaves the view unbound and without a click
         * handler.
         */
        public final void bind(final BdDialog.ButtonItem item, final int position) {
            if(item != null) {
                if(this.text != null) {
                    this.text.setText(item.text);
                }

                // A positive textColor is a colour resource id; otherwise the text falls back to
                // GC1.
                if(item.textColor > 0 && this.text != null) {
                    this.text.setTextColor(BdDialog.this.getResources().getColor(item.textColor));
                } else if(this.text != null) {
                    this.text.setTextColor(BdDialog.this.getResources().getColor(R.color.GC1));
                }

                if(item.bold && this.text != null) {
                    this.text.setTypeface(Typeface.defaultFromStyle(1));
                }

                // The subtext line is shown only for non-empty text and is hidden otherwise.
                if(!TextUtils.isEmpty(item.subText)) {
                    if(this.subTextView != null) {
                        this.subTextView.setVisibility(TextView.VISIBLE);
                    }

                    if(this.subTextView != null) {
                        this.subTextView.setText(item.subText);
                    }
                } else if(this.subTextView != null) {
                    this.subTextView.setVisibility(TextView.GONE);
                }

                if(item.subTextColor > 0 && this.subTextView != null) {
                    this.subTextView.setTextColor(BdDialog.this.getResources().getColor(item.subTextColor));
                }

                if(this.buttonView != null) {
                    this.buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusFacade busFacade = BusFactory.getInstance();
                            DialogBuilder.DialogResult result = new DialogBuilder.DialogResult(BdDialog.getDialogInterface(BdDialog.this), position);
                            busFacade.post(result);
                            if(item.listener != null && item.listener != null) {
                                item.listener.onButtonClick(v);
                            }
                        }
                    });
                }

                return;
            }
        }
    }

    /**
     * BOTTOM shows the bottom close button and hides the top-right one; TOP_RIGHT does the
     * reverse.
     */
    public static enum CloseButtonPosition {
        BOTTOM,
        TOP_RIGHT;

        private CloseButtonPosition() {
        }
    }
}
