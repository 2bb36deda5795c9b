/*
 * Shows a fragment dialog that offers a read privilege purchase, with a buy button and a close
 * icon. onCreateView inflates the layout, and bindViews looks up the views, registers this object
 * as their click listener and applies the theme. The title, description and button texts are then
 * filled from a JSON string in the "extra" argument. onCreateDialog removes the title bar and
 * clears the window background. Either click dismisses the dialog and then tells the optional
 * listener which control was pressed.
 */
package novel.authdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;
import app.novel.reader2.NovelDialogImageLoader;
import app.novel.guide.popup.ReadPageActions;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.NovelUtils;

import app.ui.dialog.BaseDialogFragment;

public class ReadPrivilegeDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * These view references stay null until bindViews runs from onCreateView.
     */
    public LinearLayout rootContainer;
    public Button buyButton;
    public ImageView closeImage;
    public TextView titleView;
    public TextView descView;

    /**
     * Set from outside; when null, a click only dismisses the dialog.
     */
    public ReadPageActions listener;

    // Picks the night or day variant of the background, colours and icons.
    public final void applyTheme() {
        NovelDialogImageLoader helper = new NovelDialogImageLoader();

        // The night resources are used when SdkRegistry.isEnabled() returns true. Both branches
        // set the same six properties, so a later call fully replaces the other variant.
        if (SdkRegistry.isEnabled()) {
            helper.loadBaoyueImage(getContext(), getActivity().getResources(), this.rootContainer, "novel_31_day_read_privilege_dialog_bg_night");
            this.titleView.setTextColor(NovelUtils.getColor(R.color.novel_color_261508));
            this.descView.setTextColor(NovelUtils.getColor(R.color.novel_color_472811));
            this.buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn_night);
            this.buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_492c15));
            this.closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
        } else {
            helper.loadBaoyueImage(getContext(), getActivity().getResources(), this.rootContainer, "novel_31_day_read_privilege_dialog_bg");
            this.titleView.setTextColor(NovelUtils.getColor(R.color.novel_color_4d2c12));
            this.descView.setTextColor(NovelUtils.getColor(R.color.novel_color_8f5223));
            this.buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn);
            this.buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_8f5223));
            this.closeImage.setImageResource(R.drawable.novel_cash_back_close);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.novel_31_day_read_privilege_dialog, container, false);
        bindViews(root);

        // With no arguments, or an empty "extra" string, the texts keep their layout defaults.
        if (getArguments() != null) {
            String str = getArguments().getString("extra");

            if (!TextUtils.isEmpty(str)) {
                try {
                    // If the JSON is malformed, the constructor throws and no text is changed.
                    // optString returns an empty string for a missing key, which blanks that view
                    // instead of keeping its default.
                    JSONObject json = new JSONObject(str);
                    this.titleView.setText(json.optString("buy_31_day_read_privilege_dlg_title"));
                    this.descView.setText(json.optString("buy_31_day_read_privilege_dlg_desc"));
                    this.buyButton.setText(json.optString("buy_31_day_read_privilege_dlg_btn_txt"));
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
        }

        setLoadingState(false);
        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This is called before the fragment sets the dialog's content, because
        // requestWindowFeature must come before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // With the window transparent, only the background loaded into rootContainer shows.
        window.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    public final void bindViews(View root) {
        this.rootContainer = (LinearLayout) root.findViewById(R.id.ll_root_container);
        this.titleView = (TextView) root.findViewById(R.id.tv_title);
        this.descView = (TextView) root.findViewById(R.id.tv_desc);
        this.buyButton = (Button) root.findViewById(R.id.btn_buy);
        this.closeImage = (ImageView) root.findViewById(R.id.iv_close);
        // Both controls route to onClick below, which tells them apart by view id.
        this.buyButton.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
        // The theme is applied last because it writes to views that are only assigned above.
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // Dismissal happens before the callback in both branches.
            dismiss();

            if (listener != null) {
                listener.onReadClick();
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();

            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }
}
