/*
 * A paywall view for a paid chapter during text-to-speech reading: it shows the price, an auto-buy
 * checkbox and a coupon hint, and lets the user log in, buy the chapter directly, or open a
 * purchase layer. The constructor inflates the layout and wires helper listeners. The host must
 * call bindActionButton (or setSubmitButton) before bindData, because bindData sets the action
 * button's text. A click on that button then goes to login, to a ChapterBuyManager request, or to
 * the half-buy layer. The static methods at the end let the listener and presenter classes read
 * and change this view's state, above all autoBuySelected.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import app.encoding.util.Utils;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import app.novel.db.BookDataStore;
import app.novel.model.ChapterInfo;
import app.novel.pay.listener.PaySingleController;
import app.novel.pay.listener.PaySingleViewBuyFailedTask;
import app.novel.pay.listener.PaySingleViewClickListener;
import app.novel.pay.listener.PurchaseSuccessTask;
import app.novel.pay.listener.SingleViewClickForwarder;
import app.novel.pay.listener.SingleViewPresenter;
import app.novel.pay.listener.SingleViewToggleListener;
import app.novel.reader.NovelPrefs;
import app.reader.data2.ClickRecord;
import com.baidu.searchbox.reader.view.BMenuView;
import app.reader.chapter.ReaderManager;
import app.tts.stat.TtsReporter;
import novel.pay.preview.ChapterBuyManager;
import novel.pay.preview.ChapterPurchaseView;
import novel.pay.preview.PayTabListener;
import novel.pay.preview.PayType;

public class PaySingleView extends LinearLayout {


    /**
     * Supplied by the host through bindActionButton rather than found in the layout; its text
     * decides which branch a click takes.
     */
    public TextView actionButton;

    public TextView priceText;

    /**
     * Also supplied by bindActionButton; requestPurchase shows it and the posted tasks deal with
     * it afterwards.
     */
    public LoadingView loadingView;

    public TextView descText;

    public TextView loginText;

    public LinearLayout singlePriceContainer;

    /**
     * Only stored here; listener classes read it through getClickListener.
     */
    public View.OnClickListener clickListener;

    public LinearLayout autoBuyContainer;

    public TextView autoBuyTipText;

    public BdBaseImageView autoBuyCheckIcon;

    public TextView couponTip;

    public ImageView couponArrow;

    public LinearLayout autoBuyMoreContainer;

    public TextView autoBuyMoreText;

    public ImageView autoBuyMoreIcon;

    // 付费弹层
    public ChapterPurchaseView payDialog;

    /**
     * Host that the purchase layers attach to; it is cast to ViewGroup when a layer is built, so
     * it must be one.
     */
    public View parentView;

    public ClickRecord purchaseInfo;

    /**
     * Null until bindData runs; updateActionButtonText checks for this, but most other methods
     * dereference it directly.
     */
    public ChapterInfo.BuyInfo payInfo;

    /**
     * Presenter created once in the constructor and shared by every purchase layer this view
     * opens.
     */
    public PayTabListener payCallback;

    /**
     * Shared auto-buy flag: the toggle listener flips it, bindData may override it from stored
     * values, and every action click persists it globally.
     */
    public boolean autoBuySelected = true;  //默认选择自动购买

    public long bookId;

    public PaySingleView(Context context) {
        this(context, null, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root must come before bindViews, whose findViewById calls
        // look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_single_layout, this);

        this.bindViews();

        /**
         * 显示更多批量购买的listener
         */
        autoBuyMoreContainer.setOnClickListener(new SingleViewClickForwarder(this));

        /**
         * 弹出层的callback
         */
        payCallback = new SingleViewPresenter(this);

        /**
         * 选择自动购买
         */
        autoBuyContainer.setOnClickListener(new SingleViewToggleListener(this));

        // One listener instance serves both the coupon text and its arrow, so either one gives the
        // same behavior.
        PaySingleViewClickListener couponClickListener = new PaySingleViewClickListener(this);
        couponTip.setOnClickListener(couponClickListener);
        couponArrow.setOnClickListener(couponClickListener);
    }

    /**
     * 绑定操作按钮和加载视图
     */
    public void bindActionButton(Button actionButton, LoadingView loadingView) {
        this.actionButton = actionButton;
        this.loadingView = loadingView;

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                ReaderManager.getInstance().resetState();
                // Saved before the branch, so even a click that only starts login stores the
                // current checkbox state.
                NovelPrefs.setNovelAutoBuyStatus(autoBuySelected);
                // This text is set by updateLoginState(true), so the login branch runs only after
                // that call has switched the button.
                if("立即登录".contentEquals(PaySingleView.this.actionButton.getText())) {
                    startLogin();
                    TtsReporter.getInstance().reportLogonPayClick();
                } else {
                    if(payInfo != null) {
                        TtsReporter.getInstance().reportPayChapterClick();
                        String scope = payInfo.scope;
                        // Example: affordable 1 sends a load request at once; any other value,
                        // such as 0, opens the half-buy layer so the user can recharge first.
                        if( payInfo.affordable == 1 ) {
                            startPurchase(PaySingleView.this, scope);
                        } else { // 充值后购买
                            onPurchaseSuccess(scope);
                        }
                    }
                }
            }
        });
        // Does nothing while payInfo is still null, which is the case when this runs before
        // bindData.
        updateActionButtonText();
    }

    public final void bindViews() {
        this.autoBuyMoreContainer = (LinearLayout)this.findViewById(R.id.ll_auto_buy_more_container);
        this.priceText = (TextView) this.findViewById(R.id.tts_pay_tv_price);
        // Price, description and login texts take their colors from named palette entries; the
        // three auto-buy and coupon texts get literal colors below.
        priceText.setTextColor(NovelUtils.loadColor(R.color.NC3));
        this.autoBuyContainer = (LinearLayout) this.findViewById(R.id.tts_pay_ll_auto_buy_container);
        this.autoBuyTipText = (TextView) this.findViewById(R.id.tts_pay_tv_auto_buy_check_tip);
        this.autoBuyCheckIcon = (BdBaseImageView) this.findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(NovelUtils.loadDrawable(R.drawable.novel_pay_preview_auto_buy_selected));
        this.couponTip = (TextView) this.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        this.couponArrow = (ImageView) this.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrow.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow));
        this.autoBuyMoreContainer = (LinearLayout)this.findViewById(R.id.ll_auto_buy_more_container);
        this.autoBuyMoreText = (TextView)this.findViewById(R.id.tv_auto_buy_more);
        this.autoBuyMoreIcon = (ImageView)this.findViewById(R.id.bbiv_auto_buy_more_icon);
        autoBuyMoreIcon.setImageDrawable(NovelUtils.loadDrawable(R.drawable.novel_pay_preview_auto_buy_more_icon));

        this.descText = (TextView) this.findViewById(R.id.tts_pay_single_desc);
        this.descText.setTextColor(NovelUtils.loadColor(R.color.NC3));
        this.loginText = (TextView) this.findViewById(R.id.tts_pay_single_login);
        this.loginText.setTextColor(NovelUtils.loadColor(R.color.NC69));
        this.singlePriceContainer = (LinearLayout) this.findViewById(R.id.tts_pay_single_price);

        // The literal text color for these three labels depends on whether SdkRegistry reports
        // itself enabled.
        if(SdkRegistry.isEnabled()) {
            autoBuyTipText.setTextColor(Color.parseColor("#555555"));
            couponTip.setTextColor(Color.parseColor("#555555"));
            autoBuyMoreText.setTextColor(Color.parseColor("#555555"));
        } else {
            autoBuyTipText.setTextColor(Color.parseColor("#66000000"));
            couponTip.setTextColor(Color.parseColor("#66000000"));
            autoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(View parentView, ClickRecord purchaseInfo, ChapterInfo.BuyInfo payInfo, long bookId) {
        this.parentView = parentView;
        this.purchaseInfo = purchaseInfo;
        this.payInfo = payInfo;
        this.bookId = bookId;
        // Needs actionButton, because payInfo is now non-null and the button text will be set.
        this.updateActionButtonText();
        // The bean count is turned into text with Utils.appendIntAndGet, formatted into the
        // total-pay string resource, and prefixed with payInfo.prefix.
        String priceText = payInfo.prefix + String.format(
                getContext().getString(R.string.novel_pay_preview_total_pay_count),
                Utils.appendIntAndGet(new StringBuilder(), payInfo.needPayBeans, "")
        );
        this.priceText.setText(priceText); // 价格
        String scope = payInfo.scope;
        // Whole-book scope uses INVISIBLE, which hides the row but keeps its space; chapter scope
        // shows it; any other scope leaves visibility unchanged.
        if(TextUtils.equals("all", scope)) { // 是否展示自动购买等按钮
            // 整本购买不显示
            if(autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if(TextUtils.equals("chapter", scope)) {
            // 单章显示
            if(autoBuyContainer != null) {
                autoBuyContainer.setVisibility(View.VISIBLE);
            }
        }
        if(TextUtils.isEmpty(payInfo.autoBuyText)) {
            // The default tip is written back into payInfo, so later readers of the same BuyInfo
            // also see it.
            payInfo.autoBuyText =  getContext().getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }
        if(autoBuyTipText != null) {
            autoBuyTipText.setText(payInfo.autoBuyText);
        }

        // The stored per-book auto-buy value is read only for books the store knows (on the shelf).
        if(!TextUtils.isEmpty(BookDataStore.getInstance().getBookField(bookId))) {
            // Example: stored "0" clears the flag; "1" leaves it as it was (true by default); a
            // non-numeric value is logged and also leaves it. The global preference below then
            // forces it back to true when enabled.
            String isAutoBuy = BookDataStore.getInstance().getBookField(bookId);
            try {
                if(Integer.valueOf(isAutoBuy) == 0) {
                    autoBuySelected = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // 优先全局配置
            if (NovelPrefs.isNovelAutoBuyEnabled()) {
                autoBuySelected = true;
            }
        }
        // Redraws the checkbox so it matches the flag just decided.
        refreshCheckIcon();

        // Replaces any controller set earlier on the shared manager, so its callbacks reach the
        // view bound most recently.
        ChapterBuyManager.getInstance().payController= new PaySingleController(this);
    }

    /**
     * 更新登录的相关状态
     */
    public void updateLoginState(boolean isLogin) {
        // A true argument means login is required: price and auto-buy rows are hidden, the login
        // hint is shown, and the button gets the text that the click handler checks for.
        descText.setText(isLogin ? "精品章节，需登录示例帐号继续听书" : "本章为付费章节，需要购买后才可朗读");
        actionButton.setText(isLogin ? "立即登录" : "购买本章");
        singlePriceContainer.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        autoBuyContainer.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        loginText.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    public final void refreshCheckIcon() {
        // The theme maps to only two names, night to "defaultDark" and everything else to
        // "simple", so one of the two branches below always sets the icon.
        String theme = BMenuView.readerTheme() == BMenuView.Theme.Night ? "defaultDark" : "simple";
        // 夜间主题
        if(theme.equalsIgnoreCase("defaultDark")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        }
        // 日间主题
        else if(theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("gray")
                || theme.equalsIgnoreCase("parchment")
                || theme.equalsIgnoreCase("darkyellow")
                || theme.equalsIgnoreCase("eye_friendly")
                || theme.equalsIgnoreCase("memory")) {
            if (autoBuySelected) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }


    /**
     * 启动登录
     */
    public final void startLogin() {
        // Request code 1004 and source "novel_pay" travel as extras for the login screen to read.
        Intent it = new Intent(getContext(), ReaderLoginActivity.class);
        it.putExtra("LOGIN_REQUEST_CODE", 1004);
        it.putExtra("LOGIN_SOURCE", "novel_pay");
        // Needed because the view's context need not be an Activity, and starting from any other
        // context requires a new task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(it);
        ReaderManager.getInstance().resetState();  //清理一下状态
    }

    /**
     * 启动购买
     * @param scope 购买的范围
     */
    public static void startPurchase(PaySingleView view, String scope) {
        // The scope argument is not passed on; requestPurchase reads the scope from payInfo.
        view.requestPurchase();
    }


    /**
     * 加载数据
     */
    public final void requestPurchase() {
        // 发送请求
        loadingView.setMessageResId(R.string.novel_pay_preview_loading_text);
        // Loading is shown before the request, and the tasks posted by postHideLoading or
        // postRefresh handle it afterwards.
        loadingView.setVisibility(VISIBLE);
        // Sends the scope, book id and click record, with the auto-buy choice encoded as 1 when
        // selected and 0 otherwise.
        ChapterBuyManager.getInstance().loadChapters(getContext(), payInfo.scope, bookId, purchaseInfo,
                autoBuySelected?1:0);
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(View.OnClickListener clickListener) {
        // Only stored; this class never invokes it.
        this.clickListener = clickListener;
    }

    /**
     * 重置视图，购买失败处理
     */
    public final void postRefresh() {
        // Posting runs the failure task on the UI thread after the current message, so a callback
        // from another thread can call this.
        this.post(new PaySingleViewBuyFailedTask(this));
    }

    private void clearState(String value) {

    }


    /**
     * 更新操作按钮文字
     */
    public final void updateActionButtonText() {
        // Nothing to choose from before bindData supplies payInfo.
        if(payInfo == null) {
            return ;
        }
        String scope = payInfo.scope;
        // When affordable, chapter and whole-book scopes pick their buy texts and any other scope
        // leaves the text unchanged.
        if(payInfo.affordable == 1) {
            if(TextUtils.equals("chapter", scope)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if(TextUtils.equals("all", scope)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if(TextUtils.equals("all", scope)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if(TextUtils.equals("chapter", scope)) {
                actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            }
        } else {
            // 默认充值的单章
            actionButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * 不能直接购买时，弹出单章付费层
     */
    public final void onPurchaseSuccess(String scope) {
        // Resets the manager's buy mode and records what is being bought before the half-buy layer
        // opens; requires payInfo, so bindData must have run.
        ChapterBuyManager.getInstance().buyMode = 0;
        ChapterBuyManager.getInstance().setPurchaseTarget(purchaseInfo, payInfo.scope, bookId);
        // Passing false turns auto-buy off in the layer; the tag marks this as a chapter purchase.
        showPayDialog(false, "chapter_purchase");
    }

    /**
     * 触发 View  从而隐藏掉LoadingView
     */
    public final void postHideLoading() {
        // Posted like postRefresh, so the success task runs on the UI thread.
        this.post(new PurchaseSuccessTask(this));
    }

    /**
     * 显示单章的付费界面
     */
    public final void showPayDialog(boolean enable, String purchaseTag) {
        // Built lazily once and reused, so later calls only update its flags and state on the same
        // instance.
        if(payDialog == null) {
            payDialog = new ChapterPurchaseView(getContext(), (ViewGroup)parentView, payCallback);
        }
        payDialog.autoBuyEnable = enable;
        payDialog.purchaseTag = purchaseTag;
        // Unlike the discount dialog, show is not called here; updateState is relied on to bring
        // the layer up.
        payDialog.updateState(PayType.HALFBUY, payInfo);
    }

    /**
     * 弹出折扣的弹窗
     */
    public final void showDiscountDialog() {
        // A new layer on every call, not cached in payDialog, and shown explicitly.
        ChapterPurchaseView discountDialog = new ChapterPurchaseView(getContext(), (ViewGroup)parentView, payCallback);
        discountDialog.updateState(PayType.DISCOUNT, payInfo);
        discountDialog.show();
    }

    // 供监听类调用的访问方法

    public static void openDiscountDialog(PaySingleView view) {
        view.showDiscountDialog();
    }

    public static void onBuyFailed(PaySingleView view) {
        view.postRefresh();
    }

    public static TextView getActionButton(PaySingleView view) {
        return view.actionButton;
    }

    public static void dispatchPurchaseSuccess(PaySingleView view, String scope) {
        view.onPurchaseSuccess(scope);
    }

    public static void openPayDialog(PaySingleView view, boolean enable, String purchaseTag) {
        view.showPayDialog(enable, purchaseTag);
    }

    public static View.OnClickListener getClickListener(PaySingleView view) {
        return view.clickListener;
    }

    public static ChapterInfo.BuyInfo getPayInfo(PaySingleView view) {
        return view.payInfo;
    }

    public static void requestLogin(PaySingleView view) {
        view.startLogin();
    }

    public static ChapterPurchaseView getPayDialog(PaySingleView view) {
        return view.payDialog;
    }

    public static boolean isAutoBuySelected(PaySingleView view) {
        return view.autoBuySelected;
    }

    public static ClickRecord getPurchaseInfo(PaySingleView view) {
        return view.purchaseInfo;
    }

    /**
     * Returns the value it was given, so a caller can assign and test in one expression.
     */
    public static boolean setAutoBuySelected(PaySingleView view, boolean selected) {
        view.autoBuySelected = selected;
        return selected;
    }

    public static LoadingView getLoadingView(PaySingleView view) {
        return view.loadingView;
    }

    public static void hideLoading(PaySingleView view) {
        view.postHideLoading();
    }

    public static void updateCheckIcon(PaySingleView view) {
        view.refreshCheckIcon();
    }

    public static long getBookId(PaySingleView view) {
        return view.bookId;
    }

    // names the app.novel.pay.listener callers use

    public static void refreshCheckIcon(PaySingleView view) {
        view.refreshCheckIcon();
    }

    /**
     * Sets the flag without redrawing; callers must follow with refreshCheckIcon to update the
     * icon.
     */
    public static void setAutoBuyChecked(PaySingleView view, boolean selected) {
        view.autoBuySelected = selected;
    }

    /** The purchase went through: the paywall is reset and the loading view hidden. */
    public static void refreshAfterPurchase(PaySingleView view) {
        view.postHideLoading();
    }

    public static void triggerPostHideLoading(PaySingleView view) {
        view.postHideLoading();
    }

    public static void showPayDialogFor(PaySingleView view, boolean enable, String purchaseTag) {
        view.showPayDialog(enable, purchaseTag);
    }

    /** The container's shared submit button and loading view. */
    public void setSubmitButton(Button button, LoadingView loadingView) {
        // Same as bindActionButton, so the same ordering rule with bindData holds.
        bindActionButton(button, loadingView);
    }
}
