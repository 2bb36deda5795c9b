/*
 * Shows a loading spinner or a load error message in an inflated list row, picking the drawable
 * and text colour by the dark theme. bindData resolves the three views through the cached findView
 * and reads the theme. It then maps the tracker's state ordinal to one of four show methods; any
 * other state leaves the views as last set.
 */
package app.reader.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.reader.menu.ReaderBridge;
import app.tasks.ControlTracker;

public class LoadingViewHolder extends BaseViewHolder<ControlTracker> {

    public ImageView loadingIcon;
    public ImageView errorIcon;
    public TextView message;
    /**
     * Refreshed from the theme on every bind, so a theme switch shows at the next bind.
     */
    public boolean nightMode = false;
    /**
     * The parent's context, used to load the spinner animation.
     */
    public Context context;

    public LoadingViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.bdreader_loading_up_layout, parent, false));
        context = parent.getContext();
    }

    @Override
    public void bindData(ControlTracker controlTracker, int position) {
        // The views are looked up here rather than in the constructor, and the show methods need
        // them set before they run.
        loadingIcon = findView(R.id.bdreader_loading_icon);
        message = findView(R.id.bdreader_loading_message);
        errorIcon = findView(R.id.bdreader_loading_error_icon);

        nightMode = ReaderBridge.isDarkTheme();
        // ordinals 16/17 are the loading states, 18/19 the load error states
        switch (controlTracker.state.ordinal()) {
            // Each pair differs only in the flag passed on: 16 and 18 pass true, while 17 and 19
            // pass false.
            case 16:
                if (nightMode){
                    showLoadingNight(true);
                } else{
                    showLoadingLight(true);
                }
                break;

            case 17:
                if (nightMode){
                    showLoadingNight(false);
                } else{
                    showLoadingLight(false);
                }
                break;

            case 18:
                if (nightMode){
                    showErrorNight(true);
                } else{
                    showErrorLight(true);
                }
                break;

            case 19:
                if (nightMode){
                    showErrorNight(false);
                } else{
                    showErrorLight(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hides the spinner and shows the light error icon. up=true picks the novel_loading_error_down
     * text and false picks novel_loading_error_up, drawn in the FF1F1F1F colour.
     */
    public final void showErrorLight(boolean up) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_light));

        message.setText(resources.getString(
                up ? R.string.novel_loading_error_down : R.string.novel_loading_error_up
            ));
        message.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    /**
     * Same as showErrorLight, but with the night icon and the ffffff colour resource.
     */
    public final void showErrorNight(boolean up) {
        loadingIcon.setVisibility(View.GONE);
        errorIcon.setVisibility(View.VISIBLE);
        errorIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loadingx_night));

        message.setText(resources.getString(
                up ? R.string.novel_loading_error_down : R.string.novel_loading_error_up));
        message.setTextColor(resources.getColor(R.color.ffffff));
    }

    /**
     * Shows the light spinner with the loading-progress animation and hides the error icon; the
     * text is the same whatever the flag.
     */
    public final void showLoadingLight(boolean up) {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_light));
        // A fresh animation is loaded on each call and replaces any previous one on the icon.
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation(loadingAnimation);
        errorIcon.setVisibility(View.GONE);

        message.setText(resources.getString(R.string.bdreader_image_loading));
        message.setTextColor(resources.getColor(R.color.FF1F1F1F));
    }

    /**
     * Night counterpart of showLoadingLight, differing only in drawable and text colour.
     */
    public final void showLoadingNight(boolean up) {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageDrawable(resources.getDrawable(R.drawable.bdreader_loading_night));
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.bdreader_animation_lite_reader_loading_progress);
        loadingIcon.setAnimation(loadingAnimation);
        errorIcon.setVisibility(View.GONE);

        message.setText(resources.getString(R.string.bdreader_image_loading));
        message.setTextColor(resources.getColor(R.color.ffffff));
    }
}
