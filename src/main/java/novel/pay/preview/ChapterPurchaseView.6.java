package novel.pay.preview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.encoding.util.Utils;
import app.novel.model.ChapterList;
import app.novel.model.ProductBean2;
import app.novel.model.ProductItem;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.NightModeHelper;

/**
 * Drives the chapter purchase preview rows. Every view field may be null and is checked before
 * each use. Context must be set whenever a label falls back to a string resource.
 */
public class ChapterPurchaseView implements View.OnClickListener , PurchaseCallback, PreviewActionListener
{

	/**
	 * Holds the last position passed to selectItem.
	 */
	public int chapterIndex2 = 0;

	// UI控件引用
	public TextView cell2SelfLeftText;
	public TextView cell2CountText;
	public EditText accountInputField;
	public TextView cell2SelfRightText;

	public View cell0RowView;
	public TextView cell0Text;
	public View cell3BackgroundView;
	public TextView cell3Text;
	public View cell2BackgroundView;
	public View cell0BackgroundView;
	public TextView cell0Price;
	public TextView cell3Price;
	public TextView cell2VipTextView;
	public TextView halfBuyCountText;
	public View cell4RowView;
	public TextView cell4VipTextView;
	public View cell5BackgroundView;
	public TextView cell5Text;
	public TextView cell5Price;


	public TextView balanceText2;
	public Context context;

	public TextView cell4SelfLeftText;
	public EditText cell4InputField;
	public TextView cell4Price;
	public TextView autoBuyAmountText;

	public TextView rightUpText;
	public View discountView;
	public TextView couponDetailTip;
	public TextView leftBottomText;
	public TextView leftUpText;
	public ProductBean2 buyInfo;
	public ProductItem selectedItem;
	public View fullBuyItemView;

	public PayTabListener payTabListener;
	public View checkboxContainer;
	public View autoBuyContainer;

