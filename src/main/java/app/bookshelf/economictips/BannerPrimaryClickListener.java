/*
 * A reward prompt dialog that inflates its own layout, fills its title, description and two button
 * labels from a LegalRewardInfo passed in the fragment arguments, and paints day or night colours.
 * onCreateView calls bindViews, which assigns every view field, themes it through applyTheme and
 * then calls notifyBound on ttsHost. Clicks on the close icon, first button and second button all
 * dismiss the dialog and finish the activity held by ttsHost. The first button also starts a TTS
 * reward load, and the second refreshes the reader menu.
 */
package app.bookshelf.economictips;

import app.ads.NovelAdRepository;
import app.discovery.novel.listener.ReaderMenuManager;
import app.model.data.LegalRewardInfo;
import app.novel.ad.view.tracking.event.RewardSession;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.novel.util.ResourceUtils;
import app.reader.tts.ui.bookshelf.stats.TtsHost;
import app.ubc.sdk.union.context.SdkRegistry;
import app.ui.dialog.BaseDialogFragment;
import bridge.impl.AppContextHolder;

import android.annotation.SuppressLint;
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

/**
 * The dialog is not cancelable, so the three click targets are the way it closes.
 */
public class BannerPrimaryClickListener extends BaseDialogFragment implements View.OnClickListener {
    public TextView descView;
    public View dividerLine1;
    public View dividerLine2;
    public TextView firstButton;
    public ImageView closeIcon;
    public RelativeCardView rootLayout;
    public TextView secondButton;
    public TextView titleView;
    /**
     * Assigned from outside this class; when it is null, bindViews skips notifyBound and each
     * click only dismisses the dialog, with no activity finish, reward load or tracking.
     */
    public TtsHost ttsHost;

