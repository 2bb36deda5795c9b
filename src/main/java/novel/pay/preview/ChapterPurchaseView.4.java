package novel.pay.preview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import novel.reader.business.model.purchase.PurchaseItem;

// Binding of the half-buy panel's views, wiring of their click listeners, and styling of the selected purchase item.
public class ChapterPurchaseView implements View.OnClickListener, BuyPanelCallback, PreviewActionListener {

    private static final String SHOW_EVENT_ID = "show";
    private static final String EXTRA_VALUE_PAGE = "page";
    public boolean autoBuyEnabled = false;
    public String purchaseTag = "chapter_purchase";
    public View.OnClickListener itemClickListener;
    public ViewGroup container;

    public View bottomPanel;
    public ImageView backButton;
    public ImageView closeIcon;
    public TextView bottomTitle;
    public TextView halfBuyTitleText;
    public View bottomOperationContainer;
    public TextView topOperationText;
    public View backLayout;
    public Button cancelButton;
    public View summaryRow;
    public View secondaryView;

    public View accountContainer;
    // Root view that holds the half-buy panel before it is moved into the container
    public View accountInfoParent;
    public ImageView bottomOperationIcon;
    public TextView bottomOperationText;
    public TextView balanceSummaryText;
    public TextView halfBuyCountText;
    public View cell0Row;
    public TextView cell0Text;
    public TextView cell0Price;
    public View cell0TagContainer;
    public NovelContainerImageView cell0TagIcon;
    public TextView cell0TagText;
    public View cell1Row;
    public TextView cell1Text;
    public TextView cell1Price;
    public View cell1TagContainer;
    public NovelContainerImageView cell1TagIcon;
    public TextView cell1TagText;
    public View cell2Row;
    public TextView cell2Text;
    public TextView cell2Price;
    public View cell2TagContainer;
    public NovelContainerImageView cell2TagIcon;
    public TextView cell2TagText;
    public View cell3Row;
    public TextView cell3Text;
    public TextView cell3Price;
    public View cell3TagContainer;
    public NovelContainerImageView cell3TagIcon;
    public TextView cell3TagText;
    public View cell4Row;
    public TextView cell4Text;
    public TextView cell4Price;
    public View cell4TagContainer;
    public NovelContainerImageView cell4TagIcon;
    public TextView cell4TagText;
    public View cell5Row;
    public TextView cell5Text;
    public TextView cell5Price;
    public View cell5TagContainer;
    public NovelContainerImageView cell5TagIcon;
    public TextView cell5TagText;

    /**
     * Finds the half-buy panel under accountInfoParent, moves it into container, binds every child
     * view and reports a show event. Both accountInfoParent and container must be set beforehand.
     * Most lookups are dereferenced without a null check, so the layout must contain these ids.
     */
    public final void initHalfBuyViews() {
            bottomPanel = accountInfoParent.findViewById(R.id.half_buy_view);
            // Taps on the panel's own background go to this class's onClick rather than to
            // itemClickListener.
            bottomPanel.setOnClickListener(this);
            // addView throws if the child already has a parent, so the panel is detached from its
            // current parent first. Calling this again is only safe if accountInfoParent still
            // finds the panel.
            if (bottomPanel.getParent() != null) {
                ((ViewGroup) bottomPanel.getParent()).removeView(bottomPanel);
            }
            container.addView(bottomPanel);
            halfBuyTitleText = bottomPanel.findViewById(R.id.tv_half_buy_title);
            backLayout = bottomPanel.findViewById(R.id.ll_half_buy_back);
            backButton = bottomPanel.findViewById(R.id.sdv_half_buy_goback);
            closeIcon = bottomPanel.findViewById(R.id.image_half_buy_close_icon);
            // These listeners are provisional. The visibility block below replaces them according
            // to autoBuyEnabled.
            closeIcon.setOnClickListener(this);
            backButton.setOnClickListener(this);
            topOperationText = bottomPanel.findViewById(R.id.tv_half_buy_top_operation);
            summaryRow = bottomPanel.findViewById(R.id.ll_half_buy_top_operation);
            bottomOperationContainer = bottomPanel.findViewById(R.id.ll_half_buy_bottom_operation_container);
            // The row, cell and submit listeners take whatever itemClickListener holds now.
            // Assigning it after this call does not rewire them, so it must be set first.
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
            // The view bound as cancelButton is bt_pay_submit, and its clicks go to
            // itemClickListener like the item rows.
            cancelButton = bottomPanel.findViewById(R.id.bt_pay_submit);
            cancelButton.setOnClickListener(itemClickListener);

        // Show either the back button or the close icon, never both
        if (autoBuyEnabled) {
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
        // The show event is reported on every call, so re-initialising the panel reports it again.
        NovelEventReporter.reportSecondPageBuy(SHOW_EVENT_ID, purchaseTag, EXTRA_VALUE_PAGE);
    }

    /**
     * Only cell 1's row, text and price are restyled, and item is not read. The other cells keep
     * whatever style they already have. Each view is null-checked, so calling this before
     * initHalfBuyViews changes nothing and does not throw.
     */
    public final void applySelectedStyle(PurchaseItem item) {
        // When SdkRegistry is enabled, the night-variant selected background and a darker text
        // colour are used. Otherwise the regular selected background and a lighter colour are
        // used.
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
}
