package novel.pay.preview;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.model.ChapterList;
import app.novel.model.ProductParser;
import app.discovery.novel.listener.NovelHomeRefresher2;

/**
 * Purchase preview view with four numbered steps, each with its own input panel, all sharing one
 * amount watcher; chapterRangeType records the last step requested, and -1 means none yet.
 */
public class ChapterPurchaseView implements View.OnClickListener, ChapterPurchaseContract, PreviewActionListener {
    public View cell3ChapterContainer;
    public TextView cell2TagText;
    public TextView leftUpText;
    public View cell1TagContainer;
    public EditText accountInput;
    public View limitFreeTextView;
    public View cell1TextContainer;
    public View accountContentView;
    public View cell4Container;
    public View bookTitleContainer;
    public ChapterList accountModel;
    public View cell2Layout;
    public View cell3Layout;
    public TextView balanceLabel;
    public ChapterList.ChapterItem accountInfo;
    public EditText buyInput;
    public EditText accountInputField;
    public View accountInfoParent;
    public View actionContainer;
    public TextView currentText;
    public TextView coinText;
    public View currentPanel;
    public TextView buyText;
    public View cell4TagContainer;
    public TextView leftBottomText;
    public NovelContainerImageView cell1TagIcon;
    public EditText amountInput;
    public TextWatcher amountWatcher;
    public NovelContainerImageView avatarImage;
    public TextView cell1TagText;
    public NovelContainerImageView currentImage;
    public View cell3TagContainer2;
    public TextView cell2Title;
    public TextView summaryText2;
    public TextView rightBottomText;
    public TextView summaryText3;
    public NovelContainerImageView cell3TagIcon;
    public TextView rightUpText;
    public EditText cell4Input;
    public View agreementContainer;
    public TextView bonusText2;
    public View cell4RowView;
    public View buttonRow;
    public View cell2TextContainer;
    public NovelContainerImageView cell2TagIcon;
    public View buyRow;
    public ProductParser accountStatus;
    public TextView summaryText1;
    public View cell2TagContainer;
    public TextView accountTitleText;
    public TextView cell4VipSelfText;
    public int chapterRangeType = -1;
    public ViewGroup container;

