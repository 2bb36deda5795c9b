/*
 * Checks the chapter count typed into the multi-chapter pay view on every edit and pushes the
 * result into that view's state. Each edit first blanks the count text. It then either resets the
 * selection to zero and disables the submit button, or stores the typed count, asks the presenter
 * to select it and records it as the pending index.
 */
package app.novel.pay.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class CountInputWatcher implements TextWatcher {
    public final PayMultiView view;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any exception, such as a NumberFormatException from parseInt on non-digit or over-long
        // input, ends in the catch block's reset instead of escaping the text watcher.
        try {
            PayMultiView.setCountText(this.view, "--");
            // Without a chapter list holding at least one chapter no count can be valid, so the
            // selection is reset to zero.
            if (s == null || PayMultiView.getChapterList(this.view) == null || PayMultiView.getChapterList(this.view).totalCount <= 0) {
                PayMultiView.setSelectedCount(this.view, 0);
                PayMultiView.updateBeanCountFrom(this.view, PayMultiView.getSelectedCount(this.view));
                PayMultiView.applyVipSelfText(this.view, "");
                if (PayMultiView.getSubmitButton(this.view) != null) {
                    PayMultiView.hideCurrentTag(this.view);
                    PayMultiView.getSubmitButton(this.view).setEnabled(false);
                    return;
                }
                return;
            }
            int maxChapterCount = PayMultiView.getChapterList(this.view).totalCount;
            if (!TextUtils.isEmpty(s.toString())) {
                int inputCount = Integer.parseInt(s.toString());
                // Valid counts run from 1 to totalCount; with 50 chapters, typing 0 or 51 resets
                // the selection to zero and disables submit.
                if (inputCount <= 0 || inputCount > maxChapterCount) {
                    PayMultiView.setSelectedCount(this.view, 0);
                    PayMultiView.updateBeanCountFrom(this.view, PayMultiView.getSelectedCount(this.view));
                    PayMultiView.hideCurrentTag(this.view);
                    PayMultiView.applyVipSelfText(this.view, "");
                    if (PayMultiView.getSubmitButton(this.view) != null) {
                        PayMultiView.getSubmitButton(this.view).setEnabled(false);
                    }
                } else if (PayMultiView.getPresenter(this.view) != null) {
                    PayMultiView.setSelectedCount(this.view, inputCount);
                    PayMultiView.getPresenter(this.view).onTabSelected(inputCount);
                    if (PayMultiView.getSubmitButton(this.view) != null) {
                        PayMultiView.getSubmitButton(this.view).setEnabled(false);
                    }
                    PayMultiView.setPendingIndex(this.view, PayMultiView.getSelectedCount(this.view));
                }
                // A count above the maximum also writes the maximum into the center text, so
                // typing 60 with 50 chapters shows 50.
                if (inputCount > maxChapterCount) {
                    PayMultiView.setSelfCenterTextFrom(this.view, maxChapterCount);
                }
            } else {
                // Empty text, as after deleting every digit, resets the same way as an invalid
                // count and also hides the coupon tip.
                PayMultiView.setSelectedCount(this.view, 0);
                PayMultiView.updateBeanCountFrom(this.view, PayMultiView.getSelectedCount(this.view));
                PayMultiView.applyVipSelfText(this.view, "");
                if (PayMultiView.getSubmitButton(this.view) != null) {
                    PayMultiView.hideCurrentTag(this.view);
                    PayMultiView.getSubmitButton(this.view).setEnabled(false);
                }
                if (PayMultiView.getCouponTip(this.view) != null) {
                    PayMultiView.getCouponTip(this.view).setVisibility(View.INVISIBLE);
                }
                PayMultiView.hideCouponTipFrom(this.view);
            }
        } catch (Exception e) {
            PayMultiView.setSelectedCount(this.view, 0);
            PayMultiView.updateBeanCountFrom(this.view, PayMultiView.getSelectedCount(this.view));
            PayMultiView.applyVipSelfText(this.view, "");
            if (PayMultiView.getSubmitButton(this.view) != null) {
                PayMultiView.hideCurrentTag(this.view);
                PayMultiView.getSubmitButton(this.view).setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public CountInputWatcher(PayMultiView view) {
        this.view = view;
    }
}
