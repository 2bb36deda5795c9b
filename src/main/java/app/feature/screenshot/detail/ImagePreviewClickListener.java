package app.feature.screenshot.detail;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;

import java.util.ArrayList;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final UploadSlotHolder holder;
    public final ArrayList imageUrls;

    public ImagePreviewClickListener(UploadSlotHolder holder, ArrayList imageUrls) {
        this.holder = holder;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onClick(View v) {
        // Opens the viewer at index 0. The source flag follows uploadBean.isSampleImgLocalUrl:
        // local when set, remote otherwise.
        v.getContext().startActivity(ImageDetailActivity.newIntent(v.getContext(),
                imageUrls, 0, holder.uploadBean.isSampleImgLocalUrl ? ImageDetailActivity.SOURCE_LOCAL : ImageDetailActivity.SOURCE_REMOTE));
    }
}
