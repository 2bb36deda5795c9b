/*
 * Builds and drives a bottom pop-up for buying novel chapters, with four panels picked by PayType
 * ordinal: a discount-detail list, an account view, a multi-chapter picker with preset options
 * plus a custom count input, and a half-buy list of up to six priced products. updateState
 * inflates the panel's layout through inflateContent, whose init methods move the panel root into
 * the pop-up container and bind its views; it then applies the day or night theme, fills the
 * texts, starts the entry animation and opens the PayPopupWindow. Choices then flow through
 * buyInfo and showStep for the multi-chapter panel and through selectItem for the half-buy panel.
 * buyInfo and selectItem re-apply the base theme before restyling the chosen row. Fields such as
 * chapterRangeType, lastSelectedIndex, chapterIndex, accountInfo and accountStatus carry the
 * selection between calls and server answers, and the static accessors let helper listeners and
 * runnables in the package reach the views and actions.
 */
package novel.pay.preview;


import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.discovery.novel.listener.NovelHomeRefresher2;
import app.encoding.util.Utils;
import app.novel.ad.view.tracking.event.Scheduler;
import app.novel.model.BannerInfo;
import app.novel.model.BuyItem;
import app.novel.model.ChapterInfo;
import app.novel.model.ChapterList;
import app.novel.model.OrderInfo;
import app.novel.model.PriceInfo;
import app.novel.model.ProductBean2;
import app.novel.model.ProductDetail;
import app.novel.model.ProductItem;
import app.novel.model.ProductParser;
import app.novel.reader2.ViewUtils;
import app.novel.util.NovelUtils;
import app.novel.util.ResourceUtils;
import app.novel.util2.ReaderUtils;
import app.ubc.sdk.union.context.NightModeHelper;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.discovery.novel.listener.AppLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import lib.novel.core.reader.net.host.HostConfig;
import novel.model.ChapterCell;
import novel.reader.business.data.model.PriceStyle;
import novel.reader.core.model.pay.PayPreviewInfo;
import common.novel.base.click.ClickUtils;
import sdk.core.util.plugin.invoke.NovelContext;
import sdk.core.util.res.color.ColorHelper;

/**
 * Serves as its own click handler and as the PayPopupWindow's dismissListener, which the
 * constructor sets. It also implements the preview-action and pay-state listener interfaces. One
 * instance therefore owns the panel views and the reactions to taps and pop-up events, and the
 * many public fields are shared with the helper classes that receive this instance.
 */
