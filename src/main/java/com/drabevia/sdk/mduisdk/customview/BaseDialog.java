package com.drabevia.sdk.mduisdk.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * The SDK's two-button dialogs: one layout with a title (tv_title), a message (tv_content) and the
 * buttons tv_confirm and tv_cancel; each button closes the dialog and tells the listener.
 */
public class BaseDialog extends Dialog {

    /** The two buttons of the dialog. */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    private final int layoutId;
    protected final ActionListener listener;
    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;
    private CharSequence cancelText;

    public BaseDialog(Context context, ActionListener listener) {
        this(context, R.layout.mdtec_dialog_base, listener);
    }

    protected BaseDialog(Context context, int layoutId, ActionListener listener) {
        super(context);
        this.layoutId = layoutId;
        this.listener = listener;
    }

    public BaseDialog setTexts(CharSequence title, CharSequence message, CharSequence confirmText, CharSequence cancelText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setText(R.id.tv_title, title);
        setText(R.id.tv_content, message);
        setText(R.id.tv_confirm, confirmText);
        setText(R.id.tv_cancel, cancelText);
        View confirm = findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
        }
        View cancel = findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
    }

    private void setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
