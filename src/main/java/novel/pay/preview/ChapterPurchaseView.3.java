package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import app.encoding.util.Utils;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.novel.model.ProductBean2;
import com.teltavik.reader.model.pay.PurchaseItem;
import com.teltavik.reader.ui.pay.AppLogger;

import java.util.ArrayList;

/**
 * Binds a ProductBean2 into a fixed layout of up to six purchase cells and acts as its click,
 * state and action listener.
 */
public class ChapterPurchaseView implements View.OnClickListener,PreviewStateListener,PreviewActionListener {
    public ViewGroup infoContainer;
    public ProductBean2 buyInfo;
    public Context context;

    public View backLayout, bottomOperationContainer, summaryRow;
    public TextView topOperationText,bottomOperationText, bonusText,balanceText,balanceSummaryText;
    public ImageView closeIcon;

    public View cell0Row, cell3Row, cell4Row,cell5Row, bottomPanelLine ,backgroundView;
    public TextView cell0Text, cell1Text, cell2Text, cell3Text, cell5Text;
    public TextView cell0Price, cell1Price, cell3Price, cell4Price, cell5Price;
    public View cell0TagContainer,cell1TagContainer,cell3TagContainer,cell4TagContainer,cell5TagContainer,bottomPanelView;
    public TextView cell0TagText, cell1TagText, cell2TagText2, cell3TagText, cell4TagText, cell5TagText;
    public NovelContainerImageView cell0TagIcon, cell1TagIcon, bannerImage, cell3TagIcon, cell4TagIcon, cell5TagIcon ;

    public View bottomRow;
    public Button cancelButton;

    /**
     * Stays 0 unless the balance step in bindPreviewData runs; that step sets it to
     * Integer.MAX_VALUE when no item's price exceeds the remaining balance.
     */
    public int selectedIndex = 0;

    /**
     * Shows the half-buy preview, fills in up to six purchase items and selects the default one.
     */
    public final void bindPreviewData(int free_balance) {
        // Without product data nothing is shown, and the preview views keep their current
        // visibility.
        if (buyInfo == null) {
            return;
        }
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
        }
        if (summaryRow != null) {
            summaryRow.setVisibility(View.VISIBLE);
        }

