/*
 * Builds and shows a configurable text-to-speech dialog fragment with an optional icon, title,
 * description, checkbox row, up to two buttons and a close icon. A caller fills a Params object
 * and attaches it with setParams before the fragment creates its view. onCreateView inflates the
 * layout, binds views, applies theme colors and then overlays the Params content and colors, so
 * per-dialog values win over theme ones. The checkbox state lives only in the checkbox view's
 * selected flag. The listener in Params hears when the view is built and, through a cast to
 * DismissCallback, when the dialog is dismissed.
 */
package app.tts.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.novel.tts.NovelTtsBase;
import tts.blur.callback.GenericMarker;
import app.novel.reader.tts.ui.component.player.TtsDialogCallbacks.DismissCallback;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.util.NovelUtils;

//TTS基础弹窗
public class TtsBaseDialog<T> extends DialogFragment implements View.OnClickListener {

    /**
     * Filled by bindViews from the inflated layout; findViewById gives null for an id the layout
     * lacks, which is why later code checks these before use.
     */
    public RelativeCardView rootLayout;
    public ImageView topIcon;
    public TextView titleView;
    public AlignTextView descView;

    public TextView firstButton;
    public TextView secondButton;

    public View firstDivider;
    public View secondDivider;

    public ImageView closeIcon;

    public View checkboxLayout;
    public View checkbox;
    public TextView checkboxTips;

    public View spaceView;

    /**
     * Read in onCreateView and onDismiss; when null, the view still gets theme colors and click
     * handling but no text, icon or visibility changes.
     */
    public Params<T> params;

    /**
     * Plain holder of dialog content and per-dialog colors; nothing here is validated, and empty
     * strings hide their views.
     */
    public static final class Params<T> {
        public NovelTtsBase listener;

        public Drawable icon;
        public String title;
        public String desc;
        public String button1Text;
        public String button2Text;
        public TtsBaseDialog<T> owner;

        public AlignTextView.Align descAlign = AlignTextView.Align.ALIGN_LEFT;
        /**
         * A color of -1 means keep the theme color from applyColors; as ARGB, -1 is opaque white,
         * so that exact color cannot be requested through these fields.
         */
        public int titleColor = -1;
        public int descColor = -1;
        public int button1Color = -1;
        public int button2Color = -1;
        public int checkboxTipsColor = -1;

        //参数
        public String checkboxTips;
        /**
         * Only the starting selected state; the user's later toggles live on the checkbox view,
         * not here.
         */
        public boolean checkboxChecked;
        /**
         * Defaults to true, so the close icon shows unless a caller turns it off.
         */
        public boolean closeVisible = true;
    }

    /**
     * Must run before applyColors and the Params step, since both only touch views these lookups
     * found.
     */
    public final void bindViews(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        topIcon = view.findViewById(R.id.iv_top_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        firstButton = view.findViewById(R.id.tv_btn_1);
        secondButton = view.findViewById(R.id.tv_btn_2);
        firstDivider = view.findViewById(R.id.v_line_1);
        secondDivider = view.findViewById(R.id.v_line_2);
        closeIcon = view.findViewById(R.id.iv_close);
        checkboxLayout = view.findViewById(R.id.checkbox_layout);
        checkbox = view.findViewById(R.id.checkbox);
        checkboxTips = view.findViewById(R.id.checkbox_tips);
        spaceView = view.findViewById(R.id.space_view);
    }

    /**
     * Colors are resolved through NovelUtils on each call, so they follow the mode active at view
     * creation.
     */
    public final void applyColors() {
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(NovelUtils.getColor(R.color.GC10));
        }
        if (titleView != null) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }
        if (descView != null) {
            descView.setTextColor(NovelUtils.getColor(R.color.GC3));
        }
        if (checkboxTips != null) {
            checkboxTips.setTextColor(NovelUtils.getColor(R.color.GC4));
        }

        int dividerColor = NovelUtils.getColor(R.color.GC34);
        if (firstDivider != null) {
            firstDivider.setBackgroundColor(dividerColor);
        }
        if (secondDivider != null) {
            secondDivider.setBackgroundColor(dividerColor);
        }

