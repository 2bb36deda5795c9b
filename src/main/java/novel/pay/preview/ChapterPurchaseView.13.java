package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.novel.util.NovelUtils;
import com.example.novelaarmerge.R;

/**
 * Preview panel for buying chapters. It serves as the click listener, pay preview callback and
 * preview action listener. Its view references are public fields that this class never assigns, so
 * applyTheme relies on them being bound for whichever panel it themes.
 */
public class ChapterPurchaseView implements View.OnClickListener, PayPreviewCallback, PreviewActionListener {

    /**
     * Used only to load drawables in applyTheme. It must be non-null whenever one of the panel
     * blocks runs.
     */
    public Context context;
    public PayTabListener tabListener;
    /**
     * accountBackView, cellRootView and bottomPanel act as the presence checks for the DISCOUNT,
     * MUTIBUY and HALFBUY panels. If one is null, that panel is skipped entirely.
     */
    public View itemBackground, accountBackView, fullBuyItemView, cellRootView, buttonRow, cell0RowView, cell1Row, agreementContainer, cell4RowView, cell2Row, cell3Row, cell4Row, bottomPanelView, bottomPanelLine, bottomPanel, contentView;
    public TextView bottomTitle, topOperationText, buyOperateTipView, discountBar, cell1SelfLeftText, cell2SelfLeftText, autoBuyAmountText, autoBuyHintText, halfBuyCountText,
            couponDetailTip, cell0Text, cell1Text, cell2Text, cell3Text, cell5Text, cell0Price, cell1Price, cell2Price, cell3Price,
            cell4Price, cell5Price, cell0Tag, bottomOperationText, cell1VipTextView, cell2VipTextView, cell3VipTextView, cell0VipTextView, cell4VipTextView, cell0SelfLeftText, cell0SelfRightText, cell2SelfRightText, accountLabelText, cell3SelfLeftText, cell3SelfRightText, cell4SelfLeftText, cell4SelfRightText, bonusText, mutiBuyTitleText, mutiBuySubtitleText, buyTitleText, buyInfo, discountTitleText, balanceText, balanceText2, balanceText3, balanceSummaryText, halfBuyTitleText;
    public EditText accountInput, cell1SelfRightText, accountInputField, amountInput, cell5SelfRightText;
    public Button cancelButton, confirmButton;
    public ImageView mutiBuyLeftArrow, couponArrowIcon, autoBuyCheckIcon, discountDetailImage, halfBuyArrowRight, halfBuyCloseIcon, discountCloseImage, badgeIcon;
    /**
     * Both arrays hold four slots. The theme loop walks them in lockstep, so every slot must be
     * filled before the DISCOUNT panel is themed.
     */
    public TextView[] leftTexts = new TextView[4], centerTexts = new TextView[4];

    // Applies the day or night colors and backgrounds to the panel of the given pay type.
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean isNightMode, PayType payType) {
        // payType can equal only one value, so at most one of the three panel blocks runs per
        // call. For any other pay type, or null, only applyTextColors runs.
        if (!isNightMode) {
            // Only accountBackView is checked here. Every other view in this block is dereferenced
            // directly, so all of them must be bound whenever accountBackView is.
            if (accountBackView != null && payType == PayType.DISCOUNT) {
                accountBackView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                discountTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                discountDetailImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                discountCloseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                badgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));
                // The bound comes from leftTexts alone and also indexes centerTexts. A shorter
                // centerTexts, or a null slot in either array, throws while theming.
                for (int i = 0; i < leftTexts.length; i++) {
                    leftTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                    centerTexts[i].setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                }
                fullBuyItemView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
                balanceText3.setTextColor(NovelUtils.getColor(R.color.novel_color_333333_title));
                buyTitleText.setTextColor(NovelUtils.getColor(R.color.novel_color_333333));
                buyInfo.setTextColor(NovelUtils.getColor(R.color.novel_color_ff824a));
            }
            // Same rule as the discount block: only cellRootView is checked, and the views below
            // it must be bound together with it.
            if (cellRootView != null && payType == PayType.MUTIBUY) {
                cellRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                autoBuyCheckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mutiBuySubtitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                mutiBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                // ARGB with alpha 0x66, which is 102/255, about 40% opaque black.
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
                // The VIP labels are the only views in this block with their own null checks. Each
                // may be absent while the rest of the panel is present.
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
                // Opaque white text on the day button background.
                confirmButton.setTextColor(Color.parseColor("#FFFFFF"));
                confirmButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            // Only bottomPanel is checked here. The half-buy views below must all be bound
            // whenever it is.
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
            // Runs after the panel blocks and whatever the pay type is. If it colors any of the
            // views above, its values win.
            applyTextColors();
        } else {
            // The night branch keeps the same three checks and the same non-null requirements as
            // the day branch. Only the colors and drawables differ.
            if (accountBackView != null && payType == PayType.DISCOUNT) {
                accountBackView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                discountTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                discountDetailImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                discountCloseImage.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                badgeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));
                for (int i = 0; i < leftTexts.length; i++) {
                    // Opaque gray hard-coded here, where the day branch takes novel_color_333333
                    // from resources.
                    leftTexts[i].setTextColor(Color.parseColor("#666666"));
                    centerTexts[i].setTextColor(Color.parseColor("#666666"));
                }
                fullBuyItemView.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_303030));
                balanceText3.setTextColor(Color.parseColor("#666666"));
                buyTitleText.setTextColor(Color.parseColor("#666666"));
                buyInfo.setTextColor(NovelUtils.getColor(R.color.novel_color_773214));
            }
            if (cellRootView != null && payType == PayType.MUTIBUY) {
                cellRootView.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                autoBuyCheckIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                mutiBuyTitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                mutiBuySubtitleText.setTextColor(NovelUtils.getColor(R.color.GC1));
                // Six-digit form, so alpha is fully opaque. This is not the translucent black used
                // in day mode.
                couponDetailTip.setTextColor(Color.parseColor("#555555"));
                couponArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                autoBuyHintText.setTextColor(NovelUtils.getColor(R.color.GC1));
                // Same hue family as the day amount color ff824a but darker, with no alpha given,
                // so fully opaque.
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
                // ARGB with alpha 0xCC, which is 204/255, about 80% opaque white. It is applied to
                // every self-input label and field in the night multi-buy panel.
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
                // Alpha 0x80 is 128/255, about 50% opaque white, so the night button text is
                // dimmer than the day button's opaque white.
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
                // The explicit ff alpha makes this the same opaque color as the six-digit #555555
                // used for the coupon tip.
                bottomOperationText.setTextColor(Color.parseColor("#ff555555"));
                // Same 50% white as the night confirm button, so the cancel and confirm buttons
                // match in night mode.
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
            // As in the day branch, this runs last and unconditionally, so its colors override any
            // set above on the same views.
            applyTextColors();
        }
    }

}
