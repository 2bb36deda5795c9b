package sdk.core.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;

/**
 * The SDK's message dialog: a title, an html message and one or two buttons (left: cancel, right:
 * confirm). Setters return the dialog so calls chain.
 */
public class LoadingDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public TextView leftButton;
    public TextView rightButton;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.obrevel_message_dialog);
        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        leftButton.setOnClickListener(dismiss);
        rightButton.setOnClickListener(dismiss);
    }

    public LoadingDialog setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message == null ? "" : Html.fromHtml(message));
        return this;
    }

    /** Only the right button stays. */
    public LoadingDialog singleButton() {
        leftButton.setVisibility(View.GONE);
        return this;
    }

    /** An empty text keeps the button's own word. */
    public LoadingDialog setLeftButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        if (listener != null) leftButton.setOnClickListener(listener);
        return this;
    }

    public LoadingDialog setRightButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) rightButton.setText(text);
        if (listener != null) rightButton.setOnClickListener(listener);
        return this;
    }
}
