/*
 * Full-size popup view for a share offer: it inflates its own layout, shows the image from the
 * bound ShareInfo and handles its close and confirm buttons. Confirm starts sharing through
 * NovelAdHelper; both buttons report a click event with their own flag.
 */
package app.novel.guide.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import novel.newuser.task.ShareInfo;
import app.novel.reader.NovelAdHelper;

@SuppressLint({"ViewConstructor"})
public class SevenFreeShareView extends FrameLayout implements View.OnClickListener {
    public ShareInfo model;
    public Activity activity;
    public BdBaseImageView closeButton;
    public BdBaseImageView confirmButton;

    public SevenFreeShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.novel_seven_free_share_layout, this, true);
        // findViewById works here because the inflate call above attached the layout to this view;
        // its service name string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.closeButton = (BdBaseImageView) findViewById(R.id.novel_share_close);
        this.closeButton.setOnClickListener(this);
        this.confirmButton = (BdBaseImageView) findViewById(R.id.novel_share_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    // Must be called before the confirm button is tapped, since onClick hands model on to sharing.
    public void bind(ShareInfo model) {
        this.model = model;
        ((NovelContainerImageView) findViewById(R.id.novel_seven_free_share_img)).setImage(this.model.windowPic);
    }

    @Override
    public void onClick(View v) {
        String flag;
        if (v == this.confirmButton) {
            NovelAdHelper.shareNovelAd(this.activity, this.model);
            flag = "share_confirm";
        } else if (v != this.closeButton) {
            return;
        } else {
            flag = "share_cancel";
        }
        NovelUtils.sendNovelEvent("835", "click", "7days_adopted_popup", flag);
    }
}
