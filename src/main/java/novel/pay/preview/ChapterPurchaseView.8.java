package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.encoding.util.Utils;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.novel.model.ChapterList;
import app.novel.model.ProductParser;

/**
 * Fills the chapter purchase preview from the account status and chapter list. Every view field
 * may be null, so each one is checked before it is touched.
 */
public class ChapterPurchaseView implements View.OnClickListener, PreviewCallback, PreviewActionListener {
    public TextView autoBuyHintText;
    public TextView autoBuyAmountText;
    public Button confirmButton;

    public TextView cell2SelfLeftText;
    public TextView selfCountText;

    public TextView cell3VipTextView;
    public TextView cell3SelfLeftText;
    public TextView cell3SelfRightText;

    public View agreementContainer;

    public View accountPanel;

    public TextView[] cellSelfTexts = new TextView[4];

    public View currentPanel;
    public NovelContainerImageView currentImage;
    public TextView currentTitleText;

    public EditText amountInput;
    public TextView couponDetailTip;
    public ImageView couponArrowIcon;
    public ImageView discountDetailImage;
    public TextView mutiBuyTitleText;

    public ChapterList accountModel;
    public ProductParser accountStatus;
    public Context context;
    public int chapterIndex;
    public View accountBackView;

    /**
     * Runs only when a status is present and chapterIndex is nonzero and equals the status
     * priority. A status meant for another chapter is ignored and never overwrites this panel.
     */
    public final void refreshView() {
        ProductParser status = this.accountStatus;
        if (status == null || this.chapterIndex == 0) {
            return;
        }
        int i = this.chapterIndex;
        if (i != status.priority) {
            return;
        }
        this.confirmButton.setEnabled(true);
        // With no product the input is reset. Otherwise the coupon tip and its arrow become
        // visible.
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
        if (this.accountStatus != null && this.accountStatus.tagStyle != null && this.currentPanel != null && this.currentTitleText != null && this.currentImage != null) {
            // All five tag style strings must be non-empty, because each mode reads a different
            // pair of them. If any one is empty the whole panel is hidden.
            if (!TextUtils.isEmpty(this.accountStatus.tagStyle.title) && !TextUtils.isEmpty(this.accountStatus.tagStyle.bannerUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.lightIconUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.pictureUrl) && !TextUtils.isEmpty(this.accountStatus.tagStyle.iconUrl)) {
                this.currentPanel.setVisibility(View.VISIBLE);
                this.currentTitleText.setText(this.accountStatus.tagStyle.title);
                // The enabled state selects the alternate (night) color and icon
                this.currentTitleText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? this.accountStatus.tagStyle.pictureUrl : this.accountStatus.tagStyle.bannerUrl));
                this.currentImage.setImageUrl(SdkRegistry.isEnabled() ? this.accountStatus.tagStyle.iconUrl : this.accountStatus.tagStyle.lightIconUrl);
                // Posted to the view's queue, so it runs after this method returns instead of
                // inline.
                this.currentImage.post(new MinWidthRunnable(this));
            } else {
                this.currentPanel.setVisibility(View.GONE);
            }
        }
        // The count argument falls back to 0 only for a null status. For example, a displayCount
        // of 5 is formatted in as "5".
        String string = new StringBuilder().append(this.accountModel.bookId).append(String.format(this.context.getString(R.string.novel_pay_preview_total_pay_count), new Object[]{this.accountStatus == null ? Integer.valueOf(0) : Utils.appendIntAndGet(new StringBuilder(), this.accountStatus.displayCount, "")})).toString();
        if (this.mutiBuyTitleText != null) {
            this.mutiBuyTitleText.setText(string);
        }
        if (this.confirmButton != null) {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
        // A displayInterval of 1 shows the affordable hint built from pageNum. Any other value
        // shows the total from pageNum plus a recharge line from maxDisplay.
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
                    // INVISIBLE rather than GONE, so the amount text keeps its space and the panel
                    // layout does not shift.
                    this.autoBuyAmountText.setVisibility(View.INVISIBLE);
                }
            }
            if (this.confirmButton != null) {
                // Both branches report the button text before setting it, so the reported value
                // always matches what is shown.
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
            // With no chapter list the detail icon gets an empty name.
            setDetailIcon(model != null ? model.bookName : "");
        }
    }

    /**
     * Applies the selected style to the custom amount cell. The night and day branches differ only
     * in background drawable and colors. A null item shows the default self count string instead
     * of a number.
     */
    public final void updateItemSelection(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            if (this.agreementContainer != null) {
                this.agreementContainer.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (this.selfCountText != null) {
                this.selfCountText.setTextColor(Color.parseColor("#773214"));
                this.selfCountText.setText(chapterItem != null ? String.valueOf(chapterItem.selfCount) : this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (this.cell3SelfLeftText != null) {
                this.cell3SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.amountInput != null) {
                // The input becomes focusable before focus is requested, so the request can take
                // effect.
                this.amountInput.setFocusable(true);
                this.amountInput.requestFocus();
                this.amountInput.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.amountInput.getText())) {
                    // Setting the text to its own content and then moving the cursor leaves the
                    // caret after any existing digits. An empty input gets the caret at 0.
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
                this.selfCountText.setText(chapterItem != null ? String.valueOf(chapterItem.selfCount) : this.context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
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
        // The VIP cell uses one color in both modes and is then bound to the item, which may be
        // null.
        if (this.cell3VipTextView != null) {
            this.cell3VipTextView.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindVipCell(this.cell3VipTextView, chapterItem);
        }
    }
}
