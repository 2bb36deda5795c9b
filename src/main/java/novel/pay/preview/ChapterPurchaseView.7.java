package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.config.host.HostConfig;
import novel.model.ChapterCell;
import app.novel.model.ChapterInfo;
import app.novel.model.ChapterList;
import app.novel.model.ProductDetail;
import app.novel.model.ProductParser;
import app.novel.reader2.ViewUtils;
import app.novel.util2.ReaderUtils;
import app.encoding.util.Utils;
import sdk.core.util.click.ClickUtils;
import sdk.core.util.night.NightModeHelper;
import sdk.core.util.plugin.invoke.NovelContext;
import sdk.core.util.res.color.ColorHelper;

// Chapter purchase preview: layout switching, styling of the purchase rows and click handling.
public class ChapterPurchaseView implements View.OnClickListener, PayViewCallback, PreviewActionListener {
    public TextView discountRowValue;
    public View bottomPanel;
    public TextView cell1SuffixText;
    public EditText cell1KeyInput;
    public TextView halfBuyText;
    public View accountInfoParent;
    public TextView multiBuyText;
    public ChapterList.ChapterItem accountInfo;
    public View multiBuyPanel;
    public View contentView;
    public TextView cell1KeyText;
    public View bottomContainer;
    public TextView discountRowTitle;
    public TextWatcher amountWatcher;
    public View checkboxContainer;
    public NovelContainerImageView cell0TagIcon;
    public ImageView badgeIcon;
    public View cellRootView;
    public PayPopupAnimator buyPopup;
    public View bottomPanelLine;
    public ImageView discountCloseImage;
    public TextView balanceText;
    public TextView cell1DiscountUseText;
    public View.OnClickListener halfBuyClickListener;
    public View.OnClickListener multiBuyClickListener;
    public ProductParser productParser;
    public TextView cell1ChapterCountText;
    public View discountRow;
    public boolean discountSelected = false;
    public boolean autoBuyEnabled = false;
    public String purchaseTag = "chapter_purchase";
    public Animation fadeAnimation;
    public Animation hideAnimation;
    public Animation showAnimation;
    public Context context;
    public ViewGroup contentContainer;
    public ViewGroup container;

    /**
     * Applies the selected style to the multi-chapter rows, picking night or day colors once per
     * call. A null item shows the self-count string instead of a chapter count.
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
            // The count is written as a plain number, for example 20 chapters shows "20".
            chapterCountText.setText(item != null ? String.valueOf(item.chapterCount)
                    : context.getResources()
                    .getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
        }

        TextView keyText = cell1KeyText;
        if (keyText != null) {
            keyText.setTextColor(night
                    ? Color.parseColor("#ff6600")
                    : Color.parseColor("#ff5519"));
        }

        EditText keyInput = cell1KeyInput;
        if (keyInput != null) {
            // The key input takes focus whenever the row is styled, so typing goes straight into
            // it.
            keyInput.setFocusable(true);
            keyInput.requestFocus();
            keyInput.setTextColor(night ? Color.parseColor("#ccffffff") : Color.parseColor("#333333"));
            // Non-empty text is set back onto the field and the cursor moved to its end. An empty
            // field just puts the cursor at 0.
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

        TextView discountUseView = cell1DiscountUseText;
        if (discountUseView != null) {
            discountUseView.setTextColor(ColorHelper.Holder.getColor(R.color.NC1));
            // The discount label is refreshed with the same item, so a null item reaches it as
            // well.
            refreshDiscountLabel(discountUseView, item);
        }
    }

    // Inflates the layout for the given pay type into the content container.
    public final void inflateContent(PayType type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Layouts are chosen by enum ordinal, so reordering the PayType constants changes which
        // layout each type gets. With a null container nothing is inflated, and contentView and
        // the listeners keep their old values.
        switch (type.ordinal()) {
            case 0:
                if (contentContainer != null) {
                    // With attachToRoot true, inflate returns the container itself, not the
                    // inflated child, so contentView holds the container.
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
                    multiBuyClickListener = new MultiBuyClickListener(this);
                    amountWatcher = new ChapterCountWatcher(this);
                    bindViews();
                }
                break;
            case 3:
                if (contentContainer != null) {
                    contentView = inflater.inflate(R.layout.novel_pay_preview_half_buy, contentContainer, true);
                    halfBuyClickListener = new HalfBuyClickListener(this);
                    initHalfBuyViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same selected background and orange palette as the chapter count in
     * styleBalanceRow.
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
     * Every close path fades the container and calls scheduleFlagReset, unless it returns early to
     * an open sub-panel.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() != R.id.discount_title && view.getId() != R.id.discount_detail_icon) {
            if (view.getId() == R.id.account_close) {
                if (accountInfoParent != null) {
                    accountInfoParent.startAnimation(hideAnimation);
                }

                if (container != null) {
                    container.startAnimation(fadeAnimation);
                }
                scheduleFlagReset();
            } else if (view.getId() == R.id.discount_close || view.getId() == R.id.discount_back_icon) {
                // Throttles close and back taps to one per 500 ms so the animations are not
                // restarted.
                if (ClickUtils.isTooFrequent(500L)) {
                    return;
                }

                if (cellRootView != null) {
                    // After coupon details have been opened, closing animates the cell back in.
                    // With a multi-buy panel present it returns before the container fades, so the
                    // preview stays open.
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
                NovelEventReporter.reportPageEvent("click", purchaseTag,
                        view.getId() == R.id.sdv_half_buy_goback ? "getback" : "close");

                if (bottomPanel != null) {
                    // Same pattern as the discount close: with auto-buy on and a multi-buy panel
                    // present, the container is neither faded nor reset.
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
                // The keyboard is hidden before the panel animates out, so no IME is left over the
                // fading container.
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
                ViewUtils.hideKeyboard(view);
                NovelEventReporter.reportDiscountDetail("click");
                ProductDetail detail = null;
                // Account info takes priority over the parser's product. If neither has a product,
                // the tap does nothing.
                if (accountInfo != null) {
                    detail = accountInfo.productDetail;
                } else if (productParser != null) {
                    detail = productParser.product;
                }
                if (detail != null) {
                    ChapterInfo.BuyInfo info = new ChapterInfo.BuyInfo();
                    info.discount = detail;
                    // Set before updateState, so a later discount close returns to the panel
                    // instead of dismissing.
                    discountSelected = true;
                    updateState(PayType.DISCOUNT, info);
                    if (discountCloseImage != null) {
                        discountCloseImage.setVisibility(View.GONE);
                    }
                    if (bottomContainer != null) {
                        // Clears the bottom container's click handling while the discount view is
                        // shown.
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
            // Repeated taps within 1000 ms are ignored, so the detail page is not opened twice.
            if (ViewUtils.isRepeatedClick(1000L)) {
                return;
            }

            // Builds an intent description that points the detail page at the discount info path
            // of the configured discount host.
            String intent = Utils.Text.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(ReaderUtils.processText(String.format("%s/discountinfo", HostConfig.getDiscountHost())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            NovelContext.getEventSink().openNovelIntent(view.getContext(), intent);
        }
    }
}
