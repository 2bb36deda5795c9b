/*
 * Shows a non-cancelable purchase prompt whose rule text and remaining time come from a JSON
 * string given to the constructor. The constructor parses that string into ruleDesc and
 * remainTime. onCreateView then inflates a portrait or landscape layout, and bindViews finds the
 * views, fills their texts and calls applyTheme to pick one of two resource sets. onCreateDialog
 * removes the title and the window background. A click on the buy or close view dismisses the
 * dialog and, when a callback is set, either reports the purchase click or finishes the callback's
 * activity.
 */
package novel.authdialog;

import android.annotation.SuppressLint;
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

import org.json.JSONObject;

import app.novel.freeadauth.AuthTipsUtil;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;
import common.ui.widget.theme.ThemeColors;
import app.core.image.loader.bitmap.ImageLoader;
import app.discovery.novel.listener.LogHelper;
import novel.reader.core.pay.freead.callback.AdDataModel;

import app.ui.dialog.BaseDialogFragment;

public class BuyFreeAdAuthDialog2 extends BaseDialogFragment implements View.OnClickListener {
    public NovelContainerImageView logoImage;
    public TextView titleText;
    public TextView descText;
    public TextView ruleTitleText;
    public TextView ruleDescView;
    public View quantityInput4;
    public Button buyButton;
    public TextView buyDescText;
    public ImageView closeImage;
    public RelativeLayout rootContainer;
    public View titlePrefixView, titlePostfixView;

    /**
     * Set by the caller after construction; when null, both buttons only dismiss the dialog.
     */
    public AdDataModel callback;

    public String ruleDesc;
    public static String RULE_DESC_KEY = "AUTH_JSON_RULE_DESC";

    public int remainTime;
    public static String REMAIN_TIME_KEY = "AUTH_JSON_REMAIN_TIME";

    /**
     * A malformed string is logged and leaves ruleDesc null and remainTime 0. A missing key yields
     * an empty string or 0 through optString and optInt, so the dialog then shows the first-time
     * purchase texts.
     */
    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog2(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject authJson = new JSONObject(data);
                this.ruleDesc = authJson.optString(RULE_DESC_KEY);
                this.remainTime = authJson.optInt(REMAIN_TIME_KEY);
            } catch (Exception e) {
                LogHelper.logError(e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout follows the orientation at creation time; with a null parent, the layout
        // parameters of the XML root are not applied.
        View rootView = inflater.inflate(NovelUtils.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog
                : R.layout.novel_buy_free_ad_auth_dialog_hor, null);
        bindViews(rootView);
        // Back presses and outside touches do not close the dialog, so the buy and close views are
        // the only ways out.
        this.setCancelable(false);
        return rootView;
    }

    /**
     * Must run after the constructor has set remainTime and ruleDesc, since the texts are chosen
     * from them here. applyTheme comes last because it styles every view looked up above.
     */
    public final void bindViews(View rootView) {
        rootContainer = rootView.findViewById(R.id.rl_root_container);
        logoImage = rootView.findViewById(R.id.iv_logo);
        titleText = rootView.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = rootView.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = rootView.findViewById(R.id.tv_rule_title);
        ruleDescView = rootView.findViewById(R.id.tv_rule_desc);
        quantityInput4 = rootView.findViewById(R.id.v_shadow);
        buyButton = rootView.findViewById(R.id.btn_buy);
        buyDescText = rootView.findViewById(R.id.tv_buy_desc);
        closeImage = rootView.findViewById(R.id.iv_close);
        titlePrefixView = rootView.findViewById(R.id.v_rule_title_prefix);
        titlePostfixView = rootView.findViewById(R.id.v_rule_title_postfix);
        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // A positive remainTime switches to the repurchase wording: for example, 3600 is passed to
        // AuthTipsUtil.formatRemainTime and the result fills the prefix string through
        // String.format. Zero or a negative value shows the default description and button label.
        if (remainTime > 0) {
            String preDes = String.format(getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1), AuthTipsUtil.formatRemainTime(remainTime));
            buyDescText.setText(preDes);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
        } else {
            buyDescText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        }

        ruleDescView.setText(ruleDesc);
        applyTheme();
    }

    /**
     * Chooses between two fixed sets of drawables and colors by SdkRegistry.isEnabled(). Each
     * branch styles every view bound in bindViews, so this must run after binding or it
     * dereferences null fields.
     */
    public final void applyTheme() {
        // Night-mode resources
        if (SdkRegistry.isEnabled()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleText.setTextColor(ThemeColors.getColor(R.color.novel_color_833e1b));
            descText.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            ruleTitleText.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(ThemeColors.getColor(R.color.novel_color_666666));
            quantityInput4.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ThemeColors.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_333333));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);
            titlePrefixView.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_833e1b));
            titlePostfixView.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_833e1b));
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // Unlike the other branch, the logo here comes from a remote image loaded by
            // ImageLoader rather than from a bundled drawable.
            ImageLoader.getInstance().getPreFetchBitmap("https://cdn.example/eff3af377963.png", logoImage, null);
            titleText.setTextColor(ThemeColors.getColor(R.color.novel_color_ee6420_day));
            descText.setTextColor(ThemeColors.getColor(R.color.novel_color_333333));
            ruleTitleText.setTextColor(ThemeColors.getColor(R.color.novel_color_999999));
            ruleDescView.setTextColor(ThemeColors.getColor(R.color.novel_color_999999));
            quantityInput4.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ThemeColors.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescText.setTextColor(ThemeColors.getColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);
            titlePrefixView.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_d9a54a));
            titlePostfixView.setBackgroundColor(ThemeColors.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, as Window.requestWindowFeature requires. The
        // transparent window background leaves only the layout's own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs, so the callback acts after the prompt
        // is gone.
        if (view.getId() == R.id.btn_buy) {
            dismiss();
            if (callback != null) {
                callback.onBuyClicked();
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            if (callback != null) {
                // Closing ends the host activity held by the callback, not just the dialog.
                callback.activity.finish();
            }
        }
    }

}
