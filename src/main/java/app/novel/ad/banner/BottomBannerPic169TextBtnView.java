package app.novel.ad.banner;

import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import app.novel.ad.BuildConfig;
import bridge.impl.AppContextHolder;

/**
 * 底-图(16:9)+描述+按钮
 */
@SuppressLint("ViewConstructor")
public class BottomBannerPic169TextBtnView extends BaseBannerView {

    /**
     * The context comes from AppContextHolder and attributes are always null.
     */
    public BottomBannerPic169TextBtnView(boolean haveCloseBtn) {
        super(AppContextHolder.NovelSdk.getContext(), null, haveCloseBtn);
    }

    @Override
    public int getLayoutId() {
        // The with-close layout is used only when isMode1Active returns true for mode1 (the close-button mode).
        return BuildConfig.NovelUtils.isMode1Active(mode1) ?
                R.layout.reader_bottom_banner_pic169_text_btn_with_close_layout :
                R.layout.reader_bottom_banner_pic169_text_btn_layout;
    }


}