	/**
	 * Paints the cell3 views as selected, with a darker palette in night mode.
	 */
	public final void styleFourthItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell3BackgroundView  != null)
				cell3BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell3Text  != null)
				cell3Text.setTextColor(Color.parseColor("#773214"));
			if (cell3Price  != null)
				cell3Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell3BackgroundView  != null)
				cell3BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell3Text  != null)
				cell3Text.setTextColor(Color.parseColor("#ff824a"));
			if (cell3Price  != null)
				cell3Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}

	/**
	 * Paints the cell5 views as selected for position 5.
	 */
	public final void styleFifthItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell5BackgroundView  != null)
				cell5BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell5Text  != null)
				cell5Text.setTextColor(Color.parseColor("#773214"));
			if (cell5Price  != null)
				cell5Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell5BackgroundView  != null)
				cell5BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell5Text  != null)
				cell5Text.setTextColor(Color.parseColor("#ff842a"));
			if (cell5Price  != null)
				cell5Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}

	/**
	 * Marks the custom-count row as selected and gives its input focus. A null item shows the
	 * placeholder string instead of a count, and reading that string needs context.
	 */
	public final void showMultiBuyPreview(ChapterList.ChapterItem item1) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell2BackgroundView != null)
				cell2BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell2CountText != null) {
				cell2CountText.setTextColor(Color.parseColor("#773214"));
				cell2CountText.setText(item1 != null?
						String.valueOf(item1.selectedCount) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
			}
			if (cell2SelfLeftText != null) {
				cell2SelfLeftText.setTextColor(Color.parseColor("#ff6600"));
			}

			if (accountInputField != null) {
				accountInputField.setFocusable(true);
				accountInputField.requestFocus();
				accountInputField.setTextColor(Color.parseColor("#ccffffff"));
				// setText with the current text moves the cursor back to the start, so it is moved
				// to the end afterwards. An empty field only gets its selection set to 0.
				if (!TextUtils.isEmpty(accountInputField.getText())) {
					accountInputField.setText(accountInputField.getText());
					Utils.moveCursorToEnd(accountInputField);
				} else {
					accountInputField.setSelection(0);
				}
			}

			if (cell2SelfRightText != null) {
				cell2SelfRightText.setTextColor(Color.parseColor("#ff6600"));
			}
		} else {
			if (cell2BackgroundView != null)
				cell2BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell2CountText != null){
				cell2CountText.setTextColor(Color.parseColor("#ff824a"));
				cell2CountText.setText(item1 != null?
						String.valueOf(item1.selectedCount) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
			}
			if (cell2SelfLeftText != null) {
				cell2SelfLeftText.setTextColor(Color.parseColor("#ff5519"));
			}
			if (accountInputField != null) {
				accountInputField.setFocusable(true);
				accountInputField.requestFocus();
				accountInputField.setTextColor(Color.parseColor("#333333"));
				if (!TextUtils.isEmpty(accountInputField.getText())) {
					accountInputField.setText(accountInputField.getText());
					Utils.moveCursorToEnd(accountInputField);
				} else {
					accountInputField.setSelection(0);
				}
			}

			if (cell2SelfRightText != null) {
				cell2SelfRightText.setTextColor(Color.parseColor("#ff5519"));
			}
		}

		// The tag is applied in both modes, after the theme-specific colors.
		if (cell2VipTextView  != null) {
			cell2VipTextView.setTextColor(NovelUtils.getColorValue(R.color.NC1));
			applyChapterTag(cell2VipTextView,item1);
		}
	}

	/**
	 * Paints the cell0 views as selected for position 0.
	 */
	public final void styleFirstItem(ProductItem item) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell0BackgroundView  != null)
				cell0BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
			if (cell0Text  != null)
				cell0Text.setTextColor(Color.parseColor("#773214"));
			if (cell0Price  != null)
				cell0Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell0BackgroundView  != null)
				cell0BackgroundView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (cell0Text  != null)
				cell0Text.setTextColor(Color.parseColor("#ff824a"));
			if (cell0Price  != null)
				cell0Price.setTextColor(Color.parseColor("#ff824a"));
		}
	}

	// 按位置选中半价购买项，并刷新对应条目的样式
	public final void selectItem(int position) {

		if (buyInfo == null) return;
		ArrayList<ProductItem> items = buyInfo.items;
		if (items == null) return;
		if (items.size() == 0) return;
		// This is set before the bounds check, so it keeps the requested position even when no
		// item exists there. A null or empty item list returns earlier and leaves it unchanged.
		chapterIndex2 = position;
		// This runs before the per-cell styling, so the selected cell's colors below are set after
		// the half-buy theme.
		applyThemeForType(NightModeHelper.SdkRegistry.isEnabled(), PayType.HALFBUY);


		int size = buyInfo.items.size();
		selectedItem = null;
		// Only the upper bound is checked, so position must not be negative. A position at or past
		// the end leaves selectedItem null, but the switch below still styles that cell.
		if(position < size) {
			selectedItem = buyInfo.items.get(position);
		}
		// The label keeps its old text when no item matches the position.
		if (halfBuyCountText != null && selectedItem != null) {
			halfBuyCountText.setText(String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + selectedItem.desc));
		}
		// Positions map to cells out of name order: 1 goes to applySelectedStyle, 4 to
		// updateSideText, and 5 to styleFifthItem, which paints the cell5 views. Any other
		// position changes no cell style.
		switch (position) {
			case 0:
				styleFirstItem(selectedItem);
				break;
			case 1:
				applySelectedStyle(selectedItem);
				break;
			case 2:
				styleThirdItem(selectedItem);
				break;
			case 3:
				styleFourthItem(selectedItem);
				break;
			case 4:
				updateSideText(selectedItem);
				break;
			case 5:
				styleFifthItem(selectedItem);
				break;
		}

	}



	/**
	 * Marks the full-buy row as selected in the same way as showMultiBuyPreview. Here an empty
	 * input also hides the amount label and resets the input state.
	 */
	public final void showFullBuyPreview(ChapterList.ChapterItem item1) {
		if (NightModeHelper.SdkRegistry.isEnabled()) {
			if (cell4RowView != null)
				cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);

			if (balanceText2  != null) {
				balanceText2.setTextColor(Color.parseColor("#773214"));
				balanceText2.setText(item1 != null?
						String.valueOf(item1.selectedCount) :
						context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));

			}

			if (cell4SelfLeftText != null) {
				cell4SelfLeftText.setTextColor(Color.parseColor("#773214"));
			}

			if (cell4InputField != null) {
				cell4InputField.setFocusable(true);
				cell4InputField.requestFocus();
				cell4InputField.setTextColor(Color.parseColor("#666666"));

				if (!TextUtils.isEmpty(cell4InputField.getText())) {
					cell4InputField.setText(cell4InputField.getText());
					Utils.moveCursorToEnd(cell4InputField);
				} else {
					cell4InputField.setSelection(0);
					// INVISIBLE rather than GONE keeps the label's space, so the row does not
					// shift while the field is empty.
					if(autoBuyAmountText != null) {
						autoBuyAmountText.setVisibility(View.INVISIBLE);
					}
					// Only an empty field resets the input state. Typed text is kept, with the
					// cursor at its end.
					resetInputState();
				}
			}

			if (cell4Price  != null)
				cell4Price.setTextColor(Color.parseColor("#773214"));
		} else {
			if (cell4RowView != null)
				cell4RowView.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
			if (balanceText2  != null) {
				balanceText2.setTextColor(Color.parseColor("#ff824a"));
				balanceText2.setText(
						item1 != null ?
								String.valueOf(item1.selectedCount) :
								context.getResources().getString(
										R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount)
				);
			}
			if (cell4SelfLeftText != null) {
				cell4SelfLeftText.setTextColor(Color.parseColor("#ff824a"));
			}

			if (cell4InputField != null) {
				cell4InputField.setFocusable(true);
				cell4InputField.requestFocus();
				cell4InputField.setTextColor(Color.parseColor("#1f1f1f"));

				if (!TextUtils.isEmpty(cell4InputField.getText())) {
					cell4InputField.setText(cell4InputField.getText());
					Utils.moveCursorToEnd(cell4InputField);
				} else {
					cell4InputField.setSelection(0);
					if(autoBuyAmountText != null) {
						autoBuyAmountText.setVisibility(View.INVISIBLE);
					}
					resetInputState();
				}
			}

			if (cell4Price  != null)
				cell4Price.setTextColor(Color.parseColor("#ff824a"));
		}
		if (cell4VipTextView  != null) {
			cell4VipTextView.setTextColor(NovelUtils.getColorValue(R.color.NC1));
			applyChapterTag(cell4VipTextView,item1);
		}
	}


}
