/*
 * Shows a non-cancelable dialog offering to buy an ad-free entitlement, filled from an optional
 * JSON string or from shared reader state. The JSON constructor reads two fields before any view
 * exists. onCreateView inflates a portrait or landscape layout, and bindViews looks up the views,
 * sets the texts and then calls applyThemeColors for night or day styling. The buy and close
 * buttons each dismiss the dialog. When a caller has set adInfo, buy starts an ad-free request and
 * close finishes the host activity, and each reports a click event.
 */
package novel.authdialog;

import common.novel.base.util.stats.event.EventReporter;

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

import app.ads.AdManager;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.TtsTaskHolder;
import app.novel.freeadauth.AuthTipsUtil;
import app.discovery.novel.listener.NovelLogger;
import app.novel.sdk.ui.dialog.guide.FreeAdRequestCallback;
import app.novel.guide.popup.GuideArgs;
import app.novel.guide.popup.FreeAdFinishCallback;
import app.novel.util.NovelUtils;
import app.core.image.loader.bitmap.ImageLoader;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.util.ResourceUtils;

import app.ui.dialog.BaseDialogFragment;

/******************************************************************************************
 * Title: BuyFreeAdAuthDialog
 * Description: 购买 免广告 权益弹窗
 *****************************************************************************************/