public class ChapterPurchaseView
        implements View.OnClickListener, DismissListener, PreviewActionListener, PayStateListener {
    public TextView bonusText;
    public View backgroundView;
    public TextView bonusText2;
    public TextView bonusLabel;
    public View backLayout;
    public TextView bottomTitle;
    public TextView bottomOperationText;
    public TextView buyText;
    public View buyRow;
    public TextView balanceText;
    public NovelContainerImageView coverImage3;
    /**
     * Custom chapter count whose price answer is awaited. buyInfo sets it to 0 when a preset
     * option is chosen, bindData sets it from lastSelectedIndex when it restores a custom count,
     * and refreshView applies an accountStatus only when the status's priority equals this value
     * and the value is not 0.
     */
    public int chapterIndex;
    public View summaryRow;
    public TextView balanceLabel;
    public View agreementContainer;
    public View bottomContainer;
    public View bottomOperationContainer;
    public ImageView badgeIcon;
    public NovelContainerImageView coverImage2;
    public ProductParser productData;
    public TextView badgeText;
    public EditText accountInputField;
    public TextView buyTitleText;
    public View bottomPanel;
    public View bottomPanelView;
    public TextView halfBuyTitleText;
    public View bottomPanelLine;
    public View actionContainer;
    public TextView mutiBuyTitleText;
    public TextView balanceSummaryText;
    public TextView leftBottomText;
    public View accountPanel;
    public NovelContainerImageView avatarImage;
    public ImageView avatarImage2;
    public View accountContentView;
    /**
     * Model last passed to bindData; chapterListModel holds the same reference. buyInfo,
     * refreshView, updateTotalPay, beanTexts and getAccountCount read its chapters, pageNum,
     * bookId, bookName and totalCount. getAccountCount returns 0 while it is null.
     */
    public ChapterList accountModel;
    public ImageView couponArrowIcon;
    public TextView rightBottomText;
    public View accountBackView;
    public View accountInfoParent;
    public TextView cell0Text;
    public TextView cell0Text3;
    public View checkboxContainer;
    public ImageView cellBg3;
    public TextView cell1Text;
    /**
     * Preset multi-chapter option that is currently chosen. buyInfo clears it first and sets it
     * only for a count below the option list size, so it is null while the custom option is
     * active. onClick takes the discount detail from it before falling back to productParser.
     */
    public ChapterList.ChapterItem accountInfo;
    public EditText couponInput;
    public View cellRootView;
    public View buttonContainer;
    public TextView cell1Text3;
    public View fullBuyItemView;
    public EditText amountInput;
    public TextView cell2Text;
    public View headerView;
    public TextView cell2Text3;
    /**
     * Product answer the half-buy panel is drawn from. bindPreviewData and selectItem return early
     * while it is null or has no products. showOrderInfo swaps in orderInfo and update swaps in
     * product before rebinding.
     */
    public ProductBean2 buyInfo;
    public TextView buyInfoText;
    public TextView cell0SelfRightText;
    public NovelContainerImageView cell5TagIcon;
    public NovelContainerImageView cell0TagIcon;
    public View bookTitleContainer;
    public NovelContainerImageView cell2TagIcon;
    public View accountInfoView;
    public TextView cell5Text;
    public View cell0Container2;
    public TextView cell5Text2;
    public TextView cell4Text;
    public TextView cell4Text2;
    public TextView cell3Text2;
    public TextView cell1Text2;
    public TextView balanceText2;
    public TextView balanceText4;
    public TextView couponDetailTip;
    /**
     * Tag container of the custom row that showStep opened last; currentText and currentImage are
     * set with it. refreshView shows this tag from accountStatus.tagStyle or hides it, and
     * hideCurrentPanel hides it.
     */
    public View currentPanel;
    public TextView balanceText3;
    public View cell3Container2;
    public TextView cell0Text2;
    public TextView cell1Price;
    public TextView cell0VipText;
    public View cell5Container;
    public View cell5TagContainer;
    public TextView cell3Price;
    public View cell2TagContainer;
    public NovelContainerImageView cell1Image;
    public TextView cell3VipTextView;
    public TextView cell4VipTextView;
    public TextView cell0TagText;
    public TextView cell1TagText;
    public EditText amountInput2;
    public View cell2Container;
    /**
     * Chapter-count watcher created by inflateContent for the multi-chapter panel. showStep
     * removes it from the chosen row's input and adds it back, so each input holds at most one
     * registration however often the row is reopened.
     */
    public TextWatcher amountWatcher;
    public TextView cell2Price;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell2TagText;
    public TextView cell2Label;
    public View cellTagContainer2;
    public NovelContainerImageView cellBg2;
    public View cell4Container2;
    public TextView cell3TagText;
    public ImageView discountDetailImage;
    public TextView cell2TagText2;
    public NovelContainerImageView cell3TagIcon;
    public View cellTagContainer4;
    public View cell3TagContainer2;
    public View cell4TagContainer;
    public TextView autoBuyHintText;
    public Button cancelButton;
    public TextView coinText;
    public TextView cell2Text2;
    public View autoBuyContainer;
    public TextView cell3SelfLeftText;
    /**
     * Popup whose context2 view onClick detaches from its parent when the multi-chapter close icon
     * is tapped.
     */
    public PayPopupAnimator buyPopup;
    public Button confirmButton;
    public TextView cell3SelfRightText;
    public NovelContainerImageView cellBg4;
    public View autoBuyChapterCount;
    public TextView cell4Price;
    public TextView cell4TagText;
    public NovelContainerImageView cell4TagIcon;
    public ImageView cell1CheckImg;
    public TextView bonusBarView;
    public TextView cell2SelfRightText;
    public EditText chapterCountInput;
    public TextView cell1SelfLeftText;
    public View cell0RowView;
    public TextView cell4SelfLeftText;
    public TextView cell1SelfRightText;
    /**
     * Shared click listener for the multi-chapter rows and the confirm button. inflateContent must
     * assign it before bindViews installs it; otherwise bindViews wires the rows with null.
     */
    public View.OnClickListener cellClickListener;
    public TextView cell3TagText2;
    public View cell1RowView;
    public View cell2RowView;
    public View cell3RowView;
    public TextView cell5TagText;
    public TextView coinPriceList;
    public TextView startItemView;
    public TextView endItemView;
    public TextView autoBuyAmountText;
    public View cell4RowView;
    public View cell5RowView;
    public NovelContainerImageView cellCoverImage;
    public View.OnClickListener actionClickListener;
    public View distributeTypeRow;
    public TextView autoBuyCountText;
    public View footerView;
    public BuyItem selectedBuyItem;
    public TextView cell2Price2;
    public TextView cell0Price;
    public View cell0TagContainer;
    public TextView cell2SelfLeftText;
    public TextView cell2MaskText;
    public TextView cell3MaskText;
    public TextView cellPriceBadge;
    public View cell1TextContainer;
    public NovelContainerImageView cell5Image;
    public TextView[] leftTexts = new TextView[4];
    public TextView[] centerTexts = new TextView[4];
    public TextView[] extraTexts = new TextView[4];
    public TextView[] cellSelfTexts = new TextView[4];
    public TextView[] rightTexts = new TextView[4];
    /**
     * Per-line highlight icons. updateState shows one only when the line's detail row has exactly
     * nine entries and entries 4 to 8 are all non-empty.
     */
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    public boolean isLoading = false;
    /**
     * When true, the half-buy panel is entered sideways. initHalfBuyViews then shows the back
     * button instead of the close icon, and updateState slides the panel in from the right without
     * re-showing the pop-up. Closing slides it out to the right and keeps the pop-up open when
     * multiBuyPanel exists.
     */
    public boolean autoBuyEnabled = false;
    public int lastSelectedPosition = 0;
    /**
     * Position last passed to selectItem. It is stored even when it is past the product list, so
     * it may not index a product.
     */
    public int chapterIndex2 = 0;
    /**
     * Scene value passed with the half-buy show and click reports.
     */
    public String purchaseTag = "chapter_purchase";
    /**
     * Index of the multi-chapter option last chosen, -1 for none. buyInfo and showStep set it,
     * hide() resets it to -1, bindData restores the selection from it, and reportChapterRangeClick
     * maps it to a report label.
     */
    public int chapterRangeType = -1;
    /**
     * Custom chapter count to restore in bindData, -1 for none. bindData restores it only when it
     * lies in 0 to totalCount - 1; hide() and clearSelection reset it to -1.
     */
    public int lastSelectedIndex = -1;
    public Animation slideInAnimation;
    public Animation fadeInAnimation;
    public Animation fadeAnimation;
    public Animation hideAnimation;
    public Animation fadeOutAnimation;
    public Animation showAnimation;
    public Context context;
    public ViewGroup contentContainer;
    /**
     * PayPopupWindow that hosts every panel. The constructor makes this instance its
     * dismissListener and takes container and innerContainer from it, so the pop-up exists before
     * any panel is inflated.
     */
    public PayPopupWindow chapterListener;
    /**
     * Root of the pop-up. Each init method moves its panel root into it. It gets fadeInAnimation
     * when the pop-up is shown and fadeAnimation when a panel closes.
     */
    public ViewGroup container;
    public ViewGroup innerContainer;
    /**
     * Receives onCancel when updateState opens the multi-chapter panel and onConfirm when it opens
     * the half-buy panel. The static accessors getChapterInfo and getChapterSelector both return
     * it.
     */
    public PayTabListener payTabListener;
    public TextView headerText;
    /**
     * Highlight texts for the four discount lines. updateState colors and fills them from detail
     * entries 4 to 8, and highlightExtra marks at most one of them as selected.
     */
    public TextView[] cellHighlightTexts = new TextView[4];
    public TextView discountSubtitleText;
    public TextView accountTitleText;
    public View extraRow;
    public TextView summaryText;
    public TextView badgeImage;
    /**
     * 输入文本控制
     */
    public EditText inputField;
    public View buttonRow;
    public View cell4Row;
    public TextView leftUpText3;
    public TextView leftBottomText3;
    public TextView rightUpText3;
    public TextView rightBottomText3;
    /**
     * When true, updateState slides the discount panel in from the right. It also skips re-showing
     * the pop-up and fading its root in, as autoBuyEnabled does.
     */
    public boolean showFadeOut =false;
    public ViewGroup infoContainer;
    public TextView topOperationText;
    public ImageView closeIcon;
    public View cell0Row;
    public View cell3Row;
    public View cell5Row;
    public TextView cell3Text;
    public TextView cell5Price;
    public View cell1TagContainer;
    public View cell3TagContainer;
    public NovelContainerImageView bannerImage;
    public View bottomRow;
    /**
     * Half-buy mode: the index bindPreviewData picked from the balance, or Integer.MAX_VALUE when
     * no product covers it. Multi-chapter mode: the highlighted option set through
     * setSelectedIndex. clearSelection sets it to -1.
     */
    public int selectedIndex = 0;
    private static final String SHOW_EVENT_ID = "show";
    private static final String EXTRA_VALUE_PAGE = "page";
    /**
     * Click listener for the half-buy rows, the bottom operation row and the pay button.
     * inflateContent assigns it before calling initHalfBuyViews, which installs it on those views.
     */
    public View.OnClickListener itemClickListener;
    public ImageView backButton;
    public View secondaryView;
    public View accountContainer;
    public ImageView bottomOperationIcon;
    public TextView halfBuyCountText;
    public View cell1Row;
    public View cell2Row;
    public View option3SelectedView;
    public View option0DefaultView;
    public View tagContainer;
    public View option0SelectedView;
    public TextView cell1Title;
    public View option1DefaultView;
    public View option4SelectedView;
    public View option2SelectedView;
    public ChapterList chapterListModel;
    public View option2Container;
    public View option3DefaultView;
    public TextView cell1VipTitle;
    public View option4DefaultView;
    public TextView cell2VipTitle;
    public NovelContainerImageView recommendTagImg;
    public TextView cell3Title;
    public TextView cell3VipTitle;
    public NovelContainerImageView cell4TagImg;
    public TextView recommendTagText;
    public NovelContainerImageView cell0TagImg;
    public TextView cell2Title;
    /**
     * Banner popup that bindData builds once, when the model's summary status is not 1. Later
     * binds only replace its bannerInfo and call updateText, and refreshContent replaces
     * bannerInfo alone.
     */
    public PayPopupAnimator buyPopupWindow;
    public View option0Container;
    public NovelContainerImageView cell3TagImg;
    public TextView topVipTitle;
    public View option3Container;
    public View option4Container;
    public View option1Container;
    public View option2DefaultView;
    public NovelContainerImageView cell2TagImg;
    public View option1SelectedView;
    public TextView tipText;
    public TextView topTitle;
    public ViewGroup flPayContainer;
    /**
     * Told of the restored custom count when bindData reopens the custom input.
     */
    public PayTabListener tabListener;
    public TextView cell2CountText;
    public View cell3BackgroundView;
    public View cell2BackgroundView;
    public View cell0BackgroundView;
    public TextView cell2VipTextView;
    public View cell5BackgroundView;
    public EditText cell4InputField;
    public TextView rightUpText;
    public View discountView;
    public TextView leftUpText;
    /**
     * Half-buy product at chapterIndex2, or null when that position is past the list.
     * getCurrentItem exposes it.
     */
    public ProductItem selectedItem;
    public TextView discountRowValue;
    public TextView cell1SuffixText;
    public EditText cell1KeyInput;
    public TextView halfBuyText;
    public TextView multiBuyText;
    public View multiBuyPanel;
    public View contentView;
    public TextView cell1KeyText;
    public TextView discountRowTitle;
    public ImageView discountCloseImage;
    public TextView cell1DiscountUseText;
    public View.OnClickListener halfBuyClickListener;
    public View.OnClickListener multiBuyClickListener;
    /**
     * Second source of discount detail for the coupon tip; onClick uses its product only when no
     * preset option is chosen.
     */
    public ProductParser productParser;
    public TextView cell1ChapterCountText;
    public View discountRow;
    /**
     * Set when the discount detail is opened from the coupon tip. Closing then slides the
     * multi-chapter root out to the right, and the pop-up stays open when multiBuyPanel exists. It
     * is never cleared in this class.
     */
    public boolean discountSelected = false;
    public TextView selfCountText;
    public NovelContainerImageView currentImage;
    public TextView currentTitleText;
    /**
     * Price answer for the custom chapter count. refreshView applies it only when its priority
     * equals chapterIndex. Its pageUrl becomes the confirm label, and its displayCount is used by
     * getAccountCount when no preset option is chosen.
     */
    public ProductParser accountStatus;
    public View cell3ChapterContainer;
    public PayPreviewInfo previewInfo;
    public View cell4Container;
    public View cell3Container;
    public View cell4TextContainer;
    public TextView subtitleText;
    public TextWatcher cell1Watcher;
    public View bottomTipView;
 // 确认购买
    public View dividerView;
    public NovelContainerImageView couponImage;
    public EditText cell5Input;
    public View tipContainer;
    public TextView descriptionText;
    public TextView hintText;
    public View cell2TextContainer;
    public TextView titleText;
    public TextView[] cellRightTexts = { null, null, null, null };
    public int displayMode = 0;
    public ViewGroup bannerContainer;
    /**
     * Bean price labels for the first four options, filled slot by slot by beanTexts().
     */
    public TextView[] beanTexts = new TextView[4];
    /**
     * Cleared by scheduleFlagReset whenever a panel closes; isPurchasing exposes it.
     */
    public boolean purchasing = false;
    public int retryCount = 0;
    public TextView pageTitleText;
    public TextView cell0ValueText;
    public ImageView vipIconImage;
    public ViewGroup discountContainer;
    public TextView vipText;
    public NovelContainerImageView coverImage;
    public TextView retryText;
    public NovelContainerImageView backgroundImage;
    public TextView avatarText;
    public TextView rewardText;
    public View actionView;
    public TextView cell4VipSelfText;
    public TextView bottomLeftText;
    public TextView cell3ValueText;
    public TextView lockText;
    public TextView autoBuyTipText;
    public ImageView iconImage;
    public TextView cell2TagView;
    public TextView discountText;
    public EditText accountInput;
    public View limitFreeTextView;
    public View cell2Layout;
    public View cell3Layout;
    public EditText buyInput;
    public TextView currentText;
    public TextView summaryText2;
    public TextView summaryText3;
    public EditText cell4Input;
    public TextView summaryText1;
    public TextView cell4TextView;
    public TextView selfTotalText;
    public View selfBeanArea;
    public View cell0Container;
    public TextView cell1TextView;
    public View cell3TextContainer;
    public EditText cell1SelfCenterInput;
    public TextView cell1VipTextView;
    public TextView cell0SelfLeftText;
    public TextView cell3TextView;
    public TextView cell2TextView;
    public TextView cell1VipSelfText;
    public TextView cell3VipSelfText;
    public TextView cell4SelfRightText;
    public TextView couponPayButtonText;
    public EditText cell4SelfCenterInput;
    public TextView cell0VipTextView;
    public View resultCache;
    public View cell1Container;
    public TextView cell0VipSelfText;
    public TextView bottomLeftIcon;
    public TextView buyOperateTipView;
    public View itemBackground;
    public TextView discountBar;
    public TextView cell0Tag;
    public TextView accountLabelText;
    public TextView mutiBuySubtitleText;
    public TextView discountTitleText;
    public EditText cell5SelfRightText;
    public ImageView mutiBuyLeftArrow;
    public ImageView autoBuyCheckIcon;
    public ImageView halfBuyArrowRight;
    public ImageView halfBuyCloseIcon;
    public EditText accountInputSecond;
    public EditText accountInputThird;
    public TextView detailText;
    public TextView currentChapter;
    public TextView statusText;
    public NovelContainerImageView[] autoBuyMoreContainer = new NovelContainerImageView[4];
    public TextView[] tagTexts = new TextView[4];


    /**
     * Creates the six shared animations, then wraps contentContainer in a PayPopupWindow. Panel
     * views stay null until updateState inflates a layout, so the view-dependent methods must not
     * run before that.
     */
    public ChapterPurchaseView(Context context, ViewGroup contentContainer, PayTabListener payTabListener) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so each value is a fraction of the animated view's
        // own size. Here Y goes from 1.0 to 0, sliding the panel up from one full height below
        // into place over 350 ms.
        slideInAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        slideInAnimation.setDuration(350);
        slideInAnimation.setAnimationListener(new MenuContainer(this));

        // Fades the pop-up root from transparent to opaque over 350 ms, beginning 100 ms after it
        // is started.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(350);
        fadeInAnimation.setStartOffset(100);

        // Fades the root out in 100 ms. The close paths in onClick run it on container together
        // with a panel exit animation.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setAnimationListener(new FadeOutListener(this));
        fadeAnimation.setDuration(100);

        // Reverse of slideInAnimation: Y goes from 0 to 1.0, sliding a panel down by its own
        // height in 100 ms. It is used for closing from below.
        hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        hideAnimation.setDuration(100);
        hideAnimation.setAnimationListener(new HideViewsOnAnimationEnd(ChapterPurchaseView.this));

        // Moves on X from 1.0 to 0, sliding a panel in from one own width to the right over 350
        // ms. updateState uses it for the discount panel when showFadeOut is set and for the
        // half-buy panel when autoBuyEnabled is set.
        fadeOutAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        fadeOutAnimation.setDuration(350);

        // Moves on X from 0 to 1.0, sliding a panel out to the right in 100 ms. onClick uses it
        // instead of hideAnimation when the panel came in sideways.
        showAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        showAnimation.setDuration(100);
        showAnimation.setAnimationListener(new PreviewAnimationEndListener(this));

        this.context = context;
        this.contentContainer = contentContainer;
        // The pop-up wraps contentContainer. Registering this instance as dismissListener is what
        // makes the cast back to ChapterPurchaseView in updateState hold.
        this.chapterListener = new PayPopupWindow(this.contentContainer);
        this.chapterListener.dismissListener = this;
        this.container = this.chapterListener.getContainerRoot();
        this.innerContainer = this.chapterListener.activityContainer;
        this.payTabListener = payTabListener;
    }


    /**
     * Hides the tag container that showStep made current; does nothing when no custom row has been
     * opened.
     */
    public static void hideCurrentPanel(ChapterPurchaseView purchaseView) {
        View panel = purchaseView.currentPanel;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }


    /**
     * Maps chapterRangeType to the label passed with the click report. For example, type 3 gives
     * "left_chapters" and type 4 gives "userdefined_chapters".
     */
    public static void reportChapterRangeClick(ChapterPurchaseView purchaseView) {
        int rangeType = purchaseView.chapterRangeType;
        // Negative, 0 and unknown range types are reported as the 10-chapter option
        String rangeText = "10_chapters";
        if (rangeType == 1) {
            rangeText = "50_chapters";
        } else if (rangeType == 2) {
            rangeText = "100_chapters";
        } else if (rangeType == 3) {
            rangeText = "left_chapters";
        } else if (rangeType == 4) {
            rangeText = "userdefined_chapters";
        }
        NovelEventReporter.reportMultiPurchaseResult("click", rangeText);
    }


    /**
     * 根据支付类型填充并展示对应面板
     */
    public void updateState(PayType paytype,
                            final ChapterInfo.BuyInfo buy) {
        // Opening the multi-chapter panel calls payTabListener.onCancel and opening the half-buy
        // panel calls onConfirm. The other two types leave the listener alone, and a null listener
        // is skipped.
        if (paytype == PayType.MUTIBUY) {
            if (payTabListener != null) {
                payTabListener.onCancel();
            }
        }
        if (paytype == PayType.HALFBUY) {
            if (payTabListener != null) {
                payTabListener.onConfirm();
            }
        }
        // Inflation must come first: it binds the panel roots and views that the touch listeners,
        // applyTheme and the filling code below dereference.
        inflateContent(paytype);
        // Touch listeners go on whichever panel roots are bound. Roots of panels that were never
        // inflated are still null and are skipped.
        if (accountBackView != null) {
            accountBackView.setOnTouchListener(new PanelTouchListener(this));
        }
        if (cellRootView != null) {
            cellRootView.setOnTouchListener(new CellTouchListener(this));
        }
        if (bottomPanel != null) {
            bottomPanel.setOnTouchListener(new MoveTouchListener(this));
        }

        // applyTheme receives the night flag directly, and each call styles only the panel that
        // matches paytype.
        if (!NightModeHelper.isEnabled()) {
            applyTheme(false, paytype);
        } else {
            applyTheme(true, paytype);
        }
        // 按枚举序号区分面板
        switch (paytype.ordinal()) {
            // Ordinal 0 fills the discount-detail lines. In each details[i] array, index 0 is the
            // left text, 1 the center text, and 2 and 3 optional extra texts; a nine-entry row
            // also adds a highlight.
            case 0:
                if (buy.discount != null) {
                    headerText.setText(buy.discount.title);
                    if (buy.discount.details != null) {
                        // Rows beyond the four slots are ignored. For example, five detail rows
                        // fill slots 0 to 3 and drop the fifth.
                        for (int i = 0; i < buy.discount.details.length; i++) {
                            if (i < leftTexts.length) {
                                leftTexts[i].setVisibility(View.VISIBLE);
                                centerTexts[i].setVisibility(View.VISIBLE);
                                // Short rows are accepted: a row of length 2 sets the left and
                                // center texts and skips everything after them.
                                if (buy.discount.details[i].length > 0) {
                                    leftTexts[i].setText(buy.discount.details[i][0]);
                                }
                                if (buy.discount.details[i].length > 1) {
                                    centerTexts[i].setText(buy.discount.details[i][1]);
                                }
                                // Entries 2 and 3 show only when non-empty and when their slot has
                                // a bound view.
                                if (buy.discount.details[i].length > 2) {
                                    String custText = buy.discount.details[i][2];
                                    if (!TextUtils.isEmpty(custText)) {
                                        if (extraTexts[i] != null) {
                                            extraTexts[i].setVisibility(View.VISIBLE);
                                            extraTexts[i].setText(custText);
                                        }
                                    }
                                }
                                if (buy.discount.details[i].length > 3) {
                                    String selfText = buy.discount.details[i][3];
                                    if (!TextUtils.isEmpty(selfText)) {
                                        if (cellSelfTexts[i] != null) {
                                            cellSelfTexts[i].setVisibility(View.VISIBLE);
                                            cellSelfTexts[i].setText(selfText);
                                        }
                                    }
                                }
                                // A row gets a highlight only with exactly nine entries, none of 4
                                // to 8 empty. A row of length 8 or 10 never shows one, and neither
                                // does a nine-entry row with an empty color or icon.
                                if (buy.discount.details[i].length == 9) {
                                    if (!TextUtils.isEmpty(buy.discount.details[i][4])  //普通前景色
                                            && !TextUtils.isEmpty(buy.discount.details[i][5])  //高亮文本
                                            && !TextUtils.isEmpty(buy.discount.details[i][6])  //高亮icon
                                            && !TextUtils.isEmpty(buy.discount.details[i][7])  //黑天前景色
                                            && !TextUtils.isEmpty(buy.discount.details[i][8])) {  //黑天icon
                                        cellHighlightTexts[i].setVisibility(View.VISIBLE);
                                        coverImages[i].setVisibility(View.VISIBLE);
                                        // Color.parseColor throws IllegalArgumentException for
                                        // text that is not a color, so entries 4 and 7 must hold
                                        // color strings such as #RRGGBB.
                                        cellHighlightTexts[i].setTextColor(Color
                                                .parseColor(NightModeHelper.isEnabled() ? buy.discount.details[i][7] : buy.discount.details[i][4]));
                                        cellHighlightTexts[i].setText(buy.discount.details[i][5]);
                                        coverImages[i].setImageUrl(NightModeHelper.isEnabled() ? buy.discount.details[i][8] : buy.discount.details[i][6]);
                                        // Posted so the runnable for line i runs after the icon
                                        // has been laid out.
                                        coverImages[i].post(new CoverImageLayoutRunnable(this, i));
                                    }
                                }

                            }
                        }
                    }
                    // sumUp fills the summary description and value, and saveAll's description
                    // fills bonusLabel. Either part may be absent on its own.
                    if (buy.discount.sumUp != null) {
                        balanceText3.setText(buy.discount.sumUp.desc);
                        discountSubtitleText.setText(buy.discount.sumUp.val);
                    }
                    if (buy.discount.saveAll != null) {
                        bonusLabel.setText(buy.discount.saveAll.desc);
                    }
                }
                break;
            case 1:
                // Ordinal 1 fills the account view: its title, the four corner texts read from
                // details by their corner keys, and the hint line.
                if (buy.account != null) {
                    accountTitleText.setText(buy.account.title);
                    if (buy.account.details != null) {
                        leftUpText3.setText(buy.account.details.get("left-up"));
                        leftBottomText3.setText(buy.account.details.get("left-bottom"));
                        rightUpText3.setText(buy.account.details.get("right-up"));
                        rightBottomText3.setText(buy.account.details.get("right-bottom"));
                    }
                    if (buy.account.hint != null) {
                        coinText.setText(buy.account.hint);
                    }
                }
                break;
            default:
                break;
        }

        // The second switch makes the panel of the ordinal visible and starts its entry animation.
        // Ordinal 2 also sends a second-page show report.
        switch (paytype.ordinal()) {
            case 0:
                accountBackView.setVisibility(View.VISIBLE);
                // showFadeOut selects the sideways entry from the right instead of the slide up
                // from below.
                accountBackView.startAnimation(showFadeOut?fadeOutAnimation:slideInAnimation);
                break;
            case 1:
                accountContentView.setVisibility(View.VISIBLE);
                accountContentView.startAnimation(slideInAnimation);
                break;
            case 2:
                cellRootView.setVisibility(View.VISIBLE);
                cellRootView.startAnimation(slideInAnimation);
                NovelEventReporter.reportPageEvent("secondpage", "paynovel", "show");
                break;
            case 3:
                bottomPanel.setVisibility(View.VISIBLE);
                // With autoBuyEnabled the half-buy panel slides in from the right instead of up
                // from below.
                bottomPanel.startAnimation(!autoBuyEnabled?slideInAnimation:fadeOutAnimation);
                break;
            default:
                break;
        }
        // When either sideways flag is set, the pop-up is left as it is: it is not re-shown and
        // its root is not faded in. Only an entry from below goes through this block.
        if(!showFadeOut && !autoBuyEnabled){
            if (chapterListener != null) {
                // The constructor set dismissListener to this instance, so this runs
                // prepareForShow, which resets attemptCount and starts the root's fade-in. The
                // container fade-in after it starts the same animation again.
                if (chapterListener.dismissListener != null) {
                    ((ChapterPurchaseView) chapterListener.dismissListener).prepareForShow();
                }
                // showAtLocation runs only while the pop-up is not showing, so repeated
                // updateState calls reuse the open window.
                if (!chapterListener.isShowing()) {
                    chapterListener.showAtLocation(chapterListener.anchorView, Gravity.BOTTOM,
                            0, 0);
                }
            }
            if (container != null) {
                container.startAnimation(fadeInAnimation);
            }
        }
    }


    /**
     * 设置选中项的tab高亮
     */
    public final void updateSelectedItem(ChapterList.ChapterItem cii) {
        // Selected style for multi-chapter option 1. A null cii shows the generic self-count
        // string instead of a chapter count.
        if (NightModeHelper.isEnabled()) {
            if (buttonRow != null) {
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (bottomTitle != null) {
                bottomTitle.setTextColor(Color.parseColor("#773214"));
                bottomTitle.setText(cii != null ? String.valueOf(cii.chapterInfo) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            // The input gets focus. A non-empty value is set again and its cursor moved to the
            // end; an empty field gets the cursor at 0.
            if (inputField != null) {
                inputField.setFocusable(true);
                inputField.requestFocus();
                inputField.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(inputField.getText())) {
                    inputField.setText(inputField.getText());
                    Utils.moveCursorToEnd(inputField);
                } else {
                    inputField.setSelection(0);
                }
            }
            if (badgeImage != null) {
                badgeImage.setTextColor(Color.parseColor("#ff6600"));
            }

        } else {
            if (buttonRow != null) {
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (bottomTitle != null) {
                bottomTitle.setTextColor(Color.parseColor("#ff824a"));
                bottomTitle.setText(cii != null ? String.valueOf(cii.chapterInfo) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (inputField != null) {
                inputField.setFocusable(true);
                inputField.requestFocus();
                inputField.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(inputField.getText())) {
                    inputField.setText(inputField.getText());
                    Utils.moveCursorToEnd(inputField);
                } else {
                    inputField.setSelection(0);
                }
            }
            if (badgeImage != null) {
                badgeImage.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // balanceLabel shows needPayBeans when cii is affordable and shortOfBeans otherwise, via
        // updateBalanceLabel; a null cii clears it.
        if (balanceLabel != null) {
            balanceLabel.setTextColor(ResourceUtils.resolveColor(R.color.NC1));
            updateBalanceLabel(balanceLabel, cii);
        }
    }


    /**
     * 根据夜间模式设置侧边选项的背景与文字颜色
     * @param priced
     */
    public final void updateSideText(final ProductItem priced){
        // Selected style for the fifth half-buy row: cell4Row and bonusText, which
        // initHalfBuyViews points at cell4Text. The item argument is not read, which lets
        // showPrice call this with null.
        if (NightModeHelper.isEnabled()) {
            if (cell4Row != null) {
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (bonusText != null) {
                bonusText.setTextColor(Color.parseColor("#773214"));
            }
            if (summaryText != null) {
                summaryText.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cell4Row != null) {
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (bonusText != null) {
                bonusText.setTextColor(Color.parseColor("#ff824a"));
            }
            if (summaryText != null) {
                summaryText.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }


    /**
     * Shows the half-buy preview, fills in up to six purchase items and selects the default one.
     */
    public final void bindPreviewData(int free_balance) {
        // Without a product answer nothing is shown, not even the header rows.
        if (buyInfo == null) {
            return;
        }
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (summaryRow != null) {
            summaryRow.setVisibility(View.VISIBLE);
        }

        // An empty shortBeansText falls back to the default top-operation string.
        if (topOperationText != null) {
            if (TextUtils.isEmpty(buyInfo.shortBeansText)) {
                topOperationText.setText(context.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation));
            } else {
                topOperationText.setText(buyInfo.shortBeansText);
            }
        }
        if (bottomOperationContainer != null) {
        	bottomOperationContainer.setVisibility(View.VISIBLE);
        }
        if (bottomOperationText != null) {
        	bottomOperationText.setText(buyInfo.chargeText);
        }
        if (bottomRow != null) {
            bottomRow.setVisibility(View.VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // The balance line joins two formatted parts: the recharge-bean balance followed by the
        // coupon balance.
        if (balanceSummaryText != null) {
            String summary = String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean), buyInfo.rechargeBeans);
            summary = Utils.newBuilder(summary)
                    .append(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon), buyInfo.couponBalance))
                    .toString();
            
            balanceSummaryText.setText(summary);
        }
        
        // With a null or empty product list the header and balance rows stay visible, but every
        // cell stays hidden and no item is selected.
        ArrayList<ProductItem> cells = buyInfo.products;
        if (cells == null || cells.size() <= 0) {
            return;
        }
        if (cell0Row != null) {
            cell0Row.setVisibility(View.VISIBLE);
        }
        if (cell0Text != null) {
            cell0Text.setText(buyInfo.products.get(0).desc);
        }
        if (cell0Price != null) {
            cell0Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(0).price));
        }
        // Each cell whose isInitDefault is "1" is selected as it is bound, so when several are
        // marked the last one wins. For example, marking items 1 and 3 leaves item 3 selected.
        if (TextUtils.equals("1", buyInfo.products.get(0).isInitDefault)) {
            selectItem(0);
        }
        // Tag color and icon switch on SdkRegistry.isEnabled(). The enabled case takes priceText
        // as the color and tagImageNight as the icon; otherwise tagFontColor and tagImage are
        // used.
        if (shouldShowTag(buyInfo.products.get(0))) {
            if (cell0TagContainer != null) {
                cell0TagContainer.setVisibility(View.VISIBLE);
            }
            if (cell0TagText != null) {
                cell0TagText.setText(buyInfo.products.get(0).tagText);
                cell0TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(0).priceText :buyInfo.products.get(0).tagFontColor));
            }
            if (cell0TagIcon != null) {
                cell0TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(0).tagImageNight :buyInfo.products.get(0).tagImage);
                // Posted so the width task runs after the tag icon has been laid out.
                cell0TagIcon.post(new FirstTabMinWidthTask(this));
            }
        }
        // Cells 1 to 5 follow the same pattern, each shown only when the list is long enough. For
        // example, three products show cells 0 to 2 and leave 3 to 5 hidden.
        if (buyInfo.products.size() > 1) {
            if (bottomPanelView != null) {
                bottomPanelView.setVisibility(View.VISIBLE);
            }
            if (cell1Text != null) {
                cell1Text.setText(buyInfo.products.get(1).desc);
            }
            if (cell1Price != null) {
                cell1Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(1).price));
            }
            if (TextUtils.equals("1", buyInfo.products.get(1).isInitDefault)) {
                selectItem(1);
            }
            if (shouldShowTag(buyInfo.products.get(1))) {
                if (cell1TagContainer != null) {
                    cell1TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell1TagText != null) {
                	cell1TagText.setText(buyInfo.products.get(1).tagText);
                    cell1TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(1).priceText :buyInfo.products.get(1).tagFontColor));
                }
                if (cell1TagIcon != null) {
                	cell1TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(1).tagImageNight :buyInfo.products.get(1).tagImage);
                 cell1TagIcon.post(new ViewWidthTask(this));
                }
            }
        }
        // Cell 2 is written through the aliases bottomPanelLine, balanceText, backgroundView,
        // cell2TagText2 and bannerImage, which initHalfBuyViews points at the cell-2 views.
        if (buyInfo.products.size() > 2) {
            if (bottomPanelLine != null) {
                bottomPanelLine.setVisibility(View.VISIBLE);
            }
            if (cell2Text != null) {
                cell2Text.setText(buyInfo.products.get(2).desc);
            }
            if (balanceText != null) {
                balanceText.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(2).price));
            }
            if (TextUtils.equals("1", buyInfo.products.get(2).isInitDefault)) {
                selectItem(2);
            }
            if (shouldShowTag(buyInfo.products.get(2))) {
                if (backgroundView != null) {
                	backgroundView.setVisibility(View.VISIBLE);
                }
                if (cell2TagText2 != null) {
                	cell2TagText2.setText(buyInfo.products.get(2).tagText);
                    cell2TagText2.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(2).priceText :buyInfo.products.get(2).tagFontColor));
                }
                if (bannerImage != null) {
                	bannerImage.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(2).tagImageNight :buyInfo.products.get(2).tagImage);
                 bannerImage.post(new ThirdTabMinWidthTask(this));
                }
            }
        }
        if (buyInfo.products.size() > 3) {
            if (cell3Row != null) {
                cell3Row.setVisibility(View.VISIBLE);
            }
            if (cell3Text != null) {
                cell3Text.setText(buyInfo.products.get(3).desc);
            }
            if (cell3Price != null) {
            	cell3Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(3).price));
            }
            if (TextUtils.equals("1", buyInfo.products.get(3).isInitDefault)) {
                selectItem(3);
            }
            if (shouldShowTag(buyInfo.products.get(3))) {
                if (cell3TagContainer != null) {
                	cell3TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell3TagText != null) {
                	cell3TagText.setText(buyInfo.products.get(3).tagText);
                    cell3TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(3).priceText :buyInfo.products.get(3).tagFontColor));
                }
                if (cell3TagIcon != null) {
                	cell3TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(3).tagImageNight :buyInfo.products.get(3).tagImage);
                    cell3TagIcon.post(new ViewMinWidthTask(this));
                }
            }
        }
        if (buyInfo.products.size() > 4) {
            if (cell4Row != null) {
                cell4Row.setVisibility(View.VISIBLE);
            }
            if (bonusText != null) {
                bonusText.setText(buyInfo.products.get(4).desc);
            }
            if (cell4Price != null) {
            	cell4Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(4).price));
            }
            if (TextUtils.equals("1", buyInfo.products.get(4).isInitDefault)) {
                selectItem(4);
            }
            if (shouldShowTag(buyInfo.products.get(4))) {
                if (cell4TagContainer != null) {
                	cell4TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell4TagText != null) {
                	cell4TagText.setText(buyInfo.products.get(4).tagText);
                    cell4TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(4).priceText :buyInfo.products.get(4).tagFontColor));
                }
                if (cell4TagIcon != null) {
                	cell4TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(4).tagImageNight :buyInfo.products.get(4).tagImage);
                    cell4TagIcon.post(new BookPreviewTitleWidthSyncRunnable(this));
                }
            }
        }
        // The sixth cell also leads into the balance-based selection below, which therefore runs
        // only when there are six or more products.
        if (buyInfo.products.size() > 5) {
            if (cell5Row != null) {
                cell5Row.setVisibility(View.VISIBLE);
            }
            if (cell5Text != null) {
            	cell5Text.setText(buyInfo.products.get(5).desc);
            }
            if (cell5Price != null) {
            	cell5Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.products.get(5).price));
            }
            if (TextUtils.equals("1", buyInfo.products.get(5).isInitDefault)) {
                selectItem(5);
            }
            if (shouldShowTag(buyInfo.products.get(5))) {
                if (cell5TagContainer != null) {
                	cell5TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell5TagText != null) {
                	cell5TagText.setText(buyInfo.products.get(5).tagText);
                    cell5TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.products.get(5).priceText :buyInfo.products.get(5).tagFontColor));
                }
                if (cell5TagIcon != null) {
                	cell5TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.products.get(5).tagImageNight :buyInfo.products.get(5).tagImage);
                    cell5TagIcon.post(new ButtonWidthTask(this));
                }
            }
            // free_balance is reduced by rechargeBeans. A value that does not parse is logged and
            // leaves the balance unchanged.
            try {
                free_balance -= Integer.parseInt(buyInfo.rechargeBeans);
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }
            // A balance at or below zero keeps whatever isInitDefault selected.
            if (free_balance <= 0) {
                return;
            }
            // First item whose price (in cents) covers the remaining balance
            int i;
            // Worked example: a balance of 1500 against prices "5", "10" and "20" compares with
            // 500, 1000 and 2000; 1500 > 500 and 1500 > 1000 pass, so the loop stops at i = 2. An
            // equal value also stops it, so a balance of 1000 stops at the price "10".
            for (i = 0; i < buyInfo.products.size() && free_balance > Integer.parseInt(buyInfo.products.get(i).price)*100; i++) {
            }
            int selected = 0;
            // When every price*100 is below the balance, selectedIndex becomes Integer.MAX_VALUE
            // and item 0 is the one selected.
            if (i >= buyInfo.products.size()) {
                selectedIndex = Integer.MAX_VALUE;
            } else {
                selectedIndex = i;
                selected = i;
            }
            // Runs after the default marks, so the balance-based choice overrides any
            // isInitDefault item.
            selectItem(selected);
        }
    }


    /**
     * Binds the half-buy sheet. It needs accountInfoParent to hold the inflated layout and
     * itemClickListener to be set, which inflateContent does in that order just before calling it.
     */
    public final void initHalfBuyViews() {
            bottomPanel = accountInfoParent.findViewById(R.id.half_buy_view);
            bottomPanel.setOnClickListener(this);
            // A view can have only one parent, and addView throws IllegalStateException for a
            // child that is still attached, so the root is detached first.
            if (bottomPanel.getParent() != null) {
                ((ViewGroup) bottomPanel.getParent()).removeView(bottomPanel);
            }
            container.addView(bottomPanel);
            halfBuyTitleText = bottomPanel.findViewById(R.id.tv_half_buy_title);
            backLayout = bottomPanel.findViewById(R.id.ll_half_buy_back);
            backButton = bottomPanel.findViewById(R.id.sdv_half_buy_goback);
            closeIcon = bottomPanel.findViewById(R.id.image_half_buy_close_icon);
            closeIcon.setOnClickListener(this);
            backButton.setOnClickListener(this);
            topOperationText = bottomPanel.findViewById(R.id.tv_half_buy_top_operation);
            summaryRow = bottomPanel.findViewById(R.id.ll_half_buy_top_operation);
            bottomOperationContainer = bottomPanel.findViewById(R.id.ll_half_buy_bottom_operation_container);
            // The bottom operation row, every cell row and the pay button share itemClickListener;
            // the back and close icons use this instance's onClick.
            bottomOperationContainer.setOnClickListener(itemClickListener);
            accountContainer = bottomPanel.findViewById(R.id.rl_pay_preview_buy_account_container);
            bottomOperationText = bottomPanel.findViewById(R.id.tv_half_buy_bottom_operation_text);
            bottomOperationIcon = bottomPanel.findViewById(R.id.tv_half_buy_bottom_operation_icon);
            cell0Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_0);
            cell0Row.setOnClickListener(itemClickListener);
            cell0Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_0_text);
            cell0Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_0_price);
            cell0TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_0_tag_container);
            cell0TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_0_tag_icon);
            cell0TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_0_tag_text);

            cell1Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_1);
            cell1Row.setOnClickListener(itemClickListener);
            cell1Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_1_text);
            cell1Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_1_price);
            cell1TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_1_tag_container);
            cell1TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_1_tag_icon);
            cell1TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_1_tag_text);

            cell2Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_2);
            cell2Row.setOnClickListener(itemClickListener);
            cell2Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_2_text);
            cell2Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_2_price);
            cell2TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_2_tag_container);
            cell2TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_2_tag_icon);
            cell2TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_2_tag_text);

            cell3Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_3);
            cell3Row.setOnClickListener(itemClickListener);
            cell3Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_3_text);
            cell3Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_3_price);
            cell3TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_3_tag_container);
            cell3TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_3_tag_icon);
            cell3TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_3_tag_text);

            cell4Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_4);
            cell4Row.setOnClickListener(itemClickListener);
            cell4Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_4_text);
            cell4Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_4_price);
            cell4TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_4_tag_container);
            cell4TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_4_tag_icon);
            cell4TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_4_tag_text);

            cell5Row = bottomPanel.findViewById(R.id.rl_half_buy_cell_5);
            cell5Row.setOnClickListener(itemClickListener);
            cell5Text = bottomPanel.findViewById(R.id.tv_half_buy_cell_5_text);
            cell5Price = bottomPanel.findViewById(R.id.tv_half_buy_cell_5_price);
            cell5TagContainer = bottomPanel.findViewById(R.id.fl_half_buy_cell_5_tag_container);
            cell5TagIcon = bottomPanel.findViewById(R.id.sdv_half_buy_cell_5_tag_icon);
            cell5TagText = bottomPanel.findViewById(R.id.tv_half_buy_cell_5_tag_text);
            halfBuyCountText = bottomPanel.findViewById(R.id.tv_buy_account_pay);
            balanceSummaryText = bottomPanel.findViewById(R.id.tv_buy_account_balance);
            cancelButton = bottomPanel.findViewById(R.id.bt_pay_submit);
            cancelButton.setOnClickListener(itemClickListener);
            // Other names the binding and theme code use for the same views of this sheet.
            itemBackground = cell0Row;
            bottomPanelView = cell1Row;
            bottomPanelLine = cell2Row;
            balanceText = cell2Price;
            backgroundView = cell2TagContainer;
            cell2TagText2 = cell2TagText;
            bannerImage = cell2TagIcon;
            bonusText = cell4Text;
            // mutiBuyLeftArrow, halfBuyCloseIcon and halfBuyArrowRight are the names applyTheme
            // uses for the back, close and footer icons. These aliases must exist before
            // applyTheme styles the half-buy panel.
            mutiBuyLeftArrow = backButton;
            halfBuyCloseIcon = closeIcon;
            halfBuyArrowRight = bottomOperationIcon;

        // Show either the back button or the close icon, never both
        if (autoBuyEnabled) {
            // With auto buy on, the close icon is hidden and unwired and the back button is shown
            // and wired to onClick. Otherwise the reverse holds, so exactly one of the two is
            // live.
            if (closeIcon != null) {
                closeIcon.setVisibility(View.GONE);
                closeIcon.setOnClickListener(null);
            }
            if (backButton != null) {
                backButton.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(this);
            }
        } else {
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
                backButton.setOnClickListener(null);
            }
            if (closeIcon != null) {
                closeIcon.setVisibility(View.VISIBLE);
                closeIcon.setOnClickListener(this);
            }
        }
        // Every bind of the sheet sends a show event tagged with purchaseTag.
        NovelEventReporter.reportSecondPageBuy(SHOW_EVENT_ID, purchaseTag);
    }


    /**
     * Selected style for half-buy row 1: background, text and price switch to the selected
     * palette, and the item is not read. selectItem has just reset the other rows through
     * applyTheme.
     */
    public final void applySelectedStyle(ProductItem item) {
        if (SdkRegistry.isEnabled()) {
            if (cell1Row != null) {
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#773214"));
            }
            if (cell1Price != null) {
                cell1Price.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cell1Row != null) {
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (cell1Text != null) {
                cell1Text.setTextColor(Color.parseColor("#ff824a"));
            }
            if (cell1Price != null) {
                cell1Price.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }


    /**
     * A null model keeps the previous state untouched.
     */
    public void bindData(ChapterList model, PayType payType) {
        if (model == null) {
            return;
        }
        accountModel = chapterListModel = model;
        // Only the multi-chapter type builds options and the banner; any other type just stores
        // the model.
        if (payType == PayType.MUTIBUY) {
            List<ChapterList.ChapterItem> scopes = model.chapters;
            if (scopes != null && scopes.size() > 0) {
                int countSize = model.chapters.size();
                List<ChapterList.ChapterItem> chapters = model.chapters;
                int selectedIndex = 0;
                // 按档位数量显示各购买档位
                switch (countSize) {
                    // With n options (n from 1 to 4), n + 1 containers become visible: the n
                    // presets plus a last one for a custom count. For example, 2 options show
                    // containers 0 to 2 and send 10_chapters, left_chapters and
                    // userdefined_chapters. The rest are set INVISIBLE, which still takes layout
                    // space.
                    case 1:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.INVISIBLE);
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.INVISIBLE);
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                                NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.INVISIBLE);
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "50_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option3DefaultView != null) {
                                option3DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option3SelectedView != null) {
                                option3SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "50_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "100_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option3DefaultView != null) {
                                option3DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option3SelectedView != null) {
                                option3SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option4DefaultView != null) {
                                option4DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option4SelectedView != null) {
                                option4SelectedView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Five or more options fall here and leave every container's visibility as it
                    // was.
                    default:
                        break;
                }
                // Titles are written for the first four options only; index 4 and above hits
                // default and continues. Null items are skipped.
                for (int i = 0; i < countSize; i++) {
                    ChapterList.ChapterItem item = chapters.get(i);
                    if (item == null) {
                        continue;
                    }
                    TextView vipTextView;
                    switch (i) {
                        case 0:
                            if (topTitle != null) {
                                topTitle.setText(item.chapter);
                            }
                            vipTextView = topVipTitle;
                            break;
                        case 1:
                            if (cell1Title != null) {
                                cell1Title.setText(item.chapter);
                            }
                            vipTextView = cell1VipTitle;
                            break;
                        case 2:
                            if (cell2Title != null) {
                                cell2Title.setText(item.chapter);
                            }
                            vipTextView = cell2VipTitle;
                            break;
                        case 3:
                            if (cell3Title != null) {
                                cell3Title.setText(item.chapter);
                            }
                            vipTextView = cell3VipTitle;
                            break;
                        default:
                            continue;
                    }
                    // bindChapterCell shows the item's tagInfo.detail on the option's VIP text, or
                    // hides that text when the detail is empty.
                    bindChapterCell(vipTextView, item);
                }

                // 角标信息完整的档位显示角标文字与图标
                boolean hasData;
                // A tag is shown only when all five tagInfo fields are non-empty. For example, an
                // item lacking naOrderId shows no tag even with a tag text.
                for (int i = 0; i < countSize; i++) {
                    ChapterList.ChapterItem item = chapters.get(i);
                    if (item == null) {
                        hasData = false;
                    } else if (item.tagInfo == null
                            || TextUtils.isEmpty(item.tagInfo.source)
                            || TextUtils.isEmpty(item.tagInfo.tagText)
                            || TextUtils.isEmpty(item.tagInfo.detail)
                            || TextUtils.isEmpty(item.tagInfo.tagImage)
                            || TextUtils.isEmpty(item.tagInfo.naOrderId)) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    if (!hasData) {
                        continue;
                    }
                    switch (i) {
                        case 0:
                            cell0TagContainer.setVisibility(View.VISIBLE);
                            if (cell0TagText != null) {
                                cell0TagText.setText(chapters.get(i).tagInfo.tagText);
                                // The enabled state takes the color from tagInfo.detail and the
                                // icon from tagImage; otherwise the color comes from source and
                                // the icon from naOrderId.
                                cell0TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell0TagImg != null) {
                                cell0TagImg.setImageUrl(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.tagImage : chapters.get(i).tagInfo.naOrderId);
                                cell0TagImg.post(new BookPreviewButtonWidthSyncRunnable(this));
                            }
                            break;
                        case 1:
                            tagContainer.setVisibility(View.VISIBLE);
                            if (recommendTagText != null) {
                                recommendTagText.setText(chapters.get(i).tagInfo.tagText);
                                recommendTagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (recommendTagImg != null) {
                                recommendTagImg.setImageUrl(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.tagImage : chapters.get(i).tagInfo.naOrderId);
                                recommendTagImg.post(new CellOneIconTask(this));
                            }
                            break;
                        case 2:
                            cell2TagContainer.setVisibility(View.VISIBLE);
                            if (cell2TagText != null) {
                                cell2TagText.setText(chapters.get(i).tagInfo.tagText);
                                cell2TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell2TagImg != null) {
                                cell2TagImg.setImageUrl(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.tagImage : chapters.get(i).tagInfo.naOrderId);
                                cell2TagImg.post(new PostTask(this));
                            }
                            break;
                        case 3:
                            cell3TagContainer.setVisibility(View.VISIBLE);
                            if (cell3TagText != null) {
                                cell3TagText.setText(chapters.get(i).tagInfo.tagText);
                                cell3TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell3TagImg != null) {
                                cell3TagImg.setImageUrl(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.tagImage : chapters.get(i).tagInfo.naOrderId);
                                cell3TagImg.post(new BookPreviewWidthSyncRunnable(this));
                            }
                            break;
                        case 4:
                            cell4TagContainer.setVisibility(View.VISIBLE);
                            if (cell4TagText != null) {
                                cell4TagText.setText(chapters.get(i).tagInfo.tagText);
                                cell4TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell4TagImg != null) {
                                cell4TagImg.setImageUrl(SdkRegistry.isEnabled() ? chapters.get(i).tagInfo.tagImage : chapters.get(i).tagInfo.naOrderId);
                                cell4TagImg.post(new SecondTabMinWidthTask(this));
                            }
                            break;
                        default:
                            break;
                    }
                }
                // 恢复上次的选择
                if (chapterRangeType >= 0) {
                    // Restoring needs a saved count from 0 to totalCount - 1. For example, with
                    // totalCount 120 a saved 30 shows "--" as the price, reopens the custom input
                    // with 30 and passes 30 to tabListener after storing it in chapterIndex; a
                    // saved 120 is not restored.
                    if (lastSelectedIndex >= 0 && lastSelectedIndex < model.totalCount) {
                        setPlaceholder("--");
                        showStep(chapterRangeType, String.valueOf(lastSelectedIndex));
                        if (tabListener != null) {
                            tabListener.onTabSelected(chapterIndex = lastSelectedIndex);
                        }
                    }
                    // The previous option index becomes the one to highlight even when no saved
                    // count was restored.
                    selectedIndex = chapterRangeType;
                }
                // This sets the field selectedIndex and highlights that slot. The local of the
                // same name stays 0 unless a previous range was recorded.
                setSelectedIndex(selectedIndex);
            }
            BannerInfo summary = model.summary;
            // A summary with status 1 shows no banner. Otherwise the banner popup is created,
            // attached and reported on the first bind, and later binds only update it.
            if (summary != null && summary.status != 1) {
                if (buyPopupWindow == null) {
                    buyPopupWindow = new PayPopupAnimator(flPayContainer, summary, this);
                    if (buyPopupWindow.rootView != null && buyPopupWindow.parentGroup != null) {
                        ViewUtils.addView(buyPopupWindow.parentGroup, buyPopupWindow.rootView);
                    }
                    NovelEventReporter.reportMultiPurchase("show", buyPopupWindow.getOrderTag());
                } else {
                    buyPopupWindow.bannerInfo = summary;
                    buyPopupWindow.updateText();
                }
            }
        }
    }


	/**
	 * Paints the cell2 views as selected, with a darker palette in night mode.
	 */
	public final void styleThirdItem(ProductItem item) {
		// The item is not read. selectItem's applyTheme call has just reset the other rows, so
		// only this row looks selected.
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell2Row != null)
				cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell2Text != null)
				cell2Text.setTextColor(Color.parseColor("#773214"));
			if (cell2Price != null)
				cell2Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell2Row != null)
				cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell2Text != null)
				cell2Text.setTextColor(Color.parseColor("#ff824a"));
			if (cell2Price != null)
				cell2Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}


	/**
	 * Selected style for half-buy row 3, with each view skipped when it is null; the item is not
	 * read.
	 */
	public final void styleFourthItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell3BackgroundView  != null)
				cell3BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell3Text  != null)
				cell3Text.setTextColor(Color.parseColor("#773214"));
			if (cell3Price  != null)
				cell3Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell3BackgroundView  != null)
				cell3BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell3Text  != null)
				cell3Text.setTextColor(Color.parseColor("#ff824a"));
			if (cell3Price  != null)
				cell3Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}


	/**
	 * Selected style for half-buy row 5 (the sixth product), with each view skipped when it is
	 * null; the item is not read.
	 */
	public final void styleFifthItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell5BackgroundView  != null)
				cell5BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell5Text  != null)
				cell5Text.setTextColor(Color.parseColor("#773214"));
			if (cell5Price  != null)
				cell5Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell5BackgroundView  != null)
				cell5BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell5Text  != null)
				cell5Text.setTextColor(Color.parseColor("#ff842a"));
			if (cell5Price  != null)
				cell5Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}


	/**
	 * Selected style for multi-chapter option 2, built on the cell-2 views and accountInputField.
	 * A null item1 shows the generic self-count string.
	 */
	public final void showMultiBuyPreview(ChapterList.ChapterItem item1) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell2BackgroundView != null)
				cell2BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell2CountText != null) {
				cell2CountText.setTextColor(Color.parseColor("#773214"));
				cell2CountText.setText(item1 != null?
						String.valueOf(item1.chapterInfo) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
			}
			if (cell2SelfLeftText != null) {
				cell2SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
			}

			// The input gets focus. A non-empty value is set again and its cursor moved to the
			// end; an empty field gets the cursor at 0.
			if (accountInputField != null) {
				accountInputField.setFocusable(true);
				accountInputField.requestFocus();
				accountInputField.setTextColor(Color.parseColor("#ccffffff"));
				if (!TextUtils.isEmpty(accountInputField.getText())) {
					accountInputField.setText(accountInputField.getText());
					Utils.moveCursorToEnd(accountInputField);
				} else {
					accountInputField.setSelection(0);
				}
			}

			if (cell2SelfRightText != null) {
				cell2SelfRightText.setTextColor(Color.parseColor("#ff6600"));
			}
		} else {
			if (cell2BackgroundView != null)
				cell2BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell2CountText != null){
				cell2CountText.setTextColor(Color.parseColor("#ff824a"));
				cell2CountText.setText(item1 != null?
						String.valueOf(item1.chapterInfo) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
			}
			if (cell2SelfLeftText != null) {
				cell2SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
			}
			if (accountInputField != null) {
				accountInputField.setFocusable(true);
				accountInputField.requestFocus();
				accountInputField.setTextColor(Color.parseColor("#333333"));
				if (!TextUtils.isEmpty(accountInputField.getText())) {
					accountInputField.setText(accountInputField.getText());
					Utils.moveCursorToEnd(accountInputField);
				} else {
					accountInputField.setSelection(0);
				}
			}

			if (cell2SelfRightText != null) {
				cell2SelfRightText.setTextColor(Color.parseColor("#ff5519"));
			}
		}

		// The VIP text ends with item1's tag detail, or is hidden when there is none.
		if (cell2VipTextView  != null) {
			cell2VipTextView.setTextColor(NovelUtils.getColorValue(R.color.NC1));
			applyChapterTag(cell2VipTextView,item1);
		}
	}


	/**
	 * Selected style for half-buy row 0, with each view skipped when it is null; the item is not
	 * read.
	 */
	public final void styleFirstItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell0BackgroundView  != null)
				cell0BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell0Text  != null)
				cell0Text.setTextColor(Color.parseColor("#773214"));
			if (cell0Price  != null)
				cell0Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell0BackgroundView  != null)
				cell0BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell0Text  != null)
				cell0Text.setTextColor(Color.parseColor("#ff824a"));
			if (cell0Price  != null)
				cell0Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}


	// 按位置选中半价购买项，并刷新对应条目的样式
	public final void selectItem(int position) {

		// Returns without changing anything while there is no product list or it is empty.
		if (buyInfo == null) return;
		ArrayList<ProductItem> items = buyInfo.products;
		if (items == null) return;
		if (items.size() == 0) return;
		// The position is stored even when it is past the list end.
		chapterIndex2 = position;
		// Re-theming the whole half-buy panel first resets every row to the unselected look, so
		// only the row styled below appears selected. Without it, earlier selections would stay
		// highlighted.
		applyTheme(NightModeHelper.SdkRegistry.isEnabled(), PayType.HALFBUY);


		int size = buyInfo.products.size();
		selectedItem = null;
		// Example: with 4 products, position 5 leaves selectedItem null and the pay text
		// unchanged, yet styleFifthItem still paints row 5.
		if(position < size) {
			selectedItem = buyInfo.products.get(position);
		}
		// The pay text is the half-buy pay prefix followed by the chosen product's desc.
		if (halfBuyCountText != null && selectedItem != null) {
			halfBuyCountText.setText(String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + selectedItem.desc));
		}
		// Positions 0 to 5 map to the six row stylers; any other position gets no selected style
		// after the reset.
		switch (position) {
			case 0:
				styleFirstItem(selectedItem);
				break;
			case 1:
				applySelectedStyle(selectedItem);
				break;
			case 2:
				styleThirdItem(selectedItem);
				break;
			case 3:
				styleFourthItem(selectedItem);
				break;
			case 4:
				updateSideText(selectedItem);
				break;
			case 5:
				styleFifthItem(selectedItem);
				break;
		}

	}




	/**
	 * Selected style for multi-chapter option 4, built on cell4InputField. When the field is empty
	 * it also hides autoBuyAmountText and, through resetInputState, the coupon tip and arrow.
	 */
	public final void showFullBuyPreview(ChapterList.ChapterItem item1) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell4RowView != null)
				cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);

			if (balanceText2  != null) {
				balanceText2.setTextColor(Color.parseColor("#773214"));
				balanceText2.setText(item1 != null?
						String.valueOf(item1.chapterInfo) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));

			}

			if (cell4SelfLeftText != null) {
				cell4SelfLeftText.setTextColor(Color.parseColor("#773214"));
			}

			if (cell4InputField != null) {
				cell4InputField.setFocusable(true);
				cell4InputField.requestFocus();
				cell4InputField.setTextColor(Color.parseColor("#666666"));

				if (!TextUtils.isEmpty(cell4InputField.getText())) {
					cell4InputField.setText(cell4InputField.getText());
					Utils.moveCursorToEnd(cell4InputField);
				} else {
					cell4InputField.setSelection(0);
					if(autoBuyAmountText != null) {
						autoBuyAmountText.setVisibility(View.INVISIBLE);
					}
					resetInputState();
				}
			}

			if (cell4Price  != null)
				cell4Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell4RowView != null)
				cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (balanceText2  != null) {
				balanceText2.setTextColor(Color.parseColor("#ff824a"));
				balanceText2.setText(
						item1 != null ?
								String.valueOf(item1.chapterInfo) :
								context.getResources().getString(
										R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount)
				);
			}
			if (cell4SelfLeftText != null) {
				cell4SelfLeftText.setTextColor(Color.parseColor("#ff824a"));
			}

			if (cell4InputField != null) {
				cell4InputField.setFocusable(true);
				cell4InputField.requestFocus();
				cell4InputField.setTextColor(Color.parseColor("#1f1f1f"));

				if (!TextUtils.isEmpty(cell4InputField.getText())) {
					cell4InputField.setText(cell4InputField.getText());
					Utils.moveCursorToEnd(cell4InputField);
				} else {
					cell4InputField.setSelection(0);
					if(autoBuyAmountText != null) {
						autoBuyAmountText.setVisibility(View.INVISIBLE);
					}
					resetInputState();
				}
			}

			if (cell4Price  != null)
				cell4Price.setTextColor(Color.parseColor("#ff824a"));
		}
		// The VIP text ends with item1's tag detail, or is hidden when there is none.
		if (cell4VipTextView  != null) {
			cell4VipTextView.setTextColor(NovelUtils.getColorValue(R.color.NC1));
			applyChapterTag(cell4VipTextView,item1);
		}
	}


    /**
     * Selected style for bottomPanelLine and the cell-1 count, key and suffix views. A null item
     * shows the self-count string.
     */
    public final void styleBalanceRow(ChapterList.ChapterItem item) {
        boolean night = NightModeHelper.SdkRegistry.isEnabled();

        if (bottomPanelLine != null) {
            bottomPanelLine.setBackgroundResource(night
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        TextView chapterCountText = cell1ChapterCountText;
        if (chapterCountText != null) {
            int color = night ? Color.parseColor("#773214")
                    : Color.parseColor("#ff824a");
            chapterCountText.setTextColor(color);
            chapterCountText.setText(item != null ? String.valueOf(item.chapterInfo)
                    : context.getResources()
                    .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
        }

        TextView keyText = cell1KeyText;
        if (keyText != null) {
            keyText.setTextColor(night
                    ? Color.parseColor("#ff6600")
                    : Color.parseColor("#ff5519"));
        }

        // The key input gets focus. A non-empty value is set again with its cursor moved to the
        // end; an empty field gets the cursor at 0.
        EditText keyInput = cell1KeyInput;
        if (keyInput != null) {
            keyInput.setFocusable(true);
            keyInput.requestFocus();
            keyInput.setTextColor(night ? Color.parseColor("#ccffffff") : Color.parseColor("#333333"));
            if (!TextUtils.isEmpty(keyInput.getText())) {
                keyInput.setText(keyInput.getText());
                Utils.Text.moveCursorToEnd(keyInput);
            } else {
                keyInput.setSelection(0);
            }
        }

        TextView suffixText = cell1SuffixText;
        if (suffixText != null) {
            suffixText.setTextColor(night
                    ? Color.parseColor("#ff6600")
                    : Color.parseColor("#ff5519"));
        }

        // refreshDiscountLabel shows the item's saveMoneyText, or hides the label when the text is
        // empty or the item is null.
        TextView discountUseView = cell1DiscountUseText;
        if (discountUseView != null) {
            discountUseView.setTextColor(ColorHelper.Holder.getColor(R.color.NC1));
            refreshDiscountLabel(discountUseView, item);
        }
    }


    // Inflates the layout for the given pay type into the content container.
    public final void inflateContent(PayType type) {
        // With attachToRoot true, inflate adds the layout to contentContainer and returns
        // contentContainer itself. contentView is therefore the container, and later lookups
        // search the whole container.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type.ordinal()) {
            case 0:
                if (contentContainer != null) {
                    // Ordinal 0 inflates the discount layout and only looks up the banner image.
                    contentView = inflater.inflate(R.layout.novel_pay_preview_discount_detail, contentContainer, true);
                    initBannerImage();
                }
                break;
            case 1:
                if (contentContainer != null) {
                    contentView = inflater.inflate(R.layout.novel_pay_preview_account_detail, contentContainer, true);
                    initAccountInfoView();
                }
                break;
            case 2:
                if (contentContainer != null) {
                    contentView = inflater.inflate(R.layout.novel_pay_preview_buy_muti_chapters, contentContainer, true);
                    // Listeners are created before bindViews because bindViews installs
                    // cellClickListener on the rows and the confirm button.
                    cellClickListener = multiBuyClickListener = new MultiBuyClickListener(this);
                    amountWatcher = new ChapterCountWatcher(this);
                    bindViews();
                }
                break;
            case 3:
                if (contentContainer != null) {
                    contentView = inflater.inflate(R.layout.novel_pay_preview_half_buy, contentContainer, true);
                    // the sheet is looked up under the inflated content (initHalfBuyViews moves it into container)
                    accountInfoParent = contentView;
                    // Ordinal 3: itemClickListener must exist before initHalfBuyViews wires the
                    // rows.
                    itemClickListener = halfBuyClickListener = new HalfBuyClickListener(this);
                    initHalfBuyViews();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Selected style for the discount row, with one color shared by title and value; the cell
     * argument is not read.
     */
    public final void styleDiscountRow(ChapterCell cell) {
        boolean night = NightModeHelper.SdkRegistry.isEnabled();

        if (discountRow != null) {
            discountRow.setBackgroundResource(night
                    ? R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night
                    : R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
        }

        String color = night ? "#773214" : "#ff824a";
        if (discountRowTitle != null) {
            discountRowTitle.setTextColor(Color.parseColor(color));
        }
        if (discountRowValue != null) {
            discountRowValue.setTextColor(Color.parseColor(color));
        }
    }


    /**
     * Dispatches on view id. The discount title and detail icon open a detail page; every other id
     * closes a panel or opens the discount detail.
     */
    @Override
    public void onClick(View view) {

        // The last else handles the discount title and detail icon; all other ids go through this
        // chain.
        if (view.getId() != R.id.discount_title && view.getId() != R.id.discount_detail_icon) {
            if (view.getId() == R.id.account_close) {
                // Closing the account view slides its parent down and fades the pop-up root.
                // scheduleFlagReset then clears purchasing and posts the pending action 350 ms
                // later.
                if (accountInfoParent != null) {
                    accountInfoParent.startAnimation(hideAnimation);
                }

                if (container != null) {
                    container.startAnimation(fadeAnimation);
                }
                scheduleFlagReset();
            } else if (view.getId() == R.id.discount_close || view.getId() == R.id.discount_back_icon) {
                // Returns early when ClickUtils.isTooFrequent(500L) reports a repeat within 500
                // ms.
                if (ClickUtils.isTooFrequent(500L)) {
                    return;
                }

                // Opened from the coupon tip (discountSelected), the panel slides out to the
                // right. When multiBuyPanel exists, the method returns before the fade, so the
                // pop-up stays open and no flag reset is scheduled.
                if (cellRootView != null) {
                    cellRootView.startAnimation(discountSelected ? showAnimation : hideAnimation);
                    if (multiBuyPanel != null && discountSelected) {
                        return;
                    }
                }
                if (container != null) {
                    container.startAnimation(fadeAnimation);
                }
                scheduleFlagReset();
            } else if (view.getId() == R.id.sdv_half_buy_goback || view.getId() == R.id.image_half_buy_close_icon) {
                // The report names which of the two icons was tapped: the back button gives
                // "getback", the close icon "close".
                NovelEventReporter.reportPageEvent("click", purchaseTag,
                        view.getId() == R.id.sdv_half_buy_goback ? "getback" : "close");

                // With autoBuyEnabled the half-buy panel leaves to the right and, when
                // multiBuyPanel exists, the pop-up stays open. Otherwise the panel slides down and
                // the root fades.
                if (bottomPanel != null) {
                    bottomPanel.startAnimation(autoBuyEnabled ? showAnimation : hideAnimation);
                    if (multiBuyPanel != null && autoBuyEnabled) {
                        return;
                    }
                }
                if (container != null) {
                    container.startAnimation(fadeAnimation);
                }
                scheduleFlagReset();
            } else if (view.getId() == R.id.image_buy_muti_close_icon) {
                // The keyboard is hidden before the panel leaves, and the banner popup's context2
                // view is detached from its parent.
                ViewUtils.hideKeyboard(multiBuyPanel);
                if (multiBuyPanel != null) {
                    multiBuyPanel.startAnimation(hideAnimation);
                    if (buyPopup != null && buyPopup.context2 != null) {
                        ViewUtils.detachView(buyPopup.context2);
                    }
                }
                if (container != null) {
                    container.startAnimation(fadeAnimation);
                }
                scheduleFlagReset();
            } else if (view.getId() == R.id.tv_pay_preview_coupon_detail_tip || view.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {
                // Coupon tip: the discount comes from the chosen preset option, or from
                // productParser while no preset is chosen. With neither, nothing opens.
                ViewUtils.hideKeyboard(view);
                NovelEventReporter.reportDiscountDetail("click");
                ProductDetail detail = null;
                if (accountInfo != null) {
                    detail = accountInfo.discount;
                } else if (productParser != null) {
                    detail = productParser.product;
                }
                if (detail != null) {
                    ChapterInfo.BuyInfo info = new ChapterInfo.BuyInfo();
                    info.discount = detail;
                    // discountSelected is set before updateState so the discount panel opens in
                    // coupon-tip mode and later closes sideways.
                    discountSelected = true;
                    updateState(PayType.DISCOUNT, info);
                    // In this mode the back row replaces the close: the close image is hidden, the
                    // close area stops taking clicks, and the back container and icon are enabled.
                    // hideDiscountPanel undoes these four changes.
                    if (discountCloseImage != null) {
                        discountCloseImage.setVisibility(View.GONE);
                    }
                    if (bottomContainer != null) {
                        bottomContainer.setOnClickListener(null);
                    }
                    if (checkboxContainer != null) {
                        checkboxContainer.setVisibility(View.VISIBLE);
                    }
                    if (badgeIcon != null) {
                        badgeIcon.setOnClickListener(this);
                    }
                }
            }
        } else {
            // Returns early when ViewUtils.isRepeatedClick(1000L) reports a repeat within 1000 ms.
            if (ViewUtils.isRepeatedClick(1000L)) {
                return;
            }

            // The intent text is built around a request URL made from HostConfig.getDiscountHost()
            // plus a discountinfo path, passed through ReaderUtils.processText. The event sink
            // then opens it.
            String intent = Utils.Text.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(ReaderUtils.processText(String.format("%s/discountinfo", HostConfig.getDiscountHost())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            NovelContext.getEventSink().openNovelIntent(view.getContext(), intent);
        }
    }


    /**
     * Applies the price answer for a custom count to the multi-chapter panel.
     */
    public final void refreshView() {
        ProductParser status = this.accountStatus;
        // An answer is dropped while no custom count is pending (chapterIndex 0) and when its
        // priority differs from the count. For example, chapterIndex 30 with priority 25 changes
        // nothing, so an answer for an older count cannot overwrite the current one.
        if (status == null || this.chapterIndex == 0) {
            return;
        }
        int i = this.chapterIndex;
        if (i != status.priority) {
            return;
        }
        // A matching answer re-enables the confirm button that buyInfo disabled for the custom
        // option.
        this.confirmButton.setEnabled(true);
        // The coupon tip and arrow show only when the answer carries a product; otherwise
        // resetInputState hides them.
        if (this.accountStatus == null || this.accountStatus.product == null) {
            resetInputState();
        } else {
            if (this.couponDetailTip != null) {
                this.couponDetailTip.setVisibility(View.VISIBLE);
            }
            if (this.couponArrowIcon != null) {
                this.couponArrowIcon.setVisibility(View.VISIBLE);
            }
        }
        // The tag on the custom row that showStep made current is shown only when all five
        // tagStyle fields are non-empty, and hidden otherwise. It is skipped when no row is
        // current.
        if (this.accountStatus != null && this.accountStatus.tagStyle != null && this.currentPanel != null && this.currentTitleText != null && this.currentImage != null) {
            if (!TextUtils.isEmpty(this.accountStatus.tagStyle.title) && !TextUtils.isEmpty(this.accountStatus.tagStyle.bannerUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.lightIconUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.pictureUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.iconUrl)) {
                this.currentPanel.setVisibility(View.VISIBLE);
                this.currentTitleText.setText(this.accountStatus.tagStyle.title);
                // The enabled state selects the alternate (night) color and icon
                this.currentTitleText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? this.accountStatus.tagStyle.pictureUrl : this.accountStatus.tagStyle.bannerUrl));
                this.currentImage.setImageUrl(SdkRegistry.isEnabled() ? this.accountStatus.tagStyle.iconUrl : this.accountStatus.tagStyle.lightIconUrl);
                this.currentImage.post(new MinWidthRunnable(this));
            } else {
                this.currentPanel.setVisibility(View.GONE);
            }
        }
        // The total line is accountModel.bookId followed by the formatted count: displayCount, or
        // 0 when there is no answer.
        String string = new StringBuilder().append(this.accountModel.bookId).append(String.format(this.context.getString(R.string.novel_pay_preview_total_pay_count), new Object[]{this.accountStatus == null ? Integer.valueOf(0) : Utils.appendIntAndGet(new StringBuilder(), this.accountStatus.displayCount, "")})).toString();
        if (this.mutiBuyTitleText != null) {
            this.mutiBuyTitleText.setText(string);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
        // displayInterval 1 shows the affordable hint built from pageNum and hides the shortfall.
        // Any other value shows the total from pageNum and the shortfall from maxDisplay, then
        // writes the book name into detailText.
        if (this.accountStatus.displayInterval == 1) {
            if (this.accountPanel != null) {
                this.accountPanel.setVisibility(View.VISIBLE);
                if (this.autoBuyHintText != null) {
                    this.autoBuyHintText.setVisibility(View.VISIBLE);
                    String string2 = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), new Object[]{Utils.appendIntAndGet(new StringBuilder(), this.accountModel.pageNum, "")});
                    if (this.autoBuyHintText != null) {
                        this.autoBuyHintText.setText(string2);
                    }
                }
                if (this.autoBuyAmountText != null) {
                    this.autoBuyAmountText.setVisibility(View.INVISIBLE);
                }
            }
            if (this.confirmButton != null) {
                // reportButtonText must run before setText, because it skips a label equal to the
                // button's current text.
                reportButtonText(this.accountStatus.pageUrl);
                this.confirmButton.setText(this.accountStatus.pageUrl);
            }
        } else {
            if (this.accountPanel != null) {
                this.accountPanel.setVisibility(View.VISIBLE);
            }
            if (this.autoBuyHintText != null) {
                String string3 = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), new Object[]{this.accountModel == null ? "" : Utils.appendIntAndGet(new StringBuilder(), this.accountModel.pageNum, "")});
                if (this.autoBuyHintText != null) {
                    this.autoBuyHintText.setText(string3);
                }
                String string4 = String.format(this.context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), new Object[]{Utils.appendIntAndGet(new StringBuilder(), this.accountStatus.maxDisplay, "")});
                if (this.autoBuyAmountText != null) {
                    this.autoBuyAmountText.setVisibility(View.VISIBLE);
                    this.autoBuyAmountText.setText(string4);
                }
            }
            if (this.confirmButton != null) {
                reportButtonText(this.accountStatus.pageUrl);
                this.confirmButton.setText(this.accountStatus.pageUrl);
            }
            ChapterList model = this.accountModel;
            setDetailIcon(model != null ? model.bookName : "");
        }
    }


    /**
     * Selected style for multi-chapter option 3, built on agreementContainer, selfCountText and
     * amountInput. A null item shows the generic self-count string.
     */
    public final void updateItemSelection(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            if (this.agreementContainer != null) {
                this.agreementContainer.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (this.selfCountText != null) {
                this.selfCountText.setTextColor(Color.parseColor("#773214"));
                this.selfCountText.setText(chapterItem != null ? String.valueOf(chapterItem.chapterInfo) : this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (this.cell3SelfLeftText != null) {
                this.cell3SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.amountInput != null) {
                this.amountInput.setFocusable(true);
                this.amountInput.requestFocus();
                this.amountInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.amountInput.getText())) {
                    this.amountInput.setText(this.amountInput.getText());
                    Utils.moveCursorToEnd(this.amountInput);
                } else {
                    this.amountInput.setSelection(0);
                }
            }
            if (this.cell3SelfRightText != null) {
                this.cell3SelfRightText.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            if (this.agreementContainer != null) {
                this.agreementContainer.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (this.selfCountText != null) {
                this.selfCountText.setTextColor(Color.parseColor("#ff824a"));
                this.selfCountText.setText(chapterItem != null ? String.valueOf(chapterItem.chapterInfo) : this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (this.cell3SelfLeftText != null) {
                this.cell3SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.amountInput != null) {
                this.amountInput.setFocusable(true);
                this.amountInput.requestFocus();
                this.amountInput.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.amountInput.getText())) {
                    this.amountInput.setText(this.amountInput.getText());
                    Utils.moveCursorToEnd(this.amountInput);
                } else {
                    this.amountInput.setSelection(0);
                }
            }
            if (this.cell3SelfRightText != null) {
                this.cell3SelfRightText.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // The VIP text ends with the item's tag detail, or is hidden when there is none.
        if (this.cell3VipTextView != null) {
            this.cell3VipTextView.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindVipCell(this.cell3VipTextView, chapterItem);
        }
    }


    /**
     * Shows the purchase option at the given index; an index past the option
     * list switches to the custom chapter selection.
     */
    public final void buyInfo(int count) {
        // With no model or no options, nothing changes and chapterRangeType keeps its value.
        if (accountModel == null || accountModel.chapters == null) {
            return;
        }
        if (accountModel.chapters.size() == 0) {
            return;
        }
        // Re-theming first resets every row to unselected, so only the style applied at the end
        // marks a row.
        applyTheme(SdkRegistry.isEnabled(), PayType.MUTIBUY);
        // 关闭输入
        for (int i = 2; i < 6; i++) {
            switch (i) {
                case 2:
                    if (buttonRow == null) {
                        continue;
                    }
                    if (cell1TextContainer != null) {
                        cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (buyRow != null) {
                        buyRow.setVisibility(View.GONE);
                        if (inputField != null) {
                            inputField.removeTextChangedListener(cell1Watcher);
                        }
                    }
                    break;
                case 3:
                    if (cell3Container == null) {
                        continue;
                    }
                    if (cell2TextContainer != null) {
                        cell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (bookTitleContainer != null) {
                        bookTitleContainer.setVisibility(View.GONE);
                        if (accountInputField != null) {
                            inputField.removeTextChangedListener(cell1Watcher);
                        }
                    }
                    break;
                case 4:
                    if (agreementContainer == null) {
                        continue;
                    }
                    if (cell4TextContainer != null) {
                        cell4TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell3ChapterContainer != null) {
                        cell3ChapterContainer.setVisibility(View.GONE);
                        if (amountInput != null) {
                            inputField.removeTextChangedListener(cell1Watcher);
                        }
                    }
                    break;
                case 5:
                    if (cell5Row == null) {
                        continue;
                    }
                    if (actionContainer != null) {
                        actionContainer.setVisibility(View.VISIBLE);
                    }
                    if (cell4Container != null) {
                        cell4Container.setVisibility(View.GONE);
                        if (cell5Input != null) {
                            inputField.removeTextChangedListener(cell1Watcher);
                        }
                    }
                default:
                    break;
            }
        }

        // accountInfo is cleared first, so it stays null when count selects the custom option.
        accountInfo = null;
        // A count below the list size selects a preset; any count at or past it is the custom
        // option, matching the extra container bindData shows. Example: with 3 options, count 1
        // selects chapters.get(1) and count 3 opens the custom input.
        if (count < accountModel.chapters.size()) {
            if (count != accountModel.chapters.size()) {
                // The custom row's input for this list size loses focus: one option means
                // inputField, two accountInputField, three amountInput, four cell5Input.
                switch (accountModel.chapters.size()) {
                    case 1:
                        if (inputField != null) {
                            inputField.clearFocus();
                        }
                        break;
                    case 2:
                        if (accountInputField != null) {
                            accountInputField.clearFocus();
                        }
                        break;
                    case 3:
                        if (amountInput != null) {
                            amountInput.clearFocus();
                        }
                        break;
                    case 4:
                        if (cell5Input != null) {
                            cell5Input.clearFocus();
                        }
                }
            }
            // The keyboard is hidden for a preset choice; only the custom rows opened by showStep
            // take typed input.
            NovelHomeRefresher2.ViewUtils.hideKeyboard(cellRootView);

            // chapterIndex 0 means no custom count is pending, so refreshView ignores price
            // answers until the custom row is used again.
            chapterIndex = 0;

            if (confirmButton != null){
                confirmButton.setEnabled(true);
            }

            ChapterList.ChapterItem product =
                    accountModel.chapters.get(count);
            accountInfo = product;

            // affordable 1 shows the affordable hint with pageNum and hides the shortfall.
            // Otherwise both the total from pageNum and the shortfall from shortOfBeans are shown,
            // and the book name goes into detailText.
            if (product.affordable == 1){
                if (accountPanel != null) {
                    accountPanel.setVisibility(View.VISIBLE);
                    if (autoBuyHintText != null) {
                        autoBuyHintText.setVisibility(View.VISIBLE);
                        int previewBeans = accountModel.pageNum;
                        String affordableHint = context.getString(
                                R.string
                                        .novel_pay_preview_muti_chapter_buy_chapters_beans_affordable);

                        String text = String.format(affordableHint,
                                Utils.appendIntAndGet(
                                        new StringBuilder(),
                                        previewBeans, ""));
                        if (autoBuyHintText != null) {
                            autoBuyHintText.setText(text);
                        }
                        if (autoBuyAmountText != null) {
                            autoBuyAmountText.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // The label is reported before it is set, since reportButtonText ignores text the
                // button already shows.
                if (confirmButton != null){
                    reportButtonText(product.buyBtnText);
                    confirmButton.setText(product.buyBtnText);
                }

                // Bean labels are refilled with each option's needPayBeans.
                beanTexts();

            }
            else
            {
                if (accountPanel != null) {
                    accountPanel.setVisibility(View.VISIBLE);
                }
                int previewBeans = accountModel.pageNum;
                String text;
                if (autoBuyHintText != null){
                    String afforHint = context.getString(
                            R.string.novel_pay_preview_muti_chapter_self_total_bean);
                    text = String.format(afforHint, Utils.appendIntAndGet(
                            new StringBuilder(),
                            previewBeans, ""));
                    if (autoBuyHintText != null){
                        autoBuyHintText.setText(text);
                    }
                    String afforBeans = context.getString(
                            R.string.novel_pay_preview_muti_chapter_self_recharge_bean);
                    text = String.format(afforBeans,
                            Utils.appendIntAndGet(new StringBuilder(),
                                    product.shortOfBeans, ""));
                    if (autoBuyAmountText != null){
                        autoBuyAmountText.setVisibility(View.VISIBLE);
                        autoBuyAmountText.setText(text);
                    }
                }
                if (confirmButton != null){
                    reportButtonText(product.buyBtnText);
                    confirmButton.setText(product.buyBtnText);
                }
                detailIcon(accountModel.bookName);
            }
        }
        else {
            // Custom option: showStep opens the input for this count with no prefilled text. The
            // confirm button stays disabled until a later call such as refreshView enables it.
            showStep(count, "");

            if (confirmButton != null){
                confirmButton.setEnabled(false);
            }

            beanTexts();
            if (confirmButton != null){
                // Without a price answer the button shows the submit resource string, and the
                // literal label is what gets reported. With an answer, its pageUrl is both
                // reported and shown.
                if (accountStatus == null) {
                    String fallbackLabel = "购买所选章节";
                    reportButtonText(fallbackLabel);
                    confirmButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                } else {
                    reportButtonText(accountStatus.pageUrl);
                    confirmButton.setText(accountStatus.pageUrl);
                }
            }
        }
        // With accountInfo null the total shows 0, and updateTotalPay makes the confirm button
        // visible in every case.
        updateTotalPay(accountInfo);

        // The coupon tip and arrow show when the chosen preset carries couponInfo; nothing here
        // hides them otherwise.
        if (accountInfo != null) {
            if (accountInfo.couponInfo != null) {
                if (couponDetailTip !=null){
                    couponDetailTip.setVisibility(View.VISIBLE);
                }
                if(couponArrowIcon !=null){
                    couponArrowIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        // Per-count selected style: 0 updates the price and button, 3 toggles the auto-buy tip and
        // then does the same, and 1, 2 and 4 style their rows. Other counts get no selected style.
        switch (count){
            case 0:
                updateMutiChapterPrice(accountInfo);
                break;
            case 1:
                updateSelectedItem(accountInfo);
                break;
            case 2:
                showMultiBuyPreview(accountInfo);
                break;
            case 3:
                autoBuyTipView(accountInfo);
                break;
            case 4:
                showFullBuyPreview(accountInfo);
                break;
            default:
                break;
        }
        // cell4TagContainer is hidden for every count below 4.
        if (count < 4) {
            cell4TagContainer.setVisibility(View.GONE);
        }

        // Recorded last; in the custom case showStep has already stored the same value.
        chapterRangeType = count;

    }


    // Static accessors for the panel's state and actions.
    public static boolean setAutoBuyEnabled(ChapterPurchaseView inst, boolean value) {
        // Returns the value it stored, so a caller can set and test the flag in one expression.
        inst.autoBuyEnabled = value;
        return value;
    }


    public static void setCurrentPage(ChapterPurchaseView inst, int value) {
        // Delegates to selectItem, so the value is a half-buy product position.
        inst.selectItem(value);
    }


    public static void showMessage(ChapterPurchaseView inst, String value) {
        inst.displayMessage(value);
    }


    public static String getPurchaseScene(ChapterPurchaseView inst) {
        return inst.purchaseTag;
    }


    public static Button getCancelButton(ChapterPurchaseView inst) {
        return inst.cancelButton;
    }


    // Clears the purchasing flag and runs the pending action after a short delay.
    public void scheduleFlagReset() {
        // purchasing is cleared at once, while the pending action runs 350 ms later, the length of
        // the panel slide-in.
        purchasing = false;
        Scheduler.postDelayed(new PendingActionRunner(this), 350L);
    }


    public static void markExtra(ChapterPurchaseView inst, int value) {
        inst.highlightExtra(value);
    }


    public static ChapterList getPurchaseManager(ChapterPurchaseView inst) {
        return inst.accountModel;
    }


    public static TextView getVipText(ChapterPurchaseView inst) {
        return inst.vipText;
    }


    /**
     * Returns cellRootView, the multi-chapter root.
     */
    public static View getDiscountView(ChapterPurchaseView inst) {
        return inst.cellRootView;
    }


    /** The listener told of the panel's tab, page and item changes (it reloads the chapter info on refresh). */
    public static PayTabListener getChapterInfo(ChapterPurchaseView inst) {
        return inst.payTabListener;
    }


    /**
     * Delegates to refreshContent, which copies the model summary into the banner popup.
     */
    public static void refreshState(ChapterPurchaseView inst) {
        inst.refreshContent();
    }


    /**
     * Delegates to beanTexts, refilling the bean labels.
     */
    public static void updatePageTitles(ChapterPurchaseView inst) {
        inst.updateBeanTexts();
    }


    public static NovelContainerImageView getBackgroundImage(ChapterPurchaseView inst) {
        return inst.backgroundImage;
    }


    public static TextView getCell2TagView(ChapterPurchaseView inst) {
        return inst.cell2TagView;
    }


    public static boolean isPurchasing(ChapterPurchaseView inst) {
        return inst.purchasing;
    }


    public static View getButtonRow(ChapterPurchaseView inst) {
        return inst.buttonRow;
    }


    public static int getRetryCount(ChapterPurchaseView inst) {
        return inst.retryCount;
    }


    /**
     * Returns accountContentView, the account-view root.
     */
    public static View getBannerView(ChapterPurchaseView inst) {
        return inst.accountContentView;
    }


    /**
     * Delegates to setSummaryText, which writes only into visible summary views.
     */
    public static void applyBannerMessage(ChapterPurchaseView inst, String value) {
        inst.setSummaryText(value);
    }


    public static int getChapterIndex(ChapterPurchaseView inst) {
        return inst.chapterIndex;
    }


    public static PayPopupWindow getPageLoader(ChapterPurchaseView inst) {
        // Reads chapterListener, the PayPopupWindow.
        return inst.chapterListener;
    }


    public static View getActionView(ChapterPurchaseView inst) {
        return inst.actionView;
    }


    public static TextView getBadgeImage(ChapterPurchaseView inst) {
        return inst.badgeImage;
    }


    public static View getAccountBackView(ChapterPurchaseView inst) {
        return inst.accountBackView;
    }


    /**
     * Returns cell0RowView, the first multi-chapter row.
     */
    public static View getProgressView(ChapterPurchaseView inst) {
        return inst.cell0RowView;
    }


    /**
     * Returns agreementContainer, the option-3 row background.
     */
    public static View getCoinLayout(ChapterPurchaseView inst) {
        return inst.agreementContainer;
    }


    public static ChapterList.ChapterItem getPurchaseCallback(ChapterPurchaseView inst) {
        // Reads accountInfo, the ChapterList.ChapterItem.
        return inst.accountInfo;
    }


    public static TextView getLockText(ChapterPurchaseView inst) {
        return inst.lockText;
    }


    /**
     * Returns bonusText2, the cell-4 tag text of the multi-chapter panel.
     */
    public static TextView getBonusText(ChapterPurchaseView inst) {
        return inst.bonusText2;
    }


    /**
     * Returns cell1TagIcon, the cell-1 tag icon of whichever panel last bound it.
     */
    public static NovelContainerImageView getIconImage(ChapterPurchaseView inst) {
        return inst.cell1TagIcon;
    }


    public static View getBottomPanelLine(ChapterPurchaseView inst) {
        return inst.bottomPanelLine;
    }


    public static TextView getCell1TagText(ChapterPurchaseView inst) {
        return inst.cell1TagText;
    }


    public static View getBottomPanel(ChapterPurchaseView inst) {
        return inst.bottomPanel;
    }


    public static View getBottomPanelView(ChapterPurchaseView inst) {
        return inst.bottomPanelView;
    }


    /**
     * Delegates to setBonusLabel, which hides the label for 0 or less.
     */
    public static void setCount(ChapterPurchaseView inst, int value) {
        inst.setBonusLabel(value);
    }


    public static NovelContainerImageView getPreviewImage(ChapterPurchaseView inst) {
        return inst.bannerImage;
    }


    public static Button getConfirmButton(ChapterPurchaseView inst) {
        return inst.confirmButton;
    }


    public static boolean isAutoBuyEnabled(ChapterPurchaseView inst) {
        return inst.autoBuyEnabled;
    }


    public static Animation getFadeAnimation(ChapterPurchaseView inst) {
        return inst.fadeAnimation;
    }


    public static View getFooterView(ChapterPurchaseView inst) {
        return inst.footerView;
    }


    public static NovelContainerImageView getCoverImage(ChapterPurchaseView inst) {
        return inst.coverImage;
    }


    public static TextView getRewardText(ChapterPurchaseView inst) {
        return inst.rewardText;
    }


    /**
     * Returns cell3TagText, the cell-3 tag text.
     */
    public static TextView getSummaryText(ChapterPurchaseView inst) {
        return inst.cell3TagText;
    }


    public static NovelContainerImageView[] getThumbnailImages(ChapterPurchaseView inst) {
        return inst.coverImages;
    }


    /**
     * Returns cell2TagText, the cell-2 tag text.
     */
    public static TextView getTitleText(ChapterPurchaseView inst) {
        return inst.cell2TagText;
    }


    /**
     * Returns balanceText4, the cell-0 tag text of the multi-chapter panel.
     */
    public static TextView getBalanceText(ChapterPurchaseView inst) {
        return inst.balanceText4;
    }


    /**
     * Runs at the end of both applyTheme branches, so these five labels get GC4 in day and night
     * alike, whatever the payType.
     */
    public final void applyTextColors() {
        if (cell0TagText != null) cell0TagText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell0ValueText != null) cell0ValueText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (balanceLabel != null) balanceLabel.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell4TagText != null) cell4TagText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell4VipSelfText != null) cell4VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
    }


    // Switches the panel of the given step to its input state, focuses its field and records the step.
    public final void showStep(int step, String count) {
        // Each step swaps its row's text container for its input container and makes that row's
        // tag views the current ones that refreshView fills.
        switch (step) {
            case 1: {
                // Step 1 needs buttonRow to be bound, and its input is buyInput.
                if (this.buttonRow == null) break;
                View view = this.cell1TextContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (this.buyRow != null) {
                    this.buyRow.setVisibility(View.VISIBLE);
                    currentPanel = cell1TagContainer;
                    currentText = cell1TagText;
                    currentImage = cell1TagIcon;
                    EditText editText2 = this.buyInput;
                    if (editText2 != null) {
                        // Removing before adding keeps a single watcher registration even when the
                        // step is opened repeatedly.
                        editText2.removeTextChangedListener(amountWatcher);
                        this.buyInput.addTextChangedListener(amountWatcher);
                        this.buyInput.setFocusable(true);
                        // An empty count keeps whatever the field already holds.
                        if (!TextUtils.isEmpty(count)) {
                            this.buyInput.setText(count);
                        }
                        this.buyInput.requestFocus();
                        // The keyboard is shown for the focused input.
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.buyInput.getContext(), this.buyInput);
                    }
                }
                break;
            }
            case 2: {
                // Step 2 needs cell2Layout, and its input is accountInputField, which is wired
                // only when cell2Title is bound too.
                if (this.cell2Layout == null) break;
                View view = this.cell2TextContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (this.bookTitleContainer != null) {
                    this.bookTitleContainer.setVisibility(View.VISIBLE);
                    currentPanel = cell2TagContainer;
                    currentText = cell2TagText;
                    currentImage = cell2TagIcon;
                    EditText editText2 = this.accountInputField;
                    if (editText2 != null && this.cell2Title != null) {
                        editText2.removeTextChangedListener(amountWatcher);
                        this.accountInputField.addTextChangedListener(amountWatcher);
                        this.accountInputField.setFocusable(true);
                        this.accountInputField.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.accountInputField.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.accountInputField.getContext(), this.accountInputField);
                    }
                }
                break;
            }
            case 3:
                // Step 3 needs agreementContainer, and its input is amountInput.
                if (this.agreementContainer == null) break;
                if (this.cell3Layout != null) {
                    this.cell3Layout.setVisibility(View.GONE);
                }
                if (this.cell3ChapterContainer != null) {
                    this.cell3ChapterContainer.setVisibility(View.VISIBLE);

                    // Step 3 uses cell3TagContainer2, buyText and cell3TagIcon as the current tag
                    // views.
                    currentPanel = cell3TagContainer2;
                    currentText = this.buyText;
                    currentImage = cell3TagIcon;

                    if (this.amountInput != null) {
                        this.amountInput.removeTextChangedListener(amountWatcher);
                        this.amountInput.addTextChangedListener(amountWatcher);
                        this.amountInput.setFocusable(true);
                        this.amountInput.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.amountInput.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.amountInput.getContext(), this.amountInput);
                    }
                }
                break;
            case 4:
                // Step 4 needs cell4RowView, and its input is cell4Input.
                if (this.cell4RowView == null) break;
                if (this.actionContainer != null) {
                    this.actionContainer.setVisibility(View.GONE);
                }

                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.VISIBLE);

                    // Step 4 uses cell4TagContainer, bonusText2 and avatarImage as the current tag
                    // views.
                    currentPanel = cell4TagContainer;
                    currentText = this.bonusText2;
                    currentImage = avatarImage;

                    if (this.cell4Input != null) {
                        this.cell4Input.removeTextChangedListener(amountWatcher);
                        this.cell4Input.addTextChangedListener(amountWatcher);
                        this.cell4Input.setFocusable(true);
                        this.cell4Input.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.cell4Input.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.cell4Input.getContext(), this.cell4Input);
                    }
                }
                break;
            default:
                break;
        }
        // Recorded even when the step is unknown or its views are unbound, so bindData restores
        // this step later.
        this.chapterRangeType = step;
    }


    /**
     * Moves the account view into the pop-up container, as the other init methods do with their
     * panels, then binds its title, close area, four corner texts and hint.
     */
    public final void initAccountInfoView() {
        accountContentView = accountInfoParent.findViewById(R.id.account_info_view);
        accountContentView.setOnClickListener(this);
        // The root is detached first because addView throws IllegalStateException for a child that
        // still has a parent.
        if (accountContentView.getParent() != null) {
            ((ViewGroup) accountContentView.getParent()).removeView(accountContentView);
        }
        container.addView(accountContentView);
        accountTitleText = (TextView) accountContentView.findViewById(R.id.account_title);

        accountContentView.findViewById(R.id.account_close);
        BdBaseImageView viewClose2 = (BdBaseImageView) accountContentView.findViewById(R.id.account_close_icon);
        ((LinearLayout) accountContentView.findViewById(R.id.account_close)).setOnClickListener(this);

        leftUpText = (TextView) accountContentView.findViewById(R.id.account_left_up);
        leftBottomText = (TextView) accountContentView.findViewById(R.id.account_left_bottom);

        rightUpText = (TextView) accountContentView.findViewById(R.id.account_right_up);
        rightBottomText = (TextView) accountContentView.findViewById(R.id.account_right_bottom);

        coinText = (TextView) accountContentView.findViewById(R.id.account_sum_desc);
    }


    /**
     * Beans to pay: the chosen preset's needPayBeans first, then the custom answer's displayCount,
     * else 0. While a preset is chosen, the custom answer is ignored.
     */
    public int getAccountCount() {
        if (this.accountModel == null) {
            return 0;
        }
        if (this.accountInfo != null) {
            return this.accountInfo.needPayBeans;
        }
        if (this.accountStatus != null) {
            return this.accountStatus.displayCount;
        }
        return 0;
    }


    /**
     * Null or empty input clears the texts. Only views that are currently VISIBLE are written, so
     * hidden rows keep their old text.
     */
    public final void setSummaryText(String count) {
        String text = count;
        if (TextUtils.isEmpty(count)) {
            text = "";
        }
        if (summaryText1 != null && summaryText1.getVisibility() == View.VISIBLE) {
            summaryText1.setText(text);
        }
        if (summaryText2 != null && summaryText2.getVisibility() == View.VISIBLE) {
            summaryText2.setText(text);
        }

        if (balanceLabel != null && balanceLabel.getVisibility() == View.VISIBLE) {
            balanceLabel.setText(text);
        }

        if (summaryText3 != null && summaryText3.getVisibility() == View.VISIBLE) {
            summaryText3.setText(text);
        }

        if (cell4VipSelfText != null && cell4VipSelfText.getVisibility() == View.VISIBLE) {
            cell4VipSelfText.setText(text);
        }
    }


    /**
     * Binds the multi-chapter panel: its root moves into the pop-up container, then rows, inputs
     * and tag views are looked up under it. The rows and the confirm button get cellClickListener,
     * so it must be set first.
     */
    public final void bindViews() {
        cellRootView = accountInfoParent.findViewById(R.id.buy_muti_chapters_view);
        cellRootView.setOnClickListener(this);
        // The root is detached first because addView throws IllegalStateException for a child that
        // still has a parent.
        if (cellRootView.getParent() != null) {
            ((ViewGroup) cellRootView.getParent()).removeView(cellRootView);
        }
        container.addView(cellRootView);

        closeIcon = (ImageView) cellRootView.findViewById(R.id.image_buy_muti_close_icon);
        buyTitleText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_title);
        closeIcon.setOnClickListener(this);
        mutiBuyTitleText = (TextView) cellRootView.findViewById(R.id.tv_buy_mutichapters_total_price);
        couponDetailTip = (TextView) cellRootView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponDetailTip.setOnClickListener(this);
        couponArrowIcon = (ImageView) cellRootView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrowIcon.setOnClickListener(this);
        selfBeanArea = cellRootView.findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        selfTotalText = (TextView) cellRootView.findViewById(R.id.tv_buy_mutichapters_self_total);
        bottomLeftIcon = (TextView) cellRootView.findViewById(R.id.tv_buy_mutichapters_self_charge);
        cell0RowView = cellRootView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        cell0RowView.setOnClickListener(cellClickListener);
        autoBuyContainer = cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        buyOperateTipView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipTextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0Container = cellRootView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeftText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRightText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0VipSelfText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        accountInput = (EditText) cellRootView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        balanceText4 = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagIcon = (NovelContainerImageView) cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        resultCache = cellRootView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        resultCache.setOnClickListener(cellClickListener);
        cell1TextContainer = cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cell1TextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cell1VipTextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cell1Container = cellRootView.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cell1SelfLeftText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        badgeImage = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cell1VipSelfText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cell1SelfCenterInput = (EditText) cellRootView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        cell1TagText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cell1TagIcon = (NovelContainerImageView) cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cell1TagContainer = cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        cell2RowView = cellRootView.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cell2RowView.setOnClickListener(cellClickListener);
        cell2TextContainer = cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cell2TextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cell2VipTextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        bookTitleContainer = cellRootView.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cell2SelfLeftText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cell2SelfRightText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        balanceLabel = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        accountInputField = (EditText) cellRootView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cell2TagText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cell2TagIcon = (NovelContainerImageView) cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cell2TagContainer = cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        cell3RowView = cellRootView.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cell3RowView.setOnClickListener(cellClickListener);
        cell3TextContainer = cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cell3TextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cell3VipTextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cell3ChapterContainer = cellRootView.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cell3SelfLeftText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cell3SelfRightText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cell3VipSelfText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        amountInput = (EditText) cellRootView.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        buyText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cell3TagIcon = (NovelContainerImageView) cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cell3TagContainer2 = cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        cell4RowView = cellRootView.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cell4RowView.setOnClickListener(cellClickListener);
        cell4TextContainer = cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cell4TextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cell4VipTextView = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cell4Container = cellRootView.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cell4SelfLeftText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cell4SelfRightText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cell4VipSelfText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cell4SelfCenterInput = (EditText) cellRootView.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        bonusText2 = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        avatarImage = (NovelContainerImageView) cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cell4TagContainer = cellRootView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        confirmButton = (Button) cellRootView.findViewById(R.id.bt_pay_submit);
        confirmButton.setOnClickListener(cellClickListener);
        couponPayButtonText = (TextView) cellRootView.findViewById(R.id.tv_pay_preview_pay_button_coupon);
        // A page show is sent on every bind.
        NovelEventReporter.reportMultiPurchaseResult("show", "page");
    }


    /**
     * Total line for the chosen option: accountModel.bookId followed by the formatted
     * needPayBeans, or 0 for a null item. accountModel must be set.
     */
    public final void updateTotalPay(ChapterList.ChapterItem item) {
        String totalText = this.accountModel.bookId + String.format(
                this.context.getString(R.string.novel_pay_preview_total_pay_count),
                (item == null) ? Integer.valueOf(0) : Utils.appendIntAndGet(new StringBuilder(), item.needPayBeans, ""));
        if (this.mutiBuyTitleText != null) {
            this.mutiBuyTitleText.setText(totalText);
        }
        if (this.confirmButton != null) {
            // Every update makes the confirm button visible, including when
            // item is null.
            this.confirmButton.setVisibility(View.VISIBLE);
        }
    }


    // Reports the newly shown pay button label, unless it is unchanged or not a known label.
    public final void reportButtonText(String text) {
        // Must run before the button's text is changed, since a label it already shows counts as
        // unchanged and is not reported. confirmButton must be bound.
        if (TextUtils.equals(text, this.confirmButton.getText())) return;
        String reportText = "";
        if (TextUtils.equals(text, "购买所选章节")) {
            reportText = "buy_chapters";
        } else if (TextUtils.equals(text, "充值并购买")) {
            reportText = "charge_buy";
        }
        // Labels other than the two known ones produce no report.
        if (TextUtils.isEmpty(reportText)) return;
        NovelEventReporter.reportMultiPurchaseDetail("show", reportText);
    }


    public void reset() {
    }


    /**
     * Also drops the saved selection by setting both fields to -1, so the next bindData restores
     * nothing. The root is detached so bindViews can add it to the container again.
     */
    public void hide() {
        if (this.cellRootView != null) {
            this.cellRootView.setVisibility(View.GONE);
            this.lastSelectedIndex = -1;
            this.chapterRangeType = -1;
            if (this.cellRootView.getParent() != null) {
                ((ViewGroup) this.cellRootView.getParent()).removeView(this.cellRootView);
            }
        }
    }


    // Applies the day or night colors and backgrounds to the panel of the given pay type.
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean isNightMode, PayType payType) {
        // Each block runs only when its panel root is bound and payType matches. It then
        // dereferences that panel's views without null checks, so the matching init method must
        // have run.
        if (!isNightMode) {
            if (accountBackView != null && payType == PayType.DISCOUNT) {
                accountBackView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                discountTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                discountDetailImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                discountCloseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                badgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));
                // All four leftTexts and centerTexts slots are recolored, so all four must be
                // bound.
                for (int i = 0; i < leftTexts.length; i++) {
                    leftTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                    centerTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                }
                fullBuyItemView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
                balanceText3.setTextColor(NovelUtils.getColor(R.color.novel_color_333333_title));
                buyTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                buyInfoText.setTextColor(NovelUtils.getColor(R.color.novel_color_ff824a));
            }
            if (cellRootView != null && payType == PayType.MUTIBUY) {
                cellRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                autoBuyCheckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mutiBuySubtitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                mutiBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                couponDetailTip.setTextColor(Color.parseColor("#66000000"));
                couponArrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                autoBuyHintText.setTextColor(NovelUtils.getColor(R.color.GC1));
                autoBuyAmountText.setTextColor(Color.parseColor("#ff824a"));
                cell0RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                agreementContainer.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                discountBar.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                buyOperateTipView.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell1VipTextView != null) {
                    cell1VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                bottomTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell2VipTextView != null) {
                    cell2VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell0VipTextView != null) {
                    cell0VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell0Tag.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell3VipTextView != null) {
                    cell3VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                balanceText2.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell4VipTextView != null) {
                    cell4VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell0SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell0SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                accountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell1SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell2SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell1SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell2SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                accountLabelText.setTextColor(NovelUtils.getColor(R.color.GC1));
                accountInputField.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell3SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell3SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                amountInput.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell4SelfLeftText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell4SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell5SelfRightText.setTextColor(NovelUtils.getColor(R.color.GC1));
                confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                confirmButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            if (bottomPanel != null && payType == PayType.HALFBUY) {
                bottomPanel.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                mutiBuyLeftArrow.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
                halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                halfBuyArrowRight.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                halfBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                topOperationText.setTextColor(NovelUtils.getColor(R.color.GC1));
                halfBuyCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                balanceSummaryText.setTextColor(NovelUtils.getColor(R.color.GC3));
                bottomOperationText.setTextColor(NovelUtils.getColor(R.color.NC69));
                cancelButton.setTextColor(Color.parseColor("#FFFFFF"));
                cancelButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                itemBackground.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                bottomPanelView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                bottomPanelLine.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell0Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell1Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell2Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                balanceText.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell2Price.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell3Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                bonusText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell4Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell5Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell5Price.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            // applyTextColors runs for every payType, even when no block matched.
            applyTextColors();
        } else {
            if (accountBackView != null && payType == PayType.DISCOUNT) {
                accountBackView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                discountTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                discountDetailImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                discountCloseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                badgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));
                for (int i = 0; i < leftTexts.length; i++) {
                    leftTexts[i].setTextColor(Color.parseColor("#666666"));
                    centerTexts[i].setTextColor(Color.parseColor("#666666"));
                }
                fullBuyItemView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_303030));
                balanceText3.setTextColor(Color.parseColor("#666666"));
                buyTitleText.setTextColor(Color.parseColor("#666666"));
                buyInfoText.setTextColor(NovelUtils.getColor(R.color.novel_color_773214));
            }
            if (cellRootView != null && payType == PayType.MUTIBUY) {
                cellRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                autoBuyCheckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                mutiBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                mutiBuySubtitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                couponDetailTip.setTextColor(Color.parseColor("#555555"));
                couponArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                autoBuyHintText.setTextColor(NovelUtils.getColor(R.color.GC1));
                autoBuyAmountText.setTextColor(Color.parseColor("#773214"));
                discountBar.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                cell0RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                agreementContainer.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                buyOperateTipView.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell1VipTextView != null) {
                    cell1VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                bottomTitle.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell2VipTextView != null) {
                    cell2VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell3Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell0VipTextView != null) {
                    cell0VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell0Tag.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell3VipTextView != null) {
                    cell3VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                balanceText2.setTextColor(NovelUtils.getColor(R.color.GC1));
                if (cell4VipTextView != null) {
                    cell4VipTextView.setTextColor(NovelUtils.getColor(R.color.GC3));
                }
                cell0SelfLeftText.setTextColor(Color.parseColor("#ccffffff"));
                cell0SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                accountInput.setTextColor(Color.parseColor("#ccffffff"));
                cell1SelfLeftText.setTextColor(Color.parseColor("#ccffffff"));
                cell2SelfLeftText.setTextColor(Color.parseColor("#ccffffff"));
                cell1SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                cell2SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                accountLabelText.setTextColor(Color.parseColor("#ccffffff"));
                accountInputField.setTextColor(Color.parseColor("#ccffffff"));
                cell3SelfLeftText.setTextColor(Color.parseColor("#ccffffff"));
                cell3SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                amountInput.setTextColor(Color.parseColor("#ccffffff"));
                cell4SelfLeftText.setTextColor(Color.parseColor("#ccffffff"));
                cell4SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                cell5SelfRightText.setTextColor(Color.parseColor("#ccffffff"));
                confirmButton.setTextColor(Color.parseColor("#80ffffff"));
                confirmButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }
            if (bottomPanel != null && payType == PayType.HALFBUY) {
                bottomPanel.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                mutiBuyLeftArrow.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
                halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                halfBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                topOperationText.setTextColor(NovelUtils.getColor(R.color.GC1));
                halfBuyCountText.setTextColor(NovelUtils.getColor(R.color.GC1));
                balanceSummaryText.setTextColor(NovelUtils.getColor(R.color.GC3));
                bottomOperationText.setTextColor(Color.parseColor("#ff555555"));
                cancelButton.setTextColor(Color.parseColor("#80ffffff"));
                cancelButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                halfBuyArrowRight.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                itemBackground.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                bottomPanelView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                bottomPanelLine.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell0Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell0Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell1Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell1Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell2Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                balanceText.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell2Price.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell3Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                bonusText.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell4Price.setTextColor(NovelUtils.getColor(R.color.GC3));
                cell5Text.setTextColor(NovelUtils.getColor(R.color.GC1));
                cell5Price.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            applyTextColors();
        }
    }


    /**
     * Empty or null text hides detailText as INVISIBLE, which keeps its layout space.
     */
    public final void setDetailText(String notEnoughDetailString) {
        if (!TextUtils.isEmpty(notEnoughDetailString) && detailText != null) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(notEnoughDetailString);
        } else {
            hideDetailText();
        }
    }


    /**
     * Same total line as updateTotalPay, taking the count as a string passed through
     * Utils.formatString.
     */
    public final void setMutiBuyTitle(String upStirng){
        String stirng = accountModel.bookId + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Utils.formatString(upStirng, ""));

        if (mutiBuyTitleText != null) {
            mutiBuyTitleText.setText(stirng);
        }
    }


    /**
     * Same total line, taking the count as an int passed through Utils.formatCount.
     */
    public final void setMutiBuyTitleByCount(int count){
        String stirng = accountModel.bookId + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Utils.formatCount(count, ""));

        if (mutiBuyTitleText != null) {
            mutiBuyTitleText.setText(stirng);
        }
    }


    // Moves the discount panel into the container and binds its views.
    public final void bindDiscountView() {
        accountBackView = accountInfoParent.findViewById(R.id.discount_info_view);
        accountBackView.setOnClickListener(this);
        // The root is detached first because addView throws IllegalStateException for a child that
        // still has a parent.
        if(accountBackView.getParent() != null){
            ((ViewGroup) accountBackView.getParent()).removeView(accountBackView);
        }
        container.addView(accountBackView);

        discountTitleText = (TextView) accountBackView.findViewById(R.id.discount_title);
        discountDetailImage = (ImageView) accountBackView.findViewById(R.id.discount_detail_icon);
        discountDetailImage.setOnClickListener(this);
        bottomContainer = accountBackView.findViewById(R.id.discount_close);
        closeIcon = (ImageView) accountBackView.findViewById(R.id.discount_close_icon);
        bottomContainer.setOnClickListener(this);

        leftTexts[0] = (TextView) accountBackView.findViewById(R.id.discount_line0_desc);
        centerTexts[0] = (TextView) accountBackView.findViewById(R.id.discount_line0_bean);
        tagTexts[0] = (TextView) accountBackView.findViewById(R.id.discount_line0_tag_text);
        autoBuyMoreContainer[0] = (NovelContainerImageView) accountBackView.findViewById(R.id.discount_line0_tag_icon);
        leftTexts[1] = (TextView) accountBackView.findViewById(R.id.discount_line1_desc);
        centerTexts[1] = (TextView) accountBackView.findViewById(R.id.discount_line1_bean);
        tagTexts[1] = (TextView) accountBackView.findViewById(R.id.discount_line1_tag_text);
        autoBuyMoreContainer[1] = (NovelContainerImageView) accountBackView.findViewById(R.id.discount_line1_tag_icon);
        leftTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line2_desc);
        centerTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line2_bean);
        tagTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line2_tag_text);
        autoBuyMoreContainer[2] = (NovelContainerImageView) accountBackView.findViewById(R.id.discount_line2_tag_icon);
        leftTexts[3] = (TextView) accountBackView.findViewById(R.id.discount_line3_desc);
        centerTexts[3] = (TextView) accountBackView.findViewById(R.id.discount_line3_bean);
        tagTexts[3] = (TextView) accountBackView.findViewById(R.id.discount_line3_tag_text);
        autoBuyMoreContainer[3] = (NovelContainerImageView) accountBackView.findViewById(R.id.discount_line3_tag_icon);
        // Only slot 2 receives the two extra doc texts, taken from the line3 doc views; the other
        // slots stay null.
        extraTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line3_doc1);
        cellSelfTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line3_doc2);
        fullBuyItemView = accountBackView.findViewById(R.id.discount_divider);
        balanceText3 = (TextView) accountBackView.findViewById(R.id.discount_sum_desc);
        currentChapter = (TextView) accountBackView.findViewById(R.id.discount_sum_bean);
        buyInfoText = (TextView) accountBackView.findViewById(R.id.discount_save_all);
        // The back row and its icon start out wired; hideDiscountPanel hides the row and unwires
        // the icon.
        checkboxContainer = accountBackView.findViewById(R.id.discount_back);
        badgeIcon = (ImageView) accountBackView.findViewById(R.id.discount_back_icon);
        badgeIcon.setOnClickListener(this);
    }


    /**
     * Hides the coupon tip and arrow as INVISIBLE, which keeps their layout space.
     */
    public final void resetInputState() {
        if (couponDetailTip != null) {
            couponDetailTip.setVisibility(View.INVISIBLE);
        }
        if (couponArrowIcon != null) {
            couponArrowIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Passes a fixed recharge-page URL to NovelUtils.sendStatistic.
     */
    public final void openRechargePage() {
        String url = "baiduboxapp://easybrowse/open?url=https%3A%2F%2F" +
                "boxnovel.baidu.com%2Fboxnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons" +
                "=%7B%7D&bartype=";
        NovelUtils.sendStatistic(url);
    }

    /**
     * A null view or model leaves the view as it is; an empty saveMoneyText hides it.
     */
    public final void setTextOrHide(TextView textView, ChapterList.ChapterItem model) {
        if (textView == null) {
            return;
        }
        if (model == null) {
            return;
        }
        String text = model.saveMoneyText;
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }


    /**
     * Reverses the coupon-tip mode that onClick sets: the back row is hidden and unwired, the
     * close icon shown, and the close area made clickable again.
     */
    public void hideDiscountPanel() {
        if (checkboxContainer != null) {
            checkboxContainer.setVisibility(View.GONE);
        }
        if (badgeIcon != null) {
            badgeIcon.setOnClickListener(null);
        }
        if (closeIcon != null) {
            closeIcon.setVisibility(View.VISIBLE);
        }
        if (bottomContainer != null) {
            bottomContainer.setOnClickListener(this);
        }
    }


    public final void hideDetailText() {
        if (detailText != null) {
            detailText.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * True only when all five fields are non-empty. For example, a style lacking tagIconUrl is
     * rejected.
     */
    public final boolean isPriceStyleComplete(PriceStyle priceStyle) {
        if (priceStyle == null)
            return false;

        if (!TextUtils.isEmpty(priceStyle.tagFontColor) && !TextUtils.isEmpty(priceStyle.tagBgColor)
                && !TextUtils.isEmpty(priceStyle.tagIconUrl) && !TextUtils.isEmpty(priceStyle.priceText)
                && !TextUtils.isEmpty(priceStyle.tagText)) {
            return true;
        }
        return false;
    }



    // Writes the count into each visible input field.
    public final void syncInputValues(int intputBean) {
        // An empty formatted value writes nothing. Each visible input gets the plain number, with
        // the cursor set to the formatted text's length.
        String text = Utils.formatCount(intputBean, "");
        if (TextUtils.isEmpty(text)) return;

        if (accountInput != null) {
            if (accountInput.getVisibility() == View.VISIBLE) {
                accountInput.setText(String.valueOf(intputBean));
                accountInput.setSelection(text.length());
            }
        }

        if (accountInputSecond != null) {
            if (accountInputSecond.getVisibility() == View.VISIBLE) {
                accountInputSecond.setText(String.valueOf(intputBean));
                accountInputSecond.setSelection(text.length());
            }
        }

        if (accountInputField != null) {
            if (accountInputField.getVisibility() == View.VISIBLE) {
                accountInputField.setText(String.valueOf(intputBean));
                accountInputField.setSelection(text.length());
            }
        }

        if (amountInput != null) {
            if (amountInput.getVisibility() == View.VISIBLE) {
                amountInput.setText(String.valueOf(intputBean));
                amountInput.setSelection(text.length());
            }
        }

        if (accountInputThird != null) {
            if (accountInputThird.getVisibility() == View.VISIBLE) {
                accountInputThird.setText(String.valueOf(intputBean));
                accountInputThird.setSelection(text.length());
            }
        }
    }


    /**
     * Hides and detaches the half-buy root so initHalfBuyViews can add it to the container again.
     */
    public void hideBottomPanel(){
        if(bottomPanel != null){
            bottomPanel.setVisibility(View.GONE);
            if(bottomPanel.getParent() != null){
                ((ViewGroup)bottomPanel.getParent()).removeView(bottomPanel);
            }
        }
    }

    /**
     * Same field as getBalanceText.
     */
    public static TextView getBalanceText4(ChapterPurchaseView inst) {
        return inst.balanceText4;
    }

    public static TextView getCell0SelfRightText(ChapterPurchaseView inst) {
        return inst.cell0SelfRightText;
    }

    public static TextView getBuyText(ChapterPurchaseView inst) {
        return inst.buyText;
    }

    public static View getCellRootView(ChapterPurchaseView inst) {
        return inst.cellRootView;
    }

    /**
     * Writes only when hintText is bound.
     */
    public static void setHintText(ChapterPurchaseView inst, String value) {
        if (inst.hintText != null) {
            inst.hintText.setText(value);
        }
    }

    public static EditText getAccountInputField(ChapterPurchaseView inst) {
        return inst.accountInputField;
    }

    public static ImageView getCloseIcon(ChapterPurchaseView inst) {
        return inst.closeIcon;
    }

    /**
     * Integer.MAX_VALUE here means bindPreviewData found no product covering the balance.
     */
    public static int getSelectedIndex(ChapterPurchaseView inst) {
        return inst.selectedIndex;
    }

    public static TextView getCell2SelfRightText(ChapterPurchaseView inst) {
        return inst.cell2SelfRightText;
    }

    public static View getBookTitleContainer(ChapterPurchaseView inst) {
        return inst.bookTitleContainer;
    }

    public static TextView getBalanceLabel(ChapterPurchaseView inst) {
        return inst.balanceLabel;
    }

    public static TextView getCell2TagText(ChapterPurchaseView inst) {
        return inst.cell2TagText;
    }

    public static View getCell3Layout(ChapterPurchaseView inst) {
        return inst.cell3Layout;
    }

    /** The animation the buy row leaves with while auto buy is on. */
    public static Animation getCell3ChapterContainer(ChapterPurchaseView inst) {
        return inst.hideAnimation;
    }

    /** The animation the buy row leaves with otherwise. */
    public static Animation getCell3SelfLeftText(ChapterPurchaseView inst) {
        return inst.fadeAnimation;
    }

    public static Context getContext(ChapterPurchaseView inst) {
        return inst.context;
    }

    public static TextView getBalanceText3(ChapterPurchaseView inst) {
        return inst.balanceText3;
    }

    /** Loads the next page of the panel once the slide-in animation has run (PendingActionRunner). */
    public interface PendingLoader {
        void load();
    }

    /**
     * Action that the pending-action runner posted by scheduleFlagReset can reach through
     * getPendingLoader.
     */
    public PendingLoader pendingLoader;
    public boolean accountVisible;
    /**
     * Reset to 0 by prepareForShow on each show.
     */
    public int attemptCount;
    /**
     * Custom count that refreshBuyButton checks against totalCount; setSelectedCount stores it.
     */
    public int selectedCount;
    public int customCount;
    public boolean hasCustomCount;
    public int affordable;
    public ChapterInfo chapterInfo;
    /** The bean products answer shown in the half-buy panel (set by RefreshPreviewRunnable). */
    public ProductBean2 orderInfo;
    /**
     * Product answer that update() installs as buyInfo.
     */
    public ProductBean2 product;
    /**
     * Set by resetPrice and showPrice.
     */
    public PriceInfo priceInfo;

    /** Auto-buy flag under the names the preview manager and single view use. */
    public boolean mAutoBuyEnabled;
    public boolean autoBuyEnable;
    public String mPurchaseTag;

    /** The text whose minimum width follows the buy text (the multi-buy total line). */
    public static TextView instance(ChapterPurchaseView inst) {
        return inst.selfTotalText;
    }

    public static TextView getButtonView(ChapterPurchaseView inst) {
        return inst.buyText;
    }

    /**
     * Returns cancelButton, the half-buy pay button.
     */
    public static Button getTargetButton(ChapterPurchaseView inst) {
        return inst.cancelButton;
    }

    /**
     * Returns confirmButton, the multi-chapter confirm button.
     */
    public static Button getReferenceButton(ChapterPurchaseView inst) {
        return inst.confirmButton;
    }

    public static View getFirstTabView(ChapterPurchaseView inst) {
        return inst.option0Container;
    }

    /**
     * getSecondTabView and getSecondTabButton both return option1Container.
     */
    public static View getSecondTabView(ChapterPurchaseView inst) {
        return inst.option1Container;
    }

    public static View getSecondTabButton(ChapterPurchaseView inst) {
        return inst.option1Container;
    }

    public static View getThirdTabButton(ChapterPurchaseView inst) {
        return inst.option2Container;
    }

    /** The discount page slides over the main panel; accountVisible says it is the one on top. */
    public static View getPrimaryPanel(ChapterPurchaseView inst) {
        return inst.accountBackView;
    }

    public static boolean isPrimaryPanelActive(ChapterPurchaseView inst) {
        return inst.accountVisible;
    }

    public static View getMainPanel(ChapterPurchaseView inst) {
        return inst.cellRootView;
    }

    /**
     * Returns bottomPanel, the half-buy root.
     */
    public static View getAutoBuyPanel(ChapterPurchaseView inst) {
        return inst.bottomPanel;
    }

    /**
     * Same effect as setAutoBuyEnabled, without the return value.
     */
    public static void setIsAutoBuyEnabled(ChapterPurchaseView inst, boolean value) {
        inst.autoBuyEnabled = value;
    }

    /**
     * Returns accountContentView, the account-view root.
     */
    public static View getSecondaryPanel(ChapterPurchaseView inst) {
        return inst.accountContentView;
    }

    /**
     * Returns leftTexts, the four discount-line descriptions.
     */
    public static TextView[] getCellViews(ChapterPurchaseView inst) {
        return inst.leftTexts;
    }

    /**
     * Writes into cell1Price when bound; setPlaceholder and resetPrice use it to show "--".
     */
    public static void setPriceText(ChapterPurchaseView inst, String value) {
        if (inst.cell1Price != null) {
            inst.cell1Price.setText(value);
        }
    }

    public static ChapterList getPurchaseInfo(ChapterPurchaseView inst) {
        return inst.accountModel;
    }

    public static void setSelectedCount(ChapterPurchaseView inst, int value) {
        inst.selectedCount = value;
    }

    public static PriceInfo getPriceInfo(ChapterPurchaseView inst) {
        return inst.priceInfo;
    }

    public static void clearDiscountTip(ChapterPurchaseView inst) {
        if (inst.couponDetailTip != null) {
            inst.couponDetailTip.setText("");
        }
    }

    /**
     * lastSelectedIndex at -1 means bindData will not reopen a custom count, though it may still
     * highlight the old option.
     */
    public static void clearSelection(ChapterPurchaseView inst) {
        inst.selectedIndex = -1;
        inst.lastSelectedIndex = -1;
    }

    public static Button getBuyButton(ChapterPurchaseView inst) {
        return inst.confirmButton;
    }

    /** The buy button is usable only with a chosen count inside the book's range. */
    public static void refreshBuyButton(ChapterPurchaseView inst) {
        // Example: with totalCount 120 the button is enabled for 1 to 120 and disabled for 0 or
        // 121. Without a model it is disabled.
        if (inst.confirmButton != null) {
            boolean valid = inst.selectedCount > 0 && inst.accountModel != null
                    && inst.selectedCount <= inst.accountModel.totalCount;
            inst.confirmButton.setEnabled(valid);
        }
    }

    public static PayTabListener getChapterSelector(ChapterPurchaseView inst) {
        return inst.payTabListener;
    }

    public static void setInputAmount(ChapterPurchaseView inst, int value) {
        // Prefers chapterCountInput and falls back to amountInput; the cursor goes to the end of
        // the new text.
        EditText input = inst.chapterCountInput != null ? inst.chapterCountInput : inst.amountInput;
        if (input != null) {
            input.setText(String.valueOf(value));
            input.setSelection(input.getText().length());
        }
    }

    /**
     * Stores the info and shows "--" in cell1Price until a price is shown.
     */
    public static void resetPrice(ChapterPurchaseView inst, PriceInfo info) {
        inst.priceInfo = info;
        setPriceText(inst, "--");
    }

    /**
     * A non-null info repaints the fifth half-buy row in its selected style; the info itself is
     * only stored.
     */
    public static void showPrice(ChapterPurchaseView inst, PriceInfo info) {
        inst.priceInfo = info;
        if (info != null) {
            inst.updateSideText(null);
        }
    }

    public static TextView getTipView(ChapterPurchaseView inst) {
        return inst.tipText;
    }

    public static View getPlusView(ChapterPurchaseView inst) {
        return inst.extraRow;
    }

    /**
     * Uses the model's bookName as the account title; does nothing when either is null.
     */
    public static void refreshAccountTitle(ChapterPurchaseView inst) {
        if (inst.accountTitleText != null && inst.accountModel != null) {
            inst.accountTitleText.setText(inst.accountModel.bookName);
        }
    }

    public static ProductItem getCurrentItem(ChapterPurchaseView inst) {
        return inst.selectedItem;
    }

    public static PendingLoader getPendingLoader(ChapterPurchaseView inst) {
        return inst.pendingLoader;
    }

    public static View getPriceContainer(ChapterPurchaseView inst) {
        return inst.cell1TextContainer;
    }

    public static View getLoadingView(ChapterPurchaseView inst) {
        return inst.bottomTipView;
    }

    public static View getAnimatedView(ChapterPurchaseView inst) {
        return inst.currentPanel;
    }

    public static int getAttemptCount(ChapterPurchaseView inst) {
        return inst.attemptCount;
    }

    public static TextView getRewardView(ChapterPurchaseView inst) {
        return inst.rewardText;
    }

    /**
     * The minimum-width pair for cell 2: the text container is the target and cell2Title the
     * reference.
     */
    public static View getMinWidthTargetView(ChapterPurchaseView inst) {
        return inst.cell2TextContainer;
    }

    public static TextView getMinWidthReferenceView(ChapterPurchaseView inst) {
        return inst.cell2Title;
    }

    /**
     * The same pair for cell 3: its text container and cell3Title.
     */
    public static View getTargetView(ChapterPurchaseView inst) {
        return inst.cell3TextContainer;
    }

    public static TextView getReferenceView(ChapterPurchaseView inst) {
        return inst.cell3Title;
    }

    public int getCustomCount() {
        return customCount;
    }

    /** Shows a tag text of the chapter item on a cell, hiding the cell when the item has none. */
    public final void applyChapterTag(TextView view, ChapterList.ChapterItem item) {
        // The text is item.tagInfo.detail; a null item, tagInfo or detail gives an empty, GONE
        // view. The view itself must not be null.
        String text = item != null && item.tagInfo != null ? item.tagInfo.detail : null;
        view.setText(text == null ? "" : text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * bindChapterCell and bindVipCell both delegate to applyChapterTag.
     */
    public final void bindChapterCell(TextView view, ChapterList.ChapterItem item) {
        applyChapterTag(view, item);
    }

    public final void bindVipCell(TextView view, ChapterList.ChapterItem item) {
        applyChapterTag(view, item);
    }

    /**
     * Same show-or-hide rule as applyChapterTag, using saveMoneyText; the view must not be null.
     */
    public final void refreshDiscountLabel(TextView view, ChapterList.ChapterItem item) {
        String text = item != null ? item.saveMoneyText : null;
        view.setText(text == null ? "" : text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** The balance label says whether the beans cover the chapter or how many are missing. */
    public final void updateBalanceLabel(TextView view, ChapterList.ChapterItem item) {
        // A null item clears the text. For example, affordable 1 with needPayBeans 80 shows "80",
        // while affordable 0 with shortOfBeans 20 shows "20".
        if (item == null) {
            view.setText("");
            return;
        }
        view.setText(item.affordable == 1 ? String.valueOf(item.needPayBeans)
                : String.valueOf(item.shortOfBeans));
    }

    /**
     * A null item shows "--" and disables the button. A non-empty buyBtnText replaces the label;
     * an empty one keeps the old label.
     */
    public final void updateMutiChapterPrice(ChapterList.ChapterItem item) {
        if (cell0Price != null) {
            cell0Price.setText(item != null ? String.valueOf(item.needPayBeans) : "--");
        }
        if (confirmButton != null) {
            confirmButton.setEnabled(item != null);
            if (item != null && !TextUtils.isEmpty(item.buyBtnText)) {
                confirmButton.setText(item.buyBtnText);
            }
        }
    }

    /**
     * Shows the auto-buy tip only for a non-null item, then updates the price and button like
     * option 0.
     */
    public final void autoBuyTipView(ChapterList.ChapterItem item) {
        if (autoBuyTipText != null) {
            autoBuyTipText.setVisibility(item != null ? View.VISIBLE : View.GONE);
        }
        updateMutiChapterPrice(item);
    }

    /** Fills the bean labels with the chapters' prices, slot by slot. */
    public final void beanTexts() {
        if (accountModel == null || accountModel.chapters == null) {
            return;
        }
        // At most four slots are filled. For example, two options fill slots 0 and 1 and leave
        // slots 2 and 3 as they were.
        for (int i = 0; i < beanTexts.length && i < accountModel.chapters.size(); i++) {
            if (beanTexts[i] != null) {
                beanTexts[i].setText(String.valueOf(accountModel.chapters.get(i).needPayBeans));
            }
        }
    }

    public final void updateBeanTexts() {
        beanTexts();
    }

    public final void detailIcon(String bookName) {
        setDetailIcon(bookName);
    }

    /**
     * Writes the book name into detailText, or an empty string for null, without changing its
     * visibility.
     */
    public final void setDetailIcon(String bookName) {
        if (detailText != null) {
            detailText.setText(bookName == null ? "" : bookName);
        }
    }

    /**
     * An empty or null message hides statusText; any other message shows it.
     */
    public final void displayMessage(String message) {
        if (statusText != null) {
            statusText.setText(message);
            statusText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Marks only the slot at index as selected. An index of -1 or above 3 clears every slot.
     */
    public final void highlightExtra(int index) {
        for (int i = 0; i < cellHighlightTexts.length; i++) {
            if (cellHighlightTexts[i] != null) {
                cellHighlightTexts[i].setSelected(i == index);
            }
        }
    }

    /**
     * A bonus of 0 or less hides the label, though its text is still set.
     */
    public final void setBonusLabel(int bonus) {
        if (bonusLabel != null) {
            bonusLabel.setText(String.valueOf(bonus));
            bonusLabel.setVisibility(bonus > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Looks up the banner inside contentView, which inflateContent set to the content container.
     */
    public final void initBannerImage() {
        if (contentView != null) {
            bannerImage = (NovelContainerImageView) contentView.findViewById(R.id.discount_detail_banner);
        }
    }

    /**
     * Only replaces the banner popup's bannerInfo. bindData also calls updateText when it does the
     * same.
     */
    public final void refreshContent() {
        if (buyPopupWindow != null && accountModel != null) {
            buyPopupWindow.bannerInfo = accountModel.summary;
        }
    }

    /**
     * Writes the text into cell1Price through setPriceText.
     */
    public final void setPlaceholder(String text) {
        setPriceText(this, text);
    }

    /**
     * Stores the index and highlights the matching discount-line slot, clearing the others.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        highlightExtra(index);
    }

    /**
     * Shows the book's totalCount in the cell-2 left text.
     */
    public final void refreshCell2SelfLeftText() {
        if (cell2SelfLeftText != null && accountModel != null) {
            cell2SelfLeftText.setText(String.valueOf(accountModel.totalCount));
        }
    }

    /**
     * Hides the discount subtitle; showDiscountSubtitle shows it again.
     */
    public final void discountSubtitleText() {
        if (discountSubtitleText != null) {
            discountSubtitleText.setVisibility(View.GONE);
        }
    }

    public final void showDiscountSubtitle() {
        if (discountSubtitleText != null) {
            discountSubtitleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the attempt counter and fades the pop-up root in; updateState and show() call it
     * before opening the window.
     */
    public final void prepareForShow() {
        attemptCount = 0;
        if (container != null) {
            container.startAnimation(fadeInAnimation);
        }
    }

    /** Opens the panel in the pop-up window over the reader. */
    public void show() {
        // Does nothing while the pop-up is already showing.
        if (chapterListener != null && !chapterListener.isShowing()) {
            prepareForShow();
            chapterListener.showAtLocation(chapterListener.anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /** Shows the bean products answer in the half-buy panel with the given item selected. */
    public void showOrderInfo(int position) {
        // Without a stored answer nothing changes.
        if (orderInfo != null) {
            buyInfo = orderInfo;
            bindPreviewData(position);
            // selectItem runs after the bind, so this position wins over any isInitDefault or
            // balance-based choice.
            selectItem(position);
        }
    }

    public void update(int position) {
        // product is installed even when null, and then bindPreviewData is skipped. With a 0
        // balance, the balance-based pick runs only when rechargeBeans parses as negative.
        this.buyInfo = product;
        setSelectedIndex(position);
        if (product != null) {
            bindPreviewData(0);
        }
    }

    /** A half-buy cell shows its tag only when the item carries tag text. */
    public final boolean shouldShowTag(ProductItem item) {
        // A half-buy cell shows its tag only for a non-null item with non-empty tagText.
        return item != null && !TextUtils.isEmpty(item.tagText);
    }
}
