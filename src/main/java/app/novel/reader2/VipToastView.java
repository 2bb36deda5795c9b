/*
 * A lazily created singleton that builds the VIP toast view once from the application context.
 * initViews inflates the layout and looks up the text and icon views. It then registers with
 * ReaderUtils.bindLock and applies the theme for the SdkRegistry.isEnabled() flag. onDismiss is
 * the theming path: it takes a night-mode flag and restyles the same views in place, so callers
 * reuse one rootView rather than inflating a new one.
 */
package app.novel.reader2;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.example.novelaarmerge.R;

import app.ubc.sdk.union.context.SdkRegistry;
import bridge.impl.AppContextHolder;
import app.net.request.delegate.PickerDismissListener;
import app.novel.util2.ReaderUtils;

public class VipToastView implements PickerDismissListener {
    public static VipToastView instance;
    public BdBaseImageView iconView;
    public final Object lock = new Object();
    public View rootView;
    public TextView textView;

    public static VipToastView getInstance() {
        if (instance == null) {
            synchronized (VipToastView.class) {
                if (instance == null) {
                    instance = new VipToastView();
                }
            }
        }
        return instance;
    }

    public VipToastView() {
        initViews();
    }

    public final void initViews() {
        // The rootView check limits inflation and view lookup to the first call on an instance.
        if (this.rootView == null) {
            // The layout is inflated with no parent and not attached, so rootView stays detached
            // until a caller adds it somewhere.
            this.rootView = LayoutInflater.from(AppContextHolder.getAppContext()).inflate(R.layout.bdreader_vip_toast_layout, null, false);
            this.textView = (TextView) this.rootView.findViewById(R.id.tv_toast_text);
            this.iconView = (BdBaseImageView) this.rootView.findViewById(R.id.iv_toast_vip);
            ReaderUtils.bindLock(this.lock, this);
            applyNightMode(SdkRegistry.isEnabled());
        }
    }

    /**
     * The flag chooses between night and day resources. For example, true gives the night text
     * colour and the night background.
     */
    @Override
    public void onDismiss(boolean nightMode) {
        Resources resources = AppContextHolder.getAppContext().getResources();
        ImageView imageView = this.iconView;
        if (imageView != null) {
            // The icon is reset on every call whatever the mode, and before the textView check, so
            // it is applied even when textView is null.
            imageView.setImageResource(R.drawable.bdreader_vip_toast_icon);
        }
        if (nightMode) {
            if (this.textView == null) {
                return;
            }
            this.textView.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color_night));
            this.textView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg_night));
            return;
        }
        TextView textView = this.textView;
        if (textView == null) {
            return;
        }
        textView.setTextColor(resources.getColor(R.color.novel_reader_toast_text_color));
        this.textView.setBackground(resources.getDrawable(R.drawable.novel_reader_vip_toast_bg));
    }

    public TextView titleView;
}
