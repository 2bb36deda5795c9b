/*
 * Builds and drives the reader's failure page: one RelativeLayout, inflated once into the given
 * container, holds the change-site, report, retry and sub-region buttons and stays hidden until
 * needed. showErrorPage reveals the page with only the retry button visible. showChangeSiteButton
 * and showReportButton then add their buttons, each with margins, a click listener and colors
 * matched to the reader's current color profile. The set of reported site keys lasts as long as
 * this object and decides whether the report button reads as done, while hide returns every button
 * and the page to GONE.
 */
package app.reader.menu;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.HashSet;
import java.util.Set;

import app.reader.callback.ListenerRegistry;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.reader.data2.ReaderManager;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * 错误页提示以及按钮view
 */
public class FailedPageView {
    /**
     * Root of the inflated layout; it is null only until ensureViewCreated, which the constructor
     * calls, has run.
     */
    public RelativeLayout rootLayout;
    public Context context;
    /**
     * Taken from ListenerRegistry once, at construction; when it is null, only the error-page
     * event is skipped.
     */
    public VoiceEventListener eventListener;
    public View changeSiteButton;
    public TextView changeSiteText;
    public TextView reportButton;
    public TextView retryButton;
    public TextView subRegionButton;
    /**
     * Keys of the form bookType_sourceCode; a key present here makes updateReportState disable the
     * report button and show the success text.
     */
    public Set<String> reportedSites;


    public ViewGroup container;
    /**
     * Set by showErrorPage and cleared by hideRetryButton, but only when the retry button exists.
     */
    public boolean retryShown;

    /**
     * The container must be non-null, because ensureViewCreated adds the new root to it right
     * away.
     */
    public FailedPageView(Context context, ViewGroup container) {
        this.context = context;
        this.eventListener = ListenerRegistry.sInstance.voiceEventListener;
        this.container = container;
        reportedSites = new HashSet<>();
        ensureViewCreated();
    }

    public void showReportButton(int bookType, String sourceCode, int horizontalVisualMargin,
                                 int bottomMargin, View.OnClickListener listener) {
        // While ReaderManager's keepScreenOn flag is false, the report button is hidden and no
        // margins, listener or colors are applied.
        if(!ReaderManager.getInstance(context).keepScreenOn) {
            this.reportButton.setVisibility(View.GONE);
            return;
        }
        // The reader host instance is cast to ReadingController; a null host or a missing button
        // leaves the button as it was.
        ReadingController mReadingController = (ReadingController) ReaderHost.instance;
        if (this.reportButton == null || mReadingController == null) {
            return;
        }
        ViewGroup.MarginLayoutParams reportButtonParams = (ViewGroup.MarginLayoutParams) this.reportButton.getLayoutParams();
        // Only the left and bottom margins are set; the top and right margins become 0.
        reportButtonParams.setMargins(horizontalVisualMargin, 0, 0, bottomMargin);
        reportButton.setLayoutParams(reportButtonParams);
        reportButton.setOnClickListener(listener);
        // Only the profile named defaultDark gets the dark background and text color; every other
        // profile gets the light pair.
        boolean isDarkMode = "defaultDark".equals(mReadingController.getColorProfileName());
        if (isDarkMode) {
            reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
            reportButton.setTextColor(context.getResources().getColor(R.color.ff76310f));
        } else {
            reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
            reportButton.setTextColor(context.getResources().getColor(R.color.ee6420));
        }
        // The label and enabled state are refreshed for this book type and source before the
        // button is made visible.
        updateReportState(bookType, sourceCode);
        this.reportButton.setVisibility(View.VISIBLE);
    }

    public void showChangeSiteButton(int horizontalVisualMargin, int bottomMargin, View.OnClickListener listener) {
        ReadingController mReadingController = (ReadingController) ReaderHost.instance;
        // Both views are needed, because the background goes on the button while the color goes on
        // its text view.
        if (this.changeSiteButton == null || this. changeSiteText == null || mReadingController == null) {
            return;
        }
        ViewGroup.MarginLayoutParams changeSiteButtonParams = (ViewGroup.MarginLayoutParams) this.changeSiteButton.getLayoutParams();
        changeSiteButtonParams.setMargins(horizontalVisualMargin, 0, 0, bottomMargin);
        changeSiteButton.setLayoutParams(changeSiteButtonParams);
        changeSiteButton.setOnClickListener(listener);
        boolean isDarkMode = "defaultDark".equals(mReadingController.getColorProfileName());
        if (isDarkMode) {
            changeSiteButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
            changeSiteText.setTextColor(context.getResources().getColor(R.color.ff76310f));
        } else {
            changeSiteButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
            changeSiteText.setTextColor(context.getResources().getColor(R.color.ee6420));
        }
        this.changeSiteButton.setVisibility(View.VISIBLE);
    }

