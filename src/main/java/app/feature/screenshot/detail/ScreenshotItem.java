package app.feature.screenshot.detail;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.AppUtils2;
import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.AutoAdjustHeightImageView;

/**
 * Views and state for one screenshot upload slot.
 */
public class ScreenshotItem {
    public View uploadArea;
    public View customerIndicator;
    public AutoAdjustHeightImageView previewImage;
    public View deleteView;
    public View placeholderView;
    public TextView titleText;
    public TextView hintText;
    public TextView copyView;
    public ImageView screenshotImage;
    public boolean uploadAllowed;
    public int uploadCount;
    public Uri imageUri;
    public UploadScreenshotBean bean;
    public String localPath;
    public int pickerRequestCode;

    public void bindState() {
        // Guide slots keep whatever remove-button visibility they already have.
        if (bean.isGuide()) {
            return;
        }
        // Remove is shown only when the bean reports an upload and uploading is still allowed.
        if (!AppUtils2.isEmpty(bean.uploaded) && uploadAllowed) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the image, shows the placeholder and dashed border, and disallows uploads.
     */
    public void resetUploadState() {
        uploadAllowed = false;
        screenshotImage.setImageDrawable(null);
        placeholderView.setVisibility(View.VISIBLE);
        customerIndicator.setVisibility(View.GONE);
        uploadArea.setBackgroundResource(R.drawable.border_dash_orange_1px);
        // Must run after uploadAllowed is cleared, so remove ends hidden on every non-guide slot.
        bindState();
    }
}
