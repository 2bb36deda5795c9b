/*
 * Runs a row of five chapter-count cells for buying several chapters at once, along with the total
 * line, the bean balance area, the coupon tip and the submit button. bindPayData takes a
 * ChapterList, shows one cell per preset plus a trailing custom-count cell, and fills in their
 * texts and tags. It then calls updateCells, which first resets every cell with applyThemeColors
 * and then lets one selectCellN method repaint the chosen cell. Selection lives in selectedIndex,
 * selectedChapter, selectedCount and pendingIndex, and the listener objects built in the
 * constructor share it, as do the static methods that take a PayMultiView. A typed count arrives
 * through priceTextWatcher, and updateTagSection applies a payInfo price only when its
 * chapterCount matches that count.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import app.encoding.util.Utils;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.NovelUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.model.BookLinkInfo;
import app.novel.model.ChapterInfo;
import app.novel.model.ChapterList;
import novel.sdk.core.model.pay.ChapterTagStyle;
import app.reader.data2.ClickRecord;
import com.hz.lib.xutil.system.KeyboardUtils;
import novel.sdk.core.model.pay.CouponInfo;
import app.novel.model.ProductParser;
import app.reader.chapter.ReaderState;
import app.novel.pay.listener.BuyClickListener;
import app.novel.pay.listener.PayMultiViewMinWidthTask;
import app.novel.pay.listener.MinWidthSyncTask;
import app.novel.pay.listener.PayMultiWidthUpdater;
import app.novel.pay.listener.PayMultiViewLayoutTask;
import app.novel.pay.listener.PayMultiViewWidthTask;
import app.novel.pay.listener.CountInputWatcher;
import app.novel.pay.listener.PayMultiMinWidth;
import app.novel.pay.listener.PayMultiViewClickForwarder;
import app.novel.pay.listener.PayMultiViewPurchaseHandler;
import app.novel.pay.listener.PayTabClickListener;
import app.tts.stat.TtsReporter;
import novel.pay.preview.ChapterPurchaseView;
import novel.pay.preview.PayTabListener;
import novel.pay.preview.PayType;

/**
 * Child views come from novel_pay_view_multi_layout and are looked up once in findCellViews. Most
 * code null-checks them, but the constructor and applyThemeColors use the cell containers and
 * texts directly, so the layout has to provide them. The submit button, loading view and coupon
 * icon are not in that lookup and must be handed in through bindSubmitButton and setCouponIcon.
 */
public class PayMultiView extends LinearLayout {
    public TextView selfCharge;
    public View cell3TextContainer;
    public TextView tagText;
    public TextView cell1SelfLeft;
    public NovelContainerImageView cell0TagIcon;
    /**
     * Set by setup and passed to the purchase view as the HALFBUY state's data in showHalfBuy.
     */
    public ChapterInfo.BuyInfo buyInfo;
    public EditText cell2SelfCenter;
    public TextView cell4SelfRight;
    public View cell1TagContainer;
    /**
     * The preset the user chose, or null while the custom cell is chosen. updateCells clears it
     * before deciding. The coupon choice in bindPayData, getTotalPayCount and getPayCount all read
     * it to tell a preset from a typed count.
     */
    public ChapterList.ChapterItem selectedChapter;
    public TextView cell3VipText;
    public TextView cell2SelfLeft;
    public View cell2SelfContainer;
    public View cell2TagContainer;
    public TextView cell3TagText;
    public EditText cell3SelfCenter;
    public TextView cell1VipText;
    public View cell4Container;
    public View cell4TagContainer;
    public EditText cell0SelfCenter;
    public TextView cell4VipSelfText;
    public View cell1Container;
    public Button submitButton;
    public TextView totalPrice;
    public TextView cell4VipText;
    public NovelContainerImageView cell1TagIcon;
    public NovelContainerImageView cell3TagIcon;
    public View cell0TagContainer;
    /**
     * The tag container of the cell that showCustomInput last opened for typing, set together with
     * tagText and currentTagIcon. It stays null until the first custom input, which hideCurrentTag
     * and updateTagSection both allow for.
     */
    public View currentTagContainer;
    /**
     * Stored by setItemClickListener; this class never calls it and only hands it out through
     * getItemClickListener.
     */
    public View.OnClickListener itemClickListener;
    public ImageView couponIcon;
    public View cell3SelfContainer;
    public View cell0Container;
    /**
     * Supplied by setup and only read back here through getLastLoadTime.
     */
    public long lastLoadTime;
    public TextView cell2VipText;
    public View cell2Container;
    public NovelContainerImageView cell4TagIcon;
    public TextView cell1TagText;
    public TextView cell2Text;
    public View cell3Container;
    public TextView couponTip;
    public View cell0TextContainer;
    public TextView cell1SelfRight;
    /**
     * Half-screen purchase view. setup creates it, and showHalfBuy creates it lazily if setup has
     * not run. After that it is reused, unlike the discount view, which is rebuilt on every call.
     */
    public ChapterPurchaseView payDialog;
    public TextView cell4SelfLeft;
    public TextView cell0VipSelfText;
    public TextView cell3SelfRight;
    public TextView selfTotal;
    /**
     * Price result for a typed count, stored through setPayInfo. updateTagSection uses it only
     * when its chapterCount equals selectedCount. updateBeanArea reads it with no null check, so
     * it must be set before that call.
     */
    public ProductParser payInfo;
    public View cell4SelfContainer;
    public TextView cell0VipText;
    public TextView cell3SelfLeft;
    public View cell0SelfContainer;
    public LoadingView loadingView;
    public TextView cell4TagText;
    public TextView cell4Text;
    public EditText cell1SelfCenter;
    public LinearLayout selfBeanArea;
    public TextView cell2VipSelfText;
    public ImageView couponArrow;
    public TextView cell0Text;
    public TextView cell1VipSelfText;
    public NovelContainerImageView cell2TagIcon;
    /**
     * The typed custom count. updateCells sets it to 0 whenever a preset is chosen, so it is
     * nonzero only on the custom path. getPayCount falls back to it when there is no
     * selectedChapter.
     */
    public int selectedCount;
    public TextView cell0SelfRight;
    public TextView cell0SelfLeft;
    public TextView cell0TagText;
    public View cell4TextContainer;
    public View cell2TextContainer;
    public View containerView;
    /**
     * Presets for the current book. It also supplies bookId, pageNum and totalCount, which the
     * total line, the bean area and the pending-count check depend on.
     */
    public ChapterList chapterList;
    /**
     * Supplied by setup; this class only returns it through getChargeInfo.
     */
    public BookLinkInfo chargeInfo;
    public TextView cell3VipSelfText;
    public EditText cell4SelfCenter;
    public NovelContainerImageView currentTagIcon;
    public View cell3TagContainer;
    public View cell1TextContainer;
    public TextView cell3Text;
    public TextView cell2SelfRight;
    public TextView cell1Text;
    public TextView cell2TagText;
    public View cell1SelfContainer;
    /**
     * Index of the chosen cell, or -1 before any choice. While it is negative, bindPayData starts
     * on cell 0. Otherwise it keeps the same cell across rebinds.
     */
    public int selectedIndex = -1;
    /**
     * A custom count for bindPayData to restore. It is restored only when greater than 0 and no
     * greater than chapterList.totalCount. For example, 30 with a totalCount of 200 is restored,
     * while 0 or 250 is ignored.
     */
    public int pendingIndex = -1;
    /**
     * The same PayMultiViewPurchaseHandler instance as payTabListener, assigned together in the
     * constructor. Every ChapterPurchaseView built here receives this reference.
     */
    public PayTabListener discountView;
    public PayTabListener payTabListener;
    /**
     * Kept on at most the custom cell's input. updateCells detaches it from cells 1 to 4, and
     * showCustomInput re-attaches it to the one cell it opens.
     */
    public TextWatcher priceTextWatcher;
    /**
     * A single PayTabClickListener shared by all five cell containers and, once bindSubmitButton
     * runs, the submit button.
     */
    public View.OnClickListener cellClickListener;

    public PayMultiView(Context context) {
        this(context, null, 0);
    }