    // Switches the panel of the given step to its input state, focuses its field and records the step.
    public final void showStep(int step, String count) {
        switch (step) {
            case 1: {
                if (this.buttonRow == null) break;
                View view = this.cell1TextContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (this.buyRow != null) {
                    this.buyRow.setVisibility(View.VISIBLE);
                    // The current panel, text and image are switched only when this step's panel
                    // exists; if it doesn't, they still point at the previous step's views.
                    currentPanel = cell1TagContainer;
                    currentText = cell1TagText;
                    currentImage = cell1TagIcon;
                    EditText editText2 = this.buyInput;
                    if (editText2 != null) {
                        // Removing the watcher before adding it keeps it attached only once when
                        // the same step is shown again; otherwise every edit would reach the
                        // watcher twice.
                        editText2.removeTextChangedListener(amountWatcher);
                        this.buyInput.addTextChangedListener(amountWatcher);
                        this.buyInput.setFocusable(true);
                        // The watcher is already attached, so a prefilled count reaches it like a
                        // typed one. A null or empty count keeps whatever text the field already
                        // holds.
                        if (!TextUtils.isEmpty(count)) {
                            this.buyInput.setText(count);
                        }
                        this.buyInput.requestFocus();
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.buyInput.getContext(), this.buyInput);
                    }
                }
                break;
            }
            case 2: {
                // If this anchor view is missing, the step changes nothing on screen, the same as
                // for the other steps.
                if (this.cell2Layout == null) break;
                View view = this.cell2TextContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (this.bookTitleContainer != null) {
                    this.bookTitleContainer.setVisibility(View.VISIBLE);
                    currentPanel = cell2TagContainer;
                    currentText = cell2TagText;
                    currentImage = cell2TagIcon;
                    EditText editText2 = this.accountInputField;
                    if (editText2 != null && this.cell2Title != null) {
                        editText2.removeTextChangedListener(amountWatcher);
                        this.accountInputField.addTextChangedListener(amountWatcher);
                        this.accountInputField.setFocusable(true);
                        this.accountInputField.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.accountInputField.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.accountInputField.getContext(), this.accountInputField);
                    }
                }
                break;
            }
            case 3:
                if (this.agreementContainer == null) break;
                if (this.cell3Layout != null) {
                    this.cell3Layout.setVisibility(View.GONE);
                }
                if (this.cell3ChapterContainer != null) {
                    this.cell3ChapterContainer.setVisibility(View.VISIBLE);

                    currentPanel = cell3TagContainer2;
                    currentText = this.buyText;
                    currentImage = cell3TagIcon;

                    if (this.amountInput != null) {
                        this.amountInput.removeTextChangedListener(amountWatcher);
                        this.amountInput.addTextChangedListener(amountWatcher);
                        this.amountInput.setFocusable(true);
                        this.amountInput.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.amountInput.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.amountInput.getContext(), this.amountInput);
                    }
                }
                break;
            case 4:
                if (this.cell4RowView == null) break;
                if (this.actionContainer != null) {
                    this.actionContainer.setVisibility(View.GONE);
                }

                if (this.cell4Container != null) {
                    this.cell4Container.setVisibility(View.VISIBLE);

                    currentPanel = cell4TagContainer;
                    currentText = this.bonusText2;
                    currentImage = avatarImage;

                    if (this.cell4Input != null) {
                        this.cell4Input.removeTextChangedListener(amountWatcher);
                        this.cell4Input.addTextChangedListener(amountWatcher);
                        this.cell4Input.setFocusable(true);
                        this.cell4Input.requestFocus();
                        if (!TextUtils.isEmpty(count)) {
                            this.cell4Input.setText(count);
                        }
                        NovelHomeRefresher2.ViewUtils.showKeyboard(this.cell4Input.getContext(), this.cell4Input);
                    }
                }
                break;
            default:
                break;
        }
        // Recorded even when the step number is unknown or the step's views are missing and
        // nothing on screen changed.
        this.chapterRangeType = step;
    }

    public final void initAccountInfoView() {
        // accountInfoParent and container must be set before this call. The layout must contain
        // account_info_view, and account_close must be a LinearLayout for the cast below.
        accountContentView = accountInfoParent.findViewById(R.id.account_info_view);
        // The panel root and its close control both send clicks to this object's onClick.
        accountContentView.setOnClickListener(this);
        // A view can have only one parent, and addView throws if it already has one, so it is
        // detached first. This makes repeated calls move the same view rather than fail.
        if (accountContentView.getParent() != null) {
            ((ViewGroup) accountContentView.getParent()).removeView(accountContentView);
        }
        container.addView(accountContentView);
        accountTitleText = (TextView) accountContentView.findViewById(R.id.account_title);

        accountContentView.findViewById(R.id.account_close);
        BdBaseImageView viewClose2 = (BdBaseImageView) accountContentView.findViewById(R.id.account_close_icon);
        ((LinearLayout) accountContentView.findViewById(R.id.account_close)).setOnClickListener(this);

        leftUpText = (TextView) accountContentView.findViewById(R.id.account_left_up);
        leftBottomText = (TextView) accountContentView.findViewById(R.id.account_left_bottom);

        rightUpText = (TextView) accountContentView.findViewById(R.id.account_right_up);
        rightBottomText = (TextView) accountContentView.findViewById(R.id.account_right_bottom);

        coinText = (TextView) accountContentView.findViewById(R.id.account_sum_desc);
    }

    /**
     * Without accountModel the count is always 0, even if the other sources are set. Otherwise the
     * chapter's needPayBeans takes precedence over the parser's displayCount.
     */
    public int getAccountCount() {
        if (this.accountModel == null) {
            return 0;
        }
        if (this.accountInfo != null) {
            return this.accountInfo.needPayBeans;
        }
        if (this.accountStatus != null) {
            return this.accountStatus.displayCount;
        }
        return 0;
    }

    /**
     * A null or empty count is written as "", which clears the summary fields.
     */
    public final void setSummaryText(String count) {
        String text = count;
        if (TextUtils.isEmpty(count)) {
            text = "";
        }
        // Only visible summary fields are updated, so a field that is hidden now keeps its old
        // text when it is shown again.
        if (summaryText1 != null && summaryText1.getVisibility() == View.VISIBLE) {
            summaryText1.setText(text);
        }
        if (summaryText2 != null && summaryText2.getVisibility() == View.VISIBLE) {
            summaryText2.setText(text);
        }

        if (balanceLabel != null && balanceLabel.getVisibility() == View.VISIBLE) {
            balanceLabel.setText(text);
        }

        if (summaryText3 != null && summaryText3.getVisibility() == View.VISIBLE) {
            summaryText3.setText(text);
        }

        if (cell4VipSelfText != null && cell4VipSelfText.getVisibility() == View.VISIBLE) {
            cell4VipSelfText.setText(text);
        }
    }
}
