package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.encoding.util.Utils;
import app.novel.model.ChapterList;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

/**
 * Holds the views of the multi-chapter purchase panel. bindViews inflates nothing: it takes the
 * panel from accountInfoParent and moves it into container, and hide takes it out again.
 */
public class ChapterPurchaseView implements View.OnClickListener, PurchaseViewCallback, PreviewActionListener {
    public View cell3ChapterContainer;
    public TextView cell2SelfRightText;
    public TextView cell0SelfRightText;
    public TextView cell2TagText;
    public TextView cell4TextView;
    public TextView cell4VipTextView;
    public View autoBuyContainer;
    public View cell1TagContainer;
    public ImageView closeIcon;
    public TextView cell3SelfLeftText;
    public EditText accountInput;
    public TextView selfTotalText;
    public View selfBeanArea;
    public View cell0Container;
    public TextView cell1TextView;
    public View cell1TextContainer;
    public TextView cell1SelfLeftText;
    public View cell4Container;
    public View bookTitleContainer;
    public ChapterList accountModel;
    public View cell2RowView;
    public View cell3TextContainer;
    public TextView balanceLabel;
    public EditText cell1SelfCenterInput;
    public View cellRootView;
    public TextView cell1VipTextView;
    public EditText accountInputField;
    public TextView balanceText4;
    public View accountInfoParent;
    public ImageView couponArrowIcon;
    public TextView buyTitleText;
    public View cell4TextContainer;
    public TextView cell2VipTextView;
    public TextView couponDetailTip;
    public TextView cell0SelfLeftText;
    public TextView buyText;
    public View cell4TagContainer;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell3TextView;
    public EditText amountInput;
    public View cell0TagContainer;
    public TextView cell3VipTextView;
    public NovelContainerImageView avatarImage;
    public TextView cell3SelfRightText;
    public TextView cell1TagText;
    public NovelContainerImageView cell0TagIcon;
    public View cell3TagContainer2;
    public TextView cell2TextView;
    public Button confirmButton;
    public TextView cell1VipSelfText;
    public TextView cell3VipSelfText;
    public TextView cell4SelfLeftText;
    public View cell0RowView;
    public TextView cell4SelfRightText;
    public NovelContainerImageView cell3TagIcon;
    public TextView couponPayButtonText;
    public EditText cell4SelfCenterInput;
    public TextView cell0VipTextView;
    public View cell3RowView;
    public TextView bonusText2;
    public View cell4RowView;
    public TextView cell2SelfLeftText;
    public TextView badgeImage;
    public TextView mutiBuyTitleText;
    public View resultCache;
    public View cell2TextContainer;
    public NovelContainerImageView cell2TagIcon;
    public View.OnClickListener cellClickListener;
    public View cell1Container;
    public TextView cell0VipSelfText;
    public TextView bottomLeftIcon;
    public View cell2TagContainer;
    public TextView buyOperateTipView;
    public TextView cell4VipSelfText;
    public TextView[] cellSelfTexts = new TextView[4];
    /**
     * -1 means no range type has been chosen. hide puts it back to -1.
     */
    public int chapterRangeType = -1;
    /**
     * -1 means no cell is selected. hide clears it back to this value.
     */
    public int lastSelectedIndex = -1;
    public Context context;
    public ViewGroup container;

    /**
     * Needs accountInfoParent, container and cellClickListener set beforehand. The listener is
     * read here, so assigning cellClickListener after this call leaves the rows and the confirm
     * button with the old value.
     */
    public final void bindViews() {
        cellRootView = accountInfoParent.findViewById(R.id.buy_muti_chapters_view);
        // Clicks on the panel root go to this object's onClick, not to cellClickListener.
        cellRootView.setOnClickListener(this);
        // addView throws IllegalStateException for a view that already has a parent, so the panel
        // is detached first. This lets bindViews run again after a bind without a hide in between.
        if (cellRootView.getParent() != null) {
            ((ViewGroup) cellRootView.getParent()).removeView(cellRootView);
        }
        // The panel is always attached last in container, whichever parent it had before.
        container.addView(cellRootView);

        closeIcon = (ImageView) cellRootView.findViewById(R.id.image_buy_muti_close_icon);
        buyTitleText = (TextView) cellRootView.findViewById(R.id.tv_buy_muti_chapters_title);
        // The close icon, the coupon tip and its arrow go to this object. The five cell rows and
        // the confirm button go to cellClickListener instead.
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
        // Each of the five cell rows shares cellClickListener, which has to tell them apart by the
        // clicked view.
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
        // Sent every time bindViews runs, so a re-bind counts as another show.
        NovelEventReporter.reportMultiPurchaseResult("show", "page");
    }

    /**
     * Needs accountModel and context to be non-null, because both are read before any null check.
     * The two view checks only protect the text and visibility updates.
     */
    public final void updateTotalPay(ChapterList.ChapterItem item) {
        // The shown text is bookId followed directly by the formatted total. With a null item the
        // format argument is Integer 0; otherwise it is what Utils.appendIntAndGet returns for
        // item.needPayBeans.
        String totalText = this.accountModel.bookId + String.format(
                this.context.getString(R.string.novel_pay_preview_total_pay_count),
                (item == null) ? Integer.valueOf(0) : Utils.appendIntAndGet(new StringBuilder(), item.needPayBeans, ""));
        if (this.mutiBuyTitleText != null) {
            this.mutiBuyTitleText.setText(totalText);
        }
        if (this.confirmButton != null) {
            // 0 is View.VISIBLE. Every update makes the confirm button visible, including when
            // item is null.
            this.confirmButton.setVisibility(0);
        }
    }

    // Reports the newly shown pay button label, unless it is unchanged or not a known label.
    public final void reportButtonText(String text) {
        // Call this before the button's new text is set. After setText the two strings are equal
        // and nothing is reported. confirmButton is read without a null check, so this only works
        // after bindViews.
        if (TextUtils.equals(text, this.confirmButton.getText())) return;
        String reportText = "";
        if (TextUtils.equals(text, "购买所选章节")) {
            reportText = "buy_chapters";
        } else if (TextUtils.equals(text, "充值并购买")) {
            reportText = "charge_buy";
        }
        // Labels other than the two known ones produce an empty code and are dropped.
        if (TextUtils.isEmpty(reportText)) return;
        NovelEventReporter.reportMultiPurchaseDetail("show", reportText);
    }

    public void reset() {
    }

    /**
     * Does nothing until bindViews has run once. Afterwards it hides the panel, clears both
     * selection fields and detaches the panel, so the next bindViews starts from no selection.
     */
    public void hide() {
        if (this.cellRootView != null) {
            this.cellRootView.setVisibility(View.GONE);
            this.lastSelectedIndex = -1;
            this.chapterRangeType = -1;
            // The panel is hidden before it is detached. A later bindViews adds it back but does
            // not change its visibility.
            if (this.cellRootView.getParent() != null) {
                ((ViewGroup) this.cellRootView.getParent()).removeView(this.cellRootView);
            }
        }
    }

}
