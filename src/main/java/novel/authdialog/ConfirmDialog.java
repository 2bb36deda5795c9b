/*
 * Builds a confirm dialog with up to three buttons, whose texts, colors and actions all come from
 * the constructor. The constructor sets the content layout right away, so show() can look up views
 * before display. show() sets title and message, hides any button with empty text along with its
 * divider, attaches listeners, sizes the window and calls applyColors before the base show.
 * applyColors reads from the application context's resources and uses default colors for any
 * button color of -1. dismiss logs any exception from the base class instead of throwing it.
 */
package novel.authdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.dialog.BaseDialog;
import com.example.novelaarmerge.R;

import bridge.impl.AppContextHolder;
import app.novel.ad.ThemeSupport;
import novel.sdk.core.base.callback.ClickAction;
import app.discovery.novel.listener.NovelLogger;

/**
 * The fields are public and are read only when show runs, so changing them after construction
 * takes effect on the next show.
 */
public final class ConfirmDialog extends BaseDialog {

    public String title;
    public String message;
    public String positiveText;
    // A color of -1 selects the default button color.
    public int positiveColor;
    public String neutralText;
    public int neutralColor;
    public String negativeText;
    /**
     * A negativeColor of -1 falls back to dialog_btn_text_color, while positive and neutral fall
     * back to the accent color.
     */
    public int negativeColor;
    public ClickAction<? super Dialog, ? super View> positiveAction;
    public ClickAction<? super Dialog, ? super View> neutralAction;
    public ClickAction<? super Dialog, ? super View> negativeAction;

    public ConfirmDialog(Context context, String title, String message, String positiveText, int positiveColor,
            String neutralText, int neutralColor, String negativeText, int negativeColor,
            ClickAction<? super Dialog, ? super View> positiveAction,
            ClickAction<? super Dialog, ? super View> neutralAction,
            ClickAction<? super Dialog, ? super View> negativeAction) {
        // Setting the content view here, not in show, ensures findViewById in show and applyColors
        // finds the layout's views. Touching outside the dialog cancels it.
        super(context, android.R.style.Theme_Material_Dialog_NoActionBar);
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.positiveColor = positiveColor;
        this.neutralText = neutralText;
        this.neutralColor = neutralColor;
        this.negativeText = negativeText;
        this.negativeColor = negativeColor;
        this.positiveAction = positiveAction;
        this.neutralAction = neutralAction;
        this.negativeAction = negativeAction;
        setContentView(R.layout.novel_alert_dialog);
        setCanceledOnTouchOutside(true);
    }

    // Shows the view with the given text, or hides it when the text is empty.
    public final void bindText(TextView textView, String text) {
        // Null and zero-length text are handled alike, so a button given no text is removed from
        // the layout with GONE.
        if (text == null || text.length() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    @Override
    public void dismiss() {
        // Any exception from the base dismiss is logged and not rethrown, so callers can dismiss
        // without guarding the call.
        try {
            super.dismiss();
        } catch (Exception e) {
            NovelLogger.logError(e);
        }
    }

    @Override
    public void show() {
        TextView titleView = findViewById(R.id.dialog_title);
        TextView messageView = findViewById(R.id.dialog_message);
        TextView positiveButton = findViewById(R.id.positive_button);
        TextView neutralButton = findViewById(R.id.neutral_button);
        TextView negativeButton = findViewById(R.id.negative_button);
        // Title and message are set directly, so unlike the buttons they stay visible even when
        // their text is null or empty.
        titleView.setText(title);
        messageView.setText(message);
        bindText(positiveButton, positiveText);
        // Each divider copies the visibility of the button before it, so hiding a button also
        // hides its separator. divider2 is not toggled here.
        findViewById(R.id.divider3).setVisibility(positiveButton.getVisibility());
        bindText(neutralButton, neutralText);
        findViewById(R.id.divider4).setVisibility(neutralButton.getVisibility());
        bindText(negativeButton, negativeText);
        // Each button gets its own listener object, built around this dialog.
        positiveButton.setOnClickListener(new DialogHostClickForwarder(this));
        neutralButton.setOnClickListener(new PayPreviewClickListener(this));
        negativeButton.setOnClickListener(new ReadPrivilegeClickForwarder(this));
        Resources resources = getContext().getResources();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getContext();
        // The width is the value from ThemeSupport.getDefaultConfig() minus a 36dp margin on each
        // side. For example, 1080 with 36dp at 108px gives 1080 - 216 = 864 pixels.
        attributes.width = ThemeSupport.getDefaultConfig() - (resources.getDimensionPixelSize(R.dimen.novel_dimens_36dp) * 2);
        getWindow().setAttributes(attributes);
        // Colors are applied before super.show, so the dialog already has them when it first
        // appears.
        applyColors();
        super.show();
    }

    @SuppressLint({"PrivateResource"})
    public final void applyColors() {
        // Colors and drawables come from the application context's resources, not from the
        // dialog's themed context.
        Resources resources = AppContextHolder.getAppContext().getResources();
        Drawable background = resources.getDrawable(R.drawable.novel_styles_dialog_bg_white);

        int titleColor = resources.getColor(R.color.dialog_title_text_color);
        int buttonTextColor = resources.getColor(R.color.dialog_btn_text_color);
        int accentColor = resources.getColor(R.color.novel_color_EE6420_download);
        int messageColor = resources.getColor(R.color.box_dialog_message_text_color);
        int dividerColor = resources.getColor(R.color.novel_dialog_gray);
        Drawable rightButtonBackground = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_right_selector);
        Drawable leftButtonBackground = resources.getDrawable(R.drawable.novel_styles_alertdialog_button_day_bg_left_selector);
        findViewById(R.id.dialog_root).setBackground(background);
        ((TextView) findViewById(R.id.dialog_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.dialog_message)).setTextColor(messageColor);
        TextView positiveButton = (TextView) findViewById(R.id.positive_button);
        // For example, a positiveColor of -1 becomes accentColor, while any other value, including
        // 0, is used as given.
        int positiveTextColor = positiveColor;
        if (positiveTextColor == -1) {
            positiveTextColor = accentColor;
        }
        positiveButton.setTextColor(positiveTextColor);
        TextView neutralButton = (TextView) findViewById(R.id.neutral_button);
        int neutralTextColor = neutralColor;
        if (neutralTextColor == -1) {
            neutralTextColor = accentColor;
        }
        neutralButton.setTextColor(neutralTextColor);
        TextView negativeButton = (TextView) findViewById(R.id.negative_button);
        int negativeTextColor = negativeColor;
        if (negativeTextColor == -1) {
            negativeTextColor = buttonTextColor;
        }
        negativeButton.setTextColor(negativeTextColor);
        ((TextView) findViewById(R.id.positive_button)).setBackground(rightButtonBackground);
        ((TextView) findViewById(R.id.negative_button)).setBackground(leftButtonBackground);
        // All three dividers get the same gray, whether or not show has hidden them.
        findViewById(R.id.divider2).setBackgroundColor(dividerColor);
        findViewById(R.id.divider3).setBackgroundColor(dividerColor);
        findViewById(R.id.divider4).setBackgroundColor(dividerColor);
    }
}
