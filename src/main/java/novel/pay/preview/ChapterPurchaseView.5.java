package novel.pay.preview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.novel.model.BannerInfo;
import app.novel.model.ChapterList;
import app.novel.reader2.ViewUtils;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import java.util.List;
import app.ubc.sdk.union.context.SdkRegistry;

/**
 * 小说多章购买
 */
public class ChapterPurchaseView implements View.OnClickListener, ClickCallback, PreviewActionListener {

    public View option3SelectedView;
    public TextView cell2TagText;
    /**
     * Set from lastSelectedIndex during restore, but only when tabListener is set.
     */
    public int chapterIndex;
    public View option0DefaultView;
    public View tagContainer;
    public View option0SelectedView;
    public TextView cell1Title;
    public View option1DefaultView;
    public View option4SelectedView;
    public View option2SelectedView;
    public ChapterList chapterListModel;
    public View option2Container;
    public View option3DefaultView;
    public TextView cell1VipTitle;
    public TextView cell0TagText;
    public View option4DefaultView;
    public TextView cell2VipTitle;
    public TextView cell3TagText;
    public View cell4TagContainer;
    public NovelContainerImageView recommendTagImg;
    public TextView cell3Title;
    public View cell0TagContainer;
    public TextView cell3VipTitle;
    public NovelContainerImageView cell4TagImg;
    public TextView recommendTagText;
    public NovelContainerImageView cell0TagImg;
    public View cell3TagContainer;
    public TextView cell2Title;
    public PayPopupAnimator buyPopupWindow;
    public View option0Container;
    public NovelContainerImageView cell3TagImg;
    public TextView topVipTitle;
    public View option3Container;
    public TextView cell4TagText;
    public View option4Container;
    public View option1Container;
    public View option2DefaultView;
    public NovelContainerImageView cell2TagImg;
    public View option1SelectedView;
    public View cell2TagContainer;
    public TextView tipText;
    public TextView topTitle;
    /**
     * -1 means no range slot has been chosen yet; bindData then selects slot 0.
     */
    public int chapterRangeType = -1;
    /**
     * -1 means there is no chapter index to restore; any negative value is treated the same.
     */
    public int lastSelectedIndex = -1;
    public ChapterListener chapterListener;
    public ViewGroup flPayContainer;
    public PayTabListener tabListener;

