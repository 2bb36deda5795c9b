package novel.pay.preview;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.encoding.util.Utils;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.novel.model.ChapterList;
import novel.reader.core.model.pay.PayPreviewInfo;
import app.novel.model.ProductParser;
import app.discovery.novel.listener.NovelHomeRefresher2;

/**
 * Purchase preview panel for buying several chapters at once. Nearly every view field may be null,
 * so each one is checked before use, and a missing view leaves its part of the panel unchanged.
 */
public class ChapterPurchaseView implements View.OnClickListener,
        PayPreviewPanel, PreviewActionListener {
    public View cell3ChapterContainer;
    public TextView cell0SelfRightText;
    public TextView mutiBuyTitleText;
    public TextView cell2TagText;
    public TextView cell2TagText2;
    public int chapterIndex;
    public PayPreviewInfo previewInfo;
    public TextView cell4TagText;
    public TextView autoBuyHintText;
    public View accountPanel;
    public View footerView;
    public View cell1TextContainer;
    public TextView cell5TagText;
    public View cell4Container;
    public NovelContainerImageView currentImage;
    public View bookTitleContainer;
    public ChapterList accountModel;
    public View cell3Container;
    public TextView cell2SelfRightText;
    public View cell4TextContainer;
    public TextView leftBottomText;
    public ChapterList.ChapterItem accountInfo;
    public EditText inputField;
    public View bottomOperationContainer;
    public View cellRootView;
    public TextView cell3SelfLeftText;
    public EditText accountInputField;
    public TextView cell2SelfLeftText;
    public TextView leftUpText;
    public ImageView discountDetailImage;
    public NovelContainerImageView cell0TagIcon;
    public ImageView couponArrowIcon;
    public View actionContainer;
    public TextView subtitleText;
    public TextView couponDetailTip;
    public View cell4TagContainer;
    public TextView summaryText;
    public EditText amountInput;
    public TextWatcher cell1Watcher;
    public NovelContainerImageView cell2TagIcon;
    public NovelContainerImageView cell3TagIcon;
    public NovelContainerImageView cell4TagIcon;
    public View bottomTipView;
    public View headerView;
    public Button confirmButton; // 确认购买
    public View dividerView;
    public NovelContainerImageView couponImage;
    public ImageView discountCloseImage;
    public EditText cell5Input;
    public View agreementContainer;
    public View tipContainer;
    public View cell5Row;
    public TextView descriptionText;
    public TextView hintText;
    public View buttonRow;
    public View cell2TextContainer;
    public NovelContainerImageView bannerImage;
    public View buyRow;
    public ProductParser accountStatus;
    public TextView autoBuyAmountText;
    public TextView titleText;
    /**
     * Each of these arrays has four slots, one per option cell, and starts with every slot empty.
     */
    public TextView[] centerTexts = { null, null, null, null };
    public TextView[] cellSelfTexts = { null, null, null, null };
    public TextView[] cellRightTexts = { null, null, null, null };
    public NovelContainerImageView[] coverImages = { null, null, null, null };
    public int displayMode = 0;
    /**
     * Stays -1 until buyInfo runs with a non-empty option list, then holds the last index it was
     * given.
     */
    public int chapterRangeType = -1;
    public int lastSelectedIndex = -1;
    public Animation showAnimation;
    public Animation hideAnimation;
    public Context context;
    public ViewGroup container;
    public ViewGroup bannerContainer;
    public PayTabListener payTabListener;

    /**
     * Shows the purchase option at the given index; an index past the option
     * list switches to the custom chapter selection.
     */
    public final void buyInfo(int count) {
        // With no model or no options, nothing on the panel changes, including chapterRangeType.
        if (accountModel == null || accountModel.chapters == null) {
            return;
        }
        if (accountModel.chapters.size() == 0) {
            return;
        }
        // The multi-chapter pay type is reported before any view is changed.
        notifyPayType(SdkRegistry.isEnabled(), PayType.MUTIBUY);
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

        // Cleared first so that the custom-selection path below leaves it null for updateTotalPay
        // and the coupon check.
        accountInfo = null;
        // An index inside the list picks a preset option. Any larger index falls through to custom
        // chapter selection.
        if (count < accountModel.chapters.size()) {
            if (count != accountModel.chapters.size()) {
                // Which input loses focus depends on the number of options, 1 to 4. With more than
                // four options, no input is cleared, but the keyboard is still hidden.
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
            NovelHomeRefresher2.ViewUtils.hideKeyboard(cellRootView);

            chapterIndex = 0;

            if (confirmButton != null){
                confirmButton.setEnabled(true);
            }

            ChapterList.ChapterItem product =
                    accountModel.chapters.get(count);
            accountInfo = product;

            // A value of 1 means the balance covers the option. Only the total is shown, and the
            // recharge text is made INVISIBLE, so it keeps its layout space.
            if (product.affordable == 1){
                if (accountPanel != null) {
                    accountPanel.setVisibility(View.VISIBLE);
                    if (autoBuyHintText != null) {
                        autoBuyHintText.setVisibility(View.VISIBLE);
                        // pageNum is the number formatted into the hint.
                        int previewBeans = accountModel.pageNum;
                        String affordableHint = context.getString(
                                R.string
                                        .novel_pay_preview_muti_chapter_buy_chapters_beans_affordable);

                        // In this branch the hint is filled in only when accountPanel is present.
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
                if (confirmButton != null){
                    // The label is reported before it is shown, and this happens on every path
                    // that sets the button text.
                    reportButtonText(product.buttonText);
                    confirmButton.setText(product.buttonText);
                }

                beanTexts();

            }
            else
            {
                if (accountPanel != null) {
                    accountPanel.setVisibility(View.VISIBLE);
                }
                // When the balance is short, the hint shows the total and a second line shows
                // shortOfBeans as the recharge amount.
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
                    reportButtonText(product.buttonText);
                    confirmButton.setText(product.buttonText);
                }
                detailIcon(accountModel.bookName);
            }
        }
        else {
            // Custom selection: the confirm button is disabled, and buyInfo never enables it again
            // on this path.
            showStep(count, "");

            if (confirmButton != null){
                confirmButton.setEnabled(false);
            }

            beanTexts();
            if (confirmButton != null){
                // With no accountStatus, a fixed label is reported and the string resource is
                // shown. Otherwise pageUrl is used as the label.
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
        // accountInfo is null here for custom selection.
        updateTotalPay(accountInfo);

        if (accountInfo != null) {
            // This method only ever shows the coupon tip and arrow. It never hides them.
            if (accountInfo.couponInfo != null) {
                if (couponDetailTip !=null){
                    couponDetailTip.setVisibility(View.VISIBLE);
                }
                if(couponArrowIcon !=null){
                    couponArrowIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        // Indexes 0 to 4 each get their own update, even when the index is past the list and
        // accountInfo is null. Other indexes get none.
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
        // For indexes 4 and above, this container keeps its current visibility.
        if (count < 4) {
            cell4TagContainer.setVisibility(View.GONE);
        }

        // Only reached with a non-empty option list, so a selection is recorded only when the
        // panel was updated.
        chapterRangeType = count;

    }
}
