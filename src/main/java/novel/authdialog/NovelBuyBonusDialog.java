/*
 * A dialog fragment that offers a purchase bonus and reports the user's choice to a
 * caller-supplied listener. onCreateView inflates the layout and has bindViews look up every view,
 * hook up the two clicks and apply the day or night theme. It then fills the texts from an "extra"
 * argument parsed into an AdVideoInfo. onClick dismisses the dialog and then calls confirm with
 * that info or cancel, depending on which view was tapped.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.core.image.loader.bitmap.ImageLoader;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.model.AdVideoInfo;
import app.novel.guide.popup.GuidePopupActions;

import app.ui.dialog.BaseDialogFragment;

public class NovelBuyBonusDialog extends BaseDialogFragment implements View.OnClickListener{

    public RelativeLayout rootContainer;
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleDescText;

    public View shadowView;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeButton;
    public View ruleTitlePostfix;

    /**
     * Set by the caller; while it is null, the buy and close taps still dismiss the dialog but
     * notify no one.
     */
    public GuidePopupActions listener;
    /**
     * Stays null when the arguments hold no non-empty "extra", in which case confirm receives
     * null.
     */
    public AdVideoInfo bonusInfo;


    // Applies the day or night colors depending on the current mode.
    public final void applyNightTheme() {
        // Both modes give descText the same color, and the logo comes from a local drawable only
        // at night.
        if (NightModeHelper.isEnabled()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_pay_preview_buy_whole_book_dialog_icon_night);
            titleText.setTextColor(NovelUtils.getColor(R.color.novel_color_A74616_download_text));
            descText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_555555));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // In day mode the logo is fetched into logoImage through the shared ImageLoader
            // instead of being set from a resource.
            ImageLoader.getInstance().getPreFetchBitmap("https://images.example/logo.png", logoImage, null);
            titleText.setTextColor(NovelUtils.getColor(R.color.novel_color_ff5519));
            descText.setTextColor(NovelUtils.getColor(R.color.novel_color_666666));
            ruleDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(NovelUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            buyDescText.setTextColor(NovelUtils.getColor(R.color.novel_color_999999));
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
            ruleTitlePostfix.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_d9a54a));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the dialog framework, which adds the returned
        // root itself.
        View root = inflater.inflate(R.layout.novel_pay_preview_book_bouns_dialog, container, false);
        // Must run before the argument handling below, because that handling writes into the text
        // fields assigned here.
        bindViews(root);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String extra = bundle.getString("extra");
            // A missing or empty "extra" leaves the layout's default texts in place.
            if (!TextUtils.isEmpty(extra)) {
                bonusInfo = new AdVideoInfo(extra);
                if (bonusInfo != null) {
                    // Each text is replaced only when its value is non-empty, so a payload with a
                    // title but no desc changes the title and keeps the default description.
                    if (titleText != null && !TextUtils.isEmpty(bonusInfo.title)) {
                        titleText.setText(bonusInfo.title);
                    }
                    if (descText != null && !TextUtils.isEmpty(bonusInfo.desc)) {
                        descText.setText(bonusInfo.desc);
                    }
                    if (ruleDescText != null && !TextUtils.isEmpty(bonusInfo.ruleDesc)) {
                        ruleDescText.setText(bonusInfo.ruleDesc);
                    }
                    if (buyDescText != null && !TextUtils.isEmpty(bonusInfo.buyDesc)) {
                        buyDescText.setText(bonusInfo.buyDesc);
                    }
                }
            }
        }
        setBuyEnabled(false);
        return root;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature is removed and the window background made transparent, so only the
        // root container's own background shows around the content.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }


    /**
     * Each view is cast to the type the code expects, so a layout whose views have other types
     * fails here with a ClassCastException. The theme is applied last because it touches every
     * field assigned above.
     */
    public final void bindViews(View root) {
        rootContainer = (RelativeLayout) root.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) root.findViewById(R.id.iv_logo);
        titleText = (TextView) root.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = (TextView) root.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleDescText = (TextView) root.findViewById(R.id.tv_rule_desc);
        shadowView = root.findViewById(R.id.v_shadow);
        buyButton = (Button) root.findViewById(R.id.btn_buy);
        buyDescText = (TextView) root.findViewById(R.id.tv_buy_desc);
        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        ruleTitlePostfix = root.findViewById(R.id.v_rule_title_postfix);
        // This fragment handles both taps itself and tells them apart by view id in onClick.
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        applyNightTheme();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismissDialog();
            if (listener != null) {
                listener.confirm(bonusInfo);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismissDialog();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

}
