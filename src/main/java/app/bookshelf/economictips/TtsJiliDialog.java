/*
 * Shows a non-cancelable popup for multi-role TTS that offers either a reward-ad path or a VIP
 * path, chosen by the "canShowRewardAd" argument. onCreateView inflates the layout, binds the
 * views and applies day or night colors. It then fills titles, texts and button visibility from
 * the MultiRoleInfo argument and records show events through readerHost. Each of the three
 * clickable views dismisses the popup and reports to readerHost. Closing also finishes the host
 * activity and hands a one-time event to NovelUtils.pendingCallback.
 */
package app.bookshelf.economictips;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.reader.tts.ui.bookshelf.stats.AnimatorCallbackAdapter;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.ubc.sdk.union.context.NightModeHelper;
import app.model.data.MultiRoleInfo;
import app.novel.util.NovelUtils;

import app.ui.dialog.BaseDialogFragment;

/**
 * TTS 激励线弹窗
 **/
public class TtsJiliDialog extends BaseDialogFragment implements View.OnClickListener {

    public ImageView closeButton;
    public RelativeCardView rootLayout;
    public TextView title;

    /**
     * 描述文字
     **/
    public TextView description;
    public TextView button1;
    public TextView button2;
    public View lineTop;
    public View lineBottom;
    /**
     * Must be assigned before onCreateView runs. If it is null, tracking is skipped and each click
     * only dismisses the dialog.
     */
    public AnimatorCallbackAdapter readerHost;

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater
                .inflate(R.layout.novel_reader_tts_jili_dialog, null, false);
        bindViews(view);
        // Without arguments, the layout's own texts stay, but the click listeners are still
        // attached below.
        Bundle contentView = getArguments();
        if (contentView != null) {
            MultiRoleInfo bookShelfRecommendModel =
                    (MultiRoleInfo) contentView.get("ttsMultiRolesInfoData");
            // getBoolean returns false for a missing key, so the VIP variant is the default.
            boolean canShowRewardAd = contentView.getBoolean("canShowRewardAd");
            if (bookShelfRecommendModel != null) {

                if (readerHost != null) {
                    // Stores which variant was shown so the host can tell the paths apart after a
                    // click.
                    readerHost.aiRoleVariant = canShowRewardAd;
                    // 多角色弹窗打点
                    TrackingEvent.trackEvent("novel", "show", "reader_setting",
                            canShowRewardAd ? "AIrole_popup2" : "AIrole_popup1", null);
                    // The ad show event is sent only for the reward variant. The popup show event
                    // above uses popup2 for reward and popup1 for VIP.
                    if (canShowRewardAd) {
                        // 广告展示打点
                        TrackingEvent.
                                trackAd("novel", "show", "afd", "1429",
                                        "tts_multi",
                                        null, null);
                    }
                }

                if (title != null) {
                    // 标题
                    title.setText(canShowRewardAd ? bookShelfRecommendModel.rewardPopupTitle :
                            bookShelfRecommendModel.vipPopupTitle);
                }
                if (description != null) {
                    // 描述文案
                    description.setText(canShowRewardAd ? bookShelfRecommendModel.rewardPopupDesc :
                            bookShelfRecommendModel.vipPopupDesc);
                }
                // The first button exists only in the reward variant. Its text always comes from
                // the reward field, even when it is hidden.
                if (button1 != null) {
                    button1.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                    button1.setText(bookShelfRecommendModel.rewardPopupRewardButton);
                }
                if (button1 != null) {
                    button1.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                    button1.setText(bookShelfRecommendModel.rewardPopupRewardButton);
                }
                // The bottom divider follows the first button's visibility, so no orphan line
                // remains in the VIP variant.
                if (lineBottom != null) {
                    lineBottom.setVisibility(canShowRewardAd ? View.VISIBLE : View.GONE);
                }
                // The second button appears in both variants. Only its text changes, from
                // rewardPopupVipButton to vipPopupVipButton.
                if (button2 != null) {
                    // 按钮2文案
                    button2.setText(canShowRewardAd ? bookShelfRecommendModel.rewardPopupVipButton
                            : bookShelfRecommendModel.vipPopupVipButton);
                }
            }
        }

