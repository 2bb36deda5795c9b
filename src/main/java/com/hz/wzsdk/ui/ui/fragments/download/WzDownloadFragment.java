/*
 * Shows a download promo page: a background image and a download button filled from a
 * `WzDownloadBean`. The presenter loads the bean on the first remote load and returns it through
 * `onResult`. `wzsdkAdapter` places the background under or behind the toolbar depending on the
 * sdk type. Tapping the background opens the product detail page once a bean with a download URL
 * has arrived.
 */
package com.hz.wzsdk.ui.ui.fragments.download;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.view.AppDownloadButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.app.AppDownloadView;
import com.hz.wzsdk.ui.entity.download.WzDownloadBean;
import com.hz.wzsdk.ui.app.AppDownloadPresenter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class WzDownloadFragment extends MainHeaderFragment implements AppDownloadView {

  /**
   * Injected by the annotation. It loads the bean and handles the button's open-or-download
   * action.
   */
  @AutoInstantiate private AppDownloadPresenter mPresenter;

  private CustomToolBar mCtbBar;
  private ImageView mIvBg;
  private AppDownloadButton mAdbDown;
  private ImageView mIvDownload;
  private RelativeLayout mRlDown;
  /**
   * Set only in `onResult` when the bean has a download URL; while null, the background click
   * shows an error message.
   */
  private WzDownloadBean mWzDownloadBean;

  @Override
  protected int getChildLayoutId() {
    return R.layout.fragment_wz_download;
  }

  @Override
  protected void initData() {}

  @Override
  protected void wzsdkAdapter() {
    super.wzsdkAdapter();
    ConstraintLayout.LayoutParams layoutParams =
        (ConstraintLayout.LayoutParams) mIvBg.getLayoutParams();
    // Type 1 anchors the background below the toolbar and uses a black back icon. Other types pin
    // it to the parent top (0 is the parent id), clear the title and use a white icon.
    if (ContentConfig.getWz_sdk_type() == 1) {
      mCtbBar.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_black_left_back));
      layoutParams.topToBottom = mCtbBar.getId();
      layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
    } else {
      mCtbBar.setTitle("");
      mCtbBar.setBackIconDrawable(ResUtils.getDrawable(R.drawable.ic_white_back));
      layoutParams.topToTop = 0;
      layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
    }
    mIvBg.setLayoutParams(layoutParams);
  }

  @Override
  protected boolean hasSpace() {
    return true;
  }

  @Override
  protected void initListener() {
    super.initListener();
    mCtbBar.setOnBackClickListener(
        new CustomToolBar.OnBackClickListener() {
          @Override
          public void onClick(ImageView v) {
            pop();
          }
        });

    mIvBg.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The detail page opens only for a loaded bean with a non-empty download URL.
            if (mWzDownloadBean != null
                && !TextUtils.isEmpty(mWzDownloadBean.getAppDownUrl())) {
              QuickManager.INSTANCE.startWithAndroid(
                  _mActivity,
                  "PRODUCT_DETAIL",
                  String.valueOf(mWzDownloadBean.getAppid()));
            } else {
              showMessage("获取应用信息失败, 请稍后重试");
            }
          }
        });
  }

  @Override
  protected void initView() {
    super.initView();
    mCtbBar = (CustomToolBar) findChildViewById(R.id.ctb_bar);
    mIvBg = (ImageView) findChildViewById(R.id.iv_bg);
    mAdbDown = (AppDownloadButton) findChildViewById(R.id.adb_down);
    mIvDownload = (ImageView) findChildViewById(R.id.iv_download);
    mRlDown = (RelativeLayout) findChildViewById(R.id.rl_down);
  }

  @Override
  protected void onFirstLoadRemoteData() {
    super.onFirstLoadRemoteData();
    mPresenter.loadDownloads();
  }

  @Override
  public void onResult(WzDownloadBean data) {
    // Missing data or an empty URL hides both download views and leaves any previously stored bean
    // unchanged.
    if (data == null
        || TextUtils.isEmpty(data.getAppDownUrl())) {
      mAdbDown.setVisibility(View.GONE);
      mIvDownload.setVisibility(View.GONE);
      return;
    }

    if (!TextUtils.isEmpty(data.getDownImgUrl())) {
      GlideUtils.with(_mActivity, data.getDownImgUrl(), mIvBg);
    }

    // Stored before the button is bound, because the click handler reads this field. A non-numeric
    // app id is passed to the button as 0.
    mWzDownloadBean = data;
    // The button shows the loaded app's state and downloads or opens it.
    mAdbDown.setAppInfo(RegexUtils.isNumeric(data.getAppid()) ? Integer.parseInt(data.getAppid()) : 0,
        data.getPackageName(), 0, "", "", data.getAppDownUrl(), 0);
    mAdbDown.setClickListener(v -> mPresenter.openOrDownloadApp(mWzDownloadBean));
    // The download image stays hidden on both the success and failure paths.
    mIvDownload.setVisibility(View.GONE);
  }
}