    public void bindData(ChapterList model, PayType payType) {
        // A null model returns before anything changes, keeping the previous chapterListModel and
        // view state.
        if (model == null) {
            return;
        }
        chapterListModel = model;
        // Every step below, including the banner, runs only for MUTIBUY. Other pay types only
        // store the model.
        if (payType == PayType.MUTIBUY) {
            List<ChapterList.ChapterItem> scopes = model.chapters;
            if (scopes != null && scopes.size() > 0) {
                int countSize = model.chapters.size();
                List<ChapterList.ChapterItem> chapters = model.chapters;
                int selectedIndex = 0;
                // 按档位数量显示各购买档位
                switch (countSize) {
                    case 1:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.INVISIBLE);
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.INVISIBLE);
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                                NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.INVISIBLE);
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 3:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "50_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option3DefaultView != null) {
                                option3DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option3SelectedView != null) {
                                option3SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 4:
                        if (option0Container != null) {
                            option0Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "10_chapters");
                            if (option0DefaultView != null) {
                                option0DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option0SelectedView != null) {
                                option0SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option1Container != null) {
                            option1Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "50_chapters");
                            if (option1DefaultView != null) {
                                option1DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option1SelectedView != null) {
                                option1SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option2Container != null) {
                            option2Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "100_chapters");
                            if (option2DefaultView != null) {
                                option2DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option2SelectedView != null) {
                                option2SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option3Container != null) {
                            option3Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "left_chapters");
                            if (option3DefaultView != null) {
                                option3DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option3SelectedView != null) {
                                option3SelectedView.setVisibility(View.GONE);
                            }
                        }
                        if (option4Container != null) {
                            option4Container.setVisibility(View.VISIBLE);
                            NovelEventReporter.reportMultiPurchaseResult("show", "userdefined_chapters");
                            if (option4DefaultView != null) {
                                option4DefaultView.setVisibility(View.VISIBLE);
                            }
                            if (option4SelectedView != null) {
                                option4SelectedView.setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < countSize; i++) {
                    ChapterList.ChapterItem item = chapters.get(i);
                    // A null item skips its slot, so any title from an earlier bind stays.
                    if (item == null) {
                        continue;
                    }
                    TextView vipTextView;
                    // Only the first four items get a title, and slot 0's title goes to topTitle
                    // and topVipTitle. Index 4 and above skip bindChapterCell through the
                    // continue, which moves to the next item.
                    switch (i) {
                        case 0:
                            if (topTitle != null) {
                                topTitle.setText(item.text);
                            }
                            vipTextView = topVipTitle;
                            break;
                        case 1:
                            if (cell1Title != null) {
                                cell1Title.setText(item.text);
                            }
                            vipTextView = cell1VipTitle;
                            break;
                        case 2:
                            if (cell2Title != null) {
                                cell2Title.setText(item.text);
                            }
                            vipTextView = cell2VipTitle;
                            break;
                        case 3:
                            if (cell3Title != null) {
                                cell3Title.setText(item.text);
                            }
                            vipTextView = cell3VipTitle;
                            break;
                        default:
                            continue;
                    }
                    bindChapterCell(vipTextView, item);
                }

                // 角标信息完整的档位显示角标文字与图标
                boolean hasData;
                // A tag is shown only when all five tagInfo strings are non-empty. Otherwise the
                // slot's tag views are left as they were, not hidden, so a tag from an earlier
                // bind can stay visible.
                for (int i = 0; i < countSize; i++) {
                    ChapterList.ChapterItem item = chapters.get(i);
                    if (item == null) {
                        hasData = false;
                    } else if (item.tagInfo == null
                            || TextUtils.isEmpty(item.tagInfo.source)
                            || TextUtils.isEmpty(item.tagInfo.text)
                            || TextUtils.isEmpty(item.tagInfo.detail)
                            || TextUtils.isEmpty(item.tagInfo.nightImageUrl)
                            || TextUtils.isEmpty(item.tagInfo.naOrderId)) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    if (!hasData) {
                        continue;
                    }
                    switch (i) {
                        case 0:
                            cell0TagContainer.setVisibility(View.VISIBLE);
                            if (cell0TagText != null) {
                                cell0TagText.setText(chapters.get(i).tagInfo.text);
                                // When SdkRegistry reports enabled, detail supplies the color and
                                // nightImageUrl the image; otherwise source and naOrderId are
                                // used. Color.parseColor throws IllegalArgumentException for a
                                // string that is neither a #RRGGBB or #AARRGGBB value nor a known
                                // color name. That exception ends bindData at this point, skipping
                                // the restore and the banner.
                                cell0TagText.setTextColor(Color.parseColor(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell0TagImg != null) {
                                cell0TagImg.setImageUrl(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.nightImageUrl : chapters.get(i).tagInfo.naOrderId);
                                // The posted runnable runs later on the UI thread, after this bind
                                // returns. It therefore sees the text and image just set, not the
                                // previous ones.
                                cell0TagImg.post(new BookPreviewButtonWidthSyncRunnable(this));
                            }
                            break;
                        case 1:
                            // Slot 1's tag uses tagContainer and the recommendTag views rather
                            // than cell1-named fields.
                            tagContainer.setVisibility(View.VISIBLE);
                            if (recommendTagText != null) {
                                recommendTagText.setText(chapters.get(i).tagInfo.text);
                                recommendTagText.setTextColor(Color.parseColor(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (recommendTagImg != null) {
                                recommendTagImg.setImageUrl(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.nightImageUrl : chapters.get(i).tagInfo.naOrderId);
                                recommendTagImg.post(new CellOneIconTask(this));
                            }
                            break;
                        case 2:
                            cell2TagContainer.setVisibility(View.VISIBLE);
                            if (cell2TagText != null) {
                                cell2TagText.setText(chapters.get(i).tagInfo.text);
                                cell2TagText.setTextColor(Color.parseColor(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell2TagImg != null) {
                                cell2TagImg.setImageUrl(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.nightImageUrl : chapters.get(i).tagInfo.naOrderId);
                                cell2TagImg.post(new PostTask(this));
                            }
                            break;
                        case 3:
                            cell3TagContainer.setVisibility(View.VISIBLE);
                            if (cell3TagText != null) {
                                cell3TagText.setText(chapters.get(i).tagInfo.text);
                                cell3TagText.setTextColor(Color.parseColor(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell3TagImg != null) {
                                cell3TagImg.setImageUrl(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.nightImageUrl : chapters.get(i).tagInfo.naOrderId);
                                cell3TagImg.post(new BookPreviewWidthSyncRunnable(this));
                            }
                            break;
                        // Case 4 is reached only when there are at least five items, a count for
                        // which the visibility switch above changes nothing.
                        case 4:
                            cell4TagContainer.setVisibility(View.VISIBLE);
                            if (cell4TagText != null) {
                                cell4TagText.setText(chapters.get(i).tagInfo.text);
                                cell4TagText.setTextColor(Color.parseColor(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.detail : chapters.get(i).tagInfo.source));
                            }
                            if (cell4TagImg != null) {
                                cell4TagImg.setImageUrl(SdkRegistry.Companion.isEnabled() ? chapters.get(i).tagInfo.nightImageUrl : chapters.get(i).tagInfo.naOrderId);
                                cell4TagImg.post(new SecondTabMinWidthTask(this));
                            }
                            break;
                        default:
                            break;
                    }
                }
                // 恢复上次的选择
                if (chapterRangeType >= 0) {
                    // lastSelectedIndex must lie in [0, totalCount). For example, with totalCount
                    // 120, index 119 is restored and 120 is not. A valid index reaches showStep as
                    // a decimal string, so 35 becomes "35".
                    if (lastSelectedIndex >= 0 && lastSelectedIndex < model.totalCount) {
                        setPlaceholder("--");
                        showStep(chapterRangeType, String.valueOf(lastSelectedIndex));
                        if (tabListener != null) {
                            // chapterIndex is assigned inside the call argument, so it only
                            // changes when tabListener is set. With no listener, showStep still
                            // shows the restored index but chapterIndex keeps its old value.
                            tabListener.onTabSelected(chapterIndex = lastSelectedIndex);
                        }
                    }
                    // The slot is restored from chapterRangeType even when lastSelectedIndex fails
                    // the range check. Only the step text and the tab callback depend on that
                    // check. chapterRangeType itself is not checked here against the number of
                    // visible slots.
                    selectedIndex = chapterRangeType;
                }
                // This runs on every bind that has chapters, so slot 0 is selected unless a
                // previous slot was recorded in chapterRangeType.
                setSelectedIndex(selectedIndex);
            }
            BannerInfo summary = model.summary;
            // The banner is handled even when chapters is null or empty. A null summary or a
            // summary of type 1 leaves any existing popup untouched.
            if (summary != null && summary.type != 1) {
                if (buyPopupWindow == null) {
                    // The popup is built once and reused. Later binds only swap bannerInfo and
                    // call refreshContent, and the "show" event is reported only on creation.
                    buyPopupWindow = new PayPopupAnimator(flPayContainer, summary, this);
                    // The popup root is attached to animParent only when both views exist, but the
                    // show event is reported either way.
                    if (buyPopupWindow.containerRoot != null && buyPopupWindow.animParent != null) {
                        ViewUtils.Companion.addView(buyPopupWindow.animParent, buyPopupWindow.containerRoot);
                    }
                    NovelEventReporter.reportMultiPurchase("show", buyPopupWindow.getReportTag());
                } else {
                    buyPopupWindow.bannerInfo = summary;
                    buyPopupWindow.refreshContent();
                }
            }
        }
    }
}