public class BuyFreeAdAuthDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Only the JSON constructor sets this. It stays false with the no-arg constructor, so
     * bindViews then takes the configuration branch.
     */
    public boolean useOutData; // 是否 使用 外层 传入参数 里面的 字段

    public String ruleDesc; // 规则说明

    /**
     * These keys are not final. Reassigning them changes what later JSON constructions read.
     */
    public static String USE_OUT_DATA_KEY = "AUTH_JSON_USE_OUT_DATA";
    public static String RULE_DESC_KEY = "AUTH_JSON_RULE_DESC";

    /**
     * Nothing in this class assigns adInfo. The caller must set it before a click, or both buttons
     * only dismiss the dialog.
     */
    public GuideArgs adInfo;
    public RelativeLayout rootLayout; // 根布局
    public NovelContainerImageView logoImage;
    public ImageView closeImage; // 关闭
    public TextView titleText; // 标题
    public TextView descText; // 介绍文案
    public TextView buyDescText; // 购买 的 介绍的 文案
    public TextView ruleTitleText; // 规则的 标题
    public TextView ruleDescView; // 规则说明
    public Button buyButton; // 购买（免广告）按钮
    public View shadowView; // 「购买（免广告）按钮」的 渐变 阴影
    public View ruleTitlePrefixView; // 「规则说明」的 标题 前缀 分割线
    public View ruleTitlePostfixView; // 「规则说明」的 标题 后缀 分割线

    /**
     * The lint check is suppressed because of this argument constructor. If the system recreates
     * the fragment, the no-arg constructor runs instead, and useOutData and ruleDesc fall back to
     * false and null.
     */
    @SuppressLint("ValidFragment")
    public BuyFreeAdAuthDialog(String jsonStr) {
        // A null or empty string is skipped. Malformed JSON is only logged. A missing key yields
        // false from optBoolean or an empty string from optString.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                useOutData = json.optBoolean(USE_OUT_DATA_KEY);
                ruleDesc = json.optString(RULE_DESC_KEY);
            } catch (Exception ex) {
                NovelLogger.logError(ex.toString());
            }
        }
    }

    public BuyFreeAdAuthDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The orientation is checked once, at inflation. No parent is passed, so the root layout
        // params are not taken from the container.
        View view = inflater.inflate((NovelUtils.isPortrait() ? R.layout.novel_buy_free_ad_auth_dialog : R.layout.novel_buy_free_ad_auth_dialog_hor), null);
        bindViews(view);
        // Back presses and outside touches cannot close the dialog, so only the buy and close
        // buttons dismiss it.
        setCancelable(false);
        return view;
    }

    public final void bindViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root_container);
        logoImage = (NovelContainerImageView) view.findViewById(R.id.iv_logo);
        titleText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_title);
        descText = (TextView) view.findViewById(R.id.tv_buy_free_ad_auth_desc);
        ruleTitleText = (TextView) view.findViewById(R.id.tv_rule_title);
        ruleDescView = (TextView) view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        buyButton = (Button) view.findViewById(R.id.btn_buy);
        buyDescText = (TextView) view.findViewById(R.id.tv_buy_desc);
        closeImage = (ImageView) view.findViewById(R.id.iv_close);
        ruleTitlePrefixView = view.findViewById(R.id.v_rule_title_prefix);
        ruleTitlePostfixView = view.findViewById(R.id.v_rule_title_postfix);
        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        buyButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // This relies on the constructor having already set useOutData; views are bound only after
        // construction.
        if (useOutData) {
            // 使用外层传入的 字段
            ruleDescView.setText(ruleDesc);
            buyDescText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
            buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
        } else {
            // 使用 配置 中的 字段

            if (AuthTipsUtil.isFreeAdAuthOn()) {
                String prefix = getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_remind_time_prefix_1);
                String numStr = "";
                // With no current task, or a remindTime of 0, numStr stays empty. The prefix is
                // then formatted with an empty string in place of the time.
                if (TtsTaskHolder.DEFAULT_CONTROLLER.currentTask != null && TtsTaskHolder.DEFAULT_CONTROLLER.currentTask.remindTime != 0) {
                    numStr = AuthTipsUtil.formatTime(TtsTaskHolder.DEFAULT_CONTROLLER.currentTask.remindTime);
                }
                String authDialogRemindDesc = String.format(prefix, numStr);
                buyDescText.setText(authDialogRemindDesc);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn_rebuy));
            } else {
                buyDescText.setText(R.string.novel_buy_free_ad_auth_dialog_btn_desc);
                buyButton.setText(getActivity().getResources().getString(R.string.novel_buy_free_ad_auth_dialog_btn));
            }

            // With no current task, the rule text is left empty rather than null.
            ruleDescView.setText(TtsTaskHolder.DEFAULT_CONTROLLER.currentTask != null ? TtsTaskHolder.DEFAULT_CONTROLLER.currentTask.ruleDoc : "");
        }

        // Runs last, after the texts are set. Every view looked up above must exist in both
        // layouts, or this styling step fails on a null view.
        applyThemeColors();
    }

    /**
     * 应用 主题色
     */
    public final void applyThemeColors() {
        // The night setting is read only when the views are bound. A mode change while the dialog
        // is showing does not restyle it.
        if (NightModeHelper.isEnabled()) {
            // 夜间模式
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleText.setTextColor(ResourceUtils.getColor(R.color.novel_color_833e1b));
            descText.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));
            ruleTitleText.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));
            ruleDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            buyButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_99ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn_night);
            buyDescText.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333));
            closeImage.setImageResource(R.drawable.novel_cash_back_close_night);

            ruleTitlePrefixView.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_833e1b));
            ruleTitlePostfixView.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_833e1b));
        } else {
            // 日间模式
            rootLayout.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            // Unlike the night branch, which uses a local drawable, the day logo is fetched
            // through the image loader from a remote address.
            ImageLoader.getInstance().getPreFetchBitmap("https://novel-logo.cdn.example/logo.png", logoImage, null);
            titleText.setTextColor(ResourceUtils.getColor(R.color.novel_color_ee6420_day));
            descText.setTextColor(ResourceUtils.getColor(R.color.novel_color_333333));
            ruleTitleText.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));
            ruleDescView.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            buyButton.setTextColor(ResourceUtils.getColor(R.color.novel_color_ffffff));
            buyButton.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_btn);
            buyDescText.setTextColor(ResourceUtils.getColor(R.color.novel_color_999999));
            closeImage.setImageResource(R.drawable.novel_cash_back_close);

            ruleTitlePrefixView.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_d9a54a));
            ruleTitlePostfixView.setBackgroundColor(ResourceUtils.getColor(R.color.novel_color_d9a54a));
        }
    }

    @Override
    public void onClick(View v) {
        // dismiss comes before the adInfo check, so the button closes the dialog even when adInfo
        // was never set.
        if (v.getId() == R.id.btn_buy) {
            dismiss();
            if (adInfo == null) {
                return;
            }
            // An empty bookId sends requestFreeAd with a FreeAdRequestCallback. A non-empty one
            // sends requestFreeAdWithCallback with a FreeAdFinishCallback. Both wrap the same
            // adInfo.
            boolean hasBookId = !TextUtils.isEmpty(adInfo.bookId);
            if (!hasBookId) {
                AdManager.INSTANCE.requestFreeAd(new FreeAdRequestCallback(adInfo));
            } else {
                AdManager.INSTANCE.requestFreeAdWithCallback(new FreeAdFinishCallback(adInfo));
            }

            // 埋点
            if (TextUtils.isEmpty(adInfo.bookId)) {
                NovelAdHelper.reportSimpleEvent("click", "readpage", "popupyes");
            } else {
                EventReporter.reportEvent("novel", "click", "bookshelf", "noad", "by" , null, null, null);
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
            if (adInfo == null) {
                return;
            }
            // 埋点
            if (TextUtils.isEmpty(adInfo.bookId)) {
                NovelAdHelper.reportSimpleEvent("click", "readpage", "popupcancel");
            } else {
                EventReporter.reportEvent("novel", "click", "bookshelf", "noad", "by" , null, null, null);
            }

            // The host activity is closed only after the event is sent. When adInfo is null the
            // method has already returned, and the activity stays open.
            adInfo.activity.finish(); // 关闭 当前 页面
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is shown, so it is done
        // here, right after creation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the root layout's own background drawable show
        // around the content.
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }



}