        if (checkbox != null) {
            Drawable drawable;
            // Night mode picks a separate selector drawable, so the checked and unchecked looks
            // both follow the theme.
            if (NightModeHelper.isNightMode()) {
                drawable = NovelUtils.loadDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector_night);
            } else {
                drawable = NovelUtils.loadDrawable(R.drawable.novel_tts_multi_roles_checkbox_selector);
            }
            checkbox.setBackground(drawable);
        }

        if (closeIcon != null) {
            closeIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.global_tts_dialog_close));
        }
    }

    public void setMarker(GenericMarker<T> marker) {
    }


    /**
     * Order matters: bind, theme colors, then Params, so Params colors override theme colors and
     * click listeners are set whether or not Params exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novell_tts_base_dialog, null);

        bindViews(view);
        applyColors();

        if (params != null) {

            // Fired while the view is still being built, before any Params content is applied.
            if (params.listener != null) {
                params.listener.onDialogShown();
            }


            // With no icon given, the icon keeps whatever visibility the layout declares.
            if (topIcon != null && params.icon != null) {
                topIcon.setImageDrawable(params.icon);
                topIcon.setVisibility(View.VISIBLE);
            }

            if (titleView != null) {
                titleView.setText(params.title);
                if (params.titleColor != -1) {
                    titleView.setTextColor(params.titleColor);
                }
            }

            if (descView != null) {
                descView.setTextAlign(params.descAlign);
                descView.setText(params.desc);
                if (params.descColor != -1) {
                    descView.setTextColor(params.descColor);
                }
            }

            // Counts visible buttons to choose the divider layout; the first button sets it to 1,
            // and the second increments it.
            int buttonCount = 0;
            if (checkboxLayout != null) {
                // An empty or null tip hides the whole checkbox row, so the checked flag is then
                // ignored.
                if (TextUtils.isEmpty(params.checkboxTips)) {
                    checkboxLayout.setVisibility(View.GONE);
                } else {
                    if (checkboxTips != null) {
                        checkboxTips.setText(params.checkboxTips);
                        checkboxLayout.setVisibility(View.VISIBLE);
                        checkbox.setSelected(params.checkboxChecked);
                        if (params.checkboxTipsColor != -1) {
                            checkboxTips.setTextColor(params.checkboxTipsColor);
                        }
                    }
                }
            }

            if (firstButton != null) {

                if (!TextUtils.isEmpty(params.button1Text)) {
                    firstButton.setText(params.button1Text);
                    if (params.button1Color != -1) {
                        firstButton.setTextColor(params.button1Color);
                    }
                    firstButton.setVisibility(View.VISIBLE);
                    buttonCount = 1;
                } else {
                    firstButton.setVisibility(View.GONE);
                }

            }
            if (secondButton != null) {
                if (TextUtils.isEmpty(params.button2Text)) {
                    secondButton.setVisibility(View.GONE);
                } else {
                    secondButton.setText(params.button2Text);
                    if (params.button2Color != -1) {
                        secondButton.setTextColor(params.button2Color);
                    }
                    secondButton.setVisibility(View.VISIBLE);
                    buttonCount++;
                }
            }

            // Example: only button2Text set gives buttonCount 1, which shows the space view and
            // first divider and hides the second divider. Both set gives 2, and neither branch
            // runs, so the dividers keep their layout visibility.
            if (buttonCount == 1) {
                spaceView.setVisibility(View.VISIBLE);
                if (firstDivider != null) {
                    firstDivider.setVisibility(View.VISIBLE);
                }
                if (secondDivider != null) {
                    secondDivider.setVisibility(View.GONE);
                }
            } else if (buttonCount == 0) {
                if (firstDivider != null) {
                    firstDivider.setVisibility(View.GONE);
                }
                if (secondDivider != null) {
                    secondDivider.setVisibility(View.GONE);
                }
            }

            // The close icon is the only control hidden by a flag rather than by empty text.
            if (closeIcon != null) {
                closeIcon.setVisibility(params.closeVisible ? View.VISIBLE : View.GONE);
            }

        }

        if (firstButton != null) {
            firstButton.setOnClickListener(this);
        }
        if (secondButton != null) {
            secondButton.setOnClickListener(this);
        }

        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }

        if (checkboxLayout != null) {
            checkboxLayout.setOnClickListener(this);
        }

        // Back press and outside touches do not dismiss, so the close icon and buttons are the
        // only ways out.
        setCancelable(false);

        return view;
    }

    /**
     * All three dismiss controls act alike here; the dialog does not tell callers which one was
     * pressed.
     */
    @Override
    public void onClick(View v) {
        if (v == closeIcon || v == firstButton || v == secondButton) {
            dismiss();
        } else if (v == checkboxLayout) {
            // Toggles the selected flag, which is the only record of the checkbox state.
            checkbox.setSelected(!checkbox.isSelected());
        }
    }

    /**
     * The missing title must be requested before the dialog's content is set, which the base
     * dialog does later. The transparent window background leaves only the card's own background
     * visible.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    /**
     * Static raw-typed setter; call it before the fragment is shown, since onCreateView reads
     * params only once.
     */
    public static void setParams(TtsBaseDialog dlg, Params params) {
        dlg.params = params;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal. It casts the listener to DismissCallback and notifies its
        // owner holder, so the listener must be that type.
        if (params != null && params.listener != null) {
            ((DismissCallback) params.listener).ownerHolder.onDismissed();
        }
    }
}