    /**
     * Hides the tag of whichever cell showCustomInput made current. Before any custom input the
     * field is null and nothing happens.
     */
    public static void hideCurrentTag(PayMultiView payMultiView) {
        View view = payMultiView.currentTagContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses payDialog or builds it on first use, copies the charge flag and tag into it, then
     * switches it to the HALFBUY state with buyInfo. This method does not call show on it, unlike
     * showDiscountDialog.
     */
    public static void showHalfBuy(PayMultiView payMultiView, boolean needCharge, String specialTag) {
        if (payMultiView.payDialog == null) {
            payMultiView.payDialog = new ChapterPurchaseView(payMultiView.getContext(), (ViewGroup) payMultiView.containerView, payMultiView.discountView);
        }
        ChapterPurchaseView dialog = payMultiView.payDialog;
        dialog.autoBuyEnabled = needCharge;
        dialog.purchaseTag = specialTag;
        dialog.updateState(PayType.HALFBUY, payMultiView.buyInfo);
    }

    /**
     * Makes cell originalIndex the selected one. An index below the preset count picks that
     * preset: the bean area, submit text and total come from that ChapterItem. An index at or
     * above the count opens the custom input with submit disabled. With an empty or missing list
     * it returns at once and changes nothing, not even selectedIndex. When bookInfo is true it
     * also reports the shown purchase variant.
     */
    public final void updateCells(int originalIndex, boolean bookInfo) {
        ChapterList list = this.chapterList;
        if (list != null) {
            List<ChapterList.ChapterItem> chapters = list.chapters;
            if (chapters != null) {
                if (chapters.size() == 0) {
                    return;
                }
                // Resets all five cells to their unselected colors and backgrounds first, so the
                // select method called at the end only has to paint the chosen cell.
                applyThemeColors(SdkRegistry.isEnabled(), PayType.MUTIBUY);
                // Show the preset text of cells 1 to 4 again and hide their custom-count inputs
                for (int i = 2; i < 6; i++) {
                    // The loop index i runs from 2 to 5 and stands for cells 1 to 4 (i minus one).
                    // Cell 0 is never reset here, because it is never the custom cell: with at
                    // least one preset, the custom cell is cell 1 or later.
                    EditText selfCenter;
                    if (i == 2) {
                        if (this.cell1Container == null) {
                            continue;
                        }
                        if (this.cell1Text != null) {
                            this.cell1Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1TextContainer != null) {
                            this.cell1TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell1SelfContainer == null) {
                            continue;
                        }
                        this.cell1SelfContainer.setVisibility(View.GONE);
                        selfCenter = this.cell1SelfCenter;
                        if (selfCenter == null) {
                            continue;
                        }
                    } else if (i == 3) {
                        if (this.cell2Container == null) {
                            continue;
                        }
                        if (this.cell2Text != null) {
                            this.cell2Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2TextContainer != null) {
                            this.cell2TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell2SelfContainer == null) {
                            continue;
                        }
                        this.cell2SelfContainer.setVisibility(View.GONE);
                        if (this.cell2SelfCenter == null) {
                            continue;
                        }
                        selfCenter = this.cell2SelfCenter;
                    } else if (i == 4) {
                        if (this.cell3Container == null) {
                            continue;
                        }
                        if (this.cell3Text != null) {
                            this.cell3Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3TextContainer != null) {
                            this.cell3TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell3SelfContainer == null) {
                            continue;
                        }
                        this.cell3SelfContainer.setVisibility(View.GONE);
                        if (this.cell3SelfCenter == null) {
                            continue;
                        }
                        selfCenter = this.cell3SelfCenter;
                    } else {
                        if (this.cell4Container == null) {
                            continue;
                        }
                        if (this.cell4Text != null) {
                            this.cell4Text.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4TextContainer != null) {
                            this.cell4TextContainer.setVisibility(View.VISIBLE);
                        }
                        if (this.cell4SelfContainer == null) {
                            continue;
                        }
                        this.cell4SelfContainer.setVisibility(View.GONE);
                        if (this.cell4SelfCenter == null) {
                            continue;
                        }
                        selfCenter = this.cell4SelfCenter;
                    }
                    // Detaching the watcher means typing in a cell that is no longer the custom
                    // one cannot change the count. The continue statements above skip this step
                    // when a view is missing.
                    selfCenter.removeTextChangedListener(this.priceTextWatcher);
                }
                // size is the number of presets. Indexes 0 to size-1 are presets and index size is
                // the custom cell. For example, with 3 presets, index 2 is a preset and index 3 is
                // the custom cell.
                int size = this.chapterList.chapters.size();
                this.selectedChapter = null;
                boolean isVip = ReaderState.getInstance().isVip();
                if (originalIndex < size) {
                    if (originalIndex != this.chapterList.chapters.size()) {
                        // With n presets the custom cell is cell n, so switching on the size
                        // clears focus from that cell's input. For example, with 2 presets it
                        // clears cell2SelfCenter.
                        switch (this.chapterList.chapters.size()) {
                            case 1:
                                if (this.cell1SelfCenter != null) {
                                    this.cell1SelfCenter.clearFocus();
                                }
                                break;
                            case 2:
                                if (this.cell2SelfCenter != null) {
                                    this.cell2SelfCenter.clearFocus();
                                }
                                break;
                            case 3:
                                if (this.cell3SelfCenter != null) {
                                    this.cell3SelfCenter.clearFocus();
                                }
                                break;
                            case 4:
                                if (this.cell4SelfCenter != null) {
                                    this.cell4SelfCenter.clearFocus();
                                }
                                break;
                        }
                    }
                    // Choosing a preset discards any typed count, so getPayCount then reports the
                    // preset's chapterInfo.
                    this.selectedCount = 0;
                    if (this.submitButton != null) {
                        this.submitButton.setEnabled(true);
                    }
                    this.selectedChapter = this.chapterList.chapters.get(originalIndex);
                    // An affordable value of exactly 1 gives the affordable text with
                    // chapterList.pageNum, hides the recharge line and uses the plain buy text.
                    // Any other value shows pageNum in the total line, puts the item's
                    // shortOfBeans in the recharge line and switches the button to the
                    // charge-and-buy text.
                    if (this.selectedChapter.affordable == 1) {
                        if (this.selfBeanArea != null) {
                            this.selfBeanArea.setVisibility(View.VISIBLE);
                            if (this.selfTotal != null) {
                                this.selfTotal.setVisibility(View.VISIBLE);
                                String affordableText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), Utils.appendIntAndGet(new StringBuilder(), this.chapterList.pageNum, ""));
                                if (this.selfTotal != null) {
                                    this.selfTotal.setText(affordableText);
                                }
                                if (this.selfCharge != null) {
                                    this.selfCharge.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (this.submitButton != null) {
                            this.submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                            // bindPayData passes true here, so each bind reports which buy variant
                            // was shown. Callers that pass false change only the UI.
                            if (bookInfo) {
                                TtsReporter.getInstance().reportMultiPurchaseShow(isVip ? "buy_chapters_vip" : "buy_chapters");
                            }
                        }
                    } else {
                        if (this.selfBeanArea != null) {
                            this.selfBeanArea.setVisibility(View.VISIBLE);
                        }
                        if (this.selfTotal != null) {
                            String totalText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean), Utils.appendIntAndGet(new StringBuilder(), this.chapterList.pageNum, ""));
                            if (this.selfTotal != null) {
                                this.selfTotal.setText(totalText);
                            }
                            String rechargeText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), Utils.appendIntAndGet(new StringBuilder(), this.selectedChapter.shortOfBeans, ""));
                            if (this.selfCharge != null) {
                                this.selfCharge.setVisibility(View.VISIBLE);
                                this.selfCharge.setText(rechargeText);
                            }
                        }
                        if (this.submitButton != null) {
                            this.submitButton.setText(R.string.novel_pay_preview_muti_chapter_buy_chargesubmit);
                            if (bookInfo) {
                                TtsReporter.getInstance().reportMultiPurchaseShow(isVip ? "charge_buy_vip" : "charge_buy");
                            }
                        }
                    }
                    String key;
                    // Counts up to 100 report a key built from the count with the "_chapters"
                    // suffix, so 100 still does, while 101 and above all share "left_chapters".
                    // VIP readers get "_vip" appended to either form.
                    if (this.selectedChapter.chapterInfo <= 100) {
                        key = Utils.appendIntAndGet(new StringBuilder(), this.selectedChapter.chapterInfo, "_chapters");
                    } else {
                        key = "left_chapters";
                    }
                    String reportKey = isVip ? Utils.appendSuffix(key, "_vip") : key;
                    TtsReporter.getInstance().reportMultiPurchaseSelect(reportKey);
                } else {
                    // Empty text is not written into the input, so a count typed earlier in this
                    // cell stays. The coupon tip is hidden and submit is disabled until
                    // updateTagSection gets a price whose chapterCount matches the typed count.
                    showCustomInput(originalIndex, "");
                    hideCouponTip();
                    if (this.submitButton != null) {
                        this.submitButton.setEnabled(false);
                    }
                    TtsReporter.getInstance().reportMultiPurchaseSelect(isVip ? "userdefined_chapters_vip" : "userdefined_chapters");
                }
                // Runs after both branches. On the custom path selectedChapter is still null, so
                // the total line shows 0 for now.
                updateTotalPrice(this.selectedChapter);
                // Repaints only the chosen cell. An index outside 0 to 4 paints nothing but is
                // still stored below. A null selectedChapter makes the painted cell show the
                // self-count string instead of a preset label.
                switch (originalIndex) {
                    case 0:
                        selectCell0(this.selectedChapter);
                        break;
                    case 1:
                        selectCell1(this.selectedChapter);
                        break;
                    case 2:
                        selectCell2(this.selectedChapter);
                        break;
                    case 3:
                        selectCell3(this.selectedChapter);
                        break;
                    case 4:
                        selectCell4(this.selectedChapter);
                        break;
                }
                // Hides cell 4's tag whenever any earlier cell is chosen, even though bindPayData
                // may have just shown it.
                if (originalIndex < 4) {
                    this.cell4TagContainer.setVisibility(View.GONE);
                }
                // On the custom path showCustomInput has already stored this value, so this
                // assignment only matters for preset choices.
                this.selectedIndex = originalIndex;
            }
        }
    }

    /**
     * Paints cell 2 as chosen. When SdkRegistry.isEnabled() returns true it uses the night
     * background and colors, otherwise the day ones. The label shows the item's chapter, or the
     * self-count string when the item is null. The input is made focusable and focused, and the
     * save-money line is bound from the item.
     */
    public final void selectCell2(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            View view = this.cell2Container;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.cell2Text;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
                if (chapterItem != null) {
                    this.cell2Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell2Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView2 = this.cell2SelfLeft;
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.cell2SelfCenter != null) {
                this.cell2SelfCenter.setFocusable(true);
                this.cell2SelfCenter.requestFocus();
                this.cell2SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell2SelfCenter.getText())) {
                    // Writing the text back into the EditText fires any attached TextWatcher. On
                    // the custom path that is priceTextWatcher, so the typed count is processed
                    // again, and the cursor is then put at the end. An empty input only has its
                    // cursor reset to position 0.
                    this.cell2SelfCenter.setText(this.cell2SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell2SelfCenter);
                } else {
                    this.cell2SelfCenter.setSelection(0);
                }
            }
            TextView textView3 = this.cell2SelfRight;
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            View view2 = this.cell2Container;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView textView4 = this.cell2Text;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ff824a"));
                if (chapterItem != null) {
                    this.cell2Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell2Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView5 = this.cell2SelfLeft;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.cell2SelfCenter != null) {
                this.cell2SelfCenter.setFocusable(true);
                this.cell2SelfCenter.requestFocus();
                this.cell2SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell2SelfCenter.getText())) {
                    this.cell2SelfCenter.setText(this.cell2SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell2SelfCenter);
                } else {
                    this.cell2SelfCenter.setSelection(0);
                }
            }
            TextView textView6 = this.cell2SelfRight;
            if (textView6 != null) {
                textView6.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        TextView textView7 = this.cell2VipText;
        if (textView7 != null) {
            textView7.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindSaveMoneyText(this.cell2VipText, chapterItem);
        }
    }

    /**
     * Binds a new preset list and returns when it is null. It sets cell visibility by the number
     * of presets, reports what was shown, fills the labels, save-money lines and tags, then
     * restores or makes the selection through updateCells. Last, it shows or hides the coupon tip
     * from whatever was selected.
     */
    public final void bindPayData(ChapterList chapterList2) {
        if (chapterList2 == null) {
            return;
        }
        // Stored before the size check, so a list with no chapters replaces the old one while
        // every cell keeps its previous content.
        this.chapterList = chapterList2;
        List<ChapterList.ChapterItem> chapters = chapterList2.chapters;
        if (chapters != null && chapters.size() > 0) {
            int size = chapterList2.chapters.size();
            List<ChapterList.ChapterItem> items = chapterList2.chapters;
            // With n presets, cells 0 to n are VISIBLE. The last of those is the custom-count
            // cell, shown with its preset text until selected. The cells after it are INVISIBLE,
            // not GONE, so the row keeps its width. Sizes above 4 match no branch and leave
            // visibility unchanged.
            if (size == 1) {
                if (this.cell0Container != null) {
                    this.cell0Container.setVisibility(View.VISIBLE);
                    if (this.cell0Text != null) {
                        this.cell0Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0TextContainer != null) {
                        this.cell0TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0SelfContainer != null) {
                        this.cell0SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell1Container != null) {
                    this.cell1Container.setVisibility(View.VISIBLE);
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1TextContainer != null) {
                        this.cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1SelfContainer != null) {
                        this.cell1SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell2Container != null) {
                    this.cell2Container.setVisibility(View.INVISIBLE);
                }
                if (this.cell3Container != null) {
                    this.cell3Container.setVisibility(View.INVISIBLE);
                }
                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.INVISIBLE);
                }
            } else if (size == 2) {
                if (this.cell0Container != null) {
                    this.cell0Container.setVisibility(View.VISIBLE);
                    if (this.cell0Text != null) {
                        this.cell0Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0TextContainer != null) {
                        this.cell0TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0SelfContainer != null) {
                        this.cell0SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell1Container != null) {
                    this.cell1Container.setVisibility(View.VISIBLE);
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1TextContainer != null) {
                        this.cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1SelfContainer != null) {
                        this.cell1SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell2Container != null) {
                    this.cell2Container.setVisibility(View.VISIBLE);
                    if (this.cell2Text != null) {
                        this.cell2Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2TextContainer != null) {
                        this.cell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2SelfContainer != null) {
                        this.cell2SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell3Container != null) {
                    this.cell3Container.setVisibility(View.INVISIBLE);
                }
                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.INVISIBLE);
                }
            } else if (size == 3) {
                if (this.cell0Container != null) {
                    this.cell0Container.setVisibility(View.VISIBLE);
                    if (this.cell0Text != null) {
                        this.cell0Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0TextContainer != null) {
                        this.cell0TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0SelfContainer != null) {
                        this.cell0SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell1Container != null) {
                    this.cell1Container.setVisibility(View.VISIBLE);
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1TextContainer != null) {
                        this.cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1SelfContainer != null) {
                        this.cell1SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell2Container != null) {
                    this.cell2Container.setVisibility(View.VISIBLE);
                    if (this.cell2Text != null) {
                        this.cell2Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2TextContainer != null) {
                        this.cell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2SelfContainer != null) {
                        this.cell2SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell3Container != null) {
                    this.cell3Container.setVisibility(View.VISIBLE);
                    if (this.cell3Text != null) {
                        this.cell3Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell3TextContainer != null) {
                        this.cell3TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell3SelfContainer != null) {
                        this.cell3SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.INVISIBLE);
                }
            } else if (size == 4) {
                if (this.cell0Container != null) {
                    this.cell0Container.setVisibility(View.VISIBLE);
                    if (this.cell0Text != null) {
                        this.cell0Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0TextContainer != null) {
                        this.cell0TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell0SelfContainer != null) {
                        this.cell0SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell1Container != null) {
                    this.cell1Container.setVisibility(View.VISIBLE);
                    if (this.cell1Text != null) {
                        this.cell1Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1TextContainer != null) {
                        this.cell1TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell1SelfContainer != null) {
                        this.cell1SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell2Container != null) {
                    this.cell2Container.setVisibility(View.VISIBLE);
                    if (this.cell2Text != null) {
                        this.cell2Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2TextContainer != null) {
                        this.cell2TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell2SelfContainer != null) {
                        this.cell2SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell3Container != null) {
                    this.cell3Container.setVisibility(View.VISIBLE);
                    if (this.cell3Text != null) {
                        this.cell3Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell3TextContainer != null) {
                        this.cell3TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell3SelfContainer != null) {
                        this.cell3SelfContainer.setVisibility(View.GONE);
                    }
                }
                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.VISIBLE);
                    if (this.cell4Text != null) {
                        this.cell4Text.setVisibility(View.VISIBLE);
                    }
                    if (this.cell4TextContainer != null) {
                        this.cell4TextContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.cell4SelfContainer != null) {
                        this.cell4SelfContainer.setVisibility(View.GONE);
                    }
                }
            }
            boolean isVip = ReaderState.getInstance().isVip();
            // The custom-count option is reported as shown on every bind with presets, before the
            // per-preset reports.
            TtsReporter.getInstance().reportMultiPurchaseShow(isVip ? "userdefined_chapters_vip" : "userdefined_chapters");
            // Reports each non-null preset and labels cells 0 to 3. An item at index 4 or later is
            // still reported, but the continue skips its label and save-money line.
            for (int i = 0; i < size; i++) {
                ChapterList.ChapterItem item = items.get(i);
                if (item != null) {
                    String key;
                    if (item.chapterInfo <= 100) {
                        key = Utils.appendIntAndGet(new StringBuilder(), item.chapterInfo, "_chapters");
                    } else {
                        key = "left_chapters";
                    }
                    if (isVip) {
                        key = Utils.appendSuffix(key, "_vip");
                    }
                    TtsReporter.getInstance().reportMultiPurchaseShow(key);
                }
                if (item != null) {
                    TextView vipText;
                    if (i == 0) {
                        if (this.cell0Text != null) {
                            this.cell0Text.setText(item.chapter);
                        }
                        vipText = this.cell0VipText;
                    } else if (i == 1) {
                        if (this.cell1Text != null) {
                            this.cell1Text.setText(item.chapter);
                        }
                        vipText = this.cell1VipText;
                    } else if (i == 2) {
                        if (this.cell2Text != null) {
                            this.cell2Text.setText(item.chapter);
                        }
                        vipText = this.cell2VipText;
                    } else if (i == 3) {
                        if (this.cell3Text != null) {
                            this.cell3Text.setText(item.chapter);
                        }
                        vipText = this.cell3VipText;
                    } else {
                        continue;
                    }
                    bindSaveMoneyText(vipText, item);
                }
            }
            // A tag is shown only when all five style strings are non-empty. Otherwise that cell's
            // tag container is hidden, so a cell never keeps a tag from an earlier bind. At night
            // the night color and icon URL are used, by day the day ones.
            for (int i = 0; i < size; i++) {
                ChapterList.ChapterItem item = items.get(i);
                ChapterTagStyle tag = item == null ? null : ChapterTagStyle.of(item.tagInfo);
                boolean hasTag = tag != null
                        && !TextUtils.isEmpty(tag.dayTextColor)
                        && !TextUtils.isEmpty(tag.text)
                        && !TextUtils.isEmpty(tag.nightTextColor)
                        && !TextUtils.isEmpty(tag.nightIconUrl)
                        && !TextUtils.isEmpty(tag.dayIconUrl);
                if (!hasTag) {
                    View oldTag = i == 0 ? this.cell0TagContainer : i == 1 ? this.cell1TagContainer : i == 2 ? this.cell2TagContainer : i == 3 ? this.cell3TagContainer : i == 4 ? this.cell4TagContainer : null;
                    if (oldTag != null) {
                        oldTag.setVisibility(View.GONE);
                    }
                    continue;
                }
                // The tag containers are used without a null check, unlike the tag text and icon,
                // so the layout must contain them for every cell that can get a tag.
                if (i == 0) {
                    this.cell0TagContainer.setVisibility(View.VISIBLE);
                    if (this.cell0TagText != null) {
                        this.cell0TagText.setText(tag.text);
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse. The emptiness checks above do not catch a malformed color.
                        this.cell0TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? tag.nightTextColor : tag.dayTextColor));
                    }
                    if (this.cell0TagIcon != null) {
                        this.cell0TagIcon.setImageUrl(SdkRegistry.isEnabled() ? tag.nightIconUrl : tag.dayIconUrl);
                        // post queues this cell's width task on the icon's message queue, so it
                        // runs after the binding returns rather than during it. Each cell gets its
                        // own task class.
                        this.cell0TagIcon.post(new PayMultiViewMinWidthTask(this));
                    }
                } else if (i == 1) {
                    this.cell1TagContainer.setVisibility(View.VISIBLE);
                    if (this.cell1TagText != null) {
                        this.cell1TagText.setText(tag.text);
                        this.cell1TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? tag.nightTextColor : tag.dayTextColor));
                    }
                    if (this.cell1TagIcon != null) {
                        this.cell1TagIcon.setImageUrl(SdkRegistry.isEnabled() ? tag.nightIconUrl : tag.dayIconUrl);
                        this.cell1TagIcon.post(new MinWidthSyncTask(this));
                    }
                } else if (i == 2) {
                    this.cell2TagContainer.setVisibility(View.VISIBLE);
                    if (this.cell2TagText != null) {
                        this.cell2TagText.setText(tag.text);
                        this.cell2TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? tag.nightTextColor : tag.dayTextColor));
                    }
                    if (this.cell2TagIcon != null) {
                        this.cell2TagIcon.setImageUrl(SdkRegistry.isEnabled() ? tag.nightIconUrl : tag.dayIconUrl);
                        this.cell2TagIcon.post(new PayMultiWidthUpdater(this));
                    }
                } else if (i == 3) {
                    this.cell3TagContainer.setVisibility(View.VISIBLE);
                    if (this.cell3TagText != null) {
                        this.cell3TagText.setText(tag.text);
                        this.cell3TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? tag.nightTextColor : tag.dayTextColor));
                    }
                    if (this.cell3TagIcon != null) {
                        this.cell3TagIcon.setImageUrl(SdkRegistry.isEnabled() ? tag.nightIconUrl : tag.dayIconUrl);
                        this.cell3TagIcon.post(new PayMultiViewLayoutTask(this));
                    }
                } else if (i == 4) {
                    this.cell4TagContainer.setVisibility(View.VISIBLE);
                    if (this.cell4TagText != null) {
                        this.cell4TagText.setText(tag.text);
                        this.cell4TagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? tag.nightTextColor : tag.dayTextColor));
                    }
                    if (this.cell4TagIcon != null) {
                        this.cell4TagIcon.setImageUrl(SdkRegistry.isEnabled() ? tag.nightIconUrl : tag.dayIconUrl);
                        this.cell4TagIcon.post(new PayMultiViewWidthTask(this));
                    }
                }
            }
            // A cell chosen before the rebind stays chosen. If a valid pendingIndex exists, it is
            // also written back into that cell's input.
            int index = this.selectedIndex;
            if (index >= 0) {
                int pending = this.pendingIndex;
                // Restore a custom count entered before the data was reloaded
                if (pending > 0 && pending <= chapterList2.totalCount) {
                    // Shows the placeholder total while the restored count waits for its price.
                    updateTotalPriceText("--");
                    showCustomInput(index, String.valueOf(this.pendingIndex));
                    PayTabListener listener = this.payTabListener;
                    if (listener != null) {
                        // selectedCount takes the restored count first, and the same value is
                        // passed to onTabSelected.
                        listener.onTabSelected(this.selectedCount = this.pendingIndex);
                    }
                }
            } else {
                // With no earlier choice, the view starts on cell 0, which is always the first
                // preset here because the list is non-empty.
                index = 0;
            }
            updateCells(index, true);
            CouponInfo coupon = null;
            // The coupon comes from the chosen preset. If none is chosen, it comes from payInfo,
            // the price for the typed count. The tip and arrow show only when a coupon exists.
            ChapterList.ChapterItem selected = this.selectedChapter;
            if (selected != null) {
                coupon = selected.couponInfo;
            } else {
                ProductParser info = this.payInfo;
                if (info != null) {
                    coupon = info.couponInfo;
                }
            }
            if (coupon != null) {
                if (this.couponTip != null) {
                    this.couponTip.setVisibility(View.VISIBLE);
                }
                if (this.couponArrow != null) {
                    this.couponArrow.setVisibility(View.VISIBLE);
                }
            } else {
                hideCouponTip();
            }
        }
    }

    /**
     * Paints cell 0 as chosen, with night or day resources picked by SdkRegistry.isEnabled(). The
     * label shows the item's chapter, or the self-count string for a null item. The input gets
     * focus and keeps its text with the cursor at the end. The save-money line is rebound last.
     */
    public final void selectCell0(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            View view = this.cell0Container;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.cell0Text;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
                if (chapterItem != null) {
                    this.cell0Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell0Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView2 = this.cell0SelfLeft;
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.cell0SelfCenter != null) {
                this.cell0SelfCenter.setFocusable(true);
                this.cell0SelfCenter.requestFocus();
                this.cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell0SelfCenter.getText())) {
                    // Setting the same text again fires any attached watcher before the cursor
                    // moves to the end. Empty text just has its cursor placed at 0.
                    this.cell0SelfCenter.setText(this.cell0SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell0SelfCenter);
                } else {
                    this.cell0SelfCenter.setSelection(0);
                }
            }
            TextView textView3 = this.cell0SelfRight;
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            View view2 = this.cell0Container;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView textView4 = this.cell0Text;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ff824a"));
                if (chapterItem != null) {
                    this.cell0Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell0Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView5 = this.cell0SelfLeft;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.cell0SelfCenter != null) {
                this.cell0SelfCenter.setFocusable(true);
                this.cell0SelfCenter.requestFocus();
                this.cell0SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell0SelfCenter.getText())) {
                    this.cell0SelfCenter.setText(this.cell0SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell0SelfCenter);
                } else {
                    this.cell0SelfCenter.setSelection(0);
                }
            }
            TextView textView6 = this.cell0SelfRight;
            if (textView6 != null) {
                textView6.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        TextView textView7 = this.cell0VipText;
        if (textView7 != null) {
            textView7.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindSaveMoneyText(this.cell0VipText, chapterItem);
        }
    }

    /**
     * Paints cell 4 as chosen. Its input and side-text colors differ from cells 0 to 3. When its
     * input is empty it also hides the recharge line, so no shortfall shows before a count is
     * typed.
     */
    public final void selectCell4(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            View view = this.cell4Container;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.cell4Text;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
                if (chapterItem != null) {
                    this.cell4Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell4Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView2 = this.cell4SelfLeft;
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#773214"));
            }
            if (this.cell4SelfCenter != null) {
                this.cell4SelfCenter.setFocusable(true);
                this.cell4SelfCenter.requestFocus();
                this.cell4SelfCenter.setTextColor(Color.parseColor("#666666"));
                // A non-empty input is written back so any attached watcher sees the count again,
                // and the recharge line is left as it is.
                if (!TextUtils.isEmpty(this.cell4SelfCenter.getText())) {
                    this.cell4SelfCenter.setText(this.cell4SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell4SelfCenter);
                } else {
                    this.cell4SelfCenter.setSelection(0);
                    if (this.selfCharge != null) {
                        this.selfCharge.setVisibility(View.INVISIBLE);
                    }
                }
            }
            TextView textView3 = this.cell4SelfRight;
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#773214"));
            }
        } else {
            View view2 = this.cell4Container;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView textView4 = this.cell4Text;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ff824a"));
                if (chapterItem != null) {
                    this.cell4Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell4Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView5 = this.cell4SelfLeft;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#ff824a"));
            }
            if (this.cell4SelfCenter != null) {
                this.cell4SelfCenter.setFocusable(true);
                this.cell4SelfCenter.requestFocus();
                this.cell4SelfCenter.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(this.cell4SelfCenter.getText())) {
                    this.cell4SelfCenter.setText(this.cell4SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell4SelfCenter);
                } else {
                    this.cell4SelfCenter.setSelection(0);
                    if (this.selfCharge != null) {
                        this.selfCharge.setVisibility(View.INVISIBLE);
                    }
                }
            }
            TextView textView6 = this.cell4SelfRight;
            if (textView6 != null) {
                textView6.setTextColor(Color.parseColor("#ff824a"));
            }
        }
        TextView textView7 = this.cell4VipText;
        if (textView7 != null) {
            textView7.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindSaveMoneyText(this.cell4VipText, chapterItem);
        }
    }

    /**
     * Paints cell 1 as chosen. It uses the same night and day colors as cells 0, 2 and 3, and
     * focuses its input. A null item shows the self-count label.
     */
    public final void selectCell1(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            View view = this.cell1Container;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.cell1Text;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
                if (chapterItem != null) {
                    this.cell1Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell1Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView2 = this.cell1SelfLeft;
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.cell1SelfCenter != null) {
                this.cell1SelfCenter.setFocusable(true);
                this.cell1SelfCenter.requestFocus();
                this.cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell1SelfCenter.getText())) {
                    // Writing the text back re-runs any attached TextWatcher, then the cursor goes
                    // to the end. With 2 typed digits, for example, the caret sits after both.
                    this.cell1SelfCenter.setText(this.cell1SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell1SelfCenter);
                } else {
                    this.cell1SelfCenter.setSelection(0);
                }
            }
            TextView textView3 = this.cell1SelfRight;
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            View view2 = this.cell1Container;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView textView4 = this.cell1Text;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ff824a"));
                if (chapterItem != null) {
                    this.cell1Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell1Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView5 = this.cell1SelfLeft;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.cell1SelfCenter != null) {
                this.cell1SelfCenter.setFocusable(true);
                this.cell1SelfCenter.requestFocus();
                this.cell1SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell1SelfCenter.getText())) {
                    this.cell1SelfCenter.setText(this.cell1SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell1SelfCenter);
                } else {
                    this.cell1SelfCenter.setSelection(0);
                }
            }
            TextView textView6 = this.cell1SelfRight;
            if (textView6 != null) {
                textView6.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        TextView textView7 = this.cell1VipText;
        if (textView7 != null) {
            textView7.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindSaveMoneyText(this.cell1VipText, chapterItem);
        }
    }

    /**
     * Applies the fetched price for a typed count. It does nothing unless payInfo exists,
     * selectedCount is nonzero and payInfo.chapterCount is exactly that count as a decimal string.
     * When it applies, it enables submit, shows the coupon and tag, writes the total from
     * displayCount and updates the bean area.
     */
    public final void updateTagSection() {
        ProductParser info = this.payInfo;
        if (info == null) {
            return;
        }
        int count = this.selectedCount;
        if (count == 0) {
            return;
        }
        // The match is on exact text. For example, selectedCount 25 matches "25", but not "20",
        // which is a result for an earlier count, and not "025".
        if (!String.valueOf(count).equals(info.chapterCount)) {
            return;
        }
        // submitButton is used with no null check here, so bindSubmitButton must have run before a
        // matching price arrives.
        this.submitButton.setEnabled(true);
        if (this.payInfo != null && this.payInfo.couponInfo != null) {
            if (this.couponTip != null) {
                this.couponTip.setVisibility(View.VISIBLE);
            }
            if (this.couponArrow != null) {
                this.couponArrow.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }
        if (this.payInfo != null) {
            BookLinkInfo tagStyle = this.payInfo.tagStyle;
            if (tagStyle != null && this.currentTagContainer != null && this.tagText != null && this.currentTagIcon != null) {
                // The tag of the current custom cell is shown only when all five style fields are
                // non-empty; otherwise it is hidden.
                if (!TextUtils.isEmpty(tagStyle.tagText) && !TextUtils.isEmpty(this.payInfo.tagStyle.bannerUrl) && !TextUtils.isEmpty(this.payInfo.tagStyle.tagImage) && !TextUtils.isEmpty(this.payInfo.tagStyle.pictureUrl) && !TextUtils.isEmpty(this.payInfo.tagStyle.iconUrl)) {
                    this.currentTagContainer.setVisibility(View.VISIBLE);
                    this.tagText.setText(this.payInfo.tagStyle.tagText);
                    // The text color is parsed from pictureUrl at night and from bannerUrl by day.
                    // The icon comes from iconUrl at night and tagImage by day.
                    this.tagText.setTextColor(Color.parseColor(SdkRegistry.isEnabled() ? this.payInfo.tagStyle.pictureUrl : this.payInfo.tagStyle.bannerUrl));
                    this.currentTagIcon.setImageUrl(SdkRegistry.isEnabled() ? this.payInfo.tagStyle.iconUrl : this.payInfo.tagStyle.tagImage);
                    this.currentTagIcon.post(new PayMultiMinWidth(this));
                } else {
                    this.currentTagContainer.setVisibility(View.GONE);
                }
            }
        }
        // The total line is chapterList.bookId followed by the total-pay format filled with
        // displayCount. chapterList must therefore be set, or this throws NullPointerException.
        String content = new StringBuilder().append(this.chapterList.bookId)
                .append(String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        this.payInfo == null ? Integer.valueOf(0)
                                : Utils.appendIntAndGet(new StringBuilder(), this.payInfo.displayCount, "")))
                .toString();
        if (this.totalPrice != null) {
            this.totalPrice.setText(content);
        }
        if (this.submitButton != null) {
            this.submitButton.setVisibility(View.VISIBLE);
        }
        // Runs last because it reads payInfo.affordable, which is known to be non-null only after
        // the guards above.
        updateBeanArea();
    }

    /**
     * Paints cell 3 as chosen with the same palette as cells 0 to 2. It focuses its input and
     * rebinds the save-money line from the item.
     */
    public final void selectCell3(ChapterList.ChapterItem chapterItem) {
        if (SdkRegistry.isEnabled()) {
            View view = this.cell3Container;
            if (view != null) {
                view.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView textView = this.cell3Text;
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#773214"));
                if (chapterItem != null) {
                    this.cell3Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell3Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView2 = this.cell3SelfLeft;
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#ff6600"));
            }
            if (this.cell3SelfCenter != null) {
                this.cell3SelfCenter.setFocusable(true);
                this.cell3SelfCenter.requestFocus();
                this.cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(this.cell3SelfCenter.getText())) {
                    // Re-setting the text triggers any attached watcher, so a custom count in this
                    // cell is processed again before the cursor goes to the end.
                    this.cell3SelfCenter.setText(this.cell3SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell3SelfCenter);
                } else {
                    this.cell3SelfCenter.setSelection(0);
                }
            }
            TextView textView3 = this.cell3SelfRight;
            if (textView3 != null) {
                textView3.setTextColor(Color.parseColor("#ff6600"));
            }
        } else {
            View view2 = this.cell3Container;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView textView4 = this.cell3Text;
            if (textView4 != null) {
                textView4.setTextColor(Color.parseColor("#ff824a"));
                if (chapterItem != null) {
                    this.cell3Text.setText("" + chapterItem.chapter);
                } else {
                    this.cell3Text.setText(getContext().getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
                }
            }
            TextView textView5 = this.cell3SelfLeft;
            if (textView5 != null) {
                textView5.setTextColor(Color.parseColor("#ff5519"));
            }
            if (this.cell3SelfCenter != null) {
                this.cell3SelfCenter.setFocusable(true);
                this.cell3SelfCenter.requestFocus();
                this.cell3SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(this.cell3SelfCenter.getText())) {
                    this.cell3SelfCenter.setText(this.cell3SelfCenter.getText());
                    Utils.moveCursorToEnd(this.cell3SelfCenter);
                } else {
                    this.cell3SelfCenter.setSelection(0);
                }
            }
            TextView textView6 = this.cell3SelfRight;
            if (textView6 != null) {
                textView6.setTextColor(Color.parseColor("#ff5519"));
            }
        }
        TextView textView7 = this.cell3VipText;
        if (textView7 != null) {
            textView7.setTextColor(NovelUtils.getColor(R.color.NC1));
            bindSaveMoneyText(this.cell3VipText, chapterItem);
        }
    }

    /**
     * Order matters here. The layout is inflated first, then findCellViews looks the cells up, and
     * only after that are listeners attached to the containers, which would otherwise still be
     * null.
     */
    public PayMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this);
        findCellViews();
        // One PayMultiViewPurchaseHandler serves both as the tab listener and as the listener
        // handed to the purchase views.
        payTabListener = discountView = new PayMultiViewPurchaseHandler(this);
        priceTextWatcher = new CountInputWatcher(this);
        cellClickListener = new PayTabClickListener(this);
        cell0Container.setOnClickListener(cellClickListener);
        cell1Container.setOnClickListener(cellClickListener);
        cell2Container.setOnClickListener(cellClickListener);
        cell3Container.setOnClickListener(cellClickListener);
        cell4Container.setOnClickListener(cellClickListener);
        // The coupon tip and its arrow share one BuyClickListener, so tapping either does the same
        // thing.
        View.OnClickListener onClickListener = new BuyClickListener(this);
        couponTip.setOnClickListener(onClickListener);
        couponArrow.setOnClickListener(onClickListener);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Static pass-throughs such as this take the view as their first argument and read or write a
     * single member, giving code outside the class access to the view's state.
     */
    public static PayTabListener getPayTabListener(PayMultiView payMultiView) {
        return payMultiView.payTabListener;
    }

    /**
     * Writes chapterList.bookId followed by the total-pay format filled with the item's
     * needPayBeans, or with 0 for a null item, then makes submit visible. chapterList must be
     * non-null.
     */
    private void updateTotalPrice(ChapterList.ChapterItem chapterItem) {
        String content = new StringBuilder().append(this.chapterList.bookId)
                .append(String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                        chapterItem == null ? Integer.valueOf(0)
                                : Utils.appendIntAndGet(new StringBuilder(), chapterItem.needPayBeans, "")))
                .toString();
        if (this.totalPrice != null) {
            this.totalPrice.setText(content);
        }
        if (this.submitButton != null) {
            this.submitButton.setVisibility(View.VISIBLE);
        }
    }

    public static LoadingView getLoadingView(PayMultiView payMultiView) {
        return payMultiView.loadingView;
    }

    public static long getLastLoadTime(PayMultiView payMultiView) {
        return payMultiView.lastLoadTime;
    }

    public static void onTextInputFrom(PayMultiView payMultiView, String text) {
        payMultiView.onTextInput(text);
    }

    public static NovelContainerImageView getCell1TagIcon(PayMultiView payMultiView) {
        return payMultiView.cell1TagIcon;
    }

    public static void updateBeanCountFrom(PayMultiView payMultiView, int beanCount) {
        payMultiView.updateBeanCountText(beanCount);
    }

    public static void applyVipSelfText(PayMultiView payMultiView, String text) {
        payMultiView.setVipSelfText(text);
    }

    public static void refreshTagSection(PayMultiView payMultiView) {
        payMultiView.updateTagSection();
    }

    public static BookLinkInfo getChargeInfo(PayMultiView payMultiView) {
        return payMultiView.chargeInfo;
    }

    public static View getCell4Container(PayMultiView payMultiView) {
        return payMultiView.cell4Container;
    }

    public static NovelContainerImageView getCurrentTagIcon(PayMultiView payMultiView) {
        return payMultiView.currentTagIcon;
    }

    public static TextView getCell4TagText(PayMultiView payMultiView) {
        return payMultiView.cell4TagText;
    }

    public static TextView getCell1TagText(PayMultiView payMultiView) {
        return payMultiView.cell1TagText;
    }

    public static void updateCellsFrom(PayMultiView payMultiView, int originalIndex, boolean z) {
        payMultiView.updateCells(originalIndex, z);
    }

    public static TextView getTagText(PayMultiView payMultiView) {
        return payMultiView.tagText;
    }

    public static ChapterInfo.BuyInfo getBuyInfo(PayMultiView payMultiView) {
        return payMultiView.buyInfo;
    }

    /**
     * Returns the value it stores so a caller can set the count and pass it on in one expression.
     */
    public static int setSelectedCount(PayMultiView payMultiView, int originalCount) {
        payMultiView.selectedCount = originalCount;
        return originalCount;
    }

    public static ChapterPurchaseView getPayDialog(PayMultiView payMultiView) {
        return payMultiView.payDialog;
    }

    public static NovelContainerImageView getCell3TagIcon(PayMultiView payMultiView) {
        return payMultiView.cell3TagIcon;
    }

    public static void bindPayDataFrom(PayMultiView payMultiView, ChapterList chapterList2) {
        payMultiView.bindPayData(chapterList2);
    }

    public static TextView getCell2TagText(PayMultiView payMultiView) {
        return payMultiView.cell2TagText;
    }

    public static int getSelectedCount(PayMultiView payMultiView) {
        return payMultiView.selectedCount;
    }

    public static NovelContainerImageView getCell4TagIcon(PayMultiView payMultiView) {
        return payMultiView.cell4TagIcon;
    }

    public static NovelContainerImageView getCell0TagIcon(PayMultiView payMultiView) {
        return payMultiView.cell0TagIcon;
    }

    public static TextView getCell3TagText(PayMultiView payMultiView) {
        return payMultiView.cell3TagText;
    }

    public static Button getSubmitButton(PayMultiView payMultiView) {
        return payMultiView.submitButton;
    }

    public static ProductParser getPayInfo(PayMultiView payMultiView) {
        return payMultiView.payInfo;
    }

    public static View getCell3Container(PayMultiView payMultiView) {
        return payMultiView.cell3Container;
    }

    public static ChapterList.ChapterItem getSelectedChapter(PayMultiView payMultiView) {
        return payMultiView.selectedChapter;
    }

    /**
     * Sets the count that the next bindPayData restores into the custom cell, and returns it like
     * setSelectedCount.
     */
    public static int setPendingIndex(PayMultiView payMultiView, int originalIndex) {
        payMultiView.pendingIndex = originalIndex;
        return originalIndex;
    }

    public static ProductParser setPayInfo(PayMultiView payMultiView, ProductParser productParser) {
        payMultiView.payInfo = productParser;
        return productParser;
    }

    public static ChapterList setChapterList(PayMultiView payMultiView, ChapterList chapterList2) {
        payMultiView.chapterList = chapterList2;
        return chapterList2;
    }

    public static View getCell0Container(PayMultiView payMultiView) {
        return payMultiView.cell0Container;
    }

    public static void setSelfCenterTextFrom(PayMultiView payMultiView, int beanCount) {
        payMultiView.setSelfCenterText(beanCount);
    }

    /**
     * Has the same layout as updateTotalPrice, but takes free text, such as "--" while a typed
     * count waits for its price. The submit button's visibility is left alone.
     */
    private void updateTotalPriceText(String text) {
        String content = this.chapterList.bookId + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), Utils.appendSuffix(text, ""));
        if (this.totalPrice != null) {
            this.totalPrice.setText(content);
        }
    }

    public static void updateTotalPriceTextFrom(PayMultiView payMultiView, String text) {
        payMultiView.updateTotalPriceText(text);
    }

    public static void hideCouponTipFrom(PayMultiView payMultiView) {
        payMultiView.hideCouponTip();
    }

    /**
     * Writes the total line with the given count formatted through Utils.concatInt, after
     * chapterList.bookId. chapterList must be set.
     */
    private void updateBeanCountText(int beanCount) {
        String content = this.chapterList.bookId + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count), Utils.concatInt(beanCount, ""));
        if (this.totalPrice != null) {
            this.totalPrice.setText(content);
        }
    }

    public static View getCell2Container(PayMultiView payMultiView) {
        return payMultiView.cell2Container;
    }

    public static View getCell1Container(PayMultiView payMultiView) {
        return payMultiView.cell1Container;
    }

    public static View.OnClickListener getItemClickListener(PayMultiView payMultiView) {
        return payMultiView.itemClickListener;
    }

    public static ChapterList getChapterList(PayMultiView payMultiView) {
        return payMultiView.chapterList;
    }

    public static NovelContainerImageView getCell2TagIcon(PayMultiView payMultiView) {
        return payMultiView.cell2TagIcon;
    }

    public static TextView getSelfCharge(PayMultiView payMultiView) {
        return payMultiView.selfCharge;
    }

    public static TextView getCell0TagText(PayMultiView payMultiView) {
        return payMultiView.cell0TagText;
    }

    private void onTextInput(String text) {
    }

    /**
     * Writes the count into every cell input whose own visibility is VISIBLE and puts the
     * selection at the length of beanCountText. Only the EditText's visibility is checked, not its
     * container's, so an input inside a hidden custom container can also be written.
     */
    private void setSelfCenterText(int beanCount) {
        String beanCountText = Utils.concatInt(beanCount, "");
        if (!TextUtils.isEmpty(beanCountText)) {
            if (this.cell0SelfCenter != null && this.cell0SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell0SelfCenter.setText("" + beanCount);
                this.cell0SelfCenter.setSelection(beanCountText.length());
            }
            if (this.cell1SelfCenter != null && this.cell1SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell1SelfCenter.setText("" + beanCount);
                this.cell1SelfCenter.setSelection(beanCountText.length());
            }
            if (this.cell2SelfCenter != null && this.cell2SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell2SelfCenter.setText("" + beanCount);
                this.cell2SelfCenter.setSelection(beanCountText.length());
            }
            if (this.cell3SelfCenter != null && this.cell3SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell3SelfCenter.setText("" + beanCount);
                this.cell3SelfCenter.setSelection(beanCountText.length());
            }
            if (this.cell4SelfCenter != null && this.cell4SelfCenter.getVisibility() == View.VISIBLE) {
                this.cell4SelfCenter.setText("" + beanCount);
                this.cell4SelfCenter.setSelection(beanCountText.length());
            }
        }
    }

    public static boolean returnFlag(PayMultiView payMultiView, boolean z) {
        return z;
    }

    public static void showDiscountDialogFrom(PayMultiView payMultiView, ChapterInfo.BuyInfo buyInfo) {
        payMultiView.showDiscountDialog(buyInfo);
    }

    /**
     * Fills the bean area from payInfo. An affordable value of 1 shows the affordable text and
     * hides the recharge line; any other value shows the total and the recharge line, using an
     * empty string when rechargeBeans is null. The button text follows the same choice. payInfo
     * must be non-null.
     */
    public final void updateBeanArea() {
        Button button;
        int submitTextRes;
        if (this.payInfo.affordable == 1) {
            if (this.selfBeanArea != null) {
                this.selfBeanArea.setVisibility(View.VISIBLE);
                if (this.selfTotal != null) {
                    this.selfTotal.setVisibility(View.VISIBLE);
                    String affordableText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable), Utils.appendIntAndGet(new StringBuilder(), this.chapterList.pageNum, ""));
                    if (this.selfTotal != null) {
                        this.selfTotal.setText(affordableText);
                    }
                }
                if (this.selfCharge != null) {
                    this.selfCharge.setVisibility(View.INVISIBLE);
                }
            }
            button = this.submitButton;
            if (button == null) {
                return;
            }
            submitTextRes = R.string.novel_pay_preview_muti_chapter_buy_submit;
        } else {
            if (this.selfBeanArea != null) {
                this.selfBeanArea.setVisibility(View.VISIBLE);
            }
            if (this.selfTotal != null) {
                String totalText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                        this.chapterList == null ? "" : Utils.appendIntAndGet(new StringBuilder(), this.chapterList.pageNum, ""));
                if (this.selfTotal != null) {
                    this.selfTotal.setText(totalText);
                }
                String rechargeText = String.format(getContext().getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean), (this.payInfo.rechargeBeans == null ? "" : this.payInfo.rechargeBeans));
                if (this.selfCharge != null) {
                    this.selfCharge.setVisibility(View.VISIBLE);
                    this.selfCharge.setText(rechargeText);
                }
            }
            button = this.submitButton;
            if (button == null) {
                return;
            }
            submitTextRes = R.string.novel_pay_preview_muti_chapter_buy_chargesubmit;
        }
        button.setText(submitTextRes);
    }

    /**
     * The submit button shares the cells' click listener, so that listener receives submit taps
     * too. Call this before updateTagSection or applyThemeColors, which use the button without a
     * null check.
     */
    public void bindSubmitButton(Button button, LoadingView loadingView) {
        this.submitButton = button;
        this.loadingView = loadingView;
        button.setOnClickListener(this.cellClickListener);
    }

    /**
     * Turns cell index (1 to 4) into the custom input. It hides the preset label, shows the input
     * row, makes the cell's tag the current one, attaches priceTextWatcher, focuses the input and
     * opens the soft keyboard. Non-empty text is written into the input. Any other index changes
     * no views, but selectedIndex is still set at the end.
     */
    public final void showCustomInput(int index, String text) {
        if (index == 1) {
            if (this.cell1Container != null) {
                if (this.cell1Text != null) {
                    this.cell1Text.setVisibility(View.GONE);
                }
                if (this.cell1SelfContainer != null) {
                    this.cell1SelfContainer.setVisibility(View.VISIBLE);
                    // Makes this cell's tag the one that updateTagSection and hideCurrentTag act
                    // on.
                    this.currentTagContainer = this.cell1TagContainer;
                    this.tagText = this.cell1TagText;
                    this.currentTagIcon = this.cell1TagIcon;
                    if (this.cell1SelfCenter != null) {
                        // Removing before adding keeps exactly one copy of the watcher on the
                        // input, even if this cell is opened more than once.
                        this.cell1SelfCenter.removeTextChangedListener(this.priceTextWatcher);
                        this.cell1SelfCenter.addTextChangedListener(this.priceTextWatcher);
                        this.cell1SelfCenter.setFocusable(true);
                        // Empty text leaves the input as it is, so a count typed earlier survives
                        // reselection. Non-empty text fires the watcher that was just attached.
                        if (!TextUtils.isEmpty(text)) {
                            this.cell1SelfCenter.setText(text);
                        }
                        this.cell1SelfCenter.requestFocus();
                        KeyboardUtils.showSoftInput(this.cell1SelfCenter);
                    }
                }
            }
        } else if (index == 2) {
            if (this.cell2Container != null) {
                if (this.cell2Text != null) {
                    this.cell2Text.setVisibility(View.GONE);
                }
                if (this.cell2SelfContainer != null) {
                    this.cell2SelfContainer.setVisibility(View.VISIBLE);
                    this.currentTagContainer = this.cell2TagContainer;
                    this.tagText = this.cell2TagText;
                    this.currentTagIcon = this.cell2TagIcon;
                    // For cell 2 the input is set up only when cell2Text also exists, a condition
                    // the other cells do not have.
                    if (this.cell2SelfCenter != null && this.cell2Text != null) {
                        this.cell2SelfCenter.removeTextChangedListener(this.priceTextWatcher);
                        this.cell2SelfCenter.addTextChangedListener(this.priceTextWatcher);
                        this.cell2SelfCenter.setFocusable(true);
                        this.cell2SelfCenter.requestFocus();
                        if (!TextUtils.isEmpty(text)) {
                            this.cell2SelfCenter.setText(text);
                        }
                        KeyboardUtils.showSoftInput(this.cell2SelfCenter);
                    }
                }
            }
        } else if (index == 3) {
            if (this.cell3Container != null) {
                if (this.cell3Text != null) {
                    this.cell3Text.setVisibility(View.GONE);
                }
                if (this.cell3SelfContainer != null) {
                    this.cell3SelfContainer.setVisibility(View.VISIBLE);
                    this.currentTagContainer = this.cell3TagContainer;
                    this.tagText = this.cell3TagText;
                    this.currentTagIcon = this.cell3TagIcon;
                    if (this.cell3SelfCenter != null) {
                        this.cell3SelfCenter.removeTextChangedListener(this.priceTextWatcher);
                        this.cell3SelfCenter.addTextChangedListener(this.priceTextWatcher);
                        this.cell3SelfCenter.setFocusable(true);
                        this.cell3SelfCenter.requestFocus();
                        if (!TextUtils.isEmpty(text)) {
                            this.cell3SelfCenter.setText(text);
                        }
                        KeyboardUtils.showSoftInput(this.cell3SelfCenter);
                    }
                }
            }
        } else if (index == 4 && this.cell4Container != null) {
            if (this.cell4Text != null) {
                this.cell4Text.setVisibility(View.GONE);
            }
            if (this.cell4SelfContainer != null) {
                this.cell4SelfContainer.setVisibility(View.VISIBLE);
                this.currentTagContainer = this.cell4TagContainer;
                this.tagText = this.cell4TagText;
                this.currentTagIcon = this.cell4TagIcon;
                if (this.cell4SelfCenter != null) {
                    this.cell4SelfCenter.removeTextChangedListener(this.priceTextWatcher);
                    this.cell4SelfCenter.addTextChangedListener(this.priceTextWatcher);
                    this.cell4SelfCenter.setFocusable(true);
                    this.cell4SelfCenter.requestFocus();
                    if (!TextUtils.isEmpty(text)) {
                        this.cell4SelfCenter.setText(text);
                    }
                    KeyboardUtils.showSoftInput(this.cell4SelfCenter);
                }
            }
        }
        // Stored for every index, including ones that changed no views.
        this.selectedIndex = index;
    }

    /**
     * Clicks on the coupon icon go to a PayMultiViewClickForwarder built around this view.
     */
    public void setCouponIcon(ImageView imageView) {
        this.couponIcon = imageView;
        imageView.setOnClickListener(new PayMultiViewClickForwarder(this));
    }

    /**
     * For MUTIBUY it sets every cell text and input to GC1, every VIP line to GC3, and every cell
     * background to the unselected drawable. z picks night values when true and day values when
     * false. Other pay types skip all of that. Every type ends by recoloring the VIP self texts.
     */
    public final void applyThemeColors(boolean z, PayType payType) {
        if (payType == PayType.MUTIBUY) {
            int i = R.color.GC1;
            this.selfTotal.setTextColor(NovelUtils.getColor(i));
            this.totalPrice.setTextColor(NovelUtils.getColor(i));
            this.cell0Text.setTextColor(NovelUtils.getColor(i));
            TextView textView = this.cell0VipText;
            if (textView != null) {
                textView.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            this.cell1Text.setTextColor(NovelUtils.getColor(i));
            TextView textView2 = this.cell1VipText;
            if (textView2 != null) {
                textView2.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            this.cell2Text.setTextColor(NovelUtils.getColor(i));
            TextView textView3 = this.cell2VipText;
            if (textView3 != null) {
                textView3.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            this.cell3Text.setTextColor(NovelUtils.getColor(i));
            TextView textView4 = this.cell3VipText;
            if (textView4 != null) {
                textView4.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            this.cell4Text.setTextColor(NovelUtils.getColor(i));
            TextView textView5 = this.cell4VipText;
            if (textView5 != null) {
                textView5.setTextColor(NovelUtils.getColor(R.color.GC3));
            }
            this.cell0SelfLeft.setTextColor(NovelUtils.getColor(i));
            this.cell0SelfRight.setTextColor(NovelUtils.getColor(i));
            this.cell0SelfCenter.setTextColor(NovelUtils.getColor(i));
            this.cell1SelfLeft.setTextColor(NovelUtils.getColor(i));
            this.cell1SelfRight.setTextColor(NovelUtils.getColor(i));
            this.cell1SelfCenter.setTextColor(NovelUtils.getColor(i));
            this.cell2SelfLeft.setTextColor(NovelUtils.getColor(i));
            this.cell2SelfRight.setTextColor(NovelUtils.getColor(i));
            this.cell2SelfCenter.setTextColor(NovelUtils.getColor(i));
            this.cell3SelfLeft.setTextColor(NovelUtils.getColor(i));
            this.cell3SelfRight.setTextColor(NovelUtils.getColor(i));
            this.cell3SelfCenter.setTextColor(NovelUtils.getColor(i));
            this.cell4SelfLeft.setTextColor(NovelUtils.getColor(i));
            this.cell4SelfRight.setTextColor(NovelUtils.getColor(i));
            this.cell4SelfCenter.setTextColor(NovelUtils.getColor(i));
            int itemBackground;
            // z also picks the night or day look for the coupon tip, arrow, recharge line and
            // submit button. All of these are used without null checks.
            if (z) {
                this.couponTip.setTextColor(Color.parseColor("#555555"));
                this.submitButton.setTextColor(Color.parseColor("#80FFFFFF"));
                this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
                this.couponArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));
                this.selfCharge.setTextColor(Color.parseColor("#773214"));
                itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
            } else {
                this.couponTip.setTextColor(Color.parseColor("#66000000"));
                this.submitButton.setTextColor(Color.parseColor("#FFFFFF"));
                this.submitButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
                this.couponArrow.setImageDrawable(getContext().getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                this.selfCharge.setTextColor(Color.parseColor("#ff824a"));
                itemBackground = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
            }
            this.cell0Container.setBackgroundResource(itemBackground);
            this.cell1Container.setBackgroundResource(itemBackground);
            this.cell2Container.setBackgroundResource(itemBackground);
            this.cell3Container.setBackgroundResource(itemBackground);
            this.cell4Container.setBackgroundResource(itemBackground);
        }
        applyTagTextColors();
    }

    /**
     * Colors each existing VIP self text with GC4, independent of the pay type and the theme flag.
     */
    public final void applyTagTextColors() {
        TextView textView = this.cell0VipSelfText;
        if (textView != null) {
            textView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        TextView textView2 = this.cell1VipSelfText;
        if (textView2 != null) {
            textView2.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        TextView textView3 = this.cell2VipSelfText;
        if (textView3 != null) {
            textView3.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        TextView textView4 = this.cell3VipSelfText;
        if (textView4 != null) {
            textView4.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
        TextView textView5 = this.cell4VipSelfText;
        if (textView5 != null) {
            textView5.setTextColor(NovelUtils.getColor(R.color.GC4));
        }
    }

    /**
     * Builds a new purchase view on every call, with containerView as parent and discountView as
     * listener, then shows it in the DISCOUNT state. Unlike payDialog, nothing is kept for reuse.
     */
    public final void showDiscountDialog(ChapterInfo.BuyInfo buyInfo) {
        ChapterPurchaseView chapterPurchaseView = new ChapterPurchaseView(getContext(), (ViewGroup) this.containerView, this.discountView);
        chapterPurchaseView.updateState(PayType.DISCOUNT, buyInfo);
        chapterPurchaseView.show();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the tip and arrow keep their space and the layout below
     * them does not move.
     */
    public final void hideCouponTip() {
        TextView textView = this.couponTip;
        if (textView != null) {
            textView.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = this.couponArrow;
        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns 0 with no list. With a preset chosen it returns that preset's needPayBeans,
     * otherwise payInfo.displayCount from the last price, and 0 when neither exists.
     */
    public int getTotalPayCount() {
        if (this.chapterList == null) {
            return 0;
        }
        ChapterList.ChapterItem chapterItem = this.selectedChapter;
        if (chapterItem != null) {
            return chapterItem.needPayBeans;
        }
        ProductParser info = this.payInfo;
        if (info != null) {
            return info.displayCount;
        }
        return 0;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Null or empty text becomes an empty string. Only VIP self texts that are currently VISIBLE
     * are written; hidden ones keep their old text.
     */
    public final void setVipSelfText(String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        TextView textView = this.cell0VipSelfText;
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            this.cell0VipSelfText.setText(value);
        }
        TextView textView2 = this.cell1VipSelfText;
        if (textView2 != null && textView2.getVisibility() == View.VISIBLE) {
            this.cell1VipSelfText.setText(value);
        }
        TextView textView3 = this.cell2VipSelfText;
        if (textView3 != null && textView3.getVisibility() == View.VISIBLE) {
            this.cell2VipSelfText.setText(value);
        }
        TextView textView4 = this.cell3VipSelfText;
        if (textView4 != null && textView4.getVisibility() == View.VISIBLE) {
            this.cell3VipSelfText.setText(value);
        }
        TextView textView5 = this.cell4VipSelfText;
        if (textView5 != null && textView5.getVisibility() == View.VISIBLE) {
            this.cell4VipSelfText.setText(value);
        }
    }

    /**
     * Stores the container, charge info, buy info and load time, then builds payDialog. The
     * container must be a ViewGroup, or the cast throws ClassCastException. Finally onCancel is
     * sent to the purchase handler.
     */
    public void setup(View container, BookLinkInfo payInfo2, ChapterInfo.BuyInfo buyInfo2, long lastLoadTime2) {
        this.containerView = container;
        this.chargeInfo = payInfo2;
        this.buyInfo = buyInfo2;
        this.lastLoadTime = lastLoadTime2;
        this.payDialog = new ChapterPurchaseView(getContext(), (ViewGroup) this.containerView, this.discountView);
        this.discountView.onCancel();
    }

    /**
     * Looks up every cell view and the shared total, bean and coupon views by id. Any id missing
     * from the layout leaves its field null.
     */
    public final void findCellViews() {
        this.cell0Container = findViewById(R.id.rl_buy_muti_chapter_cell_0);
        this.cell0TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        this.cell0Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        this.cell0VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        this.cell0SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_0);
        this.cell0SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        this.cell0SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        this.cell0VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        this.cell0SelfCenter = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        this.cell0TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        this.cell0TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        this.cell0TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);
        this.cell1Container = findViewById(R.id.rl_buy_muti_chapter_cell_1);
        this.cell1TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        this.cell1Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        this.cell1VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        this.cell1SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_1);
        this.cell1SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        this.cell1SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        this.cell1VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        this.cell1SelfCenter = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        this.cell1TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        this.cell1TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        this.cell1TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);
        this.cell2Container = findViewById(R.id.rl_buy_muti_chapter_cell_2);
        this.cell2TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        this.cell2Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        this.cell2VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        this.cell2SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_2);
        this.cell2SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        this.cell2SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        this.cell2VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        this.cell2SelfCenter = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        this.cell2TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        this.cell2TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        this.cell2TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);
        this.cell3Container = findViewById(R.id.rl_buy_muti_chapter_cell_3);
        this.cell3TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        this.cell3Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        this.cell3VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        this.cell3SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_3);
        this.cell3SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        this.cell3SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        this.cell3VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        this.cell3SelfCenter = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        this.cell3TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        this.cell3TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        this.cell3TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);
        this.cell4Container = findViewById(R.id.rl_buy_muti_chapter_cell_4);
        this.cell4TextContainer = findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        this.cell4Text = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        this.cell4VipText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        this.cell4SelfContainer = findViewById(R.id.ll_buy_muti_chapters_cell_4);
        this.cell4SelfLeft = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        this.cell4SelfRight = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        this.cell4VipSelfText = (TextView) findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        this.cell4SelfCenter = (EditText) findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        this.cell4TagText = (TextView) findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        this.cell4TagIcon = (NovelContainerImageView) findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        this.cell4TagContainer = findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);
        this.totalPrice = (TextView) findViewById(R.id.tv_buy_mutichapters_total_price);
        this.selfTotal = (TextView) findViewById(R.id.tv_buy_mutichapters_self_total);
        this.selfCharge = (TextView) findViewById(R.id.tv_buy_mutichapters_self_charge);
        this.selfBeanArea = (LinearLayout) findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        this.couponTip = (TextView) findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        this.couponArrow = (ImageView) findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
    }

    /**
     * Does nothing when either argument is null. An empty saveMoneyText hides the line with GONE;
     * otherwise the line is shown with the text.
     */
    public final void bindSaveMoneyText(TextView textView, ChapterList.ChapterItem chapterItem) {
        if (!(textView == null || chapterItem == null)) {
            String str = chapterItem.saveMoneyText;
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
                return;
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    // ---- members the app.novel.pay.listener callers use

    /** The chapter the paywall is for (its cid is the purchase's chapter). */
    public ClickRecord clickRecord;
    /** The purchase scope asked for: "all" (several chapters) or "chapter". */
    public String filter = "all";

    /** The count the cells start with (the first preset) and the count a charge buys. */
    public static final class CellState {
        public int defaultCount;
    }

    public static ClickRecord getClickRecord(PayMultiView view) {
        return view.clickRecord;
    }

    public static void setFilter(PayMultiView view, String filter) {
        view.filter = filter;
    }

    public static PayTabListener getPresenter(PayMultiView view) {
        return view.payTabListener;
    }

    public static TextView getCouponTip(PayMultiView view) {
        return view.couponTip;
    }

    /** The icon of the custom cell's tag (cell 2). */
    public static NovelContainerImageView getTagLabel(PayMultiView view) {
        return view.cell2TagIcon;
    }

    public static void setChapterInfo(PayMultiView view, ChapterList list) {
        view.chapterList = list;
    }

    /** The total line while a typed count waits for its price ("--"). */
    public static void setCountText(PayMultiView view, String text) {
        view.updateTotalPriceText(text);
    }

    /** Opens the half-screen buy layer for the chosen count. */
    public static void startPurchase(PayMultiView view, boolean needCharge, String tag) {
        showHalfBuy(view, needCharge, tag);
    }

    /** The first preset's chapter count (1 when there are no presets). */
    public static CellState getCellState(PayMultiView view) {
        // Starts at 1 and takes the first item's chapterInfo only when the list, its chapters, the
        // first item and a positive chapterInfo all exist. For example, 10 gives 10, while 0, -3,
        // a null first item or an empty list give 1.
        CellState state = new CellState();
        state.defaultCount = 1;
        ChapterList list = view.chapterList;
        if (list != null && list.chapters != null && !list.chapters.isEmpty() && list.chapters.get(0) != null
                && list.chapters.get(0).chapterInfo > 0) {
            state.defaultCount = list.chapters.get(0).chapterInfo;
        }
        return state;
    }

    /** The chapter count chosen now: the selected preset's count, else the typed count. */
    public int getPayCount() {
        // Returns 0 when there is no preset and nothing has been typed, because selectedCount
        // starts at 0 and updateCells sets it back to 0.
        ChapterList.ChapterItem item = this.selectedChapter;
        if (item != null) {
            return item.chapterInfo;
        }
        return this.selectedCount;
    }
}