    public void showErrorPage(final String message, int horizontalVisualMargin,
                              int bottomMargin, View.OnClickListener listener) {
        // This flag is set even when the retry button or the controller is missing and no retry
        // button is shown.
        retryShown = true;
        ReadingController mReadingController = (ReadingController) ReaderHost.instance;
        if (this.retryButton != null && mReadingController != null) {
            ViewGroup.MarginLayoutParams retryButtonParams = (ViewGroup.MarginLayoutParams) this.retryButton.getLayoutParams();
            retryButtonParams.setMargins(horizontalVisualMargin, 0, 0, bottomMargin);
            retryButton.setLayoutParams(retryButtonParams);
            retryButton.setOnClickListener(listener);
            this.retryButton.setVisibility(View.VISIBLE);
        }
        if (eventListener != null) {
            eventListener.onEvent(ReaderEvents.EVENT_SHOW_ERROR_PAGE);
        }
        // The other buttons are hidden so that the page starts with retry alone;
        // showChangeSiteButton and showReportButton can add theirs afterwards.
        if (changeSiteButton != null)
            this.changeSiteButton.setVisibility(View.GONE);
        if (reportButton != null)
            this.reportButton.setVisibility(View.GONE);
        hideSubRegionButton();
        this.rootLayout.setVisibility(View.VISIBLE);

        //清除掉可能显示出来的键盘
        if(context instanceof Activity){
            // The decor view's window token closes any keyboard open in the activity's window; a
            // context that is not an Activity skips this step.
            IBinder windowToken = ((Activity) context).getWindow().getDecorView().getWindowToken();
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(im!=null) {
                im.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public void showReloadError(int horizontalVisualMargin, int bottomMargin, View.OnClickListener listener) {
        showErrorPage(context.getResources().getString(R.string.bdreader_emptyview_reload), horizontalVisualMargin, bottomMargin, listener);
    }

    public final void updateReportState(int bookType, String sourceCode) {

        // For example, bookType 2 with sourceCode "xs" gives "2_xs", and a null sourceCode gives
        // "2_null"; buildKey produces the same format.
        String key = bookType + "_" + sourceCode;
        if (reportedSites.contains(key)) {
            reportButton.setEnabled(false);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
        } else {
            reportButton.setEnabled(true);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
        }
    }

    public static String buildKey(int bookType, String sourceCode) {
        return bookType + "_" + sourceCode;
    }

    public void hideButtons(){
        if (changeSiteButton!=null)
            changeSiteButton.setVisibility(View.GONE);
        if (reportButton!=null)
            reportButton.setVisibility(View.GONE);
    }

    public void hideSubRegionButton() {
        if (subRegionButton!=null)
            subRegionButton.setVisibility(View.GONE);
    }

    public void hideRetryButton() {
        if(retryButton!=null) {
            retryButton.setVisibility(View.GONE);
            // The flag is cleared only inside this check, so a missing retry button leaves it set.
            retryShown = false;
        }
    }

    /** Hides the error page (the chapter it was shown for is there now). */
    public void hide() {
        // Buttons are hidden before the root, and retryShown is reset through hideRetryButton.
        hideButtons();
        hideRetryButton();
        hideSubRegionButton();
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false before the root exists and whenever the root is GONE or INVISIBLE.
     */
    public boolean isShowing() {
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }

    public final void ensureViewCreated() {
        // Inflation happens only while rootLayout is null, so repeat calls neither inflate again
        // nor add a second root to the container.
        if (this.rootLayout == null) {
            rootLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(params);
            // With attachToRoot true, the inflated views become children of rootLayout, so the
            // findViewById calls below find the buttons there.
            LayoutInflater.from(context).inflate(R.layout.bdreader_main_failed_retry, rootLayout, true);
            //change site button
            changeSiteButton = rootLayout.findViewById(R.id.bdreader_failed_site_change_button);
            changeSiteText = (TextView) rootLayout.findViewById(R.id.bdreader_failed_site_change_button_text);
            reportButton = (TextView) rootLayout.findViewById(R.id.bdreader_failed_site_report_button);
            retryButton = (TextView) rootLayout.findViewById(R.id.bdreader_failed_site_retry_button);
            subRegionButton = (TextView) rootLayout.findViewById(R.id.bdreader_failed_sub_region_button);
            changeSiteText.setText(context.getResources().getString(R.string.bdreader_failed_site_change_button_text));
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
            // The page starts hidden; within this class, only showErrorPage makes the root
            // visible.
            this.rootLayout.setVisibility(View.GONE);
            container.addView(rootLayout);
        }
    }

}
