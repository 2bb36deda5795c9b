package novel.pay.preview;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.novel.model.BuyItem;
import app.novel.model.ChapterList;
import app.novel.model.ProductBean2;
import app.novel.model.ProductParser;

public class ChapterPurchaseView
        implements View.OnClickListener, PurchaseViewListener, PreviewActionListener {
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
    public ProductBean2 buyInfo;
    public TextView cell0SelfRightText;
    public ImageView cell5TagIcon;
    public NovelContainerImageView cell0TagIcon;
    public View bookTitleContainer;
    public ImageView cell2TagIcon;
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
    public TextWatcher amountWatcher;
    public TextView cell2Price;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell2TagText;
    public TextView cell2Label;
    public View cellTagContainer2;
    public NovelContainerImageView cellBg2;
    public View cell4Container2;
    public TextView cell3TagText;
    public NovelContainerImageView discountDetailImage;
    public TextView cell2TagText2;
    public ImageView cell3TagIcon;
    public View cellTagContainer4;
    public View cell3TagContainer2;
    public View cell4TagContainer;
    public TextView autoBuyHintText;
    public Button cancelButton;
    public TextView coinText;
    public TextView cell2Text2;
    public View autoBuyContainer;
    public TextView cell3SelfLeftText;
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
    /**
     * Parallel arrays of four; the same index in each is read as the same slot, so all of them
     * must keep length 4 together.
     */
    public TextView[] leftTexts = new TextView[4];
    public TextView[] centerTexts = new TextView[4];
    public TextView[] extraTexts = new TextView[4];
    public TextView[] cellSelfTexts = new TextView[4];
    public TextView[] rightTexts = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];
    public boolean isLoading = false;
    public boolean autoBuyEnabled = false;
    public int lastSelectedPosition = 0;
    public int chapterIndex2 = 0;
    public String purchaseTag = "chapter_purchase";
    /**
     * Values 1 to 4 pick the 50, 100, remaining and user-defined ranges in
     * reportChapterRangeClick; the initial -1 is reported as the 10-chapter option until it is
     * set.
     */
    public int chapterRangeType = -1;
    public int lastSelectedIndex = -1;
    public Animation slideInAnimation;
    public Animation fadeInAnimation;
    public Animation fadeAnimation;
    public Animation hideAnimation;
    public Animation fadeOutAnimation;
    public Animation showAnimation;
    public Context context;
    public ViewGroup contentContainer;
    public PurchaseContainer chapterListener;
    public ViewGroup container;
    public ViewGroup innerContainer;
    public PayTabListener payTabListener;

    public ChapterPurchaseView(Context context, ViewGroup contentContainer, PayTabListener payTabListener) {
        // Type 1 is Animation.RELATIVE_TO_SELF, so values are fractions of the view's own size:
        // this starts one full height below its resting place and slides up into it over 350 ms.
        slideInAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        slideInAnimation.setDuration(350);
        slideInAnimation.setAnimationListener(new MenuContainer(this));

        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(350);
        // Starts 100 ms after start() and then runs 350 ms, so it finishes at 450 ms, after a 350
        // ms slide started at the same time.
        fadeInAnimation.setStartOffset(100);

        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setAnimationListener(new FadeOutListener(this));
        fadeAnimation.setDuration(100);

        // The reverse of slideInAnimation: it moves down by one own height in 100 ms, so the exit
        // is quicker than the entrance.
        hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 1.0f);
        hideAnimation.setDuration(100);
        hideAnimation.setAnimationListener(new HideViewsOnAnimationEnd(ChapterPurchaseView.this));

        // Despite the name, this changes no alpha: it starts one own width to the right and ends
        // in place, over 350 ms.
        fadeOutAnimation = new TranslateAnimation(1, 1.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        fadeOutAnimation.setDuration(350);

        // Moves from rest to one own width to the right in 100 ms; as with hideAnimation, leaving
        // is faster than arriving.
        showAnimation = new TranslateAnimation(1, 0.0f, 1, 1.0f, 1, 0.0f, 1, 0.0f);
        showAnimation.setDuration(100);
        showAnimation.setAnimationListener(new PreviewAnimationEndListener(this));

        this.context = context;
        this.contentContainer = contentContainer;
        // The container wrapper is built from contentContainer, so that field must be set first.
        this.chapterListener = new PurchaseContainer(this.contentContainer);
        // Registers this view for the wrapper's callbacks before the root and inner container are
        // read from it.
        this.chapterListener.purchaseViewListener = this;
        this.container = this.chapterListener.getContainerRoot();
        this.innerContainer = this.chapterListener.container;
        this.payTabListener = payTabListener;
    }

    /**
     * Static so callers holding only an instance reference can use it. A no-op while currentPanel
     * is null. GONE, unlike INVISIBLE, also frees the panel's layout space.
     */
    public static void hideCurrentPanel(ChapterPurchaseView purchaseView) {
        View panel = purchaseView.currentPanel;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a "click" event with the range name for the current chapterRangeType; it reads the
     * field as it is at call time, so set the range before reporting.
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
}