        if (topOperationText != null) {
            // Falls back to the bundled string when shortBeansText is null or empty.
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
        if (balanceSummaryText != null) {
            // The bean line and the coupon line are joined into one string, beans first.
            String summary = String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean), buyInfo.rechargeBeans);
            summary = Utils.newBuilder(summary)
                    .append(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_balance_coupon), buyInfo.couponBalance))
                    .toString();
            
            balanceSummaryText.setText(summary);
        }
        
        ArrayList<PurchaseItem> cells = buyInfo.items;
        // With a null or empty list the header, operation and balance views stay visible but no
        // cell is shown and nothing is selected.
        if (cells == null || cells.size() <= 0) {
            return;
        }
        if (cell0Row != null) {
            cell0Row.setVisibility(View.VISIBLE);
        }
        if (cell0Text != null) {
            cell0Text.setText(buyInfo.items.get(0).desc);
        }
        if (cell0Price != null) {
            cell0Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(0).price));
        }
        // Each cell's default check runs in item order, so when several items are marked "1", the
        // later call to selectItem comes after the earlier one.
        if (TextUtils.equals("1", buyInfo.items.get(0).isInitDefault)) {
            selectItem(0);
        }
        if (shouldShowTag(buyInfo.items.get(0))) {
            if (cell0TagContainer != null) {
                cell0TagContainer.setVisibility(View.VISIBLE);
            }
            if (cell0TagText != null) {
                cell0TagText.setText(buyInfo.items.get(0).tagText);
                // Color.parseColor throws on text that is not a color, which aborts binding of
                // this and every later cell. With SdkRegistry enabled the color comes from
                // priceText rather than tagFontColor.
                cell0TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(0).priceText :buyInfo.items.get(0).tagFontColor));
            }
            if (cell0TagIcon != null) {
                cell0TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(0).enabledIconUrl :buyInfo.items.get(0).disabledIconUrl);
                // Posted rather than run now, so the task runs later on the UI thread, after this
                // binding returns. Each cell posts its own task class.
                cell0TagIcon.post(new FirstTabMinWidthTask(this));
            }
        }
        // Every later cell is guarded by the list size, so lists shorter than six fill only their
        // first cells, and items past the sixth are never shown.
        if (buyInfo.items.size() > 1) {
            if (bottomPanelView != null) {
                bottomPanelView.setVisibility(View.VISIBLE);
            }
            if (cell1Text != null) {
                cell1Text.setText(buyInfo.items.get(1).desc);
            }
            if (cell1Price != null) {
                cell1Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(1).price));
            }
            if (TextUtils.equals("1", buyInfo.items.get(1).isInitDefault)) {
                selectItem(1);
            }
            if (shouldShowTag(buyInfo.items.get(1))) {
                if (cell1TagContainer != null) {
                    cell1TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell1TagText != null) {
                	cell1TagText.setText(buyInfo.items.get(1).tagText);
                    cell1TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(1).priceText :buyInfo.items.get(1).tagFontColor));
                }
                if (cell1TagIcon != null) {
                	cell1TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(1).enabledIconUrl :buyInfo.items.get(1).disabledIconUrl);
                 cell1TagIcon.post(new ViewWidthTask(this));
                }
            }
        }
        if (buyInfo.items.size() > 2) {
            if (bottomPanelLine != null) {
                bottomPanelLine.setVisibility(View.VISIBLE);
            }
            if (cell2Text != null) {
                cell2Text.setText(buyInfo.items.get(2).desc);
            }
            // Item 2's price is written to balanceText and its description to cell2Text; item 2
            // has no price view of its own.
            if (balanceText != null) {
                balanceText.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(2).price));
            }
            if (TextUtils.equals("1", buyInfo.items.get(2).isInitDefault)) {
                selectItem(2);
            }
            if (shouldShowTag(buyInfo.items.get(2))) {
                if (backgroundView != null) {
                	backgroundView.setVisibility(View.VISIBLE);
                }
                if (cell2TagText2 != null) {
                	cell2TagText2.setText(buyInfo.items.get(2).tagText);
                    cell2TagText2.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(2).priceText :buyInfo.items.get(2).tagFontColor));
                }
                if (bannerImage != null) {
                	bannerImage.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(2).enabledIconUrl :buyInfo.items.get(2).disabledIconUrl);
                 bannerImage.post(new ThirdTabMinWidthTask(this));
                }
            }
        }
        if (buyInfo.items.size() > 3) {
            if (cell3Row != null) {
                cell3Row.setVisibility(View.VISIBLE);
            }
            if (cell3Text != null) {
                cell3Text.setText(buyInfo.items.get(3).desc);
            }
            if (cell3Price != null) {
            	cell3Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(3).price));
            }
            if (TextUtils.equals("1", buyInfo.items.get(3).isInitDefault)) {
                selectItem(3);
            }
            if (shouldShowTag(buyInfo.items.get(3))) {
                if (cell3TagContainer != null) {
                	cell3TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell3TagText != null) {
                	cell3TagText.setText(buyInfo.items.get(3).tagText);
                    cell3TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(3).priceText :buyInfo.items.get(3).tagFontColor));
                }
                if (cell3TagIcon != null) {
                	cell3TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(3).enabledIconUrl :buyInfo.items.get(3).disabledIconUrl);
                    cell3TagIcon.post(new ViewMinWidthTask(this));
                }
            }
        }
        if (buyInfo.items.size() > 4) {
            if (cell4Row != null) {
                cell4Row.setVisibility(View.VISIBLE);
            }
            // Item 4's description is shown in bonusText.
            if (bonusText != null) {
                bonusText.setText(buyInfo.items.get(4).desc);
            }
            if (cell4Price != null) {
            	cell4Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(4).price));
            }
            if (TextUtils.equals("1", buyInfo.items.get(4).isInitDefault)) {
                selectItem(4);
            }
            if (shouldShowTag(buyInfo.items.get(4))) {
                if (cell4TagContainer != null) {
                	cell4TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell4TagText != null) {
                	cell4TagText.setText(buyInfo.items.get(4).tagText);
                    cell4TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(4).priceText :buyInfo.items.get(4).tagFontColor));
                }
                if (cell4TagIcon != null) {
                	cell4TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(4).enabledIconUrl :buyInfo.items.get(4).disabledIconUrl);
                    cell4TagIcon.post(new BookPreviewTitleWidthSyncRunnable(this));
                }
            }
        }
        if (buyInfo.items.size() > 5) {
            if (cell5Row != null) {
                cell5Row.setVisibility(View.VISIBLE);
            }
            if (cell5Text != null) {
            	cell5Text.setText(buyInfo.items.get(5).desc);
            }
            if (cell5Price != null) {
            	cell5Price.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price), buyInfo.items.get(5).price));
            }
            if (TextUtils.equals("1", buyInfo.items.get(5).isInitDefault)) {
                selectItem(5);
            }
            if (shouldShowTag(buyInfo.items.get(5))) {
                if (cell5TagContainer != null) {
                	cell5TagContainer.setVisibility(View.VISIBLE);
                }
                if (cell5TagText != null) {
                	cell5TagText.setText(buyInfo.items.get(5).tagText);
                    cell5TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled()? buyInfo.items.get(5).priceText :buyInfo.items.get(5).tagFontColor));
                }
                if (cell5TagIcon != null) {
                	cell5TagIcon.setImageUrl(SdkRegistry.isEnabled()? buyInfo.items.get(5).enabledIconUrl :buyInfo.items.get(5).disabledIconUrl);
                    cell5TagIcon.post(new ButtonWidthTask(this));
                }
            }
            // Only reached with six or more items; with fewer, the default from isInitDefault is
            // the final selection. If rechargeBeans does not parse, the error is logged and the
            // full free_balance is used.
            try {
                free_balance -= Integer.parseInt(buyInfo.rechargeBeans);
            } catch (Exception e) {
                AppLogger.logError(e.toString());
            }
            // Zero or negative remaining balance keeps whatever isInitDefault selected.
            if (free_balance <= 0) {
                return;
            }
            // First item whose price (in cents) covers the remaining balance
            int i;
            // Example: free_balance 1500 after the deduction, prices "5", "10", "20" give 500,
            // 1000, 2000; 1500 exceeds the first two, so i stops at 2. A price that does not parse
            // as an int throws here uncaught, and a price above about 21 million overflows when
            // multiplied by 100.
            for (i = 0; i < buyInfo.items.size() && free_balance > Integer.parseInt(buyInfo.items.get(i).price)*100; i++) {
            }
            int selected = 0;
            // When every item is below the balance, selectedIndex becomes Integer.MAX_VALUE while
            // item 0 is still passed to selectItem.
            if (i >= buyInfo.items.size()) {
                selectedIndex = Integer.MAX_VALUE;
            } else {
                selectedIndex = i;
                selected = i;
            }
            selectItem(selected);
        }
    }

}