    /**
     * SdkRegistry.isEnabled selects the night palette; each colour is a packed ARGB int, and every
     * view is null-checked because findViewById can return null.
     */
    public final void applyTheme() {
        boolean isNight = SdkRegistry.isEnabled();
        RelativeCardView relativeCardView = this.rootLayout;
        if (relativeCardView != null) {
            relativeCardView.setCardBackgroundColor(isNight ? -15000805 : -1);
        }
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setTextColor(isNight ? -10066330 : -16777216);
        }
        TextView textView2 = this.descView;
        if (textView2 != null) {
            textView2.setTextColor(isNight ? -12303292 : -6710887);
        }
        TextView textView3 = this.firstButton;
        if (textView3 != null) {
            textView3.setTextColor(isNight ? -10066330 : -13421773);
        }
        TextView textView4 = this.secondButton;
        if (textView4 != null) {
            textView4.setTextColor(isNight ? -8965612 : -43751);
        }
        View view = this.dividerLine1;
        if (view != null) {
            view.setBackgroundColor(isNight ? -13421773 : -2039584);
        }
        View view2 = this.dividerLine2;
        if (view2 != null) {
            view2.setBackgroundColor(isNight ? -13421773 : -2039584);
        }
        ImageView imageView = this.closeIcon;
        if (imageView != null) {
            imageView.setImageResource(isNight ? R.drawable.novel_reader_tts_jili_dialog_close_night : R.drawable.novel_reader_tts_jili_dialog_close_day);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so the dialog window receives the view
        // as returned.
        View view = inflater.inflate(R.layout.novel_reader_tts_jili_dialog, (ViewGroup) null, false);
        // Must run before the text is set below, because it is what assigns the view fields.
        bindViews(view);
        Bundle args = getArguments();
        if (args != null) {
            // The caller must store a LegalRewardInfo under this key; a value of another type
            // throws ClassCastException at this cast.
            LegalRewardInfo data = (LegalRewardInfo) args.get("ttsJiliData");
            if (data != null) {
                TextView textView = this.titleView;
                if (textView != null) {
                    // With useAltTitle true, altTitle is shown and title is ignored.
                    textView.setText(data.useAltTitle ? data.altTitle : data.title);
                }
                TextView textView2 = this.descView;
                if (textView2 != null) {
                    textView2.setText(data.desc);
                }
                TextView textView3 = this.firstButton;
                if (textView3 != null) {
                    textView3.setText(data.btn1Text);
                }
                TextView textView4 = this.secondButton;
                if (textView4 != null) {
                    textView4.setText(data.btn2Text);
                }
            }
        }
        // All three controls share this listener; onClick tells them apart by reference equality.
        this.firstButton.setOnClickListener(this);
        this.secondButton.setOnClickListener(this);
        this.closeIcon.setOnClickListener(this);
        // Back press and outside touches do not close the dialog.
        setCancelable(false);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title bar and making the window background transparent leaves only the
        // inflated card visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Close icon: dismiss, then finish the host activity only if the reference chain is fully
        // non-null.
        if (v == this.closeIcon) {
            dismiss();
            TtsHost ttsHost = this.ttsHost;
            if (ttsHost != null && ttsHost.activityRef != null && ttsHost.activityRef.get() != null) {
                ttsHost.activityRef.get().finish();
            }
        } else if (v == this.firstButton) {
            // First button: dismiss and finish the activity, then start the reward flow.
            dismiss();
            TtsHost ttsHost2 = this.ttsHost;
            if (ttsHost2 != null) {
                if (ttsHost2.activityRef != null && ttsHost2.activityRef.get() != null) {
                    ttsHost2.activityRef.get().finish();
                }
                LegalRewardInfo info = ttsHost2.listener;
                if (info != null) {
                    // The converted reward data is stored in the static RewardSession.activityRef
                    // before the load call; the load is skipped when listener is null.
                    RewardSession.activityRef = info.toRewardData();
                    NovelAdRepository.instance.loadTtsReward(new ad.reward.TtsRewardGrantAdapter(), new ad.reward.RewardStateRunner());
                }
                // Tracked whenever ttsHost is non-null, even when no reward load was started.
                TrackingEvent.trackEvent("novel", "click", "afd", "1429", "tts_free", null, null);
            }
        } else if (v == this.secondButton) {
            dismiss();
            TtsHost ttsHost3 = this.ttsHost;
            if (ttsHost3 != null) {
                if (ttsHost3.activityRef != null && ttsHost3.activityRef.get() != null) {
                    ttsHost3.activityRef.get().finish();
                }
                // Uses the application context, since the host activity was just finished above.
                if (ttsHost3.listener != null) {
                    ReaderMenuManager inst = ReaderMenuManager.getInstance(AppContextHolder.getAppContext());
                    inst.checkAndRefresh("memberReaderTTSReward");
                }
                // Logged whenever ttsHost is non-null, even if listener was null and no refresh
                // ran.
                TrackingEvent.trackEvent("novel", "click", "tts_popup", null, "vip", null, null, null);
            }
        }
    }

    @SuppressLint({"PrivateResource"})
    public final void bindViews(View view) {
        this.rootLayout = (RelativeCardView) view.findViewById(R.id.root_layout);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.titleView.setTextColor(ResourceUtils.getColor(R.color.GC1));
        this.descView = (TextView) view.findViewById(R.id.tv_desc);
        this.descView.setTextColor(ResourceUtils.getColor(R.color.GC3));
        this.firstButton = (TextView) view.findViewById(R.id.tv_btn_1);
        this.firstButton.setTextColor(ResourceUtils.getColor(R.color.GC1));
        this.secondButton = (TextView) view.findViewById(R.id.tv_btn_2);
        this.secondButton.setTextColor(ResourceUtils.getColor(R.color.NC1));
        this.dividerLine1 = view.findViewById(R.id.v_line_1);
        this.dividerLine2 = view.findViewById(R.id.v_line_2);
        this.closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        applyTheme();
        // notifyBound runs only after every field is assigned and themed, so the host sees a fully
        // bound dialog.
        TtsHost ttsHost = this.ttsHost;
        if (ttsHost != null) {
            ttsHost.notifyBound();
        }
    }
}
