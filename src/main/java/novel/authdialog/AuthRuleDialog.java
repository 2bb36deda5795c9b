/*
 * Shows a rule-description panel from one of two layouts, picked by screen orientation. Its text
 * comes from the current task in TtsTaskHolder.DEFAULT_CONTROLLER, and it is styled with either a
 * night or a day resource set. onCreateView inflates the layout, and initViews looks up the views,
 * fills the text and then calls applyThemeResources. Clicking the close icon dismisses the
 * fragment and, when host has been assigned, also finishes that activity.
 */
package novel.authdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.core.image.loader.bitmap.ImageLoader;
import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.util.ResourceUtils2;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsTaskHolder;
import app.novel.model.AdConfig2;
import app.novel.guide.popup.ActivityHolder;

import app.ui.dialog.BaseDialogFragment;

/**
 * The view fields stay null until onCreateView runs initViews. host is only read in onClick and is
 * never assigned in this class.
 */
public class AuthRuleDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView titleView;
    public TextView ruleDescView;
    public RelativeLayout rootContainer;
    public ActivityHolder host;
    public NovelContainerImageView logoImage;
    public View shadowView;
    public ImageView closeView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        // Drops the title bar. It must be requested before the dialog's content is set.
        onCreateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background drawable be the only
        // visible backdrop.
        onCreateDialog.getWindow().setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        return onCreateDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both the portrait and the horizontal layout must define every id that initViews reads. A
        // missing id returns null, and the setter calls that follow would then throw.
        View inflate = layoutInflater.inflate(NovelUtils.isPortrait() ? R.layout.novel_buy_free_ad_auth_rule_dialog : R.layout.novel_buy_free_ad_auth_rule_dialog_hor, null);
        initViews(inflate);
        // setShowsDialog(false) tells the fragment to treat this view as ordinary fragment
        // content, not as the content of the dialog window created above.
        setShowsDialog(false);

        return inflate;
    }

    public final void initViews(View view) {
        rootContainer = view.findViewById(R.id.rl_root_container);
        logoImage = view.findViewById(R.id.iv_logo);
        titleView = view.findViewById(R.id.tv_title);
        ruleDescView = view.findViewById(R.id.tv_rule_desc);
        shadowView = view.findViewById(R.id.v_shadow);
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        // A null task leaves the description empty instead of crashing. Otherwise the task's
        // ruleDoc text is shown.
        AdConfig2 adConfig = TtsTaskHolder.DEFAULT_CONTROLLER.currentTask;
        ruleDescView.setText(adConfig != null ? adConfig.ruleDoc : "");
        // Theming runs last because it touches every view found above.
        applyThemeResources();
    }

    public final void applyThemeResources() {
        ImageView imageView;
        int closeIconRes;
        // When SdkRegistry.isEnabled() is true, the night-named resources are used. In the day set
        // the logo is fetched through ImageLoader instead of coming from a local drawable.
        if (SdkRegistry.isEnabled()) {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg_night);
            logoImage.setImageResource(R.drawable.novel_buy_free_ad_auth_dialog_logo_night);
            titleView.setTextColor(ResourceUtils2.getColor(R.color.novel_color_833e1b));
            ruleDescView.setTextColor(ResourceUtils2.getColor(R.color.novel_color_666666));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom_night);
            imageView = closeView;
            closeIconRes = R.drawable.novel_cash_back_close_night;
        } else {
            rootContainer.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_bg);
            ImageLoader.getInstance().getPreFetchBitmap("https://assets.example/eff3af377963.png", logoImage, null);
            titleView.setTextColor(ResourceUtils2.getColor(R.color.novel_color_ee6420_day));
            ruleDescView.setTextColor(ResourceUtils2.getColor(R.color.novel_color_4d2c12));
            shadowView.setBackgroundResource(R.drawable.novel_buy_free_ad_auth_dialog_gradient_bottom);
            imageView = closeView;
            closeIconRes = R.drawable.novel_cash_back_close;
        }
        // Both branches only pick the close icon resource, so it is applied once here.
        imageView.setImageResource(closeIconRes);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The id check means only the close icon triggers the dismiss, even if this listener is
        // later attached to other views.
        if (view.getId() == R.id.iv_close) {
            dismiss();
            // host is read once into a local, so the null check and the finish call use the same
            // reference.
            ActivityHolder activityHolder = host;
            if (activityHolder != null) {
                activityHolder.activity.finish();
            }
        }

    }

}
