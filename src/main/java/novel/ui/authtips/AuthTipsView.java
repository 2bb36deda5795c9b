/*
 * Builds a tip banner from a fixed layout. The image loads from the given URL and the close icon
 * is shown or hidden according to showClose. Taps on the image call the trigger's showAuthGuide,
 * and taps on the close icon call its close. The click listeners reach the trigger through the
 * static getCallback accessor.
 */
package novel.ui.authtips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.freeadauth.AuthTipsTrigger;

@SuppressLint("ViewConstructor")
public class AuthTipsView extends RelativeLayout {
    public String imageUrl;
    public boolean showClose;
    public AuthTipsTrigger callback;
    public NovelContainerImageView image;
    public ImageView closeView;

    public AuthTipsView(Context context, String imageUrl, boolean showClose, final AuthTipsTrigger callback) {
        super(context);
        this.imageUrl = imageUrl;
        this.showClose = showClose;
        this.callback = callback;
        // initViews has to run after inflation, because it looks up views inside the inflated
        // layout; the listeners are attached only once image and closeView are assigned.
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this, true);
            initViews();
            image.setOnClickListener(new ContentClickListener(this));
            closeView.setOnClickListener(new CloseClickListener(this));
        }
    }

    public static AuthTipsTrigger getCallback(AuthTipsView view) {
        return view.callback;
    }

    public final void initViews() {
        image = (NovelContainerImageView) findViewById(R.id.sdv_image_view);
        closeView = (ImageView)findViewById(R.id.iv_close);
        closeView.setVisibility(showClose ? VISIBLE : GONE);
        // With a null or empty URL the image is left unloaded.
        if (!TextUtils.isEmpty(imageUrl)) {
            image.setImageUrl(imageUrl);
       }
    }

    public final int getLayoutId() {
        return R.layout.novel_layout_buy_free_ad_auth_tips;
    }
}
