package novel.pay.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import app.novel.util.NovelUtils;
import app.encoding.util.Utils;
import app.novel.model.ChapterList;
import novel.reader.business.data.model.PriceStyle;

/**
 * Holds the views of the chapter purchase preview and is itself the click listener for them. The
 * fields are public and are filled by bindDiscountView or by other code.
 */
public class ChapterPurchaseView implements View.OnClickListener, PayPreviewContract, PayPreviewCallback {
    public Context context;
    public ViewGroup container;
    public View bottomPanel;
    public View checkboxContainer;
    public View bottomContainer;
    public View accountBackView;
    public EditText amountInput;
    public ChapterList accountModel;
    public EditText accountInputField;
    public EditText accountInput;
    public EditText accountInputSecond;
    public EditText accountInputThird;
    public View fullBuyItemView;
    public TextView detailText;
    public TextView buyInfo;
    public TextView mutiBuyTitleText;
    public TextView currentChapter;
    public TextView balanceText3;
    public TextView discountTitleText;
    public TextView hintText;
    public TextView statusText;
    public ImageView discountDetailImage;
    public ImageView badgeIcon;
    public ImageView closeIcon;
    public NovelContainerImageView bannerImage;
    public TextView[] leftTexts = new TextView[4];
    public TextView[] centerTexts = new TextView[4];
    public TextView[] extraTexts = new TextView[4];
    public TextView[] cellSelfTexts = new TextView[4];
    public NovelContainerImageView[] autoBuyMoreContainer = new NovelContainerImageView[4];
    public TextView[] tagTexts = new TextView[4];
    public View accountInfoParent;
    public TextView couponDetailTip;
    public ImageView couponArrowIcon;
    public ViewGroup contentContainer;

    public final void setDetailText(String notEnoughDetailString) {
        // Null or empty text falls back to hideDetailText, which uses INVISIBLE so the surrounding
        // layout does not shift.
        if (!TextUtils.isEmpty(notEnoughDetailString) && detailText != null) {
            detailText.setVisibility(View.VISIBLE);
            detailText.setText(notEnoughDetailString);
        } else {
            hideDetailText();
        }
    }

    public final void setMutiBuyTitle(String upStirng){
        // bookId is prepended with no separator. context and accountModel must be non-null; only
        // the title view is null-checked.
        String stirng = accountModel.bookId + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Utils.formatString(upStirng, ""));

        if (mutiBuyTitleText != null) {
            mutiBuyTitleText.setText(stirng);
        }
    }

    public final void setMutiBuyTitleByCount(int count){
        // Same as setMutiBuyTitle but formats an int count instead of a string.
        String stirng = accountModel.bookId + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Utils.formatCount(count, ""));

        if (mutiBuyTitleText != null) {
            mutiBuyTitleText.setText(stirng);
        }
    }

    // Moves the discount panel into the container and binds its views.
    public final void bindDiscountView() {
        // accountInfoParent and container must already be set, and the layout must contain every
        // id looked up below. A missing id makes findViewById return null, and the next call on it
        // throws NullPointerException.
        accountBackView = accountInfoParent.findViewById(R.id.discount_info_view);
        accountBackView.setOnClickListener(this);
        // A view may have only one parent, and addView throws IllegalStateException if
        // accountBackView is still attached where it was inflated, so it is detached first.
        // Running this again moves the same view rather than adding a second copy.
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

        // Rows 0 to 3 fill the four slots of each per-row array, matching the line0 to line3 ids.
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
        extraTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line3_doc1);
        cellSelfTexts[2] = (TextView) accountBackView.findViewById(R.id.discount_line3_doc2);
        fullBuyItemView = accountBackView.findViewById(R.id.discount_divider);
        balanceText3 = (TextView) accountBackView.findViewById(R.id.discount_sum_desc);
        currentChapter = (TextView) accountBackView.findViewById(R.id.discount_sum_bean);
        buyInfo = (TextView) accountBackView.findViewById(R.id.discount_save_all);
        checkboxContainer = accountBackView.findViewById(R.id.discount_back);
        badgeIcon = (ImageView) accountBackView.findViewById(R.id.discount_back_icon);
        badgeIcon.setOnClickListener(this);
    }

    public final void resetInputState() {
        if (couponDetailTip != null) {
            // INVISIBLE keeps the space of the tip and arrow, so neighbouring views stay in place.
            couponDetailTip.setVisibility(View.INVISIBLE);
        }
        if (couponArrowIcon != null) {
            couponArrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    public final void openRechargePage() {
        // The query is already percent-encoded and is passed as is, so it must not be encoded
        // again.
        String url = "baiduboxapp://easybrowse/open?url=https%3A%2F%2F" +
                "boxnovel.baidu.com%2Fboxnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons" +
                "=%7B%7D&bartype=";
        NovelUtils.sendStatistic(url);
    }
    public final void setTextOrHide(TextView textView, ChapterList.ChapterItem model) {
        if (textView == null) {
            return;
        }
        // A null view or model leaves the view exactly as it was, neither shown nor hidden.
        if (model == null) {
            return;
        }
        String text = model.saveMoneyText;
        if (TextUtils.isEmpty(text)) {
            // GONE rather than INVISIBLE, so an empty saving text takes no space in the row.
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * The back icon loses its listener, so the hidden row can no longer reach onClick. The close
     * icon is shown and its container is given this listener again.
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

    public final boolean isPriceStyleComplete(PriceStyle priceStyle) {
        if (priceStyle == null)
            return false;

        // True only when all five style fields are non-empty. A style missing any one of them
        // counts as incomplete.
        if (!TextUtils.isEmpty(priceStyle.tagFontColor) && !TextUtils.isEmpty(priceStyle.tagBgColor)
                && !TextUtils.isEmpty(priceStyle.tagIconUrl) && !TextUtils.isEmpty(priceStyle.priceText)
                && !TextUtils.isEmpty(priceStyle.tagText)) {
            return true;
        }
        return false;
    }


    // Writes the count into each visible input field.
    public final void syncInputValues(int intputBean) {
        String text = Utils.formatCount(intputBean, "");
        // An empty formatted string aborts the whole sync, so no field is touched.
        if (TextUtils.isEmpty(text)) return;

        // Only visible fields are rewritten. Hidden or null fields keep whatever value they had.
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

    public void hideBottomPanel(){
        if(bottomPanel != null){
            bottomPanel.setVisibility(View.GONE);
            // The panel is hidden and then detached. The parent check makes repeated calls
            // harmless.
            if(bottomPanel.getParent() != null){
                ((ViewGroup)bottomPanel.getParent()).removeView(bottomPanel);
            }
        }
    }

}
