package novel.pay.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import app.novel.ad.view.tracking.event.Scheduler;
import app.novel.util.NovelUtils;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import novel.model.PurchaseContainer;

/**
 * Every field is public and also reachable through the static accessors below. Those accessors
 * dereference inst, so a null inst throws NullPointerException.
 */
public class ChapterPurchaseView implements View.OnClickListener, ChapterFetchCallback,
        PreviewActionListener {

    /**
     * leftTexts, beanTexts, extraTexts, rightTexts and coverImages each hold exactly four slots.
     * Valid indexes are 0 to 3, and a slot stays null until a view is assigned to it.
     */
    public TextView[] leftTexts = new TextView[4];
    public TextView[] beanTexts = new TextView[4];
    public TextView[] extraTexts = new TextView[4];
    public TextView[] rightTexts = new TextView[4];
    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];

    /**
     * Starts false. scheduleFlagReset sets it back to false, and isPurchasing reports it.
     */
    public boolean purchasing = false;

    public boolean autoBuyEnabled = false;

    public int chapterIndex;

    /**
     * Starts at 0 and is exposed only through getRetryCount.
     */
    public int retryCount = 0;

    /**
     * Default scene string, returned unchanged by getPurchaseScene unless a caller reassigns it.
     */
    public String purchaseTag = "chapter_purchase";

    public Context context;

    public ChapterList accountModel;

    public PurchaseContainer.ChapterItem accountInfo;

    public PayTabListener tabListener;

    public PurchaseContainer chapterListener;

    public TextView pageTitleText;

    public View accountContentView;

    public TextView buyTitleText;

    public View accountBackView;

    public TextView cell0TagText;

    public View cell2TextContainer;

    public TextView cell0ValueText;

    public TextView cell3TagText;

    public TextView cell1TagText;

    public View buttonRow;

    public ImageView vipIconImage;

    public TextView balanceLabel;

    public TextView cell4TagText;

    public TextView cell3VipTextView;

    public TextView cell2TagText;

    public TextView balanceText4;

    public View bottomPanel;

    public ViewGroup discountContainer;

    public View bottomPanelLine;

    public View cellRootView;

    public TextView vipText;

    public NovelContainerImageView coverImage;

    public TextView retryText;

    public View buyRow;

    public NovelContainerImageView backgroundImage;

    public View cell2TagContainer;

    public Button confirmButton;

    public View agreementContainer;

    public TextView bonusText2;

    public TextView avatarText;

    public TextView rewardText;

    public View actionView;

    public TextView cell4VipSelfText;

    public NovelContainerImageView cell2TagIcon;

    public NovelContainerImageView badgeImage;

    public TextView bottomLeftText;

    public TextView cell3ValueText;

    public Animation fadeAnimation;

    public NovelContainerImageView cell1TagIcon;

    public TextView lockText;

    public NovelContainerImageView bannerImage;

    public View footerView;

    public TextView bonusText;

    public TextView badgeText;

    public View cell1TagContainer;

    public TextView autoBuyTipText;

    public ImageView iconImage;

    public TextView cell2TagView;

    public Button cancelButton;

    public View bottomPanelView;

    public TextView discountText;

    public View cell0RowView;

    public View headerView;

    public View dividerView;

    // Static accessors for the panel's state and actions.
    public static boolean setAutoBuyEnabled(ChapterPurchaseView inst, boolean value) {
        // Returns the value it stored, so a caller can set the flag and use the result in one
        // expression.
        inst.autoBuyEnabled = value;
        return value;
    }

    public static void setCurrentPage(ChapterPurchaseView inst, int value) {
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
        purchasing = false;
        // The flag is cleared right away, not inside the delayed runner, so isPurchasing already
        // reports false while the PendingActionRunner waits out its 350 delay.
        Scheduler.postDelayed(new PendingActionRunner(this), 350L);
    }

    public static void markExtra(ChapterPurchaseView inst, int value) {
        inst.highlightExtra(value);
    }

    public static ChapterList getPurchaseManager(ChapterPurchaseView inst) {
        // Reads accountModel, the ChapterList.
        return inst.accountModel;
    }

    public static TextView getVipText(ChapterPurchaseView inst) {
        return inst.vipText;
    }

    public static View getDiscountView(ChapterPurchaseView inst) {
        // Reads cellRootView. discountContainer and discountText are separate fields.
        return inst.cellRootView;
    }

    public static PayTabListener getChapterInfo(ChapterPurchaseView inst) {
        // Reads tabListener, the PayTabListener.
        return inst.tabListener;
    }

    public static void refreshState(ChapterPurchaseView inst) {
        inst.refreshContent();
    }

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

    public static View getBannerView(ChapterPurchaseView inst) {
        // Reads accountContentView, not bannerImage.
        return inst.accountContentView;
    }

    public static void applyBannerMessage(ChapterPurchaseView inst, String value) {
        inst.setSummaryText(value);
    }

    public static int getChapterIndex(ChapterPurchaseView inst) {
        return inst.chapterIndex;
    }

    public static PurchaseContainer getPageLoader(ChapterPurchaseView inst) {
        // Reads chapterListener, the PurchaseContainer.
        return inst.chapterListener;
    }

    public static View getActionView(ChapterPurchaseView inst) {
        return inst.actionView;
    }

    public static NovelContainerImageView getBadgeImage(ChapterPurchaseView inst) {
        return inst.badgeImage;
    }

    public static View getAccountBackView(ChapterPurchaseView inst) {
        return inst.accountBackView;
    }

    public static View getProgressView(ChapterPurchaseView inst) {
        // Reads cell0RowView.
        return inst.cell0RowView;
    }

    public static View getCoinLayout(ChapterPurchaseView inst) {
        // Reads agreementContainer.
        return inst.agreementContainer;
    }

    public static PurchaseContainer.ChapterItem getPurchaseCallback(ChapterPurchaseView inst) {
        // Reads accountInfo, the PurchaseContainer.ChapterItem.
        return inst.accountInfo;
    }

    public static TextView getLockText(ChapterPurchaseView inst) {
        return inst.lockText;
    }

    public static TextView getBonusText(ChapterPurchaseView inst) {
        // Reads bonusText2. The separate bonusText field is not read by any accessor.
        return inst.bonusText2;
    }

    public static NovelContainerImageView getIconImage(ChapterPurchaseView inst) {
        // Reads cell1TagIcon. The separate iconImage field is not read by any accessor.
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

    public static TextView getSummaryText(ChapterPurchaseView inst) {
        // Reads cell3TagText, not any field named after a summary.
        return inst.cell3TagText;
    }

    public static NovelContainerImageView[] getThumbnailImages(ChapterPurchaseView inst) {
        // Hands out the array itself, so writes through the result change this panel's
        // coverImages.
        return inst.coverImages;
    }

    public static TextView getTitleText(ChapterPurchaseView inst) {
        // Reads cell2TagText, not pageTitleText or buyTitleText.
        return inst.cell2TagText;
    }

    public static TextView getBalanceText(ChapterPurchaseView inst) {
        return inst.balanceText4;
    }

    public final void applyTextColors() {
        // Each view is checked for null on its own, so unbound views are skipped and the rest
        // still get GC4. The color is looked up again for every view.
        if (cell0TagText != null) cell0TagText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell0ValueText != null) cell0ValueText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (balanceLabel != null) balanceLabel.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell4TagText != null) cell4TagText.setTextColor(NovelUtils.getColor(R.color.GC4));
        if (cell4VipSelfText != null) cell4VipSelfText.setTextColor(NovelUtils.getColor(R.color.GC4));
    }

}