        // These three are used without null checks, so the layout must contain tv_btn_1, tv_btn_2
        // and iv_close.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches cannot dismiss the dialog, so every exit goes through
        // onClick.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // No title bar, and a transparent window, so only the card layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();

            if (readerHost != null) {
                // Closing ends the host activity as well as the popup.
                Activity activity = readerHost.activity;
                if (activity != null) {
                    activity.finish();
                }
                // 把事件转给上一层
                if (NovelUtils.pendingCallback instanceof reader.listener.SizeListener) {
                    NovelUtils.pendingCallback.onSizeChanged(3, 0);
                    NovelUtils.pendingCallback = null;
                }
            }
        } else if (view == button1) {
            // The dialog is dismissed before the host callback runs. Button1 maps to
            // onTtsMultiConfirm and button2 to onAiRoleChosen.
            dismiss();
            if (readerHost != null) {
                readerHost.onTtsMultiConfirm();
            }
        } else if (view == button2) {
            dismiss();
            if (readerHost != null) {
                readerHost.onAiRoleChosen();
            }
        }

    }


    /**
     * findViewById yields null for missing ids, which is why the later steps test each field.
     * applyTheme must run last because it reads every field set here.
     */
    public final void bindViews(View view) {
        rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);

        title = (TextView) view.findViewById(R.id.tv_title);
        description = (TextView) view.findViewById(R.id.tv_desc);
        button1 = (TextView) view.findViewById(R.id.tv_btn_1);
        button2 = (TextView) view.findViewById(R.id.tv_btn_2);

        lineTop = view.findViewById(R.id.v_line_1);
        lineBottom = view.findViewById(R.id.v_line_2);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        applyTheme();
    }

    public final void applyTheme() {
        // Night mode is read once, so the colors do not follow a mode change while the dialog
        // stays open.
        boolean isNight = NightModeHelper.SdkRegistry.isEnabled();
        RelativeCardView relativeCardView = this.rootLayout;
        if (relativeCardView != null) {
            // Each view takes one of two packed color ints depending on night mode, and absent
            // views are skipped.
            relativeCardView.setCardBackgroundColor(isNight ? -15000805 : -1);
        }
        if (this.title != null) {
            TextView textView = this.title;
            int i2 = -10066330;
            if (!isNight) {
                i2 = -16777216;
            }
            textView.setTextColor(i2);
        }
        if (this.description != null) {
            this.description.setTextColor(isNight ? -12303292 : -6710887);
        }
        if (this.button1 != null) {
            TextView textView2 = this.button1;
            int i3 = -13421773;
            if (isNight) {
                i3 = -10066330;
            }
            textView2.setTextColor(i3);
        }
        if (this.button2 != null) {
            TextView textView3 = this.button2;
            int i4 = -43751;
            if (isNight) {
                i4 = -8965612;
            }
            textView3.setTextColor(i4);
        }
        if (this.lineTop != null) {
            View view = this.lineTop;
            int i5 = -2039584;
            if (isNight) {
                i5 = 3355443;
            }
            view.setBackgroundColor(i5);
        }
        if (this.lineBottom != null) {
            View view2 = this.lineBottom;
            // Same pattern as the top line, with the default and the override swapped: the night
            // value is assigned first and replaced in day mode.
            int i6 = 3355443;
            if (!isNight) {
                i6 = -2039584;
            }
            view2.setBackgroundColor(i6);
        }
        if (this.closeButton != null) {
            // The close icon swaps drawables instead of tinting, using a separate asset per mode.
            this.closeButton.setImageResource(isNight ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }


    }
}
