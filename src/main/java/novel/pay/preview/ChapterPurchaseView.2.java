package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;
import app.encoding.util.Utils;
import app.novel.model.ChapterInfo;
import app.novel.model.ChapterList;
import app.novel.model.PriceInfo;
import app.novel.util.ResourceUtils;
import app.ubc.sdk.union.context.NightModeHelper;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.util.HashMap;

public class ChapterPurchaseView
        implements View.OnClickListener, DismissListener, PreviewActionListener {
    public Context context;

    public PurchasePopup chapterListener;

    public TextView headerText;

    public TextView[] leftTexts = new TextView[4];

    public TextView[] centerTexts = new TextView[4];

    public TextView[] extraTexts = new TextView[4];

    public TextView[] cellSelfTexts = new TextView[4];

    public TextView[] cellHighlightTexts = new TextView[4];

    public NovelContainerImageView[] coverImages = new NovelContainerImageView[4];

    public TextView balanceText3;

    public TextView discountSubtitleText;

    public TextView bonusLabel;

    public TextView balanceLabel;

    public TextView accountTitleText;
    public TextView coinText;

    public View cellRootView;

    public View accountContentView;

    public View extraRow;

    public TextView bonusText;

    public TextView summaryText;

    public TextView bottomTitle;

    public TextView cell1SelfLeftText;

    public TextView badgeImage;

    /**
     * 输入文本控制
     */
    public EditText inputField;

    public View buttonRow;

    public View cell4Row;

    public View bottomPanel;

    public View accountBackView;

    public ViewGroup container;

    public TextView leftUpText3;

    public TextView leftBottomText3;

    public TextView rightUpText3;

    public TextView rightBottomText3;

    public ViewGroup contentContainer;
    public PayTabListener payTabListener;

    public boolean autoBuyEnabled = false;

    public Animation fadeInAnimation;

    public Animation slideInAnimation;

    public Animation fadeOutAnimation;

    public boolean showFadeOut=false;

    /**
     * 根据支付类型填充并展示对应面板
     */
    public void updateState(PayType paytype,
                            final ChapterInfo.BuyInfo buy) {
        // The tab listener is told before the layout switches: cancel for MUTIBUY, confirm for
        // HALFBUY. Other types send nothing.
        if (paytype == PayType.MUTIBUY) {
            if (payTabListener != null) {
                payTabListener.onCancel();
            }
        }
        if (paytype == PayType.HALFBUY) {
            if (payTabListener != null) {
                payTabListener.onConfirm();
            }
        }
        showLayout(paytype);
        // The touch listeners are created again on every call and replace any set earlier.
        if (accountBackView != null) {
            accountBackView.setOnTouchListener(new PanelTouchListener(this));
        }
        if (cellRootView != null) {
            cellRootView.setOnTouchListener(new CellTouchListener(this));
        }
        if (bottomPanel != null) {
            bottomPanel.setOnTouchListener(new MoveTouchListener(this));
        }

        // The tab state is refreshed with the current night-mode flag each time the panel is
        // filled.
        if (!NightModeHelper.isEnabled()) {
            updateTabState(false,paytype);
        } else {
            updateTabState(true,paytype);
        }
        // 按枚举序号区分面板
        switch (paytype.ordinal()) {
            // The case labels are enum ordinals, so reordering PayType changes which panel gets
            // filled. Here 0 is the discount panel and 1 is the account panel.
            case 0:
                if (buy.discount != null) {
                    headerText.setText(buy.discount.title);
                    if (buy.discount.specGrid != null) {
                        // Only the first four rows are used, because each cell array holds four
                        // views. Extra rows are skipped, and cells with no row keep their earlier
                        // text.
                        for (int i = 0; i < buy.discount.specGrid.length; i++) {
                            if (i < leftTexts.length) {
                                leftTexts[i].setVisibility(View.VISIBLE);
                                centerTexts[i].setVisibility(View.VISIBLE);
                                // Row columns are positional: 0 left, 1 center, 2 extra, 3 self. A
                                // shorter row leaves the later cells as they were, and empty extra
                                // or self text stays hidden.
                                if (buy.discount.specGrid[i].length > 0) {
                                    leftTexts[i].setText(buy.discount.specGrid[i][0]);
                                }
                                if (buy.discount.specGrid[i].length > 1) {
                                    centerTexts[i].setText(buy.discount.specGrid[i][1]);
                                }
                                if (buy.discount.specGrid[i].length > 2) {
                                    String custText = buy.discount.specGrid[i][2];
                                    if (!TextUtils.isEmpty(custText)) {
                                        if (extraTexts[i] != null) {
                                            extraTexts[i].setVisibility(View.VISIBLE);
                                            extraTexts[i].setText(custText);
                                        }
                                    }
                                }
                                if (buy.discount.specGrid[i].length > 3) {
                                    String selfText = buy.discount.specGrid[i][3];
                                    if (!TextUtils.isEmpty(selfText)) {
                                        if (cellSelfTexts[i] != null) {
                                            cellSelfTexts[i].setVisibility(View.VISIBLE);
                                            cellSelfTexts[i].setText(selfText);
                                        }
                                    }
                                }
                                // The highlight needs a row of exactly nine columns with columns 4
                                // to 8 all non-empty. Any other length shows no highlight.
                                if (buy.discount.specGrid[i].length == 9) {
                                    if (!TextUtils.isEmpty(buy.discount.specGrid[i][4])  //普通前景色
                                            && !TextUtils.isEmpty(buy.discount.specGrid[i][5])  //高亮文本
                                            && !TextUtils.isEmpty(buy.discount.specGrid[i][6])  //高亮icon
                                            && !TextUtils.isEmpty(buy.discount.specGrid[i][7])  //黑天前景色
                                            && !TextUtils.isEmpty(buy.discount.specGrid[i][8])) {  //黑天icon
                                        cellHighlightTexts[i].setVisibility(View.VISIBLE);
                                        coverImages[i].setVisibility(View.VISIBLE);
                                        // Column 7 is the night colour and column 4 the day
                                        // colour. Color.parseColor throws IllegalArgumentException
                                        // on a malformed string, which stops the rest of this
                                        // update.
                                        cellHighlightTexts[i].setTextColor(Color
                                                .parseColor(NightModeHelper.isEnabled() ? buy.discount.specGrid[i][7] : buy.discount.specGrid[i][4]));
                                        cellHighlightTexts[i].setText(buy.discount.specGrid[i][5]);
                                        coverImages[i].setImageUrl(NightModeHelper.isEnabled() ? buy.discount.specGrid[i][8] : buy.discount.specGrid[i][6]);
                                        // Posted to the view's queue, so it runs after this method
                                        // returns rather than inline.
                                        coverImages[i].post(new CoverImageLayoutRunnable(this, i));
                                    }
                                }

                            }
                        }
                    }
                    if (buy.discount.shippingInfo != null) {
                        balanceText3.setText(buy.discount.shippingInfo.title);
                        discountSubtitleText.setText(buy.discount.shippingInfo.details);
                    }
                    if (buy.discount.saveAllInfo != null) {
                        bonusLabel.setText(buy.discount.saveAllInfo.title);
                    }
                }
                break;
            case 1:
                if (buy.account != null) {
                    accountTitleText.setText(buy.account.title);
                    if (buy.account.details != null) {
                        // Each corner is looked up by a fixed key, and a missing key sets null
                        // text.
                        leftUpText3.setText(buy.account.details.get("left-up"));
                        leftBottomText3.setText(buy.account.details.get("left-bottom"));
                        rightUpText3.setText(buy.account.details.get("right-up"));
                        rightBottomText3.setText(buy.account.details.get("right-bottom"));
                    }
                    if (buy.account.hint != null) {
                        coinText.setText(buy.account.hint);
                    }
                }
                break;
            default:
                break;
        }

        // These panel views are used without null checks, so the view for the chosen type must be
        // set before calling. In case 0, showFadeOut picks the fade-out animation over the
        // slide-in.
        switch (paytype.ordinal()) {
            case 0:
                accountBackView.setVisibility(View.VISIBLE);
                accountBackView.startAnimation(showFadeOut?fadeOutAnimation:slideInAnimation);
                break;
            case 1:
                accountContentView.setVisibility(View.VISIBLE);
                accountContentView.startAnimation(slideInAnimation);
                break;
            case 2:
                cellRootView.setVisibility(View.VISIBLE);
                cellRootView.startAnimation(slideInAnimation);
                // Only the case 2 panel reports a "show" page event.
                NovelEventReporter.reportPageEvent("show");
                break;
            case 3:
                bottomPanel.setVisibility(View.VISIBLE);
                // With auto-buy on, the bottom panel fades out instead of sliding in.
                bottomPanel.startAnimation(!autoBuyEnabled?slideInAnimation:fadeOutAnimation);
                break;
            default:
                break;
        }
        // If either showFadeOut or autoBuyEnabled is set, the popup is not shown and the container
        // gets no fade-in.
        if(!showFadeOut && !autoBuyEnabled){
            if (chapterListener != null) {
                // The dismiss listener is cast to ChapterPurchaseView, so any other implementation
                // throws ClassCastException here.
                if (chapterListener.dismissListener != null) {
                    ((ChapterPurchaseView) chapterListener.dismissListener).prepareForShow();
                }
                // The isShowing check keeps showAtLocation from being called on a popup already on
                // screen.
                if (!chapterListener.isShowing()) {
                    chapterListener.showAtLocation(chapterListener.anchorView, Gravity.BOTTOM,
                            0, 0);
                }
            }
            if (container != null) {
                container.startAnimation(fadeInAnimation);
            }
        }
    }

    /**
     * 设置选中项的tab高亮
     */
    public final void updateSelectedItem(ChapterList.ChapterItem cii) {
        if (NightModeHelper.isEnabled()) {
            if (buttonRow != null) {
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            // A null item shows the fallback string resource instead of a selected count.
            if (bottomTitle != null) {
                bottomTitle.setTextColor(Color.parseColor("#773214"));
                bottomTitle.setText(cii != null ? String.valueOf(cii.selectedCount) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
            }
            if (inputField != null) {
                inputField.setFocusable(true);
                inputField.requestFocus();
                inputField.setTextColor(Color.parseColor("#ccffffff"));
                // Setting the same text again and then moving the cursor leaves it after the last
                // character. An empty field gets the cursor at position 0.
                if (!TextUtils.isEmpty(inputField.getText())) {
                    inputField.setText(inputField.getText());
                    Utils.moveCursorToEnd(inputField);
                } else {
                    inputField.setSelection(0);
                }
            }
            if (badgeImage != null) {
                badgeImage.setTextColor(Color.parseColor("#ff6600"));
            }

        } else {
            if (buttonRow != null) {
                buttonRow.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (bottomTitle != null) {
                bottomTitle.setTextColor(Color.parseColor("#ff824a"));
                bottomTitle.setText(cii != null ? String.valueOf(cii.selectedCount) : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            if (cell1SelfLeftText != null) {
                cell1SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
            }
            if (inputField != null) {
                inputField.setFocusable(true);
                inputField.requestFocus();
                inputField.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(inputField.getText())) {
                    inputField.setText(inputField.getText());
                    Utils.moveCursorToEnd(inputField);
                } else {
                    inputField.setSelection(0);
                }
            }
            if (badgeImage != null) {
                badgeImage.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        // The balance label takes its colour from a resource in both modes, so it is not part of
        // the night or day palettes above.
        if (balanceLabel != null) {
            balanceLabel.setTextColor(ResourceUtils.resolveColor(R.color.NC1));
            updateBalanceLabel(balanceLabel, cii);
        }
    }

    /**
     * 根据夜间模式设置侧边选项的背景与文字颜色
     * @param priced
     */
    public final void updateSideText(final PriceInfo priced){
        // This uses the same two palettes as updateSelectedItem: the selected night background
        // with dark brown text, or the day background with orange text.
        if (NightModeHelper.isEnabled()) {
            if (cell4Row != null) {
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            if (bonusText != null) {
                bonusText.setTextColor(Color.parseColor("#773214"));
            }
            if (summaryText != null) {
                summaryText.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            if (cell4Row != null) {
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            if (bonusText != null) {
                bonusText.setTextColor(Color.parseColor("#ff824a"));
            }
            if (summaryText != null) {
                summaryText.setTextColor(Color.parseColor("#ff824a"));
            }
        }
    }

}
