/*
 * Shows a full-screen message dialog with one optional negative button. The Builder creates the
 * dialog in its constructor and wraps its decor view in a MessageDialogHolder. The setters write
 * straight into the holder's views. build then copies the holder's cancel flag and listeners onto
 * the dialog and applies the colours, and show calls build before showing. Builder and dialog
 * share one dialog instance, so each build or show call reconfigures and returns that same object.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.core.ui.common.widget.custom.dialog.box.alert.MessageDialogHolder;

public class RewardVideoAdAlertDialog extends BaseDialog {

    public static class Builder {
        /**
         * This flag only changes the window type in show; whether the dialog can be cancelled
         * comes from holder.cancelable in build.
         */
        public boolean cancelable = false;
        public Context context;
        public final RewardVideoAdAlertDialog dialog;
        public final MessageDialogHolder holder;

        public Builder(Context context) {
            // The dialog's constructor has already set its content view, so the decor view given
            // to the holder below holds that layout. The context field is still null while
            // createDialog runs.
            this.dialog = createDialog(context);
            this.dialog.applyBuilder(this);
            this.holder = new MessageDialogHolder((ViewGroup) this.dialog.getWindow().getDecorView());
            this.context = context;
            context.getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
        }

        public final void applyStyle() {
            int textColor = NovelUtils.getColor(R.color.GC3);
            this.holder.container.setBackground(NovelUtils.loadDrawable(R.drawable.novel_styles_custom_dialog_corner_bg));
            this.holder.messageText.setTextColor(textColor);
        }

        public RewardVideoAdAlertDialog createDialog(Context context) {
            return new RewardVideoAdAlertDialog(context, R.style.NoTitleDialog);
        }

        public RewardVideoAdAlertDialog show() {
            RewardVideoAdAlertDialog dialog = build();
            // The window type is changed only when cancelable was set to true; by default it is
            // left as is.
            if (this.cancelable) {
                dialog.getWindow().setType(2003);
            }
            // A BadTokenException, thrown when the window token is not valid, is swallowed, so the
            // dialog is returned even when it never appeared.
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
            }
            return dialog;
        }

        public RewardVideoAdAlertDialog build() {
            this.dialog.setCancelable(this.holder.cancelable);
            // When cancelable, the back key can still cancel, but touches outside the window
            // cannot.
            if (this.holder.cancelable) {
                this.dialog.setCanceledOnTouchOutside(false);
            }
            this.dialog.setOnCancelListener(this.holder.cancelListener);
            this.dialog.setOnDismissListener(this.holder.dismissListener);
            this.dialog.setOnShowListener(this.holder.showListener);
            // The key listener is replaced only by a non-null one, while the three listeners above
            // are set even when null.
            if (this.holder.keyListener != null) {
                this.dialog.setOnKeyListener(this.holder.keyListener);
            }
            applyStyle();
            this.dialog.applyBuilder(this);
            return this.dialog;
        }

        public Builder setMessage(String message) {
            // The message area is made visible even for a null message; a null message keeps the
            // text already shown.
            if (this.holder.messageContent.getVisibility() != View.VISIBLE) {
                this.holder.messageContent.setVisibility(View.VISIBLE);
            }
            if (message != null) {
                this.holder.messageText.setText(message);
            }
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            if (this.holder != null) {
                this.holder.negativeButton.setVisibility(View.VISIBLE);
                this.holder.negativeButton.setText(text);
                // Taps on the wider button area are forwarded to the button via performClick, so
                // both run the single handler below.
                this.holder.negativeButtonArea.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        TextView button = Builder.this.holder.negativeButton;
                        if (button != null) {
                            button.performClick();
                        }
                    }
                });
                this.holder.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        // The dialog is dismissed first, so the listener runs after dismiss has
                        // been requested.
                        Builder.this.dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(Builder.this.dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }

                });
            }
            return this;
        }
    }

    public void applyBuilder(Builder builder) {
    }

    public RewardVideoAdAlertDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public void initView() {
        setContentView(R.layout.novel_reward_video_ad_dialog_layout);
        // The window fills the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
